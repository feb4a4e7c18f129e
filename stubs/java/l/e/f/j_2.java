// Gson under the short name the app calls: b = fromJson, f = toJson.
package l.e.f;

import com.google.gson.Gson;

public class j_2 {
    private final Gson gson = new Gson();

    public <T> T b(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String f(Object src) {
        return gson.toJson(src);
    }
}
