/*
 * Looks up each required view of ActivateCodeAct in the given source and stores it, cast, in the
 * activity's matching field. The back button, the visibility toggle and the next button also get a
 * debouncing listener that forwards the tap to the activity's onClick. bind returns an
 * InnerUnbinder that remembers those three clickable views. Its unbind clears their listeners and
 * nulls every bound field, and it may run only once per bind.
 */
package com.caltelor.tsbridge.module.my.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class ActivateCodeAct$$ViewBinder<T extends ActivateCodeAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder subtype
    // that also clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the description string when the id is absent, so a layout
    // lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The view is kept so unbind can clear its listener before the target's field is nulled.
    unbinder.viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title gets no listener, so the unbinder keeps no reference to it and unbind only nulls
    // its field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'");
    unbinder.viewIvPwdVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activation-code EditText is likewise bound without a listener; its text is read later by
    // the activity's check.
    view = finder.findRequiredView(source, R.id.et_activatecode, "field 'etActivateCode'");
    target.etActivateCode = finder.castView(view, R.id.et_activatecode, "field 'etActivateCode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    unbinder.viewTvNext = view;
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

  protected static class InnerUnbinder<T extends ActivateCodeAct> implements Unbinder {
    private T target;

    View viewIvBack;

    View viewIvPwdVisible;

    View viewTvNext;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a cleared unbinder, so a second unbind call throws instead of touching
      // views already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views rather than the target fields, because those
     * fields are nulled in the same pass.
     */
    protected void unbind(T target) {
      viewIvBack.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      viewIvPwdVisible.setOnClickListener(null);
      target.ivPwdVisible = null;
      target.etActivateCode = null;
      viewTvNext.setOnClickListener(null);
      target.tvNext = null;
    }
  }
}
