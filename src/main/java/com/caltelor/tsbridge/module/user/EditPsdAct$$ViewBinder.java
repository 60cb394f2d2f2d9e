/*
 * Wires an EditPsdAct's seven views to its fields by id. Clicks on the back icon, the next button
 * and both visibility icons all go to its single onClick, which tells them apart by id. The
 * InnerUnbinder it returns keeps those four clickable views, so unbind() can remove their
 * listeners and null all seven fields, once only.
 */
package com.caltelor.tsbridge.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class EditPsdAct$$ViewBinder<T extends EditPsdAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail at bind time rather than leave a null field for the
    // activity to use later.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.backView = view;
    // Every listener forwards the clicked view to the same onClick, and the view's id decides the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pwd_old, "field 'tvPwdOld'");
    target.tvPwdOld = finder.castView(view, R.id.tv_pwd_old, "field 'tvPwdOld'");
    view = finder.findRequiredView(source, R.id.tv_pwd_new, "field 'tvPwdNew'");
    target.tvPwdNew = finder.castView(view, R.id.tv_pwd_new, "field 'tvPwdNew'");
    // The two visibility icons differ only by a trailing underscore in id and field name:
    // iv_pwd_visible is kept as pwdVisibleView and iv_pwd_visible_ as pwdVisible2View.
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'");
    unbinder.pwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_visible_, "field 'ivPwdVisible_' and method 'onClick'");
    target.ivPwdVisible_ = finder.castView(view, R.id.iv_pwd_visible_, "field 'ivPwdVisible_'");
    unbinder.pwdVisible2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EditPsdAct> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    View pwdVisibleView;

    View pwdVisible2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is non-null until the first unbind() and null
      // afterwards, so a repeat call throws instead of touching a cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the kept views so that a late click cannot call onClick on an
     * activity whose fields are already null.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      nextView.setOnClickListener(null);
      target.tvNext = null;
      target.tvPwdOld = null;
      target.tvPwdNew = null;
      pwdVisibleView.setOnClickListener(null);
      target.ivPwdVisible = null;
      pwdVisible2View.setOnClickListener(null);
      target.ivPwdVisible_ = null;
    }
  }
}
