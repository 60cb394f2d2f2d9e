/*
 * Binds TEditSchollNameAct's four view fields by resource id and routes taps on the back image and
 * the right-hand title text to the activity's onClick. Every view is required, so a layout without
 * one of these ids makes bind fail. The returned InnerUnbinder holds the two clickable views, and
 * unbind first removes their listeners and then nulls the bound fields. A second unbind call
 * throws.
 */
package com.caltelor.tsbridge.module.my.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TEditSchollNameAct$$ViewBinder<T extends TEditSchollNameAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder exists before any lookup so the clickable views can be recorded on it as they
    // are bound.
    TEditSchollNameAct$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Kept here so unbind can detach the listener after the target's own field is set to null.
    unbinder.ivBackView = view;
    // Repeated fast taps are merged by the debouncing listener, so one burst results in a single
    // save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This view shares the onClick handler with the back image; the handler picks the action by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    unbinder.tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_class_name, "field 'etClassName'");
    target.etClassName = finder.castView(view, R.id.et_class_name, "field 'etClassName'");
    return unbinder;
  }

  protected TEditSchollNameAct$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new TEditSchollNameAct$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TEditSchollNameAct> implements Unbinder {
    private T target;

    View ivBackView;

    View tvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null the bindings are gone, and calling again is treated as a usage error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference keeps the unbinder from holding on to the activity after unbinding.
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      tvRightView.setOnClickListener(null);
      target.tvRight = null;
      target.etClassName = null;
    }
  }
}
