/*
 * Ties the pack list adapter to its fragment; StickerPackListAdapter casts its listener to this
 * type to reach the fragment.
 */
package app.editor.pack;

import com.lansara.arabstickerswtsp.editor.MyEditorPacksFragment;

public class FragmentPackAddListener implements StickerPackListAdapter.PackAddListener
{
    public final MyEditorPacksFragment fragment;

    public FragmentPackAddListener(MyEditorPacksFragment fragment)
    {
        this.fragment = fragment;
    }

}
