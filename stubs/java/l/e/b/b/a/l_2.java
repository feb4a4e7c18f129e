// Stand-in for an interstitial ad: loads fail (no fill) unless a test calls e.fillNextLoad().
package l.e.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class l_2 {
    private static final String TAG = "InterstitialAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private boolean loaded;
    private c listener;

    public l_2(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean a() {
        return loaded;
    }

    public void b(e request) {
        loaded = e.takeFill();
        Log.i(TAG, loaded ? "Ad loaded: " + adUnitId : "Ad failed to load (no fill): " + adUnitId);
    }

    public void c(c listener) {
        this.listener = listener;
    }

    public void f() {
        if (loaded) {
            loaded = false;
            final c l = listener;
            if (l != null) {
                handler.post(l::c);
            }
        } else {
            Log.i(TAG, "The interstitial wasn't loaded yet.");
        }
    }
}
