/*
 * Shows the sticker packs saved by the editor in a vertical list, or an empty-state view when
 * there are none. setUpPacks parses contents.json with Gson and builds the adapter and layout
 * manager only when that yields at least one pack; every other outcome ends in showing llEmpty.
 * Once the list is set up, a global layout listener calls updateColumnCount on each layout pass.
 * That method sizes the preview row of each item and redraws the adapter only when the column
 * count changes.
 */
package com.lansara.arabstickerswtsp.editor;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.wastickerappsmorningevning.R;
import com.google.gson.Gson;

import app.sticker.core.base.BaseFragment;
import app.editor.pack.EditorPacksResponse;
import app.editor.pack.FragmentPackAddListener;
import app.editor.pack.FragmentRefreshTask;
import app.editor.pack.StickerPackListAdapter;
import app.editor.pack.StickerPackViewHolder;

import androidx.recyclerview.widget.SimpleItemAnimator;
import i.x.FileHelper;

import java.io.File;

/**
 * Lists the packs from contents.json in the editor directory, or shows the empty view when there
 * are none to list.
 */
public class MyEditorPacksFragment extends BaseFragment {
    @BindView(R.id.rv_packs)
    public RecyclerView rvPacks;
    @BindView(R.id.ll_bottom_container)
    public LinearLayout llBottomContainer;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    public static final String TAG = MyEditorPacksFragment.class.getSimpleName();
    /**
     * Assigned only on the non-empty path of setUpPacks, together with layoutManager, which is
     * also the only path that registers the listener that reads them.
     */
    public StickerPackListAdapter packsAdapter;
    public MainSerializedJson mainJson;
    public LinearLayoutManager layoutManager;
    public EditorPacksResponse editorPacks;
    public Gson gson = new Gson();

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_my_editor_packs;
    }

    @Override
    public void setUpPacks(View v) {
        // Each failed check below (missing file, empty text, null parse result, or a null or empty
        // pack list) falls through to showing the empty view at the end.
        if (new File(getStickerApplication().getEditorDir(), "contents.json").exists())
        {
            String contentsJson = FileHelper.readFile(getStickerApplication().getContentsFile());
            if (!TextUtils.isEmpty(contentsJson))
            {
                mainJson = gson.fromJson(contentsJson, MainSerializedJson.class);
                if (mainJson != null)
                {
                    if (mainJson.mStickerPackSerilizeds != null && mainJson.mStickerPackSerilizeds.size() > 0)
                    {
                        packsAdapter = new StickerPackListAdapter(mainJson.mStickerPackSerilizeds, new FragmentPackAddListener(this));
                        layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        rvPacks.setLayoutManager(layoutManager);
                        // Runs on every layout pass, so the column count follows the measured
                        // width again after a resize or rotation.
                        rvPacks.getViewTreeObserver().addOnGlobalLayoutListener(this::updateColumnCount);
                        rvPacks.setAdapter(packsAdapter);

                        ((SimpleItemAnimator) rvPacks.getItemAnimator()).setSupportsChangeAnimations(false);
                        // Posts FragmentRefreshTask once, one second later, on the looper of the
                        // calling thread; returning here skips the empty view.
                        new Handler().postDelayed(new FragmentRefreshTask(this), 1000);
                        return;
                    }
                }
            }
        }
        llEmpty.setVisibility(View.VISIBLE);
    }

    // fits as many preview images into a row as its width allows, at most 4
    public final void updateColumnCount()
    {
        int previewSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // The measured preview width of the first visible row is used for all rows; before any row
        // is laid out the holder is null and the method changes nothing.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder viewHolder = rvPacks.findViewHolderForAdapterPosition(firstVisibleItemPosition);
        if (viewHolder != null)
        {
            int cellWidth = ((StickerPackViewHolder) viewHolder).imageList.getMeasuredWidth();
            // Example: a 300 px row with 64 px previews gives 300 / 64 = 4 columns; 600 px gives
            // 9, capped to 4; a row narrower than one preview gives 0, raised to 1.
            int colNumber = Math.max(cellWidth / previewSize, 1);
            colNumber = Math.min(4, colNumber);
            int cellPadding = colNumber > 1 ? (cellWidth - colNumber * previewSize) / (colNumber - 1) : 0;
            // Notifying only on a change stops a loop, because notifyDataSetChanged triggers
            // another layout that calls this method again.
            if (packsAdapter.columnCount != colNumber)
            {
                packsAdapter.columnCount = colNumber;
                packsAdapter.notifyDataSetChanged();
            }
        }
    }
}
