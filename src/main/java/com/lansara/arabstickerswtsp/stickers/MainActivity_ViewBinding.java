/*
 * Binds MainActivity's views: the container and the fab label are looked up as required views of
 * the stated types, failing with the quoted field names if absent. fab_full_btn is wired to open
 * CreateEditorPackActivity through a debouncing click listener.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansara.arabstickerswtsp.base.BanneredActivity_ViewBinding;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.wastickerappsmorningevning.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends BanneredActivity_ViewBinding {
  public MainActivity target;

  public View fabFullButton;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.frContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'frContainer'", FrameLayout.class);
    target.tvFabText = Utils.findRequiredViewAsType(source, R.id.fab_text, "field 'tvFabText'", TextView.class);
    // The button is required as well; DebouncingOnClickListener drops repeat taps that come right
    // after the first one.
    view = Utils.findRequiredView(source, R.id.fab_full_btn, "method 'onViewClicked'");
    fabFullButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startActivity(new Intent(target, CreateEditorPackActivity.class));
      }
    });
  }
}
