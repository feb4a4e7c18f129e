/*
 * Opens the editor screen for one object: on click it serializes the bound EditorObject to JSON
 * with Gson and starts EditorActivity from the adapter's activity, passing the JSON under the
 * "editor_object" extra.
 */
package app.editor.pack;

import android.content.Intent;
import android.view.View;

import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;
import com.lansara.arabstickerswtsp.editor.EditorActivity;
import com.lansara.arabstickerswtsp.editor.EditorObjectAdapter;

import com.google.gson.Gson;

public class EditorObjectClickListener implements View.OnClickListener
{
    public final EditorObjectAdapter.EditorObjectViewHolder holder;
    public final EditorObject object;

    public EditorObjectClickListener(EditorObjectAdapter.EditorObjectViewHolder holder, EditorObject object)
    {
        this.holder = holder;
        this.object = object;
    }

    @Override
    public void onClick(View v)
    {
        Gson serializer = new Gson();
        Intent intent = new Intent(holder.adapter.activity, EditorActivity.class);
        intent.putExtra("editor_object", serializer.toJson(object));
        // Request code 1 lets the launching activity tell this result apart in onActivityResult.
        holder.adapter.activity.startActivityForResult(intent, 1);
    }
}
