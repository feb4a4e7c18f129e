// Stand-in for an ad load error.
package l.e.b.b.a;

public class m_2 extends a {
    public m_2(int code, String message) {
        super(code, message);
    }
}
