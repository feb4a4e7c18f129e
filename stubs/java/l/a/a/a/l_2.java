// Stand-in for sku details.
package l.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class l_2 {
    public final String a;
    private final JSONObject json;

    /**
     * Accepts an empty productId; the library throws IllegalArgumentException for one.
     */
    public l_2(String json) throws JSONException {
        this.a = json;
        this.json = new JSONObject(json);
    }

    public String a() {
        return json.optString("productId");
    }

    public String b() {
        return json.optString("type");
    }

    public String c() {
        return json.optString("packageName");
    }

    public String d() {
        return json.optString("skuDetailsToken");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
