/*
 * Fills an ItemViewHolder's three view fields from its item view and returns an unbinder that
 * clears them again. bind looks up each required view by id in source and casts it to the field's
 * type; the description string names the field if a lookup fails. unbind nulls the fields and
 * drops its target, so a second call throws IllegalStateException.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentevaluate.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class AbilityTagListAdapter$ItemViewHolder$$ViewBinder<T extends AbilityTagListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.nameTv = finder.castView(finder.findRequiredView(source, R.id.ability_tag_name_tv, "field 'nameTv'"), R.id.ability_tag_name_tv, "field 'nameTv'");
    target.scoreTv = finder.castView(finder.findRequiredView(source, R.id.ability_tag_score_tv, "field 'scoreTv'"), R.id.ability_tag_score_tv, "field 'scoreTv'");
    target.ratingbar = finder.castView(finder.findRequiredView(source, R.id.ability_tag_ratingbar, "field 'ratingbar'"), R.id.ability_tag_ratingbar, "field 'ratingbar'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AbilityTagListAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nameTv = null;
      target.scoreTv = null;
      target.ratingbar = null;
    }
  }
}
