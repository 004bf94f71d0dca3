/*
 * Binds the four row views of the ability-tag list holder by resource id and clears them again.
 * bind looks up each required view in source, casts it to the field's type and stores it on the
 * holder, then returns an InnerUnbinder that holds the same holder until unbind nulls those
 * fields.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.dialog.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class TaskAbilityTagListAdapter$ItemViewHolder$$ViewBinder<T extends TaskAbilityTagListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so its target is set before any field is filled; createUnbinder
    // is the hook a subclass can override to supply its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mAbilityTagCb = finder.castView(finder.<View>findRequiredView(source, R.id.ability_tag_cb, "field 'mAbilityTagCb'"), R.id.ability_tag_cb, "field 'mAbilityTagCb'");
    target.mAbilityScoreTipTv = finder.castView(finder.<View>findRequiredView(source, R.id.ability_score_tip_tv, "field 'mAbilityScoreTipTv'"), R.id.ability_score_tip_tv, "field 'mAbilityScoreTipTv'");
    target.mAbilityScoreRb = finder.castView(finder.<View>findRequiredView(source, R.id.ability_score_rb, "field 'mAbilityScoreRb'"), R.id.ability_score_rb, "field 'mAbilityScoreRb'");
    target.mAbilityTipTv = finder.castView(finder.<View>findRequiredView(source, R.id.ability_tip_tv, "field 'mAbilityTipTv'"), R.id.ability_tip_tv, "field 'mAbilityTipTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskAbilityTagListAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a second unbind throw instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mAbilityTagCb = null;
      target.mAbilityScoreTipTv = null;
      target.mAbilityScoreRb = null;
      target.mAbilityTipTv = null;
    }
  }
}
