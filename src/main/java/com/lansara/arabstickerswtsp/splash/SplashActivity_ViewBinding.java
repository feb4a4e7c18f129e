/*
 * Binds SplashActivity's loader and retry button from the inflated layout and makes a retry click
 * call loadContent again. The required-view lookups throw if either id is missing or if the retry
 * view is not a MaterialButton.
 */
package com.lansara.arabstickerswtsp.splash;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.lansara.wastickerappsmorningevning.R;
import com.google.android.material.button.MaterialButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public View viewBtnRetry;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.prLoader = Utils.findRequiredViewAsType(source, R.id.pr_loader, "field 'prLoader'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
        target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", MaterialButton.class);
        viewBtnRetry = view;
        // The debouncing listener drops rapid repeat taps, so a burst of clicks restarts loading
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.loadContent();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
