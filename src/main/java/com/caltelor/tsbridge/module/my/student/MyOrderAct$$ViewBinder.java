/*
 * Binds each view field of a MyOrderAct to the view found under its resource id in source. It also
 * hooks ten clickable views to the target's single onClick method through debouncing listeners.
 * bind looks up every id with findRequiredView, so it must run after the layout that holds all of
 * them is in place. The returned InnerUnbinder keeps the ten clickable views, so a later unbind
 * can detach their listeners and set every bound field back to null. The unbinder holds the target
 * until unbind runs, and a second unbind throws IllegalStateException.
 */
package com.caltelor.tsbridge.module.my.student;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class MyOrderAct$$ViewBinder<T extends MyOrderAct> implements ViewBinder<T> {
  /**
   * Assigns the fields in a fixed order, reusing one local view variable for each lookup. The
   * quoted strings name the field, and for clickable views also the method, so that a missing id
   * or a wrong view type yields a readable error. The unbinder is created before any lookup, so
   * each clickable view can be recorded on it as soon as it is found.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Goes through the protected createUnbinder hook, so a subclass can return its own
    // InnerUnbinder subclass with extra cleanup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is done once: the found view is cast into the target field and, for clickable
    // ids, also kept on the unbinder for unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Keeps the view itself, not the target field, because unbind clears the listener after the
    // target's fields may already be null.
    unbinder.ivBackView = view;
    // The listener captures target, so the view holds the activity until unbind sets the listener
    // to null. DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All ten listeners forward to the same target.onClick, which tells the sources apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    // Views that only display data get their field assigned but are not kept on the unbinder,
    // since they have no listener to remove.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tl_1, "field 'tl1'");
    target.tl1 = finder.castView(view, R.id.tl_1, "field 'tl1'");
    view = finder.findRequiredView(source, R.id.rl_vip, "field 'rlVip'");
    target.rlVip = finder.castView(view, R.id.rl_vip, "field 'rlVip'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    // The four c_layout tiles and the four g_layout tiles below follow the same pattern as
    // iv_back: field, saved view and click listener.
    view = finder.findRequiredView(source, R.id.c_layout_one, "field 'cLayoutOne' and method 'onClick'");
    target.cLayoutOne = finder.castView(view, R.id.c_layout_one, "field 'cLayoutOne'");
    unbinder.cLayoutOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.c_layout_three, "field 'cLayoutThree' and method 'onClick'");
    target.cLayoutThree = finder.castView(view, R.id.c_layout_three, "field 'cLayoutThree'");
    unbinder.cLayoutThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.c_layout_six, "field 'cLayoutSix' and method 'onClick'");
    target.cLayoutSix = finder.castView(view, R.id.c_layout_six, "field 'cLayoutSix'");
    unbinder.cLayoutSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.c_layout_year, "field 'cLayoutYear' and method 'onClick'");
    target.cLayoutYear = finder.castView(view, R.id.c_layout_year, "field 'cLayoutYear'");
    unbinder.cLayoutYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.c_onetime, "field 'cOneTime'");
    target.cOneTime = finder.castView(view, R.id.c_onetime, "field 'cOneTime'");
    view = finder.findRequiredView(source, R.id.c_oneprice, "field 'cOnePrice'");
    target.cOnePrice = finder.castView(view, R.id.c_oneprice, "field 'cOnePrice'");
    view = finder.findRequiredView(source, R.id.c_threetime, "field 'cThreeTime'");
    target.cThreeTime = finder.castView(view, R.id.c_threetime, "field 'cThreeTime'");
    view = finder.findRequiredView(source, R.id.c_threeprice, "field 'cThreePrice'");
    target.cThreePrice = finder.castView(view, R.id.c_threeprice, "field 'cThreePrice'");
    view = finder.findRequiredView(source, R.id.c_sixtime, "field 'cSixTime'");
    target.cSixTime = finder.castView(view, R.id.c_sixtime, "field 'cSixTime'");
    view = finder.findRequiredView(source, R.id.c_sixprice, "field 'cSixPrice'");
    target.cSixPrice = finder.castView(view, R.id.c_sixprice, "field 'cSixPrice'");
    view = finder.findRequiredView(source, R.id.c_yeartime, "field 'cYearTime'");
    target.cYearTime = finder.castView(view, R.id.c_yeartime, "field 'cYearTime'");
    view = finder.findRequiredView(source, R.id.c_yearprice, "field 'cYearPrice'");
    target.cYearPrice = finder.castView(view, R.id.c_yearprice, "field 'cYearPrice'");
    view = finder.findRequiredView(source, R.id.g_layout_one, "field 'gLayoutOne' and method 'onClick'");
    target.gLayoutOne = finder.castView(view, R.id.g_layout_one, "field 'gLayoutOne'");
    unbinder.gLayoutOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.g_onetime, "field 'gOneTime'");
    target.gOneTime = finder.castView(view, R.id.g_onetime, "field 'gOneTime'");
    view = finder.findRequiredView(source, R.id.g_oneprice, "field 'gOnePrice'");
    target.gOnePrice = finder.castView(view, R.id.g_oneprice, "field 'gOnePrice'");
    view = finder.findRequiredView(source, R.id.g_layout_three, "field 'gLayoutThree' and method 'onClick'");
    target.gLayoutThree = finder.castView(view, R.id.g_layout_three, "field 'gLayoutThree'");
    unbinder.gLayoutThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.g_threetime, "field 'gThreeTime'");
    target.gThreeTime = finder.castView(view, R.id.g_threetime, "field 'gThreeTime'");
    view = finder.findRequiredView(source, R.id.g_threeprice, "field 'gThreePrice'");
    target.gThreePrice = finder.castView(view, R.id.g_threeprice, "field 'gThreePrice'");
    view = finder.findRequiredView(source, R.id.g_layout_six, "field 'gLayoutSix' and method 'onClick'");
    target.gLayoutSix = finder.castView(view, R.id.g_layout_six, "field 'gLayoutSix'");
    unbinder.gLayoutSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.g_sixtime, "field 'gSixTime'");
    target.gSixTime = finder.castView(view, R.id.g_sixtime, "field 'gSixTime'");
    view = finder.findRequiredView(source, R.id.g_sixprice, "field 'gSixPrice'");
    target.gSixPrice = finder.castView(view, R.id.g_sixprice, "field 'gSixPrice'");
    view = finder.findRequiredView(source, R.id.g_layout_year, "field 'gLayoutYear' and method 'onClick'");
    target.gLayoutYear = finder.castView(view, R.id.g_layout_year, "field 'gLayoutYear'");
    unbinder.gLayoutYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.g_yeartime, "field 'gYearTime'");
    target.gYearTime = finder.castView(view, R.id.g_yeartime, "field 'gYearTime'");
    view = finder.findRequiredView(source, R.id.g_yearprice, "field 'gYearPrice'");
    target.gYearPrice = finder.castView(view, R.id.g_yearprice, "field 'gYearPrice'");
    // Only the field is bound here, because the activity sets this RadioGroup's checked-change
    // listener itself.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'group'");
    target.group = finder.castView(view, R.id.radioGroup, "field 'group'");
    // Pay button. Its click reaches the same onClick as the tiles and selects a payment path from
    // the activity's state.
    view = finder.findRequiredView(source, R.id.now_pay, "field 'nowPayBtn' and method 'onClick'");
    target.nowPayBtn = finder.castView(view, R.id.now_pay, "field 'nowPayBtn'");
    unbinder.nowPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_price, "field 'memberPrice'");
    target.memberPrice = finder.castView(view, R.id.member_price, "field 'memberPrice'");
    view = finder.findRequiredView(source, R.id.not_vip, "field 'notVipLayout'");
    target.notVipLayout = finder.castView(view, R.id.not_vip, "field 'notVipLayout'");
    view = finder.findRequiredView(source, R.id.has_vip, "field 'hasVipLayout'");
    target.hasVipLayout = finder.castView(view, R.id.has_vip, "field 'hasVipLayout'");
    view = finder.findRequiredView(source, R.id.layout_vip_chu, "field 'cLayoutVip'");
    target.cLayoutVip = finder.castView(view, R.id.layout_vip_chu, "field 'cLayoutVip'");
    view = finder.findRequiredView(source, R.id.layout_vip_gao, "field 'gLayoutVip'");
    target.gLayoutVip = finder.castView(view, R.id.layout_vip_gao, "field 'gLayoutVip'");
    view = finder.findRequiredView(source, R.id.c_remain_day, "field 'cRemainDay'");
    target.cRemainDay = finder.castView(view, R.id.c_remain_day, "field 'cRemainDay'");
    view = finder.findRequiredView(source, R.id.c_expire_time, "field 'cExpireTime'");
    target.cExpireTime = finder.castView(view, R.id.c_expire_time, "field 'cExpireTime'");
    view = finder.findRequiredView(source, R.id.g_remain_day, "field 'gRemainDay'");
    target.gRemainDay = finder.castView(view, R.id.g_remain_day, "field 'gRemainDay'");
    view = finder.findRequiredView(source, R.id.g_expire_time, "field 'gExpireTime'");
    target.gExpireTime = finder.castView(view, R.id.g_expire_time, "field 'gExpireTime'");
    // Returned to the caller, which must hold it and call unbind once to release the views and
    // listeners.
    return unbinder;
  }

  /**
   * Unchecked construction through the raw type. The T bound matches, so the cast cannot fail at
   * runtime.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Remembers the target and every view that was given a listener, so bind's work can be undone
   * exactly once.
   */
  protected static class InnerUnbinder<T extends MyOrderAct> implements Unbinder {
    /**
     * Set to null by unbind. A null target marks the bindings as already cleared.
     */
    private T target;

    /**
     * One field per clickable view from bind, ten in all. These are the only views that need their
     * listener removed.
     */
    protected View ivBackView;

    protected View cLayoutOneView;

    protected View cLayoutThreeView;

    protected View cLayoutSixView;

    protected View cLayoutYearView;

    protected View gLayoutOneView;

    protected View gLayoutThreeView;

    protected View gLayoutSixView;

    protected View gLayoutYearView;

    protected View nowPayBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the guard and the clearing of target always run, even when a subclass
     * overrides unbind(T). Calling it a second time throws instead of touching views that were
     * already cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs the per-field cleanup while target is still set, then drops the reference.
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind in the same order. For each clickable view the listener is removed first, then
     * the field is nulled. Non-clickable views only have their field set to null. This method does
     * not check the saved views for null, so it relies on bind having completed.
     */
    protected void unbind(T target) {
      // Removing the listener breaks the reference from the view back to the target that the
      // anonymous listener held.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.tl1 = null;
      target.rlVip = null;
      target.rlOrder = null;
      cLayoutOneView.setOnClickListener(null);
      target.cLayoutOne = null;
      cLayoutThreeView.setOnClickListener(null);
      target.cLayoutThree = null;
      cLayoutSixView.setOnClickListener(null);
      target.cLayoutSix = null;
      cLayoutYearView.setOnClickListener(null);
      target.cLayoutYear = null;
      target.cOneTime = null;
      target.cOnePrice = null;
      target.cThreeTime = null;
      target.cThreePrice = null;
      target.cSixTime = null;
      target.cSixPrice = null;
      target.cYearTime = null;
      target.cYearPrice = null;
      gLayoutOneView.setOnClickListener(null);
      target.gLayoutOne = null;
      target.gOneTime = null;
      target.gOnePrice = null;
      gLayoutThreeView.setOnClickListener(null);
      target.gLayoutThree = null;
      target.gThreeTime = null;
      target.gThreePrice = null;
      gLayoutSixView.setOnClickListener(null);
      target.gLayoutSix = null;
      target.gSixTime = null;
      target.gSixPrice = null;
      gLayoutYearView.setOnClickListener(null);
      target.gLayoutYear = null;
      target.gYearTime = null;
      target.gYearPrice = null;
      // group's own checked-change listener is set by the activity and is left in place here.
      target.group = null;
      nowPayBtnView.setOnClickListener(null);
      target.nowPayBtn = null;
      target.memberPrice = null;
      target.notVipLayout = null;
      target.hasVipLayout = null;
      target.cLayoutVip = null;
      target.gLayoutVip = null;
      target.cRemainDay = null;
      target.cExpireTime = null;
      target.gRemainDay = null;
      target.gExpireTime = null;
    }
  }
}
