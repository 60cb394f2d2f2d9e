/*
 * Wires PayAct's back image, title text and right-hand text views from the given source, and
 * routes clicks on the back and right views to PayAct.onClick. bind returns an InnerUnbinder that
 * keeps the two clickable views. Its unbind later detaches their listeners and nulls the three
 * fields, and a second unbind call throws.
 */
package com.caltelor.tsbridge.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class PayAct$$ViewBinder<T extends PayAct> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout must contain all three views.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    unbinder.tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PayAct> implements Unbinder
  {
    private T target;
    View ivBackView;
    View tvRightView;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      if (target == null)
      {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // target is cleared only after the fields are reset, and that null value is what makes a
      // repeated unbind throw.
      unbind(target);
      target = null;
    }

    protected void unbind(T target)
    {
      // Removing the listeners stops the views' anonymous listeners from holding on to the target.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      tvRightView.setOnClickListener(null);
      target.tvRight = null;
    }
  }
}
