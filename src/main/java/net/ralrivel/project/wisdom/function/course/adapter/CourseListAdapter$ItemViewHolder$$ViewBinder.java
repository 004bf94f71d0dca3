/*
 * Binds the term title and the nested RecyclerView of a CourseListAdapter row to the fields of
 * CourseListAdapter.ItemViewHolder, and returns an unbinder that nulls both fields again. Each
 * lookup fails if the id is missing from the source view or the view has the wrong type. A second
 * unbind throws IllegalStateException.
 */
package net.ralrivel.project.wisdom.function.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class CourseListAdapter$ItemViewHolder$$ViewBinder<T extends CourseListAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The quoted field name is used only in the failure message when the view is missing or of
        // the wrong type.
        target.termNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.term_name_tv, "field 'termNameTv'"), R.id.term_name_tv, "field 'termNameTv'");
        target.courseRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.course_rv, "field 'courseRv'"), R.id.course_rv, "field 'courseRv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CourseListAdapter.ItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first call, so this check rejects repeat calls.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.termNameTv = null;
            target.courseRv = null;
        }
    }
}
