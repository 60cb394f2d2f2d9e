/*
 * Wires GuideAct's annotated fields to views from its layout, hooks the enter button's click, and
 * returns an unbinder that undoes both. bind looks up each required view by id and casts it into
 * the target field. It also keeps the button view in the unbinder so the click listener can be
 * removed later. unbind may run only once; a second call throws.
 */
package com.caltelor.tsbridge.module.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

import me.relex.circleindicator.CircleIndicator;

public class GuideAct$$ViewBinder<T extends GuideAct> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in the error message.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.surf_now, "field 'surfNow' and method 'onClick'");
    target.surfNow = finder.castView(view, R.id.surf_now, "field 'surfNow'");
    unbinder.surfNowView = view;
    // DebouncingOnClickListener skips repeated rapid clicks, so a quick double tap calls
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GuideAct> implements Unbinder {
    private T target;

    /**
     * Kept here because unbind clears target.surfNow but still needs the view to remove its
     * listener.
     */
    View surfNowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target makes any second unbind fail the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.viewpager = null;
      target.indicator = null;
      surfNowView.setOnClickListener(null);
      target.surfNow = null;
    }
  }
}
