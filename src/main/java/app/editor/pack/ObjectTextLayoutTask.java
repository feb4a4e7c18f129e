/*
 * Sizes, places and styles an editor object row's text overlay. As a Runnable it reads the row
 * image's current width, scales the object's size to it, sets that as the text view's frame layout
 * params, then applies the bundled font and the object's colour.
 */
package app.editor.pack;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;
import com.lansara.arabstickerswtsp.editor.EditorObjectAdapter;
import com.lansara.wastickerappsmorningevning.R;

import androidx.core.content.res.ResourcesCompat;

public class ObjectTextLayoutTask implements Runnable
{
    public final EditorObjectAdapter adapter;
    public final EditorObjectAdapter.EditorObjectViewHolder holder;
    public final EditorObject object;

    public ObjectTextLayoutTask(EditorObjectAdapter adapter, EditorObjectAdapter.EditorObjectViewHolder holder, EditorObject object)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.object = object;
    }

    @Override
    public void run()
    {
        int width = holder.ivImage.getWidth();
        // Both sides scale by the image width over 512, keeping the object's aspect ratio: a
        // 256-pixel image and a 128 by 64 object give 64 by 32; a width of zero, as before layout,
        // gives a zero box.
        int stickerWidth = width * object.getWidth() / 512;
        int stickerHeight = width * object.getHeight() / 512;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(stickerWidth, stickerHeight);
        // Orientation "t", "b", "l" or "r" picks top, bottom, left or right gravity; any other
        // value keeps the default gravity, and a null one throws NullPointerException.
        switch (object.mOrientation)
        {
            case "t":
                params.gravity = Gravity.TOP;
                break;
            case "b":
                params.gravity = Gravity.BOTTOM;
                break;
            case "l":
                params.gravity = Gravity.LEFT;
                break;
            case "r":
                params.gravity = Gravity.RIGHT;
                break;
        }
        holder.tvText.setLayoutParams(params);
        switch (object.mOrientation)
        {
            case "t":
                params.gravity = Gravity.TOP;
                break;
            case "b":
                params.gravity = Gravity.BOTTOM;
                break;
            case "l":
                params.gravity = Gravity.LEFT;
                break;
            case "r":
                params.gravity = Gravity.RIGHT;
                break;
        }
        Typeface face = ResourcesCompat.getFont(adapter.activity, R.font.lalezar_regular);
        holder.tvText.setTypeface(face);
        holder.tvText.setTextColor(Color.parseColor(object.mColor));
    }
}
