/*
 * Connects TClassAddOrEditAct's view fields to the views found in a source through a Finder, and
 * sends clicks on four of those views to the activity's onClick. bind looks up each required view
 * by id and casts it into the matching field of target. For each clickable view, it also stores
 * the view on an InnerUnbinder and attaches a DebouncingOnClickListener. The returned
 * InnerUnbinder later detaches those listeners and nulls every bound field, and it can be used
 * only once.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TClassAddOrEditAct$$ViewBinder<T extends TClassAddOrEditAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found; unbind needs those references to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View viewIvBack;
    // The description string names the field and the method that depend on this id, so the Finder
    // can report what needed a view that is missing.
    viewIvBack = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(viewIvBack, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = viewIvBack;
    // Each debouncing listener passes the clicked view to target.onClick, which tells the views
    // apart by their id.
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title, right-hand text and grade label are bound as fields only; they get no listener, so
    // the unbinder does not keep them.
    View viewTvTitle;
    viewTvTitle = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(viewTvTitle, R.id.tv_title, "field 'tvTitle'");
    View viewTvRight;
    viewTvRight = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(viewTvRight, R.id.tv_right, "field 'tvRight'");
    View viewTvGrade;
    viewTvGrade = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(viewTvGrade, R.id.tv_grade, "field 'tvGrade'");
    View viewRlGrade;
    viewRlGrade = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'onClick'");
    target.rlGrade = finder.castView(viewRlGrade, R.id.rl_grade, "field 'rlGrade'");
    unbinder.rlGradeView = viewRlGrade;
    viewRlGrade.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewTvSubject;
    viewTvSubject = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(viewTvSubject, R.id.tv_subject, "field 'tvSubject'");
    View viewRlSubject;
    viewRlSubject = finder.findRequiredView(source, R.id.rl_subject, "field 'rlSubject' and method 'onClick'");
    target.rlSubject = finder.castView(viewRlSubject, R.id.rl_subject, "field 'rlSubject'");
    unbinder.rlSubjectView = viewRlSubject;
    viewRlSubject.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewEtClassName;
    viewEtClassName = finder.findRequiredView(source, R.id.et_class_name, "field 'etClassName'");
    target.etClassName = finder.castView(viewEtClassName, R.id.et_class_name, "field 'etClassName'");
    View viewTvComplete;
    viewTvComplete = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(viewTvComplete, R.id.tv_complete, "field 'tvComplete'");
    unbinder.tvCompleteView = viewTvComplete;
    viewTvComplete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own InnerUnbinder, for example one whose unbind(T) also
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four clickable views; bind writes the view fields directly from the
   * enclosing class.
   */
  protected static class InnerUnbinder<T extends TClassAddOrEditAct> implements Unbinder {
    private T target;

    View ivBackView;

    View rlGradeView;

    View rlSubjectView;

    View tvCompleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each result of bind can be unbound
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled after clearing so the unbinder no longer holds a reference to the activity.
      target = null;
    }

    /**
     * Detaches listeners before nulling fields, and depends on bind having set all four view
     * references; a missing one would throw a NullPointerException here.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.tvGrade = null;
      rlGradeView.setOnClickListener(null);
      target.rlGrade = null;
      target.tvSubject = null;
      rlSubjectView.setOnClickListener(null);
      target.rlSubject = null;
      target.etClassName = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
    }
  }
}
