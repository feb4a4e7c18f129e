// Stand-in for a billing result.
package l.a.a.a;

public class g {
    public int a;
    public String b;

    public static a a() {
        return new a();
    }

    public static class a {
        public int a;
        public String b = "";

        public g a() {
            g result = new g();
            result.a = this.a;
            result.b = this.b;
            return result;
        }
    }

    @Override
    public String toString() {
        return "BillingResult(responseCode=" + a + ", debugMessage=" + b + ")";
    }
}
