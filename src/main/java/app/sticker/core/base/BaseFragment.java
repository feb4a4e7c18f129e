/*
 * Subclasses supply a layout resource and a setup step, and every new view goes through inflate,
 * bind and setup in that order.
 */
package app.sticker.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lansara.arabstickerswtsp.StickerApplication;

/**
 * Inflates getLayoutId, binds its views and lets the fragment fill them in setUpPacks.
 */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    public abstract void setUpPacks(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first so the annotated view fields are already set when setUpPacks reads
        // them.
        ButterKnife.bind(this, view);
        setUpPacks(view);
        return view;
    }

    public StickerApplication getStickerApplication() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        return (StickerApplication) requireActivity().getApplication();
    }
}
