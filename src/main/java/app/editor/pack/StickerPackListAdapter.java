/*
 * Shows the user's saved editor packs in a RecyclerView and reopens one for editing when tapped.
 * Each row is inflated into a StickerPackViewHolder and bound with the pack's identifier, name and
 * up to four preview images loaded with Glide from the pack's folder in the editor directory. A
 * row tap goes through onPackClicked, which reaches the owning fragment via the
 * FragmentPackAddListener, reloads the saved packs JSON and launches CreateEditorPackActivity with
 * the pack whose identifier matches.
 */
package app.editor.pack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.editor.MyEditorPacksFragment;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.io.File;
import java.util.List;

import com.bumptech.glide.Glide;

public class StickerPackListAdapter extends RecyclerView.Adapter {
    public List<StickerPackSerilized> packs;
    public int columnCount;
    public final PackAddListener listener;

    /**
     * Declares no methods; onPackClicked casts the listener to FragmentPackAddListener to reach
     * the fragment, so any other implementation throws ClassCastException on a tap.
     */
    public interface PackAddListener
    {
    }

    public StickerPackListAdapter(List<StickerPackSerilized> packs, PackAddListener listener) {
        this.packs = packs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerPackViewHolder stickerPackViewHolder = (StickerPackViewHolder) holder;
        StickerPackSerilized pack = packs.get(position);
        Context context = stickerPackViewHolder.publisherView.getContext();

        // The identifier is shown in the publisher view and the name as the title.
        stickerPackViewHolder.publisherView.setText(pack.mIdentifier);
        stickerPackViewHolder.titleView.setText(pack.mName);

        // INVISIBLE rather than GONE keeps the bars' space in the row while hiding them.
        stickerPackViewHolder.downloadProgress.setVisibility(View.INVISIBLE);
        stickerPackViewHolder.loadingProgress.setVisibility(View.INVISIBLE);

        stickerPackViewHolder.rootView.setOnClickListener(v -> {
            onPackClicked(position, pack, v);
        });

        // Each preview is read from the sticker's image file inside a folder named after the pack
        // identifier in the editor directory; the first three are read without a size check, so
        // each pack must hold at least three stickers or get throws IndexOutOfBoundsException.
        Uri myUri = Uri.fromFile(new File(((StickerApplication)context.getApplicationContext()).getEditorDir(), pack.mIdentifier + "/" + pack.mStickers.get(0).mImageFile));

        Glide.with(context).load(myUri)
                .placeholder(R.drawable.placeholder)
                .into(stickerPackViewHolder.image1);

        myUri = Uri.fromFile(new File(((StickerApplication)context.getApplicationContext()).getEditorDir(), pack.mIdentifier + "/" + pack.mStickers.get(1).mImageFile));

        Glide.with(context).load(myUri)
                .placeholder(R.drawable.placeholder)
                .into(stickerPackViewHolder.image2);

        myUri = Uri.fromFile(new File(((StickerApplication)context.getApplicationContext()).getEditorDir(), pack.mIdentifier + "/" + pack.mStickers.get(2).mImageFile));

        Glide.with(context).load(myUri)
                .placeholder(R.drawable.placeholder)
                .into(stickerPackViewHolder.image3);

        // The fourth preview is only loaded when the pack has more than three stickers. A recycled
        // row of a smaller pack has the previous pack's fourth image cleared.
        if(pack.mStickers.size() > 3) {
            myUri = Uri.fromFile(new File(((StickerApplication)context.getApplicationContext()).getEditorDir(), pack.mIdentifier + "/" + pack.mStickers.get(3).mImageFile));

            Glide.with(context).load(myUri)
                    .placeholder(R.drawable.placeholder)
                    .into(stickerPackViewHolder.image4);
        } else {
            Glide.with(context).clear(stickerPackViewHolder.image4);
        }

        // Every row shows the added icon as a plain, unclickable image: its listener and
        // background are cleared so a recycled row keeps none.
        ImageView addButton = stickerPackViewHolder.addButton;
        addButton.setImageResource(R.drawable.sticker_3rdparty_added);
        addButton.setClickable(false);
        addButton.setOnClickListener(null);
        addButton.setBackground(null);
    }

    public void onPackClicked(int pos, StickerPackSerilized pack, View view) {
        Log.i("m", "onBindViewHolder: ssadasd");

        MyEditorPacksFragment fragment = ((FragmentPackAddListener) listener).fragment;

        Log.i(MyEditorPacksFragment.TAG, "onPackClicked: ");

        StickerApplication app = fragment.getStickerApplication();

        // Nothing is read unless contents-native.json exists in the editor directory; the native
        // contents file is then read, and an empty result also ends the tap with no action.
        boolean fileExist = new File(app.getEditorDir(), "contents-native.json").exists();
        if(fileExist) {
            String jsonContent = FileHelper.readFile(fragment.getStickerApplication().getNativeContentsFile());
            if (!TextUtils.isEmpty(jsonContent)) {
                // The parsed packs are stored on the fragment, replacing whatever it held before.
                fragment.editorPacks = fragment.gson.fromJson(jsonContent, EditorPacksResponse.class);

                if (fragment.editorPacks != null)
                {
                    // Open the editor for the first saved pack with the same identifier
                    for (EditorPackModel editorPack : fragment.editorPacks.getPacks())
                    {
                        // Identifiers are compared exactly; if none matches, no activity starts,
                        // and break keeps a duplicate identifier from launching a second editor.
                        if(pack.mIdentifier.equals(editorPack.identifier)) {
                            Intent intent = new Intent(fragment.getContext(), CreateEditorPackActivity.class);
                            // The matching pack travels as Gson JSON under "editor_pack".
                            intent.putExtra("editor_pack", fragment.gson.toJson(editorPack));
                            fragment.startActivity(intent);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }
}
