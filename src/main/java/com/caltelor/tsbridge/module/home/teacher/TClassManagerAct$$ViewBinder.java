/*
 * Connects the class-management screen's thirteen views to the activity's fields and routes six of
 * them to the activity's single onClick. bind looks up the views one by one and casts each to its
 * field's type. The back button and the five row layouts (background, name, QR code, student
 * management, delete) each get a debouncing listener that calls target.onClick with the clicked
 * view, and onClick tells them apart by id. The returned InnerUnbinder keeps exactly those six
 * clickable views; its unbind clears their listeners and sets every bound field on the activity to
 * null.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TClassManagerAct$$ViewBinder<T extends TClassManagerAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws for any id missing from the source, so the layout must contain every
    // id listed here for bind to succeed.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener suppresses a second tap that arrives before the first has been
    // processed, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_class, "field 'ivClass'");
    target.ivClass = finder.castView(view, R.id.iv_class, "field 'ivClass'");
    view = finder.findRequiredView(source, R.id.rl_class_bg, "field 'rlClassBg' and method 'onClick'");
    target.rlClassBg = finder.castView(view, R.id.rl_class_bg, "field 'rlClassBg'");
    unbinder.rlClassBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.rl_class_name, "field 'rlClassName' and method 'onClick'");
    target.rlClassName = finder.castView(view, R.id.rl_class_name, "field 'rlClassName'");
    unbinder.rlClassNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_id, "field 'tvClassId'");
    target.tvClassId = finder.castView(view, R.id.tv_class_id, "field 'tvClassId'");
    view = finder.findRequiredView(source, R.id.iv_qr, "field 'ivQr'");
    target.ivQr = finder.castView(view, R.id.iv_qr, "field 'ivQr'");
    view = finder.findRequiredView(source, R.id.rl_class_qr, "field 'rlClassQr' and method 'onClick'");
    target.rlClassQr = finder.castView(view, R.id.rl_class_qr, "field 'rlClassQr'");
    unbinder.rlClassQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.rl_students_manage, "field 'rlStudentsManage' and method 'onClick'");
    target.rlStudentsManage = finder.castView(view, R.id.rl_students_manage, "field 'rlStudentsManage'");
    unbinder.rlStudentsManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onClick'");
    target.rlDelete = finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
    unbinder.rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate protected method lets a subclass binder return its own InnerUnbinder subtype while
   * bind stays unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TClassManagerAct> implements Unbinder {
    /**
     * Non-null only between bind and the first unbind; unbind uses it to tell whether the bindings
     * are still live.
     */
    private T target;

    /**
     * Only views that were given a listener are held here; the other views need nothing detached,
     * so their fields are simply nulled.
     */
    View ivBackView;

    View rlClassBgView;

    View rlClassNameView;

    View rlClassQrView;

    View rlStudentsManageView;

    View rlDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once cleared, any further unbind throws instead of working on a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached through the views held by the unbinder, because the activity's own
     * fields are being nulled in the same pass.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.ivClass = null;
      rlClassBgView.setOnClickListener(null);
      target.rlClassBg = null;
      target.tvClassName = null;
      rlClassNameView.setOnClickListener(null);
      target.rlClassName = null;
      target.tvClassId = null;
      target.ivQr = null;
      rlClassQrView.setOnClickListener(null);
      target.rlClassQr = null;
      target.tvStudentCount = null;
      rlStudentsManageView.setOnClickListener(null);
      target.rlStudentsManage = null;
      rlDeleteView.setOnClickListener(null);
      target.rlDelete = null;
    }
  }
}
