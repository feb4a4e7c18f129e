/*
 * Gson root of the saved packs JSON; getPacks swaps a missing "packs" list for an empty one, so
 * callers can iterate without null checks.
 */
package app.editor.pack;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class EditorPacksResponse
{
    @SerializedName("packs")
    public ArrayList<EditorPackModel> packs;

    public ArrayList<EditorPackModel> getPacks()
    {
        if (packs == null)
        {
            packs = new ArrayList<>();
        }
        return packs;
    }
}
