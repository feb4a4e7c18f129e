/*
 * Each bind loads the object's server image by id, sets its text, queues ObjectTextLayoutTask and
 * attaches a fresh click listener. The holder's adapter field lets those helpers reach this
 * adapter.
 */
package com.lansara.arabstickerswtsp.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.pack.EditorObjectClickListener;
import app.editor.pack.ObjectTextLayoutTask;
import app.sticker.install.ServerUrlProvider;

import com.bumptech.glide.Glide;
import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;
import com.lansara.wastickerappsmorningevning.R;

import java.util.List;

/**
 * The catalog's editor objects, each its image with its text laid over it.
 */
public class EditorObjectAdapter extends RecyclerView.Adapter<EditorObjectAdapter.EditorObjectViewHolder> {
    /**
     * The list is stored as passed in, not copied, so changes the caller makes show after a notify
     * call.
     */
    public final List<EditorObject> objects;
    public final EditorCatalogActivity activity;

    public EditorObjectAdapter(List<EditorObject> objects, EditorCatalogActivity activity) {
        this.objects = objects;
        this.activity = activity;
    }

    @Override
    public EditorObjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditorObjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_object_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EditorObjectViewHolder holder, int position) {
        EditorObject object = objects.get(position);
        // This is the same "editor/object-<id>.png" address EditorActivity loads, so the thumbnail
        // and the editor show one image.
        Glide.with(activity).load(ServerUrlProvider.getBaseUrl(activity) + "editor/object-" + object.mId + ".png").into(holder.ivImage);
        holder.tvText.setText(object.mText);
        // The task runs once ivImage has been laid out and receives this adapter, the holder and
        // the object at this position.
        holder.ivImage.post(new ObjectTextLayoutTask(this, holder, object));
        // A new listener on each bind ties a recycled row to its current object, not the one it
        // showed before.
        holder.itemView.setOnClickListener(new EditorObjectClickListener(holder, object));
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public class EditorObjectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the enclosing adapter to code that is given only the holder.
         */
        public final EditorObjectAdapter adapter = EditorObjectAdapter.this;
        public final ImageView ivImage;
        public final TextView tvText;

        public EditorObjectViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvText = view.findViewById(R.id.tv_text);
        }
    }
}
