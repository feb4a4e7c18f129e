// Stand-in for the acknowledge purchase listener.
package l.a.a.a;

public interface b {
    void onAcknowledgePurchaseResponse(g result);
}
