/*
 * Exercises the sticker-pack editor. It covers building a pack from slots, editing and clearing
 * slots, and saving to files under the app's files directory. It also covers the content provider
 * that serves saved packs, the back confirmation, and the subscription or ad step before the
 * enable-pack intent. Static state links the helpers to the activities:
 * CreateEditorPackActivity.packId names the pack folder, and selectedSlot picks the slot that a
 * posted EditorStore item lands in. Because Robolectric only records started intents, the tests
 * build the next activity or deliver results by hand.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.install.EditorStore;

import com.google.android.gms.ads.AdRequest;
import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.editor.EditorActivity;
import com.lansara.arabstickerswtsp.editor.EditorCatalogActivity;
import com.lansara.arabstickerswtsp.editor.MyEditorPacksActivity;
import com.lansara.arabstickerswtsp.stickers.MainActivity;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static final String AUTH = "content://com.lansara.wastickerappsmorningevning.mystickercontentprovider/";

    @Before
    public void freshBus() {
        // The store is a static singleton, so clearing it keeps items and subscribers left by one
        // test's activities out of the next test.
        EditorStore.instance = null;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted items and deferred click work finish
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        // performClick returns true only when a click listener ran, so this also asserts that the
        // view has one.
        assertTrue(v.performClick());
        idle();
    }

    private static View slotView(CreateEditorPackActivity a, int pos, int id) {
        View row = a.rvSlots.findViewHolderForAdapterPosition(pos).itemView;
        // Passing 0 as the id returns the whole row instead of a child view.
        return id == 0 ? row : row.findViewById(id);
    }

    private static File editorFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "editor/" + name);
    }

    /**
     * Fills one slot: it writes a blank 512 by 512 WEBP to editor/<packId>/<slot>.webp, the naming
     * an editor save produces, and posts an EditorObject with the given text; the pack folder must
     * already exist.
     */
    private static void fill(int slot, String text) throws Exception {
        // Set first because the posted item lands in the selected slot, so fill(5, ...) fills slot
        // 5.
        CreateEditorPackActivity.selectedSlot = slot;
        try (FileOutputStream out = new FileOutputStream(editorFile(CreateEditorPackActivity.packId + "/" + slot + ".webp"))) {
            Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 90, out);
        }
        EditorObject o = new EditorObject();
        o.mText = text;
        EditorStore.getInstance().post(new EditorStore.EditorItem(o));
        // Idles so the post is handled before the helper returns.
        idle();
    }

    /**
     * Builds a new pack activity, fills the listed slots with the text "s" plus the slot number,
     * and presses add; for example, savedPack(0, 1, 3) gives s0, s1 and s3.
     */
    private static CreateEditorPackActivity savedPack(int... slots) throws Exception {
        CreateEditorPackActivity a = Robolectric.buildActivity(CreateEditorPackActivity.class).setup().get();
        for (int s : slots) {
            fill(s, "s" + s);
        }
        click(a.addToWhatsappButton);
        return a;
    }

    private static JSONObject contents() throws Exception {
        // A missing contents.json reads as "", which makes JSONObject throw.
        return new JSONObject(FileHelper.readFile(editorFile("contents.json")));
    }

    /** FAB → new pack, catalog → editor save fills slot 0, three slots go to WhatsApp. */
    @Test
    public void fabBuildsPackAndAddsItToWhatsapp() throws Exception {
        MainActivity main = TestSupport.launchApp();
        click(main.findViewById(R.id.fab_full_btn));
        CreateEditorPackActivity pack = TestSupport.follow(main, CreateEditorPackActivity.class);
        String id = CreateEditorPackActivity.packId;
        // Pack ids are five characters long and double as the folder name.
        assertEquals(5, id.length());
        assertEquals(10, pack.rvSlots.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) pack.rvSlots.getLayoutManager()).getSpanCount());

        // Tapping an empty slot selects it and opens the object catalog.
        click(slotView(pack, 0, 0));
        assertEquals(0, CreateEditorPackActivity.selectedSlot);
        EditorCatalogActivity catalog = TestSupport.follow(pack, EditorCatalogActivity.class);
        RecyclerView objects = catalog.findViewById(R.id.rv_objects);
        assertEquals(3, objects.getAdapter().getItemCount());
        // Position 1 holds the object whose text is checked below; it is opened for a result with
        // request code 1.
        objects.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(catalog).getNextStartedActivityForResult();
        assertEquals(1, forResult.requestCode);
        Intent toEditor = forResult.intent;
        assertEquals("Have a nice day", new JSONObject(toEditor.getStringExtra("editor_object")).getString("text"));

        // The editor is built directly from the recorded intent.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        ((EditText) editor.findViewById(R.id.et_text)).setText("Hello");
        assertEquals("Hello", editor.tvText.getText().toString());
        // Saving writes 0.webp, fills slot 0 of the still-live pack activity, and finishes with
        // RESULT_OK.
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editorFile(id + "/0.webp").length() > 0);
        assertEquals("Hello", pack.slots.get(0).mEditorObject.mText);
        assertEquals(editorFile(id + "/0.webp").getAbsolutePath(), pack.slots.get(0).mFileName);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Passing that result back makes the catalog finish too, which returns to the pack.
        shadowOf(catalog).receiveResult(toEditor, Activity.RESULT_OK, null);
        assertTrue(catalog.isFinishing());

        click(pack.addToWhatsappButton);
        // One filled slot is below the minimum of three, so a toast shows and no contents.json is
        // written.
        assertEquals("الرجاء انشاء ثلاث ملصقات على الأقل", ShadowToast.getTextOfLatestToast());
        assertFalse(editorFile("contents.json").exists());

        // Slots 0, 2 and 5 are now filled; the stickers array keeps slot order, so its third entry
        // is 5.webp.
        fill(2, "two");
        fill(5, "five");
        click(pack.addToWhatsappButton);
        JSONObject saved = contents().getJSONArray("sticker_packs").getJSONObject(0);
        assertEquals(id, saved.getString("identifier"));
        // A first save records version "0"; saving the same pack again bumps it to "1", as the
        // later tests check.
        assertEquals("0", saved.getString("image_data_version"));
        assertEquals("5.webp", saved.getJSONArray("stickers").getJSONObject(2).getString("image_file"));
        assertTrue(FileHelper.readFile(editorFile("contents-native.json")).contains(id));
        // A 96 by 96 tray image is written next to the stickers.
        Bitmap tray = BitmapFactory.decodeFile(editorFile(id + "/tray.png").getPath());
        assertEquals(96, tray.getWidth());
        assertEquals(96, tray.getHeight());

        forResult = shadowOf(pack).getNextStartedActivityForResult();
        // Request code 200 carries the enable intent with the pack id and this app's provider
        // authority.
        assertEquals(200, forResult.requestCode);
        Intent wa = forResult.intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", wa.getAction());
        assertEquals(id, wa.getStringExtra("sticker_pack_id"));
        assertEquals("com.lansara.wastickerappsmorningevning.mystickercontentprovider", wa.getStringExtra("sticker_pack_authority"));
        // An OK reply finishes the pack screen and opens the list of saved packs.
        shadowOf(pack).receiveResult(wa, Activity.RESULT_OK, null);
        assertTrue(pack.isFinishing());
        assertEquals(MyEditorPacksActivity.class.getName(), shadowOf(pack).getNextStartedActivity().getComponent().getClassName());
    }

    /** "editor_category" opens that category's catalog for slot 0; a filled slot edits and clears, ignores taps. */
    @Test
    public void categoryCatalogAndFilledSlotButtons() throws Exception {
        TestSupport.launchApp();
        // Preset to 4 to show that the editor_category extra resets the selection to slot 0.
        CreateEditorPackActivity.selectedSlot = 4;
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CreateEditorPackActivity.class).putExtra("editor_category", 2);
        CreateEditorPackActivity pack = Robolectric.buildActivity(CreateEditorPackActivity.class, in).setup().get();
        assertEquals(0, CreateEditorPackActivity.selectedSlot);
        EditorCatalogActivity catalog = TestSupport.follow(pack, EditorCatalogActivity.class);
        assertEquals(2, catalog.getIntent().getIntExtra("editor_category", 0));
        RecyclerView objects = catalog.findViewById(R.id.rv_objects);
        // Category 2 offers one object, against three without the extra.
        assertEquals(1, objects.getAdapter().getItemCount());

        fill(0, "zero");
        fill(3, "three");
        // An empty slot hides its edit button.
        assertEquals(View.GONE, slotView(pack, 1, R.id.btn_edit).getVisibility());
        // Tapping a filled slot's row starts nothing; only its edit button does.
        click(slotView(pack, 3, 0));
        assertNull(shadowOf(pack).getNextStartedActivity());
        // Edit selects slot 3 and opens the editor with that slot's object.
        click(slotView(pack, 3, R.id.btn_edit));
        assertEquals(3, CreateEditorPackActivity.selectedSlot);
        Intent toEditor = shadowOf(pack).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals("three", new JSONObject(toEditor.getStringExtra("editor_object")).getString("text"));
        // Clear empties slot 0 and hides its clear button, leaving slot 3 filled.
        click(slotView(pack, 0, R.id.btn_clear));
        assertNull(pack.slots.get(0).mEditorObject);
        assertEquals(View.GONE, slotView(pack, 0, R.id.btn_clear).getVisibility());
        assertNotNull(pack.slots.get(3).mEditorObject);
    }

    /** Back asks first: "إلغاء" stays, "نعم" leaves. */
    @Test
    public void backConfirmsBeforeLeaving() {
        CreateEditorPackActivity pack = Robolectric.buildActivity(CreateEditorPackActivity.class).setup().get();
        // Back shows a dialog instead of finishing.
        pack.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("إلغاء", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button only dismisses the dialog, so the activity stays.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(pack.isFinishing());
        pack.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("نعم", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(pack.isFinishing());
    }

    /** My packs from the menu: empty view and create button, then a saved pack listed, reopened and saved again. */
    @Test
    public void myPacksListsAndReopensSavedPack() throws Exception {
        MainActivity main = TestSupport.launchApp();
        shadowOf(main).clickMenuItem(R.id.action_my_packs);
        MyEditorPacksActivity empty = TestSupport.follow(main, MyEditorPacksActivity.class);
        // With no saved packs, the empty view shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_empty).getVisibility());
        click(empty.findViewById(R.id.btn_create_pack));
        // The create button finishes the list and opens the creator.
        assertTrue(empty.isFinishing());
        TestSupport.follow(empty, CreateEditorPackActivity.class);

        // The created pack is saved with slots 0, 1 and 3 filled.
        savedPack(0, 1, 3);
        String id = CreateEditorPackActivity.packId;
        MyEditorPacksActivity mine = Robolectric.buildActivity(MyEditorPacksActivity.class).setup().get();
        assertEquals(View.GONE, mine.findViewById(R.id.ll_empty).getVisibility());
        RecyclerView rv = mine.findViewById(R.id.rv_packs);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Advances the main looper's clock by 1100 ms, running tasks delayed within that span,
        // before the row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        CreateEditorPackActivity again = TestSupport.follow(mine, CreateEditorPackActivity.class);
        // Reopening keeps the same packId and restores all ten slots, with filled ones keeping
        // their texts and empty ones null.
        assertEquals(id, CreateEditorPackActivity.packId);
        assertEquals(10, again.slots.size());
        assertNotNull(again.slots.get(3).mEditorObject);
        assertNull(again.slots.get(2).mEditorObject);
        assertEquals("s1", again.slots.get(1).mEditorObject.mText);

        // With strict activity checks, Robolectric throws ActivityNotFoundException for intents
        // that nothing resolves, so the enable intent fails and a toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(again.addToWhatsappButton);
        assertEquals("تطبيق واتساب غير مثبت", ShadowToast.getTextOfLatestToast());
        // Saving again replaces the entry rather than adding one: there is still one pack, now at
        // version "1", and one pack in contents-native.json.
        assertEquals(1, contents().getJSONArray("sticker_packs").length());
        assertEquals("1", contents().getJSONArray("sticker_packs").getJSONObject(0).getString("image_data_version"));
        assertEquals(1, new JSONObject(FileHelper.readFile(editorFile("contents-native.json"))).getJSONArray("packs").length());
    }

    /** The provider lists nothing before a save, then serves a pack saved after it started: metadata, stickers and files. */
    @Test
    public void providerServesSavedPack() throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Before any save, the provider lists no packs.
        try (Cursor c = cr.query(Uri.parse(AUTH + "metadata"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // The save happens after the provider was first queried, so the provider must read the
        // files anew.
        CreateEditorPackActivity pack = savedPack(0, 1, 2);
        String id = CreateEditorPackActivity.packId;
        try (Cursor c = cr.query(Uri.parse(AUTH + "metadata"), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(id, c.getString(c.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("tray.png", c.getString(c.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor c = cr.query(Uri.parse(AUTH + "metadata/" + id), null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        // An unknown id gives an empty cursor, not an error.
        try (Cursor c = cr.query(Uri.parse(AUTH + "metadata/nope"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // There is one row per filled slot; column 0 is the file name and column 1 the
        // comma-joined emoji list.
        try (Cursor c = cr.query(Uri.parse(AUTH + "stickers/" + id), null, null, null, null)) {
            assertEquals(3, c.getCount());
            c.moveToLast();
            assertEquals("2.webp", c.getString(0));
            assertEquals("\ud83d\ude04,\ud83d\ude00", c.getString(1));
        }
        for (String f : new String[] {"tray.png", "1.webp"}) {
            AssetFileDescriptor fd = cr.openAssetFileDescriptor(Uri.parse(AUTH + "stickers_asset/" + id + "/" + f), "r");
            // Each asset's descriptor size matches the file on disk.
            assertEquals(editorFile(id + "/" + f).length(), fd.getParcelFileDescriptor().getStatSize());
        }
        // A slot not yet saved has no asset, so null comes back.
        assertNull(cr.openAssetFileDescriptor(Uri.parse(AUTH + "stickers_asset/" + id + "/5.webp"), "r"));
        fill(5, "five");
        // Filling slot 5 and saving again raises the version to "1" and makes 5.webp servable.
        click(pack.addToWhatsappButton);
        try (Cursor c = cr.query(Uri.parse(AUTH + "metadata/" + id), null, null, null, null)) {
            c.moveToFirst();
            assertEquals("1", c.getString(c.getColumnIndexOrThrow("image_data_version")));
        }
        assertNotNull(cr.openAssetFileDescriptor(Uri.parse(AUTH + "stickers_asset/" + id + "/5.webp"), "r"));
    }

    /** A subscriber goes to WhatsApp at once; a filled rewarded ad shows while loading and then leads there. */
    @Test
    public void subscriptionOrFilledAdReachesWhatsapp() throws Exception {
        // With the subscribed flag set, the click starts the enable intent at once.
        TestSupport.prefs().edit().putBoolean("subscribed", true).commit();
        CreateEditorPackActivity pack = Robolectric.buildActivity(CreateEditorPackActivity.class).setup().get();
        fill(0, "a");
        fill(1, "b");
        fill(2, "c");
        pack.addToWhatsappButton.performClick();
        assertEquals(200, shadowOf(pack).getNextStartedActivityForResult().requestCode);
        // Runs the work queued by the first click before the flag is cleared.
        idle();

        TestSupport.prefs().edit().putBoolean("subscribed", false).commit();
        AdRequest.fillNextLoad();
        // Without the flag, the click first shows progress and hides the button, and the enable
        // intent is not started yet.
        pack.addToWhatsappButton.performClick();
        assertEquals(View.VISIBLE, pack.mProgressBar.getVisibility());
        assertEquals(View.GONE, pack.addToWhatsappButton.getVisibility());
        assertNull(shadowOf(pack).getNextStartedActivityForResult());
        idle();
        // Once the queued work runs, the controls are restored and the intent with request code
        // 200 starts.
        assertEquals(View.GONE, pack.mProgressBar.getVisibility());
        assertEquals(View.VISIBLE, pack.addToWhatsappButton.getVisibility());
        assertEquals(200, shadowOf(pack).getNextStartedActivityForResult().requestCode);
    }
}
