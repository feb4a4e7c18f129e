/*
 * Logs each acknowledge-purchase response it receives at info level, tagged with MainActivity's
 * simple name and showing the result's a value.
 */
package app.sticker.listener;

import android.util.Log;

import com.lansara.arabstickerswtsp.stickers.MainActivity;

import l.a.a.a.b;
import l.a.a.a.g;

public class AcknowledgeListener implements b {
    public final MainActivity activity;

    public AcknowledgeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(g result) {
        Log.i(MainActivity.class.getSimpleName(), "onAcknowledgePurchaseResponse: " + result.a);
    }
}
