/*
 * Connects an ItemViewHolder's three view fields to views found by id in a row layout, and returns
 * an Unbinder that clears them later. bind fills nameTv, bottomLine and container through the
 * Finder, and the returned InnerUnbinder holds the holder until unbind() sets those fields back to
 * null.
 */
package net.ralrivel.project.wisdom.function.login.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class TenantListAdapter$ItemViewHolder$$ViewBinder<T extends TenantListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error. castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tenant_list_item_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tenant_list_item_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tenant_list_item_bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.tenant_list_item_container, "field 'container'");
    target.container = finder.castView(view, R.id.tenant_list_item_container, "field 'container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TenantListAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nameTv = null;
      target.bottomLine = null;
      target.container = null;
    }
  }
}
