/*
 * Binds TMyFrag's view fields to views found in a layout source, attaches click handlers, and
 * returns an unbinder that clears them later. bind looks up each required view by resource id and
 * casts it into the target's field. For the eight clickable views it also records the view on the
 * InnerUnbinder and installs a listener that forwards to target.onClick. The unbinder keeps the
 * target until unbind is called once; then it detaches those listeners and nulls all thirteen
 * bound fields.
 */
package com.caltelor.tsbridge.module.main.fragment;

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

public class TMyFrag$$ViewBinder<T extends TMyFrag> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as soon as it
        // is found; unbind later uses those stored references to remove the listeners.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // Butter Knife's findRequiredView fails when the id is absent from the source, so every id
        // bound here must exist in the layout; the description string identifies the field in that
        // failure.
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
        View view;
        // One view serves both a field and the onClick method, so this single reference is reused
        // for the cast, the unbinder slot and the listener.
        view = finder.findRequiredView(source, R.id.iv_my_msg, "field 'ivMyMsg' and method 'onClick'");
        target.ivMyMsg = finder.castView(view, R.id.iv_my_msg, "field 'ivMyMsg'");
        unbinder.ivMyMsgView = view;
        // Every clickable view forwards to the same target.onClick, which tells them apart by view
        // id; the debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tvMyScore' and method 'onClick'");
        target.tvMyScore = finder.castView(view, R.id.tv_my_score, "field 'tvMyScore'");
        unbinder.tvMyScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_my_avatar, "field 'ivMyAvatar' and method 'onClick'");
        target.ivMyAvatar = finder.castView(view, R.id.iv_my_avatar, "field 'ivMyAvatar'");
        unbinder.ivMyAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
            }
        });

        // tvMyName has no click handler, so its view gets no unbinder slot or listener.
        view = finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'");
        target.tvMyName = finder.castView(view, R.id.tv_my_name, "field 'tvMyName'");
        view = finder.findRequiredView(source, R.id.rl_my_shareapp, "field 'rlMyShareapp' and method 'onClick'");
        target.rlMyShareapp = finder.castView(view, R.id.rl_my_shareapp, "field 'rlMyShareapp'");
        unbinder.rlMyShareappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_my_feedback, "field 'rlMyFeedback' and method 'onClick'");
        target.rlMyFeedback = finder.castView(view, R.id.rl_my_feedback, "field 'rlMyFeedback'");
        unbinder.rlMyFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_my_set, "field 'rlMySet' and method 'onClick'");
        target.rlMySet = finder.castView(view, R.id.rl_my_set, "field 'rlMySet'");
        unbinder.rlMySetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_my_vip, "field 'rlMyVip' and method 'onClick'");
        target.rlMyVip = finder.castView(view, R.id.rl_my_vip, "field 'rlMyVip'");
        unbinder.rlMyVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
            }
        });

        // The layout id rl_activate fills the field rlActivateCode, while the unbinder slot is
        // named after the id.
        view = finder.findRequiredView(source, R.id.rl_activate, "field 'rlActivateCode' and method 'onClick'");
        target.rlActivateCode = finder.castView(view, R.id.rl_activate, "field 'rlActivateCode'");
        unbinder.rlActivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
            }
        });

        // These three VIP views are display-only: no listener and no unbinder slot.
        view = finder.findRequiredView(source, R.id.iv_my_vip_chu, "field 'ivMyVipChu'");
        target.ivMyVipChu = finder.castView(view, R.id.iv_my_vip_chu, "field 'ivMyVipChu'");
        view = finder.findRequiredView(source, R.id.iv_my_vip_gao, "field 'ivMyVipGao'");
        target.ivMyVipGao = finder.castView(view, R.id.iv_my_vip_gao, "field 'ivMyVipGao'");
        view = finder.findRequiredView(source, R.id.ll_my_vip, "field 'llMyVip'");
        target.llMyVip = finder.castView(view, R.id.ll_my_vip, "field 'llMyVip'");
        // The returned unbinder holds the target until unbind runs.
        return unbinder;
    }

    /**
     * Protected factory so a subclass binder can supply an InnerUnbinder subclass that overrides
     * unbind(T).
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target plus the eight clickable views; bind fills these package-private slots
     * directly.
     */
    protected static class InnerUnbinder<T extends TMyFrag> implements Unbinder {
            View ivMyMsgView;
            View tvMyScoreView;
            View ivMyAvatarView;
            View rlMyShareappView;
            View rlMyFeedbackView;
            View rlMySetView;
            View rlMyVipView;
            View rlActivateView;


        /**
         * Non-null while bindings are live; unbind() sets it to null to mark them cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind() call throws here instead of touching already-nulled fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The target is cleared only after per-field cleanup, so if unbind(T) throws, the
            // target stays set.
            unbind(target);
            target = null;
        }

        /**
         * For each clickable field it removes the listener from the stored view before nulling the
         * field, so the views stop referencing listeners that capture the target; display-only
         * fields are just nulled.
         */
        protected void unbind(T target) {

                target.imageView=null;

                ivMyMsgView.setOnClickListener(null);
                target.ivMyMsg=null;

                tvMyScoreView.setOnClickListener(null);
                target.tvMyScore=null;

                ivMyAvatarView.setOnClickListener(null);
                target.ivMyAvatar=null;

                target.tvMyName=null;

                rlMyShareappView.setOnClickListener(null);
                target.rlMyShareapp=null;

                rlMyFeedbackView.setOnClickListener(null);
                target.rlMyFeedback=null;

                rlMySetView.setOnClickListener(null);
                target.rlMySet=null;

                rlMyVipView.setOnClickListener(null);
                target.rlMyVip=null;

                rlActivateView.setOnClickListener(null);
                target.rlActivateCode=null;

                target.ivMyVipChu=null;

                target.ivMyVipGao=null;

                target.llMyVip=null;
        }
    }
}
