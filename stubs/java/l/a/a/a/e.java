// Stand-in for the billing connection state listener.
package l.a.a.a;

public interface e {
    void onBillingSetupFinished(g result);

    void onBillingServiceDisconnected();
}
