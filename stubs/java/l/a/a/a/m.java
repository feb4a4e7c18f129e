// Stand-in for the sku details listener.
package l.a.a.a;

import java.util.List;

public interface m {
    void onSkuDetailsResponse(g result, List<l_2> details);
}
