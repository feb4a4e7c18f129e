/*
 * Empties a slot when its clear button is tapped by dropping the slot's object and asking the
 * adapter to rebind that row.
 */
package app.editor.pack;

import android.view.View;

import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.arabstickerswtsp.editor.EditorSlotAdapter;

public class EditorSlotClearClickListener implements View.OnClickListener
{
    public final EditorSlotAdapter.EditorSlotViewHolder holder;
    public final EditorSlot slot;
    public final int index;

    public EditorSlotClearClickListener(EditorSlotAdapter.EditorSlotViewHolder holder, EditorSlot slot, int position)
    {
        this.holder = holder;
        this.slot = slot;
        this.index = position;
    }

    @Override
    public void onClick(View v)
    {
        slot.mEditorObject = null;
        // Runs after the null assignment so the rebind draws the row as empty; clearing an already
        // empty slot only rebinds it.
        holder.adapter.notifyItemChanged(index);
    }
}
