/*
 * Connects the views of a ForPwdAct layout to its fields and sends clicks on six of them to its
 * single onClick method. bind looks up each view by id in the source and casts it into the
 * matching target field. For each clickable view it also keeps the view in an InnerUnbinder and
 * attaches a listener that forwards to target.onClick. The returned InnerUnbinder later detaches
 * those listeners and nulls the fields; it works once, after bind.
 */
package com.caltelor.tsbridge.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class ForPwdAct$$ViewBinder<T extends ForPwdAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Only views that get a listener are kept on the unbinder, so unbind can still reach them to
    // detach the listener after the target's field has been nulled.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap produces at most one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_hone, "field 'tvHone'");
    target.tvHone = finder.castView(view, R.id.tv_hone, "field 'tvHone'");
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
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    unbinder.tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd'");
    target.tvPwd = finder.castView(view, R.id.tv_pwd, "field 'tvPwd'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    unbinder.ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'");
    unbinder.ivPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_hot_service has no field in ForPwdAct, so its view is only stored for detaching the
    // listener later.
    view = finder.findRequiredView(source, R.id.tv_hot_service, "method 'onClick'");
    unbinder.tvHotServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a binder subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForPwdAct> implements Unbinder {
    private T target;

    View ivBackView;

    View tvCodeView;

    View tvNextView;

    View ivClearView;

    View ivPwdVisibleView;

    View tvHotServiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching the views again, and target is cleared only
      // after unbind(target) returns.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches every stored listener so the views stop calling target.onClick, and nulls each
     * bound field; tvHotServiceView has no field to clear.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvHone = null;
      target.etCode = null;
      tvCodeView.setOnClickListener(null);
      target.tvCode = null;
      tvNextView.setOnClickListener(null);
      target.tvNext = null;
      target.tvPwd = null;
      ivClearView.setOnClickListener(null);
      target.ivClear = null;
      ivPwdVisibleView.setOnClickListener(null);
      target.ivPwdVisible = null;
      tvHotServiceView.setOnClickListener(null);
    }
  }
}
