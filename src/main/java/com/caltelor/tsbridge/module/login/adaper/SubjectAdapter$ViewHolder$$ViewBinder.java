/*
 * Binds a SubjectAdapter.ViewHolder to its row view. bind finds the required tv_grade_subject
 * view, stores it in tvSubject, and returns an unbinder that nulls that field. The unbinder works
 * once; calling unbind again throws.
 */
package com.caltelor.tsbridge.module.login.adaper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class SubjectAdapter$ViewHolder$$ViewBinder<T extends SubjectAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_grade_subject, "field 'tvSubject'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SubjectAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call is what makes a repeated unbind fail instead of
      // touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvSubject = null;
    }
  }
}
