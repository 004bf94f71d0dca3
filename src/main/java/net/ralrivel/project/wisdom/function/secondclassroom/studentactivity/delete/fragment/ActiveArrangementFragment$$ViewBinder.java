/*
 * Binds the fragment's RecyclerView by id from its inflated root into mActiveArrangementRv. It
 * returns an InnerUnbinder whose unbind clears that field. A second unbind call throws
 * IllegalStateException, because the target reference is nulled after the first.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class ActiveArrangementFragment$$ViewBinder<T extends net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment.ActiveArrangementFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The found view is cast to RecyclerView, and the field description is used in the error if
    // the id is missing from the root.
    target.mActiveArrangementRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_active_arrangement, "field 'mActiveArrangementRv'"), R.id.rv_active_arrangement, "field 'mActiveArrangementRv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment.ActiveArrangementFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mActiveArrangementRv = null;
    }
  }
}
