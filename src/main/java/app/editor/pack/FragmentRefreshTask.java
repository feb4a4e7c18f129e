package app.editor.pack;

import com.lansara.arabstickerswtsp.editor.MyEditorPacksFragment;

/**
 * Runnable that tells the fragment's pack adapter its data changed, so it can be posted to the UI
 * thread after data changes.
 */
public class FragmentRefreshTask implements Runnable
{
    public final MyEditorPacksFragment fragment;

    public FragmentRefreshTask(MyEditorPacksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.packsAdapter.notifyDataSetChanged();
    }
}
