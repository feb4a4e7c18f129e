// Stand-in for the buy-intent call: always ends unpaid.
package l.a.a.a;

import android.os.Bundle;
import java.util.concurrent.Callable;

public class o0 implements Callable<Bundle> {
    private final d client;

    public o0(d client, int apiVersion, l_2 sku, String skuType, f params, Bundle extraParams) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntentBundle();
    }
}
