/*
 * Holds the pack-creation activity as the slot adapter's listener; slot click handlers cast the
 * listener back to this type to reach it.
 */
package app.editor.pack;

import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.editor.EditorSlotAdapter;

public class EditorSlotActivityCallback implements EditorSlotAdapter.SlotClickListener
{
    public final CreateEditorPackActivity activity;

    public EditorSlotActivityCallback(CreateEditorPackActivity activity)
    {
        this.activity = activity;
    }
}
