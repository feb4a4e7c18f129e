/*
 * ButterKnife binding for BanneredActivity: the constructor sets adViewContainer from the source
 * view, and unbind leaves it set.
 */
package com.lansara.arabstickerswtsp.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.lansara.wastickerappsmorningevning.R;

import butterknife.internal.Utils;

public class BanneredActivity_ViewBinding implements Unbinder {
    public BanneredActivity_ViewBinding(BanneredActivity target, View source) {
        // Throws if the layout has no ad_view_container or that view is not a FrameLayout.
        target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
