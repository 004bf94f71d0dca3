/*
 * Connects NoteListActivity's view fields to the views in its layout, and later undoes the
 * connection. bind looks up each required id in the source, casts the view to the field's type and
 * stores it on the target. The two filter layouts also get a debounced click listener that
 * forwards to the activity's onClick. The returned unbinder remembers those two views so it can
 * remove their listeners and null every field.
 */
package net.ralrivel.project.wisdom.function.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.corelib.widget.xrecyclerview2.XRecyclerView;
import net.ralrivel.project.wisdom.R;

// Generated code from Butter Knife. Do not modify!
public class NoteListActivity$$ViewBinder<T extends NoteListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that the clickable views can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mNoteTypeTv = finder.castView(finder.findRequiredView(source, R.id.note_list_note_type_tv, "field 'mNoteTypeTv'"), R.id.note_list_note_type_tv, "field 'mNoteTypeTv'");
    target.mNoteTypeArrowUpDownIv = finder.castView(finder.findRequiredView(source, R.id.note_list_note_type_arrow_up_down_iv, "field 'mNoteTypeArrowUpDownIv'"), R.id.note_list_note_type_arrow_up_down_iv, "field 'mNoteTypeArrowUpDownIv'");
    View view;
    // This view feeds both a field and a click handler, so it is looked up once into the shared
    // local and then cast. findRequiredView throws with the given description if the layout lacks
    // the id.
    view = finder.findRequiredView(source, R.id.note_list_note_type_ll, "field 'mNoteTypeLl' and method 'onClick'");
    target.mNoteTypeLl = finder.castView(view, R.id.note_list_note_type_ll, "field 'mNoteTypeLl'");
    unbinder.noteTypeLlView = view;
    // Only doClick is forwarded. Both filter layouts therefore reach the same activity onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCourseTv = finder.castView(finder.findRequiredView(source, R.id.note_list_course_tv, "field 'mCourseTv'"), R.id.note_list_course_tv, "field 'mCourseTv'");
    target.mCourseArrowUpDownIv = finder.castView(finder.findRequiredView(source, R.id.note_list_course_arrow_up_down_iv, "field 'mCourseArrowUpDownIv'"), R.id.note_list_course_arrow_up_down_iv, "field 'mCourseArrowUpDownIv'");
    view = finder.findRequiredView(source, R.id.note_list_course_ll, "field 'mCourseLl' and method 'onClick'");
    target.mCourseLl = finder.castView(view, R.id.note_list_course_ll, "field 'mCourseLl'");
    unbinder.courseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoteRv = finder.castView(finder.findRequiredView(source, R.id.note_list_rv, "field 'mNoteRv'"), R.id.note_list_rv, "field 'mNoteRv'");
    target.mNoDataTv = finder.castView(finder.findRequiredView(source, R.id.note_list_no_data_tv, "field 'mNoDataTv'"), R.id.note_list_no_data_tv, "field 'mNoDataTv'");
    target.mNoDataLl = finder.castView(finder.findRequiredView(source, R.id.note_list_no_data_ll, "field 'mNoDataLl'"), R.id.note_list_no_data_ll, "field 'mNoDataLl'");
    return unbinder;
  }

  /**
   * Creates the unbinder for the given target without binding any views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the two views whose listeners must be removed. Once the
   * activity fields are nulled, those views can no longer be reached through the activity.
   */
  protected static class InnerUnbinder<T extends NoteListActivity> implements Unbinder {
    private T target;

    View noteTypeLlView;

    View courseLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // touching nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target reference is dropped. Subclasses may override the
      // protected unbind to clear more.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNoteTypeTv = null;
      target.mNoteTypeArrowUpDownIv = null;
      // Removing the listener drops the view's hold on the anonymous listener, which refers to the
      // activity.
      noteTypeLlView.setOnClickListener(null);
      target.mNoteTypeLl = null;
      target.mCourseTv = null;
      target.mCourseArrowUpDownIv = null;
      courseLlView.setOnClickListener(null);
      target.mCourseLl = null;
      target.mNoteRv = null;
      target.mNoDataTv = null;
      target.mNoDataLl = null;
    }
  }
}
