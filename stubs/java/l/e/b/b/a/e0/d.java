// Stand-in for the rewarded ad load callback.
package l.e.b.b.a.e0;

import l.e.b.b.a.m_2;

public abstract class d {
    public void a(m_2 error) {
    }

    public void b() {
    }
}
