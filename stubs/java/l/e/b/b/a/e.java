// Stand-in for an ad request: loads fail (no fill) unless a test calls e.fillNextLoad().
package l.e.b.b.a;

public class e {
    private static boolean fill;

    public static class a {
        public e a() {
            return new e();
        }
    }

    public static synchronized void fillNextLoad() {
        fill = true;
    }

    public static synchronized boolean takeFill() {
        boolean f = fill;
        fill = false;
        return f;
    }
}
