/*
 * Binds and unbinds the view fields of NoteListAdapter.ItemViewHolder through ButterKnife's
 * ViewBinder interface, which ButterKnife.bind in the holder's constructor relies on. bind looks
 * up each of the nine row views by id in the source, casts it to its field's type and assigns it.
 * It then returns an InnerUnbinder holding the holder. Calling unbind on that object once sets the
 * same nine fields back to null; a second call throws IllegalStateException.
 */
package net.ralrivel.project.wisdom.function.note.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.corelib.widget.RoundedImageView;
import net.ralrivel.project.wisdom.R;

public class NoteListAdapter$ItemViewHolder$$ViewBinder<T extends NoteListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any field is assigned; it only keeps the target, so the order
    // has no effect on the bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the row layout, and castView fails when
    // the view is not the field's type. Both use the quoted field description in their error, so a
    // layout change shows up as an error naming the field.
    target.itemAvatarIv = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_avatar_iv, "field 'itemAvatarIv'"), R.id.note_list_item_avatar_iv, "field 'itemAvatarIv'");
    target.itemAuthorTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_author_tv, "field 'itemAuthorTv'"), R.id.note_list_item_author_tv, "field 'itemAuthorTv'");
    target.itemShareLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_share_ll, "field 'itemShareLl'"), R.id.note_list_item_share_ll, "field 'itemShareLl'");
    target.itemCreateTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_create_time_tv, "field 'itemCreateTimeTv'"), R.id.note_list_item_create_time_tv, "field 'itemCreateTimeTv'");
    target.itemVideoTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_video_time_tv, "field 'itemVideoTimeTv'"), R.id.note_list_item_video_time_tv, "field 'itemVideoTimeTv'");
    target.itemContentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_content_tv, "field 'itemContentTv'"), R.id.note_list_item_content_tv, "field 'itemContentTv'");
    target.itemPathTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_path_tv, "field 'itemPathTv'"), R.id.note_list_item_path_tv, "field 'itemPathTv'");
    target.itemDeleteBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_delete_btn, "field 'itemDeleteBtn'"), R.id.note_list_item_delete_btn, "field 'itemDeleteBtn'");
    target.itemContainerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.note_list_item_container_ll, "field 'itemContainerLl'"), R.id.note_list_item_container_ll, "field 'itemContainerLl'");
    return unbinder;
  }

  /**
   * The unbinder comes from a protected factory, so a subclass can return its own InnerUnbinder
   * subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NoteListAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; it is reported rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the holder and marks this unbinder as used for the check
      // above.
      target = null;
    }

    /**
     * Clears the same nine fields that bind assigns; a field added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.itemAvatarIv = null;
      target.itemAuthorTv = null;
      target.itemShareLl = null;
      target.itemCreateTimeTv = null;
      target.itemVideoTimeTv = null;
      target.itemContentTv = null;
      target.itemPathTv = null;
      target.itemDeleteBtn = null;
      target.itemContainerLl = null;
    }
  }
}
