// Stand-in for the billing client API.
package l.a.a.a;

import java.util.List;

public abstract class c {
    public abstract void a(l.a.a.a.a params, b listener);

    public abstract void b(e listener);

    public abstract boolean c();

    public abstract void querySkuDetailsAsync(String type, List<String> skus, m listener);
}
