// Stand-in for the interstitial ad listener.
package l.e.b.b.a;

public abstract class c {
    public void c() {
    }
}
