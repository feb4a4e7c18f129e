/*
 * Builds or edits a pack of editor stickers shown as slots in a two-column grid. readArgs chooses
 * between editing a saved EditorPackModel passed as JSON and creating a new pack. initViews then
 * either makes a new 5-character id, its folder and ten empty slots, or reuses the saved pack's id
 * and slots. Chosen items arrive through the EditorStore bus into the slot at the static
 * selectedSlot. The save button in the view binding writes the pack files and ends in
 * addToWhatsapp, either directly or after a rewarded ad closes. The activity registers on the bus
 * in initViews and unregisters in onDestroy.
 */
package com.lansara.arabstickerswtsp.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.wastickerappsmorningevning.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.editor.pack.EditorPackModel;
import app.editor.pack.EditorSlotActivityCallback;
import app.sticker.install.EditorStore;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.otto.Subscribe;

public class CreateEditorPackActivity extends BanneredActivity {
    public InterstitialAd interstitialAd;
    /**
     * Public and static so other screens can set it. on() uses it directly as an index, so it must
     * be between 0 and slots.size()-1 when an item arrives. -1 means no slot is chosen.
     */
    public static int selectedSlot = -1;
    @BindView(R.id.rv_slots)
    public RecyclerView rvSlots;
    public EditorSlotAdapter slotAdapter;
    public ArrayList<EditorSlot> slots;
    /**
     * Static so the view binding's save handler can read it. A later instance of this activity
     * overwrites it.
     */
    public static String packId;
    @BindView(R.id.add_to_whatsapp_button)
    public FrameLayout addToWhatsappButton;
    @BindView(R.id.pr_loading)
    public ProgressBar mProgressBar;
    /**
     * Number of empty slots a new pack starts with. A saved pack keeps however many slots it
     * stored.
     */
    public int slotCount = 10;
    public RewardedAd primaryAd;
    public RewardedAd fallbackAd;

    /**
     * Non-null only when readArgs found an "editor_pack" extra.
     */
    public EditorPackModel savedPack;
    public String title = "";
    public Gson json = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_editor_pack;
    }

    @Override
    public int getBannerAdUnitId() {
        return R.string.CreateEditorBanner;
    }

    @Override
    public void readArgs() {
        Intent intent = getIntent();
        String extra = intent.getStringExtra("editor_pack");
        // A missing or empty extra means a new pack is being created.
        if (!TextUtils.isEmpty(extra)) {
            savedPack = json.fromJson(extra, EditorPackModel.class);
            title = "تعديل الحزمة";
        } else {
            title = "إنشاء حزمة";
        }
    }

    @Override
    public void initViews() {
        getSupportActionBar().setTitle(title);
        EditorStore.getInstance().register(this);

        //generate a random identifier for a new pack
        if (savedPack == null) {
            slots = new ArrayList<>();
            // Each of the 5 characters is picked with Math.random. The (int) cast truncates
            // AB.length() * random, so the index stays below AB.length().
            int SIZE = 5;
            String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789" + "abcdefghijklmnopqrstuvxyz";
            StringBuilder sb = new StringBuilder(SIZE);
            for (int i = 0; i < SIZE; i++)
                sb.append(AB.charAt((int) (AB.length() * Math.random())));

            packId = sb.toString();
            // Slot images and tray.png are written into this folder later.
            new File(getStickerApplication().getEditorDir(), packId).mkdir();
            for (int i = 0; i < slotCount; i++) {
                slots.add(new EditorSlot());
            }
        } else {
            packId = savedPack.identifier;
            // A saved pack with no slots gets an empty list, so the grid is empty instead of
            // failing.
            if (savedPack.slots == null) savedPack.slots = new ArrayList<>();
            // The adapter works on savedPack's own list, so slot edits also show up in savedPack.
            slots = savedPack.slots;
        }

        slotAdapter = new EditorSlotAdapter(slots, this);
        slotAdapter.listener = new EditorSlotActivityCallback(this);
        rvSlots.setAdapter(slotAdapter);
        rvSlots.setLayoutManager(new GridLayoutManager(this, 2));

        // An editor_category extra other than 0 opens the catalog at once and preselects slot 0,
        // so the first item chosen there fills the first slot.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("editor_category") != 0) {
            selectedSlot = 0;
            Intent intent =
                    new Intent(this, EditorCatalogActivity.class);
            intent.putExtra("editor_category", getIntent().getExtras().getInt("editor_category"));
            startActivity(intent);
        }
    }

    /**
     * Goes through the dispatcher instead of this class's onBackPressed, which would open the
     * confirmation dialog again.
     */
    public static void confirmExit(CreateEditorPackActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Bus callback for an item chosen in the editor. It writes into the slot at selectedSlot, so
     * that index must be set before the item is posted.
     */
    @Subscribe
    public void on(EditorStore.EditorItem item) {
        this.slots.get(selectedSlot).mEditorObject = item.editorObject;
        // Each slot maps to "<packId>/<slot>.webp" in the editor dir, so slot 3 writes to
        // 3.webp.
        slots.get(selectedSlot).mFileName = new File(getStickerApplication().getEditorDir(), packId + "/" + selectedSlot + ".webp").getAbsolutePath();

        //fresco remove memory cache for this URI
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // A slot keeps the same file path on every edit. Evicting its URI from Fresco's memory and
        // disk caches stops notifyItemChanged from redrawing the old image.
        Uri uri = slots.get(selectedSlot).getUri();
        imagePipeline.evictFromMemoryCache(uri);

        //fresco remove disk cache
        imagePipeline.evictFromDiskCache(uri);

        slotAdapter.notifyItemChanged(selectedSlot);
    }

    /**
     * Only the positive button leaves, through confirmExit. The negative button just closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("الخروج");
        builder.setMessage("هل انت متأكد من الخروج من هذه الصفحة. سوف تخسر جميع التعديلات الغير محفوظة");
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmExit(CreateEditorPackActivity.this);
            }
        };
        builder.setPositiveButton("نعم", dialogClickListener);
        DialogInterface.OnClickListener dialogClickListener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               //do nothing
            }
        };
        builder.setNegativeButton("إلغاء", dialogClickListener1);
        builder.show();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further bus item reaches this activity.
        EditorStore.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Only onRewardedAdClosed goes on to addToWhatsapp, with packId as both identifier and name.
     * It runs whether or not onUserEarnedReward fired. A failure to show does nothing.
     */
    public final void showRewardedAd(RewardedAd rewardedAd) {
        rewardedAd.show(CreateEditorPackActivity.this, new RewardedAdCallback() {

            @Override
            public void onRewardedAdClosed() {
                // Preload the next rewarded ad, then open the pack
                rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdFailedToLoad(LoadAdError error) {
                    }
                    @Override
                    public void onRewardedAdLoaded() {
                    }
                });
                addToWhatsapp(packId, packId);
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
            }

            @Override
            public void onRewardedAdOpened() {
            }

            @Override
            public void onUserEarnedReward(RewardItem b) {
            }
        });
    }

    /**
     * Makes the pack's 96x96 tray from its first sticker and sends the pack to WhatsApp.
     */
    public void addToWhatsapp(String identifier, String name) {
        // Only the first filled slot becomes the tray. The break comes after the try, so it stops
        // the loop even when writing failed.
        for (EditorSlot slot : slots) {
            if (slot.mEditorObject != null) {
                Bitmap sticker = BitmapFactory.decodeFile(slot.mFileName);
                try (FileOutputStream out = new FileOutputStream(new File(getStickerApplication().getEditorDir(), identifier + "/tray.png"))) {
                    // The image is scaled to 96x96 whatever its aspect ratio. PNG is lossless, so
                    // the quality value 100 has no effect.
                    Bitmap.createScaledBitmap(sticker, 96, 96, true).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // Uses the same provider authority under which the save handler registered this pack's
        // tray and sticker paths.
        addPackToWhatsapp(identifier, name, "com.lansara.wastickerappsmorningevning.mystickercontentprovider");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 200 with RESULT_OK moves on to MyEditorPacksActivity and closes this
        // screen. Any other result leaves the editor open.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MyEditorPacksActivity.class));
            finish();
        }
    }
}
