/*
 * Binds a GradeAdapter.ViewHolder to its row view. bind finds the required tv_grade_subject view
 * in the source, stores it in the holder's tvGrade field, and returns an unbinder that later
 * clears that field again.
 */
package com.caltelor.tsbridge.module.login.adaper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class GradeAdapter$ViewHolder$$ViewBinder<T extends GradeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade_subject, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade_subject, "field 'tvGrade'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GradeAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call on the same unbinder throws here
      // instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvGrade = null;
    }
  }
}
