/*
 * Binds the four views of a course grid cell to the fields of
 * CourseItemListAdapter.ItemViewHolder, and returns an unbinder that clears them again. bind looks
 * up each view by its resource id in the source, casts it to the field's type and assigns it to
 * the holder. The returned InnerUnbinder keeps the holder until unbind nulls all four fields.
 * Unbinding works once per bind, and a second call throws IllegalStateException.
 */
package net.ralrivel.project.wisdom.function.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class CourseItemListAdapter$ItemViewHolder$$ViewBinder<T extends CourseItemListAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, through an overridable method, and keeps the
        // target until unbind is called.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent from the source, and castView fails when
        // the view is not an ImageView; the quoted field name appears only in those failure
        // messages.
        target.courseImageIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.course_item_list_item_course_image_iv, "field 'courseImageIv'"), R.id.course_item_list_item_course_image_iv, "field 'courseImageIv'");
        target.courseNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.course_item_list_item_course_name_tv, "field 'courseNameTv'"), R.id.course_item_list_item_course_name_tv, "field 'courseNameTv'");
        target.teacherNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.course_item_list_item_teacher_name_tv, "field 'teacherNameTv'"), R.id.course_item_list_item_teacher_name_tv, "field 'teacherNameTv'");
        target.container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.course_item_list_item_container, "field 'container'"), R.id.course_item_list_item_container, "field 'container'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CourseItemListAdapter.ItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first call, so a repeat call is rejected here instead of
            // clearing the fields again.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        /**
         * Clears exactly the fields that bind set, so the holder no longer refers to the views.
         */
        protected void unbind(T target) {
            target.courseImageIv = null;
            target.courseNameTv = null;
            target.teacherNameTv = null;
            target.container = null;
        }
    }
}
