/*
 * Caches the views of one sticker pack row, looked up once by id when the row is created so
 * binding does not search the layout again; the inflated layout must contain every id, or
 * findViewById leaves that field null.
 */
package app.editor.pack;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansara.wastickerappsmorningevning.R;

/**
 * Holds the views of a sticker pack list row.
 */
public class StickerPackViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final TextView titleView;
    public final TextView publisherView;
    public final TextView fileSizeView;
    public final ImageView addButton;
    public final LinearLayout imageList;
    public final ProgressBar downloadProgress;
    public final ProgressBar loadingProgress;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;

    public StickerPackViewHolder(View view) {
        super(view);
        rootView = view;
        titleView = view.findViewById(R.id.sticker_pack_title);
        publisherView = view.findViewById(R.id.sticker_pack_publisher);
        fileSizeView = view.findViewById(R.id.sticker_pack_filesize);
        addButton = view.findViewById(R.id.add_button_on_list);
        imageList = view.findViewById(R.id.sticker_packs_list_item_image_list);

        // Both progress bars are hidden by StickerPackListAdapter on each bind.
        downloadProgress = view.findViewById(R.id.pr_download);
        loadingProgress = view.findViewById(R.id.pr_loading);

        // StickerPackListAdapter fills the first three previews on every bind and the fourth only
        // for packs with more than three stickers, otherwise clearing it.
        image1 = view.findViewById(R.id.img_1);
        image2 = view.findViewById(R.id.img_2);
        image3 = view.findViewById(R.id.img_3);
        image4 = view.findViewById(R.id.img_4);
    }
}
