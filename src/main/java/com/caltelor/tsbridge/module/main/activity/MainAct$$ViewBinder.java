/*
 * Binds the main screen's view pager and six navigation views to `MainAct`, and returns an
 * `Unbinder` that undoes the binding. `bind` looks up each required view by id in `source` and
 * casts it into the matching target field. For the six clickable views it also attaches a
 * debouncing click listener that forwards to `target.onClick`, and it records each of those views
 * in the unbinder. `unbind` later clears those listeners and nulls every bound field; the unbinder
 * then drops its target, so a second call throws.
 */
package com.caltelor.tsbridge.module.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

@SuppressWarnings("ALL")
public class MainAct$$ViewBinder<T extends MainAct> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be stored in it as soon as it is
    // found; `unbind` later detaches listeners through these stored references instead of looking
    // the views up again.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // `findRequiredView` fails with the given description if the id is absent from `source`. The
    // pager gets no click listener, so the unbinder keeps no reference to it.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.rb_index, "field 'rbIndex' and method 'onClick'");
    target.rbIndex = finder.castView(view, R.id.rb_index, "field 'rbIndex'");
    unbinder.rbIndexView = view;
    // All six listeners call the same `target.onClick`, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_index_text, "field 'rbIndexText' and method 'onClick'");
    target.rbIndexText = finder.castView(view, R.id.rb_index_text, "field 'rbIndexText'");
    unbinder.rbIndexTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_index, "field 'linIndex' and method 'onClick'");
    target.linIndex = finder.castView(view, R.id.lin_index, "field 'linIndex'");
    unbinder.linIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_my, "field 'rbMy' and method 'onClick'");
    target.rbMy = finder.castView(view, R.id.rb_my, "field 'rbMy'");
    unbinder.rbMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_my_text, "field 'rbMyText' and method 'onClick'");
    target.rbMyText = finder.castView(view, R.id.rb_my_text, "field 'rbMyText'");
    unbinder.rbMyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_my, "field 'linMy' and method 'onClick'");
    target.linMy = finder.castView(view, R.id.lin_my, "field 'linMy'");
    unbinder.linMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass can supply its own `InnerUnbinder` subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the six views that carry click listeners, which is exactly what `unbind`
   * needs to reverse.
   */
  protected static class InnerUnbinder<T extends MainAct> implements Unbinder {
    private T target;

    View rbIndexView;

    View rbIndexTextView;

    View linIndexView;

    View rbMyView;

    View rbMyTextView;

    View linMyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder has already run, so unbinding is one-shot; the target is
      // cleared only after the field reset completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view the listener is removed before the field is nulled, through the
     * stored view, so this works even after the target field is gone. The pager is only nulled.
     */
    protected void unbind(T target) {
      target.vp = null;
      rbIndexView.setOnClickListener(null);
      target.rbIndex = null;
      rbIndexTextView.setOnClickListener(null);
      target.rbIndexText = null;
      linIndexView.setOnClickListener(null);
      target.linIndex = null;
      rbMyView.setOnClickListener(null);
      target.rbMy = null;
      rbMyTextView.setOnClickListener(null);
      target.rbMyText = null;
      linMyView.setOnClickListener(null);
      target.linMy = null;
    }
  }
}
