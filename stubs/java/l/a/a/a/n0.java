// Stand-in for the buy-intent call: always ends unpaid.
package l.a.a.a;

import android.os.Bundle;
import java.util.concurrent.Callable;

public class n0 implements Callable<Bundle> {
    private final d client;

    public n0(d client, f params, l_2 sku) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntentBundle();
    }
}
