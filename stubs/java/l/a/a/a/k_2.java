// Stand-in for the purchases listener.
package l.a.a.a;

import java.util.List;

public interface k_2 {
    void a(g billingResult, List<h_2> purchases);
}
