/*
 * setUpPacks can fill the slider row from the stored catalogue, then sets up the pack list with
 * PackAdapter and a scroll listener. Each row's add button runs PackInstaller on its pack. Every
 * download callback rebinds that row, which redraws its progress from the pack's isDownloading and
 * mProgress. The packs list is shared with the adapter and read directly, not copied.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.pack.StickerPackViewHolder;
import app.sticker.core.base.BaseFragment;
import app.sticker.install.EditorStore;
import app.sticker.install.PackInstaller;
import app.sticker.ui.StickerHost;

import com.bumptech.glide.Glide;
import com.lansara.arabstickerswtsp.api.models.raw.MainModel;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.util.List;

import com.google.gson.Gson;

/**
 * Lists downloadable packs, each with its add button, under the catalogue's sliders when
 * showSliders is true. Leaving the top of the list posts EditorList, coming back posts
 * EditorShape.
 */
public class StickerListFragment extends BaseFragment {
    public static final String TAG = StickerListFragment.class.getSimpleName();

    public final List<StickerPackSerilized> packs;
    public final boolean showSliders;
    public RecyclerView rvPacks;
    /**
     * Starts true, so the first scroll away from the top posts EditorList.
     */
    public boolean atTop = true;

    public StickerListFragment(List<StickerPackSerilized> packs, boolean showSliders) {
        this.packs = packs;
        this.showSliders = showSliders;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker_list;
    }

    @Override
    public void setUpPacks(View view) {
        // Sliders appear only when showSliders is set, the catalogue text is non-empty and it has
        // a sliders list. Otherwise rv_sliders keeps the visibility its layout gives it.
        if (showSliders) {
            String catalogue = FileHelper.readFile(getStickerApplication().getAppJsonFile());
            MainModel model = TextUtils.isEmpty(catalogue) ? null : new Gson().fromJson(catalogue, MainModel.class);
            if (model != null && model.mSliders != null) {
                RecyclerView rvSliders = view.findViewById(R.id.rv_sliders);
                rvSliders.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                rvSliders.setAdapter(new SliderAdapter(model.mSliders, getContext()));
                rvSliders.setVisibility(View.VISIBLE);
            }
        }
        rvPacks = view.findViewById(R.id.rv_packs);
        rvPacks.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPacks.setAdapter(new PackAdapter());
        rvPacks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false when nothing lies above, which means the list
                // is at the top.
                boolean top = !recyclerView.canScrollVertically(-1);
                // Only a change of state posts an event, so a long scroll gives one event each way
                // instead of one per scroll step.
                if (top != atTop) {
                    atTop = top;
                    EditorStore.getInstance().post(top ? new EditorStore.EditorShape() : new EditorStore.EditorList());
                }
            }
        });
    }

    public class PackAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
        @Override
        public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerPackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerPackViewHolder holder, int position) {
            StickerPackSerilized pack = packs.get(position);
            holder.titleView.setText(pack.mName);
            holder.publisherView.setText(pack.mPublisher);
            ImageView[] previews = {holder.image1, holder.image2, holder.image3, holder.image4};
            for (int i = 0; i < previews.length; i++) {
                // For example, a pack with 2 stickers fills image1 and image2 and makes image3 and
                // image4 INVISIBLE, which keeps their space.
                if (i < pack.mStickers.size()) {
                    previews[i].setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView).load(pack.mStickers.get(i).mImageFile).placeholder(R.drawable.placeholder).into(previews[i]);
                } else {
                    previews[i].setVisibility(View.INVISIBLE);
                }
            }
            holder.downloadProgress.setVisibility(pack.isDownloading ? View.VISIBLE : View.INVISIBLE);
            // The divisor is one more than the sticker count, and the percent uses integer
            // division. With 5 stickers, mProgress 3 gives 300 / 6 = 50 and mProgress 6 gives 100.
            // An empty list divides by 1.
            holder.downloadProgress.setProgress(100 * pack.mProgress / (pack.mStickers.size() + 1));
            // requireActivity is cast to StickerHost, so this fragment must sit in such an
            // activity, and each tap builds a new installer.
            holder.addButton.setOnClickListener(v -> new PackInstaller((StickerHost) requireActivity(), pack).addToWhatsapp(new PackInstaller.DownloadListener() {
                @Override
                public void onStart() {
                    // indexOf matches by equals, which this pack class leaves as identity, so the
                    // same pack object must still be in the list for its row to refresh.
                    notifyItemChanged(packs.indexOf(pack));
                }

                @Override
                public void onSuccess() {
                    notifyItemChanged(packs.indexOf(pack));
                }

                @Override
                public void onError() {
                    notifyItemChanged(packs.indexOf(pack));
                }
            }));
        }

        @Override
        public int getItemCount() {
            return packs.size();
        }
    }
}
