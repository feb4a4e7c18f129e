/*
 * readArgs parses the object, and initViews shows its image and text and copies typed text into
 * both. save draws the sticker frame into a bitmap, writes it, and posts the object before
 * finishing. It relies on CreateEditorPackActivity's static packId and selectedSlot being set
 * beforehand.
 */
package com.lansara.arabstickerswtsp.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.editor.pack.OverlayTextLayoutTask;
import app.sticker.install.EditorStore;
import app.sticker.install.ServerUrlProvider;

import com.bumptech.glide.Glide;
import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.wastickerappsmorningevning.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.google.gson.Gson;

/**
 * Edits the text of the object passed as "editor_object". Save renders the 512x512 sticker into
 * the selected slot's file and hands the object back through EditorStore.
 */
public class EditorActivity extends BanneredActivity {
    public ImageView ivImage;
    public TextView tvText;
    public EditorObject editorObject;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor;
    }

    @Override
    public int getBannerAdUnitId() {
        return R.string.CreateEditorBanner;
    }

    @Override
    public void readArgs() {
        // BanneredActivity.onSetup calls readArgs before initViews, so editorObject exists by the
        // time the views are filled.
        editorObject = new Gson().fromJson(getIntent().getStringExtra("editor_object"), EditorObject.class);
    }

    @Override
    public void initViews() {
        ivImage = findViewById(R.id.iv_image);
        tvText = findViewById(R.id.tv_text);
        // The URL comes from the object id: id 7 loads "<base>editor/object-7.png", the same
        // address the catalog list uses.
        Glide.with(this).load(ServerUrlProvider.getBaseUrl(this) + "editor/object-" + editorObject.mId + ".png").into(ivImage);
        // Posting waits until ivImage has been laid out, so the task sees its real size.
        ivImage.post(new OverlayTextLayoutTask(this));
        EditText etText = findViewById(R.id.et_text);
        etText.setText(editorObject.mText);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The object keeps the typed text, so the object posted on save carries the edit.
                editorObject.mText = s.toString();
                tvText.setText(editorObject.mText);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    public void save() {
        View frame = findViewById(R.id.fl_sticker);
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A 1024 by 768 frame gives factors 0.5 and about 0.667, so the whole frame fills the 512
        // bitmap and is stretched when it is not square.
        canvas.scale(512f / frame.getWidth(), 512f / frame.getHeight());
        frame.draw(canvas);
        // For example, pack p1 and slot 3 give p1/3.webp inside the editor directory.
        File file = new File(getStickerApplication().getEditorDir(), CreateEditorPackActivity.packId + "/" + CreateEditorPackActivity.selectedSlot + ".webp");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
        } catch (IOException e) {
            // On a write error the store is not told and the screen stays open.
            Toast.makeText(this, "تعذر حفظ الملصق", Toast.LENGTH_SHORT).show();
            return;
        }
        // The post comes before setResult and finish, and RESULT_OK lets a caller waiting for the
        // result act on the save.
        EditorStore.getInstance().post(new EditorStore.EditorItem(editorObject));
        setResult(RESULT_OK);
        finish();
    }
}
