/*
 * Connects the seven view fields of HonorDetailActivity to their views and later clears them. bind
 * looks up each id in source, casts the view to the field's type and stores it on the target. It
 * then returns an InnerUnbinder that holds the target; calling unbind on it sets the same seven
 * fields to null and drops the target.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

/**
 * Found by ButterKnife.bind(this) through the activity's class name plus "$$ViewBinder". Binds the
 * seven honor detail views of activity_my_honor_detail; findRequiredView fails for a missing id.
 */
public class HonorDetailActivity$$ViewBinder<T extends HonorDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only after all seven views
    // have been found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup and cast names its field in the description, so a missing or wrongly typed view
    // is reported against that field.
    view = finder.findRequiredView(source, R.id.tv_my_honor_detail_name, "field 'mHonorNameTv'");
    target.mHonorNameTv = finder.castView(view, R.id.tv_my_honor_detail_name, "field 'mHonorNameTv'");
    view = finder.findRequiredView(source, R.id.tv_my_honor_detail_time, "field 'mHonorTimeTv'");
    target.mHonorTimeTv = finder.castView(view, R.id.tv_my_honor_detail_time, "field 'mHonorTimeTv'");
    view = finder.findRequiredView(source, R.id.iv_my_honor_detail, "field 'mHonorIv'");
    target.mHonorIv = finder.castView(view, R.id.iv_my_honor_detail, "field 'mHonorIv'");
    view = finder.findRequiredView(source, R.id.tv_my_honor_detail_active_name, "field 'mActiveNameTv'");
    target.mActiveNameTv = finder.castView(view, R.id.tv_my_honor_detail_active_name, "field 'mActiveNameTv'");
    view = finder.findRequiredView(source, R.id.tv_my_honor_detail_active_time, "field 'mActiveTimeTv'");
    target.mActiveTimeTv = finder.castView(view, R.id.tv_my_honor_detail_active_time, "field 'mActiveTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_my_honor_detail_level, "field 'mHonorLevelTv'");
    target.mHonorLevelTv = finder.castView(view, R.id.tv_my_honor_detail_level, "field 'mHonorLevelTv'");
    view = finder.findRequiredView(source, R.id.tv_my_honor_detail_score, "field 'mHonorScoreTv'");
    target.mHonorScoreTv = finder.castView(view, R.id.tv_my_honor_detail_score, "field 'mHonorScoreTv'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HonorDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the view references so the activity no longer keeps its views.
     */
    protected void unbind(T target) {
      target.mHonorNameTv = null;
      target.mHonorTimeTv = null;
      target.mHonorIv = null;
      target.mActiveNameTv = null;
      target.mActiveTimeTv = null;
      target.mHonorLevelTv = null;
      target.mHonorScoreTv = null;
    }
  }
}
