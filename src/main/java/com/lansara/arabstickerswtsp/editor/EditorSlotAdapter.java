/*
 * Each bind works out from the slot's object whether the slot is filled, then shows or clears the
 * sticker image and the two buttons. It attaches add, edit and clear listeners built with the
 * slot's position.
 */
package com.lansara.arabstickerswtsp.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.pack.EditorSlotAddClickListener;
import app.editor.pack.EditorSlotClearClickListener;
import app.editor.pack.EditorSlotEditClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.wastickerappsmorningevning.R;

import java.util.List;

/**
 * The pack's slots: an empty slot opens the catalog when tapped, a filled one shows its sticker
 * with edit and clear buttons.
 */
public class EditorSlotAdapter extends RecyclerView.Adapter<EditorSlotAdapter.EditorSlotViewHolder> {
    public interface SlotClickListener {
    }

    /**
     * The list is stored as passed in, so the activity's changes to it show after a notify call.
     */
    public final List<EditorSlot> slots;
    public final CreateEditorPackActivity activity;
    public SlotClickListener listener;

    public EditorSlotAdapter(List<EditorSlot> slots, CreateEditorPackActivity activity) {
        this.slots = slots;
        this.activity = activity;
    }

    @Override
    public EditorSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditorSlotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_slot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EditorSlotViewHolder holder, int position) {
        EditorSlot slot = slots.get(position);
        // A slot counts as filled only when its editor object is set. A null object means empty
        // even if mFileName is present.
        boolean filled = slot.mEditorObject != null;
        // Passing null clears the image, so a holder reused from a filled slot shows no old
        // sticker.
        holder.ivImage.setImageURI(filled ? slot.getUri() : null);
        // GONE removes the buttons from the layout rather than just hiding them.
        holder.btnEdit.setVisibility(filled ? View.VISIBLE : View.GONE);
        holder.btnClear.setVisibility(filled ? View.VISIBLE : View.GONE);
        // Every slot, filled or empty, gets the add listener on its row. The position is the one
        // at bind time, so rows that move need a rebind to stay correct.
        holder.itemView.setOnClickListener(new EditorSlotAddClickListener(holder, position));
        holder.btnEdit.setOnClickListener(new EditorSlotEditClickListener(holder, position, slot));
        holder.btnClear.setOnClickListener(new EditorSlotClearClickListener(holder, slot, position));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public class EditorSlotViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives listeners built with the holder a way back to this adapter.
         */
        public final EditorSlotAdapter adapter = EditorSlotAdapter.this;
        public final SimpleDraweeView ivImage;
        public final View btnEdit;
        public final View btnClear;

        public EditorSlotViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            btnEdit = view.findViewById(R.id.btn_edit);
            btnClear = view.findViewById(R.id.btn_clear);
        }
    }
}
