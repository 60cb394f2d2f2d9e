/*
 * Connects TClassDetailAct's layout to its fields. bind looks up each required view in source by
 * id and casts it into the matching field of target. It gives the back, edit and two invite views
 * a click listener that calls target.onClick. The InnerUnbinder returned by bind keeps those four
 * clickable views, so unbind can first remove their listeners and then null every field. bind
 * needs the layout to be in place, and unbind may run only once per bind.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.view.PagerSlidingTabStrip;

public class TClassDetailAct$$ViewBinder<T extends TClassDetailAct>
        implements ViewBinder<T> {
    /**
     * Each findRequiredView call throws an exception carrying its description text if the id is
     * absent, so a layout missing any of these ten ids cannot be bound. The single view variable
     * is reused for every lookup, which is why each clickable view is copied into the unbinder
     * before the next lookup overwrites it.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back,
        // edit or an invite button reaches target.onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_class_edit, "field 'ivClassEdit' and method 'onClick'");
        target.ivClassEdit = finder.castView(view, R.id.iv_class_edit, "field 'ivClassEdit'");
        unbinder.ivClassEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
        target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
        view = finder.findRequiredView(source, R.id.btn_invite_exists, "field 'btnInviteExists' and method 'onClick'");
        target.btnInviteExists = finder.castView(view, R.id.btn_invite_exists, "field 'btnInviteExists'");
        unbinder.btnInviteExistsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_invite_new, "field 'btnInviteNew' and method 'onClick'");
        target.btnInviteNew = finder.castView(view, R.id.btn_invite_new, "field 'btnInviteNew'");
        unbinder.btnInviteNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pt_tabs, "field 'ptTabs'");
        target.ptTabs = finder.castView(view, R.id.pt_tabs, "field 'ptTabs'");
        view = finder.findRequiredView(source, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
        target.vpFragmentTabs = finder.castView(view, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        return unbinder;
    }

    /**
     * Kept as a separate protected step so that a subclass of this binder can return its own
     * InnerUnbinder subclass with extra cleanup.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds target and the four clickable views. target is set to null after the first unbind, and
     * that null is how a second call is detected and rejected.
     */
    protected static class InnerUnbinder<T extends TClassDetailAct> implements Unbinder {
        private T target;

        View ivBackView;

        View ivClassEditView;

        View btnInviteExistsView;

        View btnInviteNewView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are cleared through the saved view references, which stay valid while the
         * target fields are being nulled in this same pass. Views bound without a listener only
         * need their field nulled.
         */
        protected void unbind(T target) {
            target.imageView = null;

            ivBackView.setOnClickListener(null);
            target.ivBack = null;

            ivClassEditView.setOnClickListener(null);
            target.ivClassEdit = null;

            target.tvGrade = null;
            target.tvClassName = null;

            btnInviteExistsView.setOnClickListener(null);
            target.btnInviteExists = null;

            btnInviteNewView.setOnClickListener(null);
            target.btnInviteNew = null;

            target.ptTabs = null;
            target.vpFragmentTabs = null;
            target.ivAvatar = null;
        }
    }
}
