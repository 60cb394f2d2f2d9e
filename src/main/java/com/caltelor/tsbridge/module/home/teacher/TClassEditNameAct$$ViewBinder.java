/*
 * Connects TClassEditNameAct's layout to its fields. bind finds each of five required views by id,
 * casts it into target, and gives the back and complete views a debounced click listener that
 * calls target.onClick. The returned InnerUnbinder keeps those two views, so unbind can remove
 * their listeners before nulling every field. A second unbind throws.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TClassEditNameAct$$ViewBinder<T extends TClassEditNameAct>
        implements ViewBinder<T> {
    /**
     * tvTitle, tvRight and etClassName are bound without listeners. Only ivBack and tvComplete are
     * made clickable here, matching the two ids that onClick handles.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.et_class_name, "field 'etClassName'");
        target.etClassName = finder.castView(view, R.id.et_class_name, "field 'etClassName'");
        // tvComplete is a TextView, yet it receives a click listener like a button, so taps on it
        // reach the tv_complete case in onClick.
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
        target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
        unbinder.tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends TClassEditNameAct> implements Unbinder {
        private T target;

        View ivBackView;

        View tvCompleteView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulling target after the first call makes a repeated unbind fail with
         * IllegalStateException instead of touching fields that are already cleared.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            ivBackView.setOnClickListener(null);
            target.ivBack = null;

            target.tvTitle = null;
            target.tvRight = null;
            target.etClassName = null;

            tvCompleteView.setOnClickListener(null);
            target.tvComplete = null;
        }
    }
}
