/*
 * Binds the fragment's list, bottom container and empty view to their layout ids, and wires the
 * create-pack button. Utils.findRequiredView throws if an id is absent from the inflated view. The
 * button's listener is kept in createPackButton.
 */
package com.lansara.arabstickerswtsp.editor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansara.wastickerappsmorningevning.R;

public class MyEditorPacksFragment_ViewBinding implements Unbinder {
    public View createPackButton;
    public MyEditorPacksFragment_ViewBinding(final MyEditorPacksFragment fragment, View view) {
        fragment.rvPacks = Utils.findRequiredViewAsType(view, R.id.rv_packs, "field 'rvPacks'", RecyclerView.class);
        fragment.llBottomContainer = Utils.findRequiredViewAsType(view, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
        fragment.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_create_pack, "method 'onViewClicked'");
        createPackButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // Opens the pack creation screen and finishes the host activity, so pressing back
                // there does not return to this list.
                fragment.startActivity(new Intent(fragment.getActivity(), CreateEditorPackActivity.class));
                fragment.getActivity().finish();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
