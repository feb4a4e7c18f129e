package l.stickers.app.splash;

import com.lansara.arabstickerswtsp.splash.SplashActivity;

import l.a.a.a.e;
import l.a.a.a.g;

/**
 * Sets the splash's connected flag once billing is set up; a failed or lost connection shows the
 * retry button.
 */
public class BillingStateListener implements e {
    public final SplashActivity activity;

    public BillingStateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(g result) {
        // Only an a of 0 marks the splash connected. Any other value shows the retry button
        // instead.
        if (result.a == 0) {
            activity.isConnected = true;
            // The flag is set before routing, so the routing call sees it.
            activity.routeDeepLink();
        } else {
            SplashActivity.showConnectionError(activity);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Losing the connection after setup also shows the retry button.
        SplashActivity.showConnectionError(activity);
    }
}
