/*
 * Binds SetAct's view fields to views found in the source by id, and sends clicks on five of them
 * (back, clear cache, edit password, about, exit) to target.onClick. bind looks up each required
 * view and casts it into the matching target field. For each clickable view it also keeps the raw
 * View in the InnerUnbinder and attaches a DebouncingOnClickListener. The returned InnerUnbinder
 * undoes this later: it removes the five click listeners and nulls all ten target fields. unbind
 * may run only once; a second call throws.
 */
package com.caltelor.tsbridge.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.view.MSwitchButton;

public class SetAct$$ViewBinder<T extends SetAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description only feeds the error that findRequiredView raises when source has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Kept so unbind can still reach this view to remove its listener after target.ivBack has been
    // cleared.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap acts once. Every clickable view forwards to the same target.onClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click method are only assigned; the unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.sb_netconfig, "field 'mSbNetConfig'");
    target.mSbNetConfig = finder.castView(view, R.id.sb_netconfig, "field 'mSbNetConfig'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    unbinder.rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_psd, "field 'rlEditPsd' and method 'onClick'");
    target.rlEditPsd = finder.castView(view, R.id.rl_edit_psd, "field 'rlEditPsd'");
    unbinder.rlEditPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    unbinder.rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_exit, "field 'rlExit' and method 'onClick'");
    target.rlExit = finder.castView(view, R.id.rl_exit, "field 'rlExit'");
    unbinder.rlExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the five clickable views, because their listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends SetAct> implements Unbinder {
    private T target;

    View ivBackView;

    View rlClearCacheView;

    View rlEditPsdView;

    View rlAboutView;

    View rlExitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag: the first unbind nulls it, so a second call
      // ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind's order: each listener is removed through its saved View before the matching
     * target field is nulled.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.mSbNetConfig = null;
      target.tvCache = null;
      rlClearCacheView.setOnClickListener(null);
      target.rlClearCache = null;
      rlEditPsdView.setOnClickListener(null);
      target.rlEditPsd = null;
      target.tvVersion = null;
      rlAboutView.setOnClickListener(null);
      target.rlAbout = null;
      rlExitView.setOnClickListener(null);
      target.rlExit = null;
    }
  }
}
