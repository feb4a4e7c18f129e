// Stand-in for the buy-intent call: always ends unpaid.
package l.a.a.a;

import android.os.Bundle;
import java.util.concurrent.Callable;

public class p_2 implements Callable<Bundle> {
    private final d client;

    public p_2(d client, l_2 sku, String skuType) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntentBundle();
    }
}
