// Stand-in for a reward item.
package l.e.b.b.a.e0;

public class a {
    public final String type;
    public final int amount;

    public a(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
