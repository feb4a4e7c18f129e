package com.lansara.arabstickerswtsp.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.wastickerappsmorningevning.R;

import java.io.File;
import java.util.ArrayList;

import app.editor.pack.EditorPackModel;
import app.editor.pack.EditorSlotActivityCallback;
import app.sticker.install.EditorStore;
import l.d.a.a.g;
import l.d.a.b.f;
import l.e.b.b.a.l_2;
import l.e.b.b.a.m_2;
import l.e.f.j_2;
import l.f.b.h_2;

/**
 * Builds or edits a pack of editor slots; packId and selectedSlot are static so the binding and
 * the store callback can reach them.
 */
public class CreateEditorPackActivity extends BanneredActivity {
    public l_2 adHolder;
    public static int selectedSlot = -1;
    @BindView(R.id.rv_slots)
    public RecyclerView rvSlots;
    public EditorSlotAdapter slotAdapter;
    public ArrayList<EditorSlot> slots;
    public static String packId;
    @BindView(R.id.add_to_whatsapp_button)
    public FrameLayout addToWhatsappButton;
    @BindView(R.id.pr_loading)
    public ProgressBar mProgressBar;
    /**
     * A new pack always starts with this many empty slots.
     */
    public int slotCount = 10;
    public l.e.b.b.a.e0.b primaryAd;
    public l.e.b.b.a.e0.b fallbackAd;

    public EditorPackModel savedPack;
    public String title = "";
    public j_2 json = new j_2();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_editor_pack;
    }

    @Override
    public int getTitleId() {
        return R.string.CreateEditorBanner;
    }

    @Override
    public void readArgs() {
        Intent intent = getIntent();
        String extra = intent.getStringExtra("editor_pack");
        if (!TextUtils.isEmpty(extra)) {
            savedPack = json.b(extra, EditorPackModel.class);
            // A passed "editor_pack" means edit mode: the saved slots and identifier are reused.
            title = "تعديل الحزمة";
        } else {
            title = "إنشاء حزمة";
        }
    }

    @Override
    public void initViews() {
        q().q(title);
        // Registers for EditorStore events; onDestroy unregisters so the store does not keep the
        // finished activity.
        EditorStore.getInstance().register(this);

        //generate a random identifier for a new pack
        if (savedPack == null) {
            slots = new ArrayList<>();
            int SIZE = 5;
            // Five random characters from this alphabet name the pack's folder. Duplicates are not
            // checked, so a clash would reuse an existing folder.
            String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789" + "abcdefghijklmnopqrstuvxyz";
            StringBuilder sb = new StringBuilder(SIZE);
            for (int i = 0; i < SIZE; i++)
                sb.append(AB.charAt((int) (AB.length() * Math.random())));

            packId = sb.toString();
            new File(getStickerApplication().getStickersDir(), packId).mkdir();
            for (int i = 0; i < slotCount; i++) {
                slots.add(new EditorSlot());
            }
        } else {
            packId = savedPack.identifier;
            // A saved pack without slots gets an empty list so the adapter never sees null.
            if (savedPack.slots == null) savedPack.slots = new ArrayList<>();
            slots = savedPack.slots;
        }

        slotAdapter = new EditorSlotAdapter(slots, this);
        slotAdapter.listener = new EditorSlotActivityCallback(this);
        rvSlots.setAdapter(slotAdapter);
        // Two slots per row.
        rvSlots.setLayoutManager(new GridLayoutManager(this, 2));

        // When opened with a category, slot 0 is filled first by going straight to the catalog.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("editor_category") != 0) {
            selectedSlot = 0;
            Intent intent =
                    new Intent(this, EditorCatalogActivity.class);
            intent.putExtra("editor_category", getIntent().getExtras().getInt("editor_category"));
            startActivity(intent);
        }
    }

    public static void confirmExit(CreateEditorPackActivity activity) {
        activity.f_3.b();
    }

    @h_2
    public void on(EditorStore.EditorItem item) {
        // selectedSlot must point at a valid slot before the event arrives; at -1 this throws.
        this.slots.get(selectedSlot).mEditorObject = item.editorObject;
        // Each slot maps to "<packId>/<slot>.webp" in the stickers dir, so slot 3 writes to
        // 3.webp.
        slots.get(selectedSlot).mFileName = new File(getStickerApplication().getStickersDir(), packId + "/" + selectedSlot + ".webp").getAbsolutePath();

        //fresco remove memory cache for this URI
        l.d.e.e.i_2 imagePipeline = com.facebook.drawee.b.a.b.a().e();
        // The file is rewritten at the same path, so the cached copies of that URI are dropped
        // from memory and disk; otherwise the old image would still show.
        Uri uri = slots.get(selectedSlot).getUri();
        l.d.e.e.h_2 uriPredicate = new l.d.e.e.h_2(imagePipeline, uri);
        imagePipeline.d.c(uriPredicate);
        imagePipeline.e.c(uriPredicate);

        //fresco remove disk cache
        f mainCache = (f) com.facebook.drawee.b.a.b.a().k();
        mainCache.f(new g(slots.get(selectedSlot).getUri().toString()));
        f smallCache = (f) com.facebook.drawee.b.a.b.a().g();
        smallCache.f(new g(slots.get(selectedSlot).getUri().toString()));

        // Only the changed slot is redrawn.
        slotAdapter.f(selectedSlot);
    }

    @Override
    public void onBackPressed() {
        // Asks the user before leaving, since unsaved slot changes would be lost; "Yes" calls
        // confirmExit.
        i.b.k.g.a builder = new i.b.k.g.a(this);
        AlertController.b params = builder.a;
        params.f = "الخروج";
        params.h = "هل انت متأكد من الخروج من هذه الصفحة. سوف تخسر جميع التعديلات الغير محفوظة";
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmExit(CreateEditorPackActivity.this);
            }
        };
        AlertController.b positiveParams = builder.a;
        positiveParams.i = "نعم";
        positiveParams.j = dialogClickListener;
        DialogInterface.OnClickListener dialogClickListener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               //do nothing
            }
        };
        AlertController.b negativeParams = builder.a;
        negativeParams.k = "إلغاء";
        negativeParams.l = dialogClickListener1;
        builder.b();
    }

    @Override
    public void onDestroy() {
        EditorStore.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the ad and opens the pack once it is dismissed. The next ad is loaded before opening,
     * so it is ready the next time.
     */
    public final void showInterstitial(l.e.b.b.a.e0.b mInterstitialAd) {
        mInterstitialAd.c(CreateEditorPackActivity.this, new l.e.b.b.a.e0.c() {

            @Override
            public void a() {
                // Preload the next interstitial ad, then open the pack
                mInterstitialAd.b(new l.e.b.b.a.e.a().a(), new l.e.b.b.a.e0.d() {
                    @Override
                    public void a(m_2 m_2) {
                    }
                    @Override
                    public void b() {
                    }
                });
                openPack(packId, packId);
            }

            @Override
            public void b(l.e.b.b.a.a adError) {
            }

            @Override
            public void c() {
            }

            @Override
            public void d(l.e.b.b.a.e0.a b) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 200 is the add-pack flow; when it succeeds the user goes to their pack list and
        // this screen closes.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MyEditorPacksActivity.class));
            finish();
        }
    }
}
