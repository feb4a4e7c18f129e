// Stand-in for the billing bundle helper.
package l.e.b.b.h.j;

import android.os.Bundle;
import android.util.Log;

public class a {
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            g(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        g(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String f(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object msg = bundle.get("DEBUG_MESSAGE");
        return msg instanceof String ? (String) msg : "";
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.v(tag, msg);
    }
}
