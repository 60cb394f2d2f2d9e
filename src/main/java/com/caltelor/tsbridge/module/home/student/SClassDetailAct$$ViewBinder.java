/*
 * Connects an SClassDetailAct's view fields to the views found under their resource ids, routes
 * clicks on the back, edit and share icons to the activity's onClick, and undoes all of this
 * through the returned unbinder. bind finds each required view through the Finder and casts it
 * into the matching field. For the three clickable icons it also keeps the view on the
 * InnerUnbinder and attaches a debouncing click listener. unbind may run once after bind: it
 * removes those listeners and nulls the fields, and a second call throws.
 */
package com.caltelor.tsbridge.module.home.student;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.view.PagerSlidingTabStrip;

public class SClassDetailAct$$ViewBinder<T extends com.caltelor.tsbridge.module.home.student.SClassDetailAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound;
    // unbind later reaches those views through these records, not through the target's fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and for clickable icons also the click method, that
    // needs this id; it describes the lookup if the view is absent.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // The debouncing listener filters out repeated taps in quick succession, so a rapid double tap
    // on an icon reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_class_edit, "field 'ivClassEdit' and method 'onClick'");
    target.ivClassEdit = finder.castView(view, R.id.iv_class_edit, "field 'ivClassEdit'");
    unbinder.ivClassEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    // The target field keeps the name iv_class_share while the unbinder slot is ivClassShareView;
    // both refer to the same view.
    view = finder.findRequiredView(source, R.id.iv_class_share, "field 'iv_class_share' and method 'onClick'");
    target.iv_class_share = finder.castView(view, R.id.iv_class_share, "field 'iv_class_share'");
    unbinder.ivClassShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pt_tabs, "field 'ptTabs'");
    target.ptTabs = finder.castView(view, R.id.pt_tabs, "field 'ptTabs'");
    view = finder.findRequiredView(source, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
    target.vpFragmentTabs = finder.castView(view, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own InnerUnbinder, for example one whose
   * unbind(T) clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs, plus the three clickable views whose listeners must be
   * removed then.
   */
  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.home.student.SClassDetailAct> implements Unbinder {
    private T target;

    View ivBackView;

    View ivClassEditView;

    View ivClassShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeat call throws instead of
      // working on cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference drops the hold on the activity and lets the check above detect a
      // second call.
      target = null;
    }

    protected void unbind(T target) {
      target.imageView = null;
      // The listener is removed through the stored view because the matching target field is
      // nulled in this same method.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      ivClassEditView.setOnClickListener(null);
      target.ivClassEdit = null;
      target.tvSubject = null;
      target.tvClassName = null;
      ivClassShareView.setOnClickListener(null);
      target.iv_class_share = null;
      target.ptTabs = null;
      target.vpFragmentTabs = null;
      target.ivAvatar = null;
    }
  }
}
