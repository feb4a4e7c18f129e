// Stand-in for a rewarded ad: loads fail (no fill) unless a test calls e.fillNextLoad().
package l.e.b.b.a.e0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import l.e.b.b.a.e;
import l.e.b.b.a.m_2;

public class b {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    public b(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean a() {
        return loaded;
    }

    public void b(e request, d callback) {
        if (e.takeFill()) {
            loaded = true;
            handler.post(callback::b);
        } else {
            handler.post(() -> callback.a(new m_2(3, "No fill.")));
        }
    }

    public void c(Activity activity, c callback) {
        if (loaded) {
            loaded = false;
            handler.post(callback::c);
            handler.post(() -> callback.d(new a("reward", 1)));
            handler.post(callback::a);
        } else {
            handler.post(() -> callback.b(new l.e.b.b.a.a(4, "The ad is not ready.")));
        }
    }
}
