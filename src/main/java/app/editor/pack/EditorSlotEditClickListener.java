/*
 * Reopens the editor for a filled slot: the slot's object is serialized to JSON and passed as
 * "editor_object" to EditorActivity, with the slot's index stored in the static selectedSlot.
 */
package app.editor.pack;

import android.content.Intent;
import android.view.View;

import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.editor.EditorActivity;
import com.lansara.arabstickerswtsp.editor.EditorSlotAdapter;

import com.google.gson.Gson;

public class EditorSlotEditClickListener implements View.OnClickListener
{
    public final EditorSlotAdapter.EditorSlotViewHolder holder;
    public final int position;
    public final EditorSlot slot;

    public EditorSlotEditClickListener(EditorSlotAdapter.EditorSlotViewHolder holder, int position, EditorSlot slot)
    {
        this.holder = holder;
        this.position = position;
        this.slot = slot;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(holder.adapter.activity, EditorActivity.class);
        CreateEditorPackActivity.selectedSlot = position;
        Gson serializer = new Gson();
        intent.putExtra("editor_object", serializer.toJson(slot.mEditorObject));
        // Unlike EditorObjectClickListener, this uses startActivity, so no result comes back
        // through onActivityResult; the slot is identified only by the static index set above.
        holder.adapter.activity.startActivity(intent);
    }
}
