// Stand-in for a purchase.
package l.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class h_2 {
    public final JSONObject c;

    public h_2(String originalJson) throws JSONException {
        this.c = new JSONObject(originalJson);
    }

    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }
}
