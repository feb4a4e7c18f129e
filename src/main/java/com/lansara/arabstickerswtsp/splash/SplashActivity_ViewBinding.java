package com.lansara.arabstickerswtsp.splash;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.lansara.wastickerappsmorningevning.R;
import com.google.android.material.button.MaterialButton;

import k.b.b;
import k.b.c;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public View viewBtnRetry;

    /**
     * Binds both views and wires the retry button, so the constructor must run before either field
     * is used.
     */
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.prLoader = c.c(source, R.id.pr_loader, "field 'prLoader'", ProgressBar.class);
        view = c.b(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
        target.btnRetry = c.a(view, R.id.btn_retry, "field 'btnRetry'", MaterialButton.class);
        viewBtnRetry = view;
        // A tap on retry reruns loadContent, which hides the button again until the next
        // connection error.
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.loadContent();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
