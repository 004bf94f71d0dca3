/*
 * Binds EditNoteActivity's views for Butter Knife. bind finds each required view by id, casts it
 * into the matching target field, and gives the course row and the header right button debounced
 * click listeners that forward to target.onClick. Those two views are kept in the returned
 * unbinder. unbind clears every field and detaches both listeners, and it may run only once.
 */
package net.ralrivel.project.wisdom.function.note;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class EditNoteActivity$$ViewBinder<T extends EditNoteActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded in it as soon as
        // that view is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if the id is not present in source, and the quoted text names the
        // field in that error.
        target.mSelectCourseNameTv = finder.castView(finder.findRequiredView(source, R.id.select_course_name_tv, "field 'mSelectCourseNameTv'"), R.id.select_course_name_tv, "field 'mSelectCourseNameTv'");
        target.mSelectCourseArrowIv = finder.castView(finder.findRequiredView(source, R.id.select_course_arrow_iv, "field 'mSelectCourseArrowIv'"), R.id.select_course_arrow_iv, "field 'mSelectCourseArrowIv'");
        View view;
        // This view backs both a field and the onClick method, so it is held in `view` to be cast,
        // stored in the unbinder and given a listener.
        view = finder.findRequiredView(source, R.id.select_course_rl, "field 'mSelectCourseRl' and method 'onClick'");
        target.mSelectCourseRl = finder.castView(view, R.id.select_course_rl, "field 'mSelectCourseRl'");
        unbinder.selectCourseView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // pending, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNoteContentEt = finder.castView(finder.findRequiredView(source, R.id.note_content_et, "field 'mNoteContentEt'"), R.id.note_content_et, "field 'mNoteContentEt'");
        target.mNoteContentNumTv = finder.castView(finder.findRequiredView(source, R.id.note_content_num_tv, "field 'mNoteContentNumTv'"), R.id.note_content_num_tv, "field 'mNoteContentNumTv'");
        target.mVideoTimeCb = finder.castView(finder.findRequiredView(source, R.id.video_time_cb, "field 'mVideoTimeCb'"), R.id.video_time_cb, "field 'mVideoTimeCb'");
        target.mVideoTimeTv = finder.castView(finder.findRequiredView(source, R.id.video_time_tv, "field 'mVideoTimeTv'"), R.id.video_time_tv, "field 'mVideoTimeTv'");
        target.mVideoTimeRl = finder.castView(finder.findRequiredView(source, R.id.video_time_rl, "field 'mVideoTimeRl'"), R.id.video_time_rl, "field 'mVideoTimeRl'");
        target.mNoteShareBtn = finder.castView(finder.findRequiredView(source, R.id.note_share_btn, "field 'mNoteShareBtn'"), R.id.note_share_btn, "field 'mNoteShareBtn'");
        // The header right button has no field on the target; only its listener is bound, and the
        // view is saved so unbind can remove that listener.
        view = finder.findRequiredView(source, R.id.base_header_right_btn, "method 'onClick'");
        unbinder.rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the two clickable views between bind and unbind; a null target marks
     * bindings that are already cleared.
     */
    protected static class InnerUnbinder<T extends EditNoteActivity> implements Unbinder {
        private T target;

        View selectCourseView;

        View rightBtnView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call fails here instead of
            // clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls each bound field and detaches both listeners, so those views no longer call into
         * the activity.
         */
        protected void unbind(T target) {
            target.mSelectCourseNameTv = null;
            target.mSelectCourseArrowIv = null;
            selectCourseView.setOnClickListener(null);
            target.mSelectCourseRl = null;
            target.mNoteContentEt = null;
            target.mNoteContentNumTv = null;
            target.mVideoTimeCb = null;
            target.mVideoTimeTv = null;
            target.mVideoTimeRl = null;
            target.mNoteShareBtn = null;
            rightBtnView.setOnClickListener(null);
        }
    }
}
