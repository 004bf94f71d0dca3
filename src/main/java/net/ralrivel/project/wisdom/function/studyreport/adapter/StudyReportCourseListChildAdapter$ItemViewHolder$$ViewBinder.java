/*
 * Fills a child-row holder's course-name text, arrow image and clickable container by looking up
 * each required view by id and casting it. Binding fails if any of the three views is absent from
 * the row layout or has a different type. The returned Unbinder keeps the holder and nulls all
 * three fields on its first unbind call.
 */
package net.ralrivel.project.wisdom.function.studyreport.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class StudyReportCourseListChildAdapter$ItemViewHolder$$ViewBinder<T extends StudyReportCourseListChildAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error message when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.course_list_child_list_item_course_name_tv, "field 'courseNameTv'");
    target.courseNameTv = finder.castView(view, R.id.course_list_child_list_item_course_name_tv, "field 'courseNameTv'");
    view = finder.findRequiredView(source, R.id.course_list_child_list_item_arrow_right_iv, "field 'arrowRightIv'");
    target.arrowRightIv = finder.castView(view, R.id.course_list_child_list_item_arrow_right_iv, "field 'arrowRightIv'");
    view = finder.findRequiredView(source, R.id.course_list_child_list_item_container, "field 'container'");
    target.container = finder.castView(view, R.id.course_list_child_list_item_container, "field 'container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StudyReportCourseListChildAdapter.ItemViewHolder>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a repeated call throws
      // IllegalStateException instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.courseNameTv = null;
      target.arrowRightIv = null;
      target.container = null;
    }
  }
}
