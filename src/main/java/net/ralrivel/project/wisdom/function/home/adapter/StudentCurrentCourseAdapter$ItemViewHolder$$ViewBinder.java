/*
 * Connects the views of one current-course row to the fields of a
 * StudentCurrentCourseAdapter.ItemViewHolder, and returns an Unbinder that clears them again. bind
 * looks up each of the four ids in the source, requires each one to exist and casts it to the
 * field's type. The quoted field name is used in the failure message.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class StudentCurrentCourseAdapter$ItemViewHolder$$ViewBinder<T extends StudentCurrentCourseAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder keeps the target, so that unbind can later reach the same holder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.current_course_list_item_course_image_iv, "field 'courseImageIv'");
    target.courseImageIv = (ImageView) finder.castView(view, R.id.current_course_list_item_course_image_iv, "field 'courseImageIv'");
    view = finder.findRequiredView(source, R.id.current_course_list_item_course_name_tv, "field 'courseNameTv'");
    target.courseNameTv = (TextView) finder.castView(view, R.id.current_course_list_item_course_name_tv, "field 'courseNameTv'");
    view = finder.findRequiredView(source, R.id.current_course_list_item_teacher_name_tv, "field 'teacherNameTv'");
    target.teacherNameTv = (TextView) finder.castView(view, R.id.current_course_list_item_teacher_name_tv, "field 'teacherNameTv'");
    view = finder.findRequiredView(source, R.id.current_course_list_item_container, "field 'container'");
    target.container = (RelativeLayout) finder.castView(view, R.id.current_course_list_item_container, "field 'container'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass can return its own InnerUnbinder for the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StudentCurrentCourseAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields set in bind, so the holder drops its view references.
     */
    protected void unbind(T target) {
      target.courseImageIv = null;
      target.courseNameTv = null;
      target.teacherNameTv = null;
      target.container = null;
    }
  }
}
