/*
 * Handed to the billing client when it connects; its setup callback reads and writes fields of the
 * MainActivity it holds.
 */
package app.sticker.listener;

import com.lansara.arabstickerswtsp.stickers.MainActivity;

import java.util.Collections;

import l.a.a.a.e;
import l.a.a.a.g;

/**
 * Once billing is connected, fetches the subscription's details so the subscribe menu can offer
 * it.
 */
public class BillingConnectionListener implements e {
    public final MainActivity activity;

    public BillingConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(g result) {
        // Any nonzero a ends the method here, so details are queried only when a is 0.
        if (result.a != 0) {
            return;
        }
        // Asks for one subscription product and sets activity.skuDetails to the first entry; a
        // nonzero a, or a null or empty list, leaves skuDetails unchanged.
        activity.billingClient.querySkuDetailsAsync("subs", Collections.singletonList("com.lansara.morningstickers"), (detailsResult, details) -> {
            if (detailsResult.a == 0 && details != null && !details.isEmpty()) {
                activity.skuDetails = details.get(0);
            }
        });
    }

    /**
     * A disconnection is ignored, and nothing reconnects here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
