/*
 * Handles a tap on a slot in the pack editor: it reaches the activity through the adapter's
 * listener and, only when the slot holds no object, opens the catalog to fill it.
 */
package app.editor.pack;

import android.content.Intent;
import android.view.View;

import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.editor.EditorCatalogActivity;
import com.lansara.arabstickerswtsp.editor.EditorSlotAdapter;

public class EditorSlotAddClickListener implements View.OnClickListener
{
    public final EditorSlotAdapter.EditorSlotViewHolder holder;
    public final int position;

    public EditorSlotAddClickListener(EditorSlotAdapter.EditorSlotViewHolder holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        EditorSlotActivityCallback callback = (EditorSlotActivityCallback) holder.adapter.listener;
        // Only an empty slot opens the catalog
        if (callback.activity.slots.get(position).mEditorObject == null)
        {
            // Set before the launch so the static index names this slot by the time the catalog
            // starts.
            CreateEditorPackActivity.selectedSlot = position;
            callback.activity.startActivity(new Intent(callback.activity, EditorCatalogActivity.class));
        }
    }
}
