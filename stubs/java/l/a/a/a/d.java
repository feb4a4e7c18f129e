// Stand-in for the billing client: connects fine, lists the sku, but every buy ends unpaid.
package l.a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.json.JSONException;
import org.json.JSONObject;

public class d extends c {
    public static class Receiver {
        public final k_2 a_4;

        public Receiver(k_2 listener) {
            this.a_4 = listener;
        }
    }

    public static class Broadcasts {
        public final Receiver b;

        public Broadcasts(Receiver receiver) {
            this.b = receiver;
        }
    }

    public Context e;
    public String b_3 = "3.0.3";
    public String u;
    public boolean i;
    public boolean j;
    public boolean l_3;
    public boolean n;
    public boolean r;
    public boolean s;
    public final Broadcasts d_3;

    private final boolean enablePendingPurchases;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean ready;

    public d(boolean enablePendingPurchases, Context context, k_2 listener) {
        this.enablePendingPurchases = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.d_3 = new Broadcasts(new Receiver(listener));
    }

    /**
     * Connects at once without binding to the Play billing service and always reports OK.
     */
    @Override
    public void b(e listener) {
        ready = true;
        i = j = l_3 = n = r = true;
        s = enablePendingPurchases;
        handler.post(() -> listener.onBillingSetupFinished(x.m));
    }

    @Override
    public boolean c() {
        return ready;
    }

    public void d(g result) {
        d_3.b.a_4.a(result, null);
    }

    /**
     * Ignores the timeout and onTimeout, so the call is never cancelled, unlike the library.
     */
    public Future e(Callable callable, long timeoutMillis, Runnable onTimeout) {
        return executor.submit(callable);
    }

    @Override
    public void a(l.a.a.a.a params, b listener) {
        final g result = ready ? x.m : x.n;
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * Invents one entry per sku, with a fixed title and price, instead of querying Google Play.
     */
    @Override
    public void querySkuDetailsAsync(String type, List<String> skus, m listener) {
        if (!ready) {
            handler.post(() -> listener.onSkuDetailsResponse(x.n, new ArrayList<>()));
            return;
        }
        final List<l_2> list = new ArrayList<>();
        try {
            for (String sku : skus) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", type);
                json.put("title", "Remove ads");
                json.put("price", "$1.99");
                json.put("packageName", "");
                json.put("skuDetailsToken", "token-" + sku);
                list.add(new l_2(json.toString()));
            }
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        handler.post(() -> listener.onSkuDetailsResponse(x.m, list));
    }

    public Bundle buyIntentBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 3);
        bundle.putString("DEBUG_MESSAGE", "Billing is unavailable in this build: the purchase was not made.");
        return bundle;
    }
}
