// Stand-in for the constant billing results.
package l.a.a.a;

public class x {
    public static final g h = make(-2, "Client does not support extra params.");
    public static final g i = make(-2, "Client does not support offer_id_token.");
    public static final g m = make(0, "");
    public static final g n = make(-1, "Service disconnected.");
    public static final g o = make(-3, "Timeout communicating with service.");
    public static final g p = make(-2, "Client does not support subscriptions.");
    public static final g q = make(-2, "Client does not support subscriptions update.");
    public static final g r = make(-2, "Client does not support multi-item purchases.");

    private static g make(int code, String message) {
        g.a builder = g.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
