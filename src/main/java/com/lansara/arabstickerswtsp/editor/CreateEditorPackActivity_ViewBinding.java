/*
 * Binds CreateEditorPackActivity's slot grid, save button and progress bar, and holds the save
 * logic run by the button. A click with at least three filled slots first rewrites the pack's
 * entry in contents.json, raising the image data version when it replaces an entry. It then
 * registers the tray and sticker paths with MyStickerContentProvider's URI matcher and rewrites
 * the pack's slots in contents-native.json. Finally it adds the pack, either directly for
 * subscribed users or after a rewarded ad. With fewer filled slots it only shows a toast. The
 * handler works on the activity's static packId and its slots list.
 */
package com.lansara.arabstickerswtsp.editor;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lansara.arabstickerswtsp.MyStickerContentProvider;
import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;
import com.lansara.arabstickerswtsp.base.BanneredActivity_ViewBinding;
import com.lansara.wastickerappsmorningevning.R;

import i.x.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.editor.pack.AdLoadCallback;
import app.editor.pack.EditorPackModel;
import app.editor.pack.EditorPacksResponse;

public class CreateEditorPackActivity_ViewBinding extends BanneredActivity_ViewBinding {
    public CreateEditorPackActivity target;

    public View view;

    public CreateEditorPackActivity_ViewBinding(final CreateEditorPackActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rvSlots = Utils.findRequiredViewAsType(source, R.id.rv_slots, "field 'rvSlots'", RecyclerView.class);
        // The description names both the field and the click method, so a missing button fails
        // with a message that covers both.
        View clickView = Utils.findRequiredView(source, R.id.add_to_whatsapp_button, "field 'addToWhatsappButton' and method 'onViewClicked'");
        target.addToWhatsappButton = Utils.castView(clickView, R.id.add_to_whatsapp_button, "field 'addToWhatsappButton'", FrameLayout.class);

        view = clickView;

        // DebouncingOnClickListener drops a quick repeat click, so a double tap does not run the
        // save twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                int filledSlots = 0;
                for (EditorSlot slot : target.slots) {
                    if (slot.mEditorObject != null) {
                        filledSlots++;
                    }
                }
                // For example, items in slots 0, 2 and 5 pass this check, while two filled slots
                // fall through to the toast.
                if (filledSlots >= 3) {
                    // store the pack into contents.json
                    MainSerializedJson mainSerialized;
                    List<StickerPackSerilized> packs;
                    // A missing contents.json is created empty and starts a new MainSerializedJson
                    // with no packs. Otherwise the file is parsed and its pack list is edited in
                    // place.
                    if (!new File(target.getStickerApplication().getEditorDir(), "contents.json").exists()) {
                        File contentsFile = new File(target.getStickerApplication().getEditorDir(), "contents.json");
                        try {
                            contentsFile.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        mainSerialized = new MainSerializedJson();
                        mainSerialized.mIosAppStoreLink = "";
                        mainSerialized.mAndroidPlayStoreLink = "https://play.google.com/store/apps/details?id=" + target.getPackageName();
                        packs = new ArrayList<>();
                        mainSerialized.mStickerPackSerilizeds = packs;
                    } else {
                        mainSerialized = target.json.fromJson(FileHelper.readFile(target.getStickerApplication().getContentsFile()), MainSerializedJson.class);
                        packs = mainSerialized.mStickerPackSerilizeds;
                    }
                    //get the index of the pack to be replaced
                    int existingPackIndex = -1;
                    int counter = 0;
                    for (StickerPackSerilized pack : packs) {
                        if (pack.mIdentifier.equals(CreateEditorPackActivity.packId)) {
                            existingPackIndex = counter;
                            break;
                        }
                        counter++;
                    }
                    // A new pack starts at version 0, and replacing a pack stored as "2" gives
                    // "3". parseInt throws if the stored version is not a number.
                    int newPackVersion = 0;
                    if (existingPackIndex != -1) {
                        // The old entry is removed here and the new one is added at the end, so an
                        // edited pack moves to the last position.
                        StickerPackSerilized removed = packs.remove(existingPackIndex);
                        newPackVersion = Integer.parseInt(removed.mImageDataVersion) + 1;
                    }

                    StickerPackSerilized newPack = new StickerPackSerilized();
                    newPack.mAvoidCache = Boolean.FALSE;
                    newPack.mIdentifier = CreateEditorPackActivity.packId;
                    newPack.mTrayImageFile = "tray.png";
                    newPack.mImageDataVersion = "" + newPackVersion;
                    newPack.mLicenseAgreementWebsite = "";
                    newPack.mName = CreateEditorPackActivity.packId;
                    newPack.mPrivacyPolicyWebsite = "";
                    // The same publisher fields are written for every editor pack.
                    newPack.mPublisher = "Example Publisher";
                    newPack.mPublisherEmail = "publisher@mail.example";
                    newPack.mPublisherWebsite = "https://play.google.com/store/apps/developer?id=Example+Developer";
                    ArrayList<StickerSerilized> stickers = new ArrayList<>();
                    // slotIndex counts every slot, filled or not, so file names keep the slot
                    // position. Filled slots 0, 2 and 5 give 0.webp, 2.webp and 5.webp, the same
                    // names on() writes.
                    int slotIndex = 0;
                    for (EditorSlot slot : target.slots) {
                        if (slot.mEditorObject != null) {
                            StickerSerilized sticker = new StickerSerilized();
                            // Every sticker gets the same two-emoji list.
                            sticker.mEmojis = Arrays.asList(new String[]{"\ud83d\ude04", "\ud83d\ude00"});
                            sticker.mImageFile = slotIndex + ".webp";
                            stickers.add(sticker);
                        }
                        slotIndex++;
                    }
                    newPack.mStickers = stickers;
                    packs.add(newPack);
                    // The whole file is rewritten with the edited pack list.
                    FileHelper.writeFile(target.json.toJson(mainSerialized), target.getStickerApplication().getContentsFile());

                    // update content provider
                    MyStickerContentProvider.reloadFlag = 1;

                    // Adds this pack's tray path and each sticker path to the provider's matcher
                    // with the codes shown, so content URIs for these files match.
                    MyStickerContentProvider.URI_MATCHER.addURI("com.lansara.wastickerappsmorningevning.mystickercontentprovider",
                            "stickers_asset/" + CreateEditorPackActivity.packId + "/tray.png", 5);

                    for (StickerSerilized sticker : newPack.mStickers) {
                        MyStickerContentProvider.URI_MATCHER.addURI("com.lansara.wastickerappsmorningevning.mystickercontentprovider",
                                "stickers_asset/" + CreateEditorPackActivity.packId + "/" + sticker.mImageFile, 4);
                    }

                    // store the pack into contents-native.json
                    EditorPacksResponse editorPacks;
                    // Same steps for contents-native.json, which stores each pack as an
                    // EditorPackModel with its full slot list.
                    if (!new File(target.getStickerApplication().getEditorDir(), "contents-native.json").exists()) {
                        File nativeFile = new File(target.getStickerApplication().getEditorDir(), "contents-native.json");
                        try {
                            nativeFile.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        editorPacks = new EditorPacksResponse();
                    } else {
                        editorPacks = target.json.fromJson(FileHelper.readFile(target.getStickerApplication().getNativeContentsFile()), EditorPacksResponse.class);
                        //get the index of the pack to be replaced
                        int existingEditorPackIndex = -1;
                        int editorCounter = 0;
                        for (EditorPackModel pack : editorPacks.getPacks()) {
                            if (pack.identifier.equals(CreateEditorPackActivity.packId)) {
                                existingEditorPackIndex = editorCounter;
                            }
                            editorCounter++;
                        }
                        if (existingEditorPackIndex != -1) editorPacks.getPacks().remove(existingEditorPackIndex);
                    }
                    EditorPackModel editorPack = new EditorPackModel();
                    editorPack.identifier = CreateEditorPackActivity.packId;
                    // Every slot is copied, empty ones included, so a reopened pack keeps its slot
                    // positions. If target.slots is empty, editorPack.slots stays null.
                    for (EditorSlot slot : target.slots) {
                        if (editorPack.slots == null) {
                            editorPack.slots = new ArrayList<>();
                        }
                        editorPack.slots.add(slot);
                    }
                    editorPacks.getPacks().add(editorPack);
                    FileHelper.writeFile(target.json.toJson(editorPacks), target.getStickerApplication().getNativeContentsFile());
                    MyStickerContentProvider.reloadFlag = 1;


                    // A true "subscribed" flag in the "quizti" preferences skips the ad and adds
                    // the pack at once.
                    SharedPreferences prefs = target.getSharedPreferences("quizti", 0);
                    boolean removeAds = prefs.getBoolean("subscribed", false);
                    if (removeAds) {
                        target.addToWhatsapp(CreateEditorPackActivity.packId, CreateEditorPackActivity.packId);
                    } else {
                        // primaryAd is used if it is loaded, then fallbackAd. If neither is
                        // loaded, a new primary ad is requested and loaded through an
                        // AdLoadCallback that holds the activity.
                        target.primaryAd = target.getStickerApplication().reloadRewardedAd1(false);
                        target.fallbackAd = target.getStickerApplication().rewardedAd2;
                        RewardedAd ad = target.primaryAd.isLoaded() ?
                                target.primaryAd :
                                target.fallbackAd.isLoaded() ? target.fallbackAd : null;
                        if (ad != null) {
                            target.showRewardedAd(ad);
                        } else {
                            target.primaryAd = target.getStickerApplication().reloadRewardedAd1(true);
                            // hide button and show progress bar while the ad loads
                            target.addToWhatsappButton.setVisibility(View.GONE);
                            target.mProgressBar.setVisibility(View.VISIBLE);
                            target.primaryAd.loadAd(new AdRequest.Builder().build(), new AdLoadCallback(target));
                        }
                    }
                } else {
                    // The toast asks for at least three stickers, and nothing is written.
                    Toast.makeText(target, "الرجاء انشاء ثلاث ملصقات على الأقل", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The progress bar is bound after the listener is set, but still inside the constructor,
        // so it is in place before any click can run.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pr_loading, "field 'mProgressBar'", ProgressBar.class);
    }
}
