/*
 * Binds the four view fields of TEditNameAct by resource id and sends clicks on the back image and
 * the right-hand title text to the activity's onClick. Each view is looked up with
 * findRequiredView, so binding fails at once if the layout lacks one of them. bind returns an
 * InnerUnbinder that keeps the two clickable views. Its unbind removes their listeners and nulls
 * every bound field, and it may be called only once.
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

public class TEditNameAct$$ViewBinder<T extends TEditNameAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the clickable views can be recorded on it while they are
    // bound; createUnbinder is protected so a subclass can supply its own unbinder.
    TEditNameAct$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The view is stored on the unbinder so unbind can remove its listener without reading the
    // target's field, which unbind nulls.
    unbinder.ivBackView = view;
    // Butter Knife's DebouncingOnClickListener collapses rapid repeat taps into one doClick, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The same onClick receives both clickable views and tells them apart by id.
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

  protected TEditNameAct$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new TEditNameAct$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TEditNameAct> implements Unbinder {
    private T target;

    View ivBackView;

    View tvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference makes this unbinder single-use and stops it from holding the
      // activity.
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
