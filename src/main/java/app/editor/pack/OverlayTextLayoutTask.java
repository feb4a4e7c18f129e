/*
 * Lays out and styles the editor screen's text overlay: it scales the activity's editor object to
 * the image view's current width, sets that box as the text view's frame layout params with
 * gravity from the orientation, then sets the text, bundled font and colour.
 */
package app.editor.pack;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lansara.arabstickerswtsp.editor.EditorActivity;
import com.lansara.wastickerappsmorningevning.R;

import androidx.core.content.res.ResourcesCompat;

public class OverlayTextLayoutTask implements Runnable
{
    public final EditorActivity activity;

    public OverlayTextLayoutTask(EditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int width = activity.ivImage.getWidth();
        // Height also scales by the image width, not the image height; an object 512 wide fills
        // the whole width.
        int stickerWidth = width * activity.editorObject.getWidth() / 512;
        int stickerHeight = width * activity.editorObject.getHeight() / 512;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(stickerWidth, stickerHeight);
        switch (activity.editorObject.mOrientation)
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
        activity.tvText.setLayoutParams(params);
        activity.tvText.setText(activity.editorObject.mText);
        Typeface face = ResourcesCompat.getFont(activity, R.font.lalezar_regular);
        activity.tvText.setTypeface(face);
        // Color.parseColor throws IllegalArgumentException for a colour string it does not
        // recognize.
        activity.tvText.setTextColor(Color.parseColor(activity.editorObject.mColor));
    }
}
