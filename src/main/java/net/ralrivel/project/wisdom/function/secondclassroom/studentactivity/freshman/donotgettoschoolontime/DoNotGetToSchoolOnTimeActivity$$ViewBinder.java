/*
 * Puts the activity's views from the layout into its fields and sends clicks on four of them to
 * the activity's onClick. It returns an unbinder that later undoes both steps. bind finds each
 * required view by id through the Finder and casts it into the target field. It also records each
 * clickable view in the unbinder so that the listener can be removed later. Unbinding may happen
 * only once, because a second call throws.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.donotgettoschoolontime;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class DoNotGetToSchoolOnTimeActivity$$ViewBinder<T extends DoNotGetToSchoolOnTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is not in the source. The
    // description string names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.rl_do_not_get_to_school_reason_father, "field 'mReasonRl' and method 'onClick'");
    target.mReasonRl = finder.castView(view, R.id.rl_do_not_get_to_school_reason_father, "field 'mReasonRl'");
    unbinder.view2131299495 = view;
    // Clicks pass through the library's debouncing listener, which drops rapid repeat clicks. They
    // then reach the activity's shared onClick, which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found, cast and assigned in one step, and are not kept in
    // the unbinder.
    target.mReasonExplainTv = finder.castView(finder.findRequiredView(source, R.id.tv_do_not_get_to_school_reason_explain_content, "field 'mReasonExplainTv'"), R.id.tv_do_not_get_to_school_reason_explain_content, "field 'mReasonExplainTv'");
    view = finder.findRequiredView(source, R.id.tv_do_not_get_to_school_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = finder.castView(view, R.id.tv_do_not_get_to_school_confirm, "field 'mConfirmTv'");
    unbinder.view2131300532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReasonTv = finder.castView(finder.findRequiredView(source, R.id.tv_do_not_get_to_school_reason, "field 'mReasonTv'"), R.id.tv_do_not_get_to_school_reason, "field 'mReasonTv'");
    view = finder.findRequiredView(source, R.id.rl_do_not_get_to_school_reason_explain_layout, "field 'mReasonExplainRl' and method 'onClick'");
    target.mReasonExplainRl = finder.castView(view, R.id.rl_do_not_get_to_school_reason_explain_layout, "field 'mReasonExplainRl'");
    unbinder.view2131299494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReasonConfirmLayoutRl = finder.castView(finder.findRequiredView(source, R.id.rl_do_not_get_to_school_confirm_bottom_father, "field 'mReasonConfirmLayoutRl'"), R.id.rl_do_not_get_to_school_confirm_bottom_father, "field 'mReasonConfirmLayoutRl'");
    target.mRightReasonIv = finder.castView(finder.findRequiredView(source, R.id.iv_do_not_get_to_school_reason_right, "field 'mRightReasonIv'"), R.id.iv_do_not_get_to_school_reason_right, "field 'mRightReasonIv'");
    view = finder.findRequiredView(source, R.id.iv_do_not_get_to_school_reason_explain_right, "field 'mRightReasonExplainIv' and method 'onClick'");
    target.mRightReasonExplainIv = finder.castView(view, R.id.iv_do_not_get_to_school_reason_explain_right, "field 'mRightReasonExplainIv'");
    unbinder.view2131297867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the four clickable views so that their listeners can be cleared on
   * unbind.
   */
  protected static class InnerUnbinder<T extends DoNotGetToSchoolOnTimeActivity> implements Unbinder {
    private T target;

    View view2131299495;

    View view2131297867;

    View view2131300532;

    View view2131299494;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the "already unbound" flag. It stays non-null until the first
      // unbind, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed along with the fields, so the views stop calling back into the
      // activity once it lets go of them.
      view2131299495.setOnClickListener(null);
      target.mReasonRl = null;
      target.mReasonExplainTv = null;
      view2131300532.setOnClickListener(null);
      target.mConfirmTv = null;
      target.mReasonTv = null;
      view2131299494.setOnClickListener(null);
      target.mReasonExplainRl = null;
      target.mReasonConfirmLayoutRl = null;
      target.mRightReasonIv = null;
      view2131297867.setOnClickListener(null);
      target.mRightReasonExplainIv = null;
    }
  }
}
