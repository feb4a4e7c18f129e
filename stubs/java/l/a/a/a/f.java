// Stand-in for billing flow params.
package l.a.a.a;

import java.util.ArrayList;

public class f {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<l_2> g;
    public boolean h;

    public f(Object unused) {
    }
}
