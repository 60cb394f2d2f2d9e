/*
 * Connects an SMyInfoAct to the views of its layout. bind looks up each required view by id in
 * source through the Finder, casts it and stores it in the matching target field. For six of these
 * views it also installs a debouncing click listener that forwards to target.onClick. The views
 * that got listeners are recorded on an InnerUnbinder, which bind returns. Calling unbind once on
 * that object clears those listeners and nulls the target's view fields; a second call throws.
 */
package com.caltelor.tsbridge.module.my.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class SMyInfoAct$$ViewBinder<T extends SMyInfoAct> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup so that each view given a listener can be
        // recorded on it as it is found. createUnbinder is the point where a subclass can supply
        // its own InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source. The description string names
        // the field and the method that needed the view, so such a failure points at the binding
        // that could not be made.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        // DebouncingOnClickListener drops a click that follows another one too closely. All six
        // listeners pass the click to the single target.onClick, which tells the views apart by
        // their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onClick'");
        target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
        unbinder.rlAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
        target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
        unbinder.rlNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        view = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'onClick'");
        target.rlGrade = finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
        unbinder.rlGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
        // rl_subject is bound as a field only. No listener is set on it here, so its view is not
        // recorded on the unbinder.
        view = finder.findRequiredView(source, R.id.rl_subject, "field 'rlSubject'");
        target.rlSubject = finder.castView(view, R.id.rl_subject, "field 'rlSubject'");
        view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
        target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
        view = finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onClick'");
        target.rlSchool = finder.castView(view, R.id.rl_school, "field 'rlSchool'");
        unbinder.rlSchoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
        target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
        // rl_address has no field on the target, only the click hook. Its view is therefore kept
        // only on the unbinder, so that its listener can be cleared later.
        view = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
        unbinder.rlAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        return unbinder;
    }

    /**
     * Returns the unbinder that bind fills in. A subclass can override this to return a subclass
     * of InnerUnbinder that holds more views.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the views that carry listeners until unbind runs. The view fields are
     * package-visible so that bind can fill them in directly.
     */
    protected static class InnerUnbinder<T extends SMyInfoAct> implements Unbinder {
        private T target;

        View ivBackView;
        View rlAvatarView;
        View rlNameView;
        View rlGradeView;
        View rlSchoolView;
        View rlAddressView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The method is final, so the guard cannot be skipped. Setting target to null after the
         * first call marks the bindings as cleared, so a second call throws instead of clearing
         * again.
         */
        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * For each clickable view the listener is cleared before the field is nulled, so the
         * anonymous listeners no longer reach the target. For rl_address only the listener is
         * cleared, because no field was set for it.
         */
        protected void unbind(T target) {
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.ivAvatar = null;
            rlAvatarView.setOnClickListener(null);
            target.rlAvatar = null;
            target.tvName = null;
            rlNameView.setOnClickListener(null);
            target.rlName = null;
            target.tvGrade = null;
            rlGradeView.setOnClickListener(null);
            target.rlGrade = null;
            target.tvSubject = null;
            target.rlSubject = null;
            target.tvSchool = null;
            rlSchoolView.setOnClickListener(null);
            target.rlSchool = null;
            target.mTvCity = null;
            rlAddressView.setOnClickListener(null);
        }
    }
}
