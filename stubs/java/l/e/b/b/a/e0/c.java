// Stand-in for the rewarded ad show callback.
package l.e.b.b.a.e0;

public abstract class c {
    public void a() {
    }

    public void b(l.e.b.b.a.a error) {
    }

    public void c() {
    }

    public void d(a reward) {
    }
}
