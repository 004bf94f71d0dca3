/*
 * Binds the activity's tip text view and unbind button by id, and sends debounced clicks on the
 * button to the activity's onClick. bind fills both fields and returns an InnerUnbinder that holds
 * the target and the button view. That unbinder's unbind clears both fields and removes the click
 * listener. It can run only once: a second call throws IllegalStateException.
 */
package net.ralrivel.project.wisdom.function.binddevice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class UnBindDeviceActivity$$ViewBinder<T extends UnBindDeviceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTipTv = finder.castView(finder.findRequiredView(source, R.id.bind_device_tip_tv, "field 'mTipTv'"), R.id.bind_device_tip_tv, "field 'mTipTv'");
    View view;
    view = finder.findRequiredView(source, R.id.bind_device_unbind_btn, "field 'mUnbindBtn' and method 'onClick'");
    target.mUnbindBtn = finder.castView(view, R.id.bind_device_unbind_btn, "field 'mUnbindBtn'");
    // The button view is kept here so unbind can still remove its listener after the target's
    // field is set to null.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UnBindDeviceActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target field doubles as the bound flag: null means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTipTv = null;
      view.setOnClickListener(null);
      target.mUnbindBtn = null;
    }
  }
}
