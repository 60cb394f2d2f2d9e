/*
 * Connects the registration screen's views to RegistAct's fields and click handling, and later
 * undoes that link. bind looks up each view by id in the source and casts it into the matching
 * field on the target. For clickable views it also stores the view in an InnerUnbinder and
 * attaches a debounced listener that forwards to target.onClick. The returned InnerUnbinder is
 * meant to be unbound once: it clears the target's fields and listeners, then drops its target so
 * a second call fails.
 */
package com.caltelor.tsbridge.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.flyco.tablayout.SegmentTabLayout;

/**
 * Binder for RegistAct or a subclass; it holds no state of its own, so each bind call produces its
 * own separate unbinder.
 */
public class RegistAct$$ViewBinder<T extends RegistAct> implements ViewBinder<T> {
    /**
     * Runs the lookups in a fixed order and stops at the first required view missing from the
     * source, since findRequiredView fails rather than returning null; the quoted description
     * names the field or method in that failure's message.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // Each clickable view is also kept in the unbinder, because unbind must remove its
        // listener, and two of these views (tv_agree, tv_hot_service) have no field on the target
        // at all.
        unbinder.ivBackView = view;
        // Debounced listener: rapid repeat clicks are dropped, and the rest go to the one shared
        // onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        unbinder.tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_hone, "field 'etHone'");
        target.etHone = finder.castView(view, R.id.et_hone, "field 'etHone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        unbinder.tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.iv_pwd_visibility, "field 'ivPwdVisibility' and method 'onClick'");
        target.ivPwdVisibility = finder.castView(view, R.id.iv_pwd_visibility, "field 'ivPwdVisibility'");
        unbinder.ivPwdVisibilityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        unbinder.tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.agree, "field 'agree'");
        target.agree = finder.castView(view, R.id.agree, "field 'agree'");
        view = finder.findRequiredView(source, R.id.tl_1, "field 'tl1'");
        target.tl1 = finder.castView(view, R.id.tl_1, "field 'tl1'");
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        unbinder.ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linerlayout1, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.linerlayout1, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.et_invitecode, "field 'etInviteCode'");
        target.etInviteCode = finder.castView(view, R.id.et_invitecode, "field 'etInviteCode'");
        // Bound for its click only; the target has no field for this view, so the unbinder's
        // reference is its only handle.
        view = finder.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
        unbinder.tvAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_hot_service, "method 'onClick'");
        unbinder.tvHotServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The unbinder now holds every clickable view, so a later unbind can clear each listener
        // that was set above.
        return unbinder;
    }

    /**
     * Factory hook so a subclass binder can return its own InnerUnbinder subtype that clears extra
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and each clickable view; a null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends RegistAct> implements Unbinder {
        private T target;

        View ivBackView;
        View tvRightView;
        View tvCodeView;
        View ivPwdVisibilityView;
        View tvCommitView;
        View ivClearView;
        View tvAgreeView;
        View tvHotServiceView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final entry point: clears bindings through the overridable unbind(T), then nulls target,
         * so a second call throws instead of touching stale views.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removes listeners from the stored views and sets fields to null so the activity no
         * longer references its view tree; every stored view is expected to be non-null, as a
         * complete bind leaves them.
         */
        protected void unbind(T target) {
            target.tvTitle = null;
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            tvRightView.setOnClickListener(null);
            target.tvRight = null;
            target.etHone = null;
            target.etCode = null;
            tvCodeView.setOnClickListener(null);
            target.tvCode = null;
            target.etPwd = null;
            ivPwdVisibilityView.setOnClickListener(null);
            target.ivPwdVisibility = null;
            tvCommitView.setOnClickListener(null);
            target.tvCommit = null;
            target.agree = null;
            target.tl1 = null;
            ivClearView.setOnClickListener(null);
            target.ivClear = null;
            target.linearLayout = null;
            target.etInviteCode = null;
            tvAgreeView.setOnClickListener(null);
            tvHotServiceView.setOnClickListener(null);
        }
    }
}
