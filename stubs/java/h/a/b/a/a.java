// ResourcesCompat.getFont under the short name the editor's text layout tasks call.
package h.a.b.a;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class a {
    public static Typeface J(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
