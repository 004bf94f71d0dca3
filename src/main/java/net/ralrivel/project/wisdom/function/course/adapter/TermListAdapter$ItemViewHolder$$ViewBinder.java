/*
 * Connects the three views of a term list row to an ItemViewHolder, and later clears them. bind
 * looks up each view by id in the source, casts it when the field has a typed view class, and
 * stores it on the holder. The returned unbinder nulls the same three fields, so bind must run
 * before unbind.
 */
package net.ralrivel.project.wisdom.function.course.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class TermListAdapter$ItemViewHolder$$ViewBinder<T extends net.ralrivel.project.wisdom.function.course.adapter.TermListAdapter.ItemViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing instead of returning null, so a layout
    // without one of these ids cannot leave the holder half-filled.
    view = finder.findRequiredView(source, R.id.term_list_item_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.term_list_item_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.term_list_item_bottom_line, "field 'bottomLine'");
    // bottomLine is declared as a plain View, so it is stored without a cast.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.term_list_item_container, "field 'container'");
    target.container = finder.castView(view, R.id.term_list_item_container, "field 'container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends net.ralrivel.project.wisdom.function.course.adapter.TermListAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a second unbind call throws instead of clearing
      // twice.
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
