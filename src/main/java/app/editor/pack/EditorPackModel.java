/*
 * Gson model of one saved editor pack, mapping the JSON keys "identifier" and "slots" onto public
 * fields.
 */
package app.editor.pack;

import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class EditorPackModel
{
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("slots")
    public ArrayList<EditorSlot> slots;
}
