/*
 * Binds a StudyReportCourseListAdapter row holder's term title and nested course list by looking
 * up each required view by id and casting it into the holder's field. bind returns an Unbinder
 * that keeps the holder until unbind clears both fields.
 */
package net.ralrivel.project.wisdom.function.studyreport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class StudyReportCourseListAdapter$ItemViewHolder$$ViewBinder<T extends StudyReportCourseListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised if the row layout lacks this id
    // or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.term_name_tv, "field 'termNameTv'");
    target.termNameTv = finder.castView(view, R.id.term_name_tv, "field 'termNameTv'");
    view = finder.findRequiredView(source, R.id.course_rv, "field 'courseRv'");
    target.courseRv = finder.castView(view, R.id.course_rv, "field 'courseRv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StudyReportCourseListAdapter.ItemViewHolder>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed only once. The target is nulled afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.termNameTv = null;
      target.courseRv = null;
    }
  }
}
