package com.lansara.arabstickerswtsp.api.models.editor;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * One slot of an editor pack: the object drawn in it and the sticker file it was saved to.
 */
public class EditorSlot {
    @SerializedName("editor_object")
    public EditorObject mEditorObject;
    @SerializedName("file_name")
    public String mFileName;

    /**
     * A null mFileName makes new File throw, so call this only for filled slots.
     */
    public Uri getUri() {
        return Uri.fromFile(new File(mFileName));
    }
}
