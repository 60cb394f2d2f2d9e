/*
 * Wires LoginAct to its layout views for Butter Knife. bind looks up each required view in source
 * and casts it into the matching field of the target. For the six clickable views it installs a
 * debouncing listener that forwards to target.onClick. The returned InnerUnbinder keeps those
 * clickable views so unbind can later null the target's fields and detach the listeners. bind must
 * run before unbind, and unbind may run only once.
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

public class LoginAct$$ViewBinder<T extends LoginAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'");
    // Kept on the unbinder because unbind clears listeners through these stored views, not through
    // the target's fields.
    unbinder.ivPwdVisibleView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps on one
    // button run onClick once. Every listener here calls the same onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    unbinder.tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hot_service, "field 'tvHotService' and method 'onClick'");
    target.tvHotService = finder.castView(view, R.id.tv_hot_service, "field 'tvHotService'");
    unbinder.tvHotServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    unbinder.ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_find_pwd and tv_regist only get a listener. LoginAct has no field for them, so nothing is
    // cast or assigned.
    view = finder.findRequiredView(source, R.id.tv_find_pwd, "method 'onClick'");
    unbinder.tvFindPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist, "method 'onClick'");
    unbinder.tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginAct> implements Unbinder {
    private T target;

    View ivPwdVisibleView;

    View tvLoginView;

    View tvHotServiceView;

    View ivClearView;

    View tvFindPwdView;

    View tvRegistView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is set to null after the first unbind, so a second
      // call throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes each stored listener, so the views no longer call back
     * into the activity.
     */
    protected void unbind(T target) {
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.ivAvatar = null;
      target.etPhone = null;
      target.etPwd = null;
      target.ivPwdVisible = null;
      ivPwdVisibleView.setOnClickListener(null);
      target.tvLogin = null;
      tvLoginView.setOnClickListener(null);
      target.tvHotService = null;
      tvHotServiceView.setOnClickListener(null);
      target.ivClear = null;
      ivClearView.setOnClickListener(null);
      tvFindPwdView.setOnClickListener(null);
      tvRegistView.setOnClickListener(null);
    }
  }
}
