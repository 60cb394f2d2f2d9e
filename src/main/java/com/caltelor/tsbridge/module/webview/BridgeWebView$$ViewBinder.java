/*
 * Binds the five views of BridgeWebView's title bar and page layout onto the activity's fields,
 * and sends back-button clicks to the activity's onClick. bind looks up each view by id, casts it
 * to the field's type and stores it. The unbinder it returns later clears those fields and the
 * click listener, and can be used only once.
 */
package com.caltelor.tsbridge.module.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class BridgeWebView$$ViewBinder<T extends BridgeWebView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so the back button view can be recorded on it while
        // binding.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the field in that failure message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // Kept so that unbind can remove the listener from this same view after the target's field
        // has been cleared.
        unbinder.ivBackView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one is
        // handled, then forwards a single click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");


        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");


        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");

        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return its own InnerUnbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends BridgeWebView> implements Unbinder {
        private T target;
        View ivBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws, rather than touching fields that
            // were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvTitle = null;
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.tvRight = null;


            target.webView = null;


            target.progressBar = null;

        }
    }
}
