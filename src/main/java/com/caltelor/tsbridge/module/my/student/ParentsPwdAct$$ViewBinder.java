/*
 * Looks up each required view of ParentsPwdAct in the given source and stores it, cast, in the
 * activity's matching field. The back button, the next button and the three visibility toggles
 * also get a debouncing listener that forwards the tap to the activity's single onClick, which
 * tells them apart by id. bind returns an InnerUnbinder that remembers those five clickable views.
 * Its unbind removes their listeners and nulls all fields, once per bind.
 */
package com.caltelor.tsbridge.module.my.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class ParentsPwdAct$$ViewBinder<T extends ParentsPwdAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder that
    // clears additional bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the description string if the id is missing from the source, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title has no listener, so only its field is set and later nulled.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    unbinder.viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three password fields are bound without listeners; the activity reads their text when
    // next is tapped.
    view = finder.findRequiredView(source, R.id.tv_pwd_a, "field 'tvPwdA'");
    target.tvPwdA = finder.castView(view, R.id.tv_pwd_a, "field 'tvPwdA'");
    view = finder.findRequiredView(source, R.id.tv_pwd_b, "field 'tvPwdB'");
    target.tvPwdB = finder.castView(view, R.id.tv_pwd_b, "field 'tvPwdB'");
    view = finder.findRequiredView(source, R.id.tv_pwd_c, "field 'tvPwdC'");
    target.tvPwdC = finder.castView(view, R.id.tv_pwd_c, "field 'tvPwdC'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visible_a, "field 'ivPwdVisibleA' and method 'onClick'");
    target.ivPwdVisibleA = finder.castView(view, R.id.iv_pwd_visible_a, "field 'ivPwdVisibleA'");
    unbinder.viewIvPwdVisibleA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_visible_b, "field 'ivPwdVisibleB' and method 'onClick'");
    target.ivPwdVisibleB = finder.castView(view, R.id.iv_pwd_visible_b, "field 'ivPwdVisibleB'");
    unbinder.viewIvPwdVisibleB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView fails at bind time if the view with this id cannot be cast to the field's
    // LinearLayout type.
    view = finder.findRequiredView(source, R.id.layout_setpwd_again, "field 'setPwdAgain'");
    target.setPwdAgain = finder.castView(view, R.id.layout_setpwd_again, "field 'setPwdAgain'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visible_c, "field 'ivPwdVisibleC' and method 'onClick'");
    target.ivPwdVisibleC = finder.castView(view, R.id.iv_pwd_visible_c, "field 'ivPwdVisibleC'");
    unbinder.viewIvPwdVisibleC = view;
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

  /**
   * Keeps the five clickable views so their listeners can be removed independently of the target's
   * fields, which are nulled in the same pass.
   */
  protected static class InnerUnbinder<T extends ParentsPwdAct> implements Unbinder {
    private T target;

    View viewIvBack;

    View viewTvNext;

    View viewIvPwdVisibleA;

    View viewIvPwdVisibleB;

    View viewIvPwdVisibleC;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already cleared, so calling unbind twice throws rather
      // than acting on released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled in the same order bind assigned them, each listener being removed just
     * before its field.
     */
    protected void unbind(T target) {
      viewIvBack.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      viewTvNext.setOnClickListener(null);
      target.tvNext = null;
      target.tvPwdA = null;
      target.tvPwdB = null;
      target.tvPwdC = null;
      viewIvPwdVisibleA.setOnClickListener(null);
      target.ivPwdVisibleA = null;
      viewIvPwdVisibleB.setOnClickListener(null);
      target.ivPwdVisibleB = null;
      target.setPwdAgain = null;
      viewIvPwdVisibleC.setOnClickListener(null);
      target.ivPwdVisibleC = null;
    }
  }
}
