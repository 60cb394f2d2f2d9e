/*
 * Binds TMsgClassFrag's list view and empty-state layout by resource id. Both views are required.
 * Since neither view takes clicks, the unbinder keeps only the target, and its unbind nulls the
 * two fields, failing if called twice.
 */
package com.caltelor.tsbridge.module.my.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TMsgClassFrag$$ViewBinder<T extends TMsgClassFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No listeners are attached here, so the unbinder needs no view references of its own.
    TMsgClassFrag$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    return unbinder;
  }

  protected TMsgClassFrag$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new TMsgClassFrag$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TMsgClassFrag> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind would find target null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // After unbinding, the unbinder no longer references the fragment.
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.llEmpty = null;
    }
  }
}
