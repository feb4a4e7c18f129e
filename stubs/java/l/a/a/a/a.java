// Stand-in for acknowledge purchase params.
package l.a.a.a;

public class a {
    public String a;

    public a(Object unused) {
    }
}
