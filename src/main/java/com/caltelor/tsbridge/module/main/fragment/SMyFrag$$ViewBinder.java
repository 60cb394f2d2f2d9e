/*
 * Binds SMyFrag's fifteen view fields to the views found by id in the source, and sends clicks on
 * ten of them to the fragment's single onClick(View) handler. bind() looks up each required view
 * and casts it into the matching field. For each clickable view it also keeps the view in an
 * InnerUnbinder and attaches a debouncing listener, then returns that unbinder to the caller. A
 * later unbind() clears those listeners and nulls every bound field, and it may run only once per
 * bind.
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

/**
 * T may be SMyFrag or any subclass, because the fields are written straight through target, which
 * needs them visible from this package.
 */
public class SMyFrag$$ViewBinder<T extends SMyFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the layout lacks this id, and the quoted text names the field
    // in that error, so every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // The description names both the field and the click method because this one view feeds both.
    view = finder.findRequiredView(source, R.id.iv_my_msg, "field 'ivMyMsg' and method 'onClick'");
    target.ivMyMsg = finder.castView(view, R.id.iv_my_msg, "field 'ivMyMsg'");
    // The raw view is kept apart from the target field so that unbind can still reach it to remove
    // the listener.
    unbinder.ivMyMsgView = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so a double tap
    // normally triggers the handler once; it passes the clicked view on, and the fragment switches
    // on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tvMyScore' and method 'onClick'");
    target.tvMyScore = finder.castView(view, R.id.tv_my_score, "field 'tvMyScore'");
    unbinder.tvMyScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_avatar, "field 'ivMyAvatar' and method 'onClick'");
    target.ivMyAvatar = finder.castView(view, R.id.iv_my_avatar, "field 'ivMyAvatar'");
    unbinder.ivMyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here down to llMyVip the views are only assigned, with no listener and no entry in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'");
    target.tvMyName = finder.castView(view, R.id.tv_my_name, "field 'tvMyName'");
    view = finder.findRequiredView(source, R.id.iv_my_vip_chu, "field 'ivMyVipChu'");
    target.ivMyVipChu = finder.castView(view, R.id.iv_my_vip_chu, "field 'ivMyVipChu'");
    view = finder.findRequiredView(source, R.id.iv_my_vip_gao, "field 'ivMyVipGao'");
    target.ivMyVipGao = finder.castView(view, R.id.iv_my_vip_gao, "field 'ivMyVipGao'");
    view = finder.findRequiredView(source, R.id.ll_my_vip, "field 'llMyVip'");
    target.llMyVip = finder.castView(view, R.id.ll_my_vip, "field 'llMyVip'");
    view = finder.findRequiredView(source, R.id.rl_my_vip, "field 'rlMyVip' and method 'onClick'");
    target.rlMyVip = finder.castView(view, R.id.rl_my_vip, "field 'rlMyVip'");
    unbinder.rlMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_shareapp, "field 'rlMyShareapp' and method 'onClick'");
    target.rlMyShareapp = finder.castView(view, R.id.rl_my_shareapp, "field 'rlMyShareapp'");
    unbinder.rlMyShareappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_feedback, "field 'rlMyFeedback' and method 'onClick'");
    target.rlMyFeedback = finder.castView(view, R.id.rl_my_feedback, "field 'rlMyFeedback'");
    unbinder.rlMyFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_set, "field 'rlMySet' and method 'onClick'");
    target.rlMySet = finder.castView(view, R.id.rl_my_set, "field 'rlMySet'");
    unbinder.rlMySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_parents, "field 'rlParentsPwd' and method 'onClick'");
    target.rlParentsPwd = finder.castView(view, R.id.rl_parents, "field 'rlParentsPwd'");
    unbinder.rlParentsPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back_system, "field 'rlBackSystem' and method 'onClick'");
    target.rlBackSystem = finder.castView(view, R.id.rl_back_system, "field 'rlBackSystem'");
    unbinder.rlBackSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_activate, "field 'rlActivateCode' and method 'onClick'");
    target.rlActivateCode = finder.castView(view, R.id.rl_activate, "field 'rlActivateCode'");
    unbinder.rlActivateCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder and call unbind() once when the views go away.
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this to supply a subclass of InnerUnbinder with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the ten views that got click listeners.
   */
  protected static class InnerUnbinder<T extends SMyFrag> implements Unbinder {
    private T target;

    View ivMyMsgView;

    View tvMyScoreView;

    View ivMyAvatarView;

    View rlMyVipView;

    View rlMyShareappView;

    View rlMyFeedbackView;

    View rlMySetView;

    View rlParentsPwdView;

    View rlBackSystemView;

    View rlActivateCodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind() throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference is what makes the next call fail at the check above.
      target = null;
    }

    /**
     * For each clickable view the listener is removed before its field is nulled; the five views
     * without listeners only have their fields nulled.
     */
    protected void unbind(T target) {
      target.imageView = null;
      ivMyMsgView.setOnClickListener(null);
      target.ivMyMsg = null;
      tvMyScoreView.setOnClickListener(null);
      target.tvMyScore = null;
      ivMyAvatarView.setOnClickListener(null);
      target.ivMyAvatar = null;
      target.tvMyName = null;
      target.ivMyVipChu = null;
      target.ivMyVipGao = null;
      target.llMyVip = null;
      rlMyVipView.setOnClickListener(null);
      target.rlMyVip = null;
      rlMyShareappView.setOnClickListener(null);
      target.rlMyShareapp = null;
      rlMyFeedbackView.setOnClickListener(null);
      target.rlMyFeedback = null;
      rlMySetView.setOnClickListener(null);
      target.rlMySet = null;
      rlParentsPwdView.setOnClickListener(null);
      target.rlParentsPwd = null;
      rlBackSystemView.setOnClickListener(null);
      target.rlBackSystem = null;
      rlActivateCodeView.setOnClickListener(null);
      target.rlActivateCode = null;
    }
  }
}
