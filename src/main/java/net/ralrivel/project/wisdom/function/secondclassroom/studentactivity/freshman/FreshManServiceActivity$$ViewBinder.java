/*
 * Attaches a FreshManServiceActivity's eight RelativeLayout menu rows to its fields and its single
 * onClick handler, and can later detach them. bind looks up each row by id in the source and casts
 * it into the matching activity field. It also records the row in an InnerUnbinder and gives it a
 * debouncing click listener that forwards to target.onClick. The returned InnerUnbinder holds the
 * same eight views, so its unbind can clear the listeners and null the activity fields. Unbinding
 * works once and throws on a second call.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class FreshManServiceActivity$$ViewBinder<T extends FreshManServiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view can be stored in it as soon as it is found;
    // createUnbinder is the hook a subclass can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field and method in this description when
    // the id is absent from the source, so the layout must already contain all eight rows before
    // bind runs. The same local view variable is reused for every row.
    view = finder.findRequiredView(source, R.id.rl_freshman_notice, "field 'mFreshManNoticeRl' and method 'onClick'");
    // castView checks the view against the RelativeLayout field type; the field is package-private
    // in the activity, which is what lets this class, in the same package, assign it directly.
    target.mFreshManNoticeRl = finder.castView(view, R.id.rl_freshman_notice, "field 'mFreshManNoticeRl'");
    unbinder.noticeView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap opens the next screen only once. Every row's listener calls the same
    // onClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_update_person_info, "field 'mUpdatePersonInfoRl' and method 'onClick'");
    target.mUpdatePersonInfoRl = finder.castView(view, R.id.rl_freshman_update_person_info, "field 'mUpdatePersonInfoRl'");
    unbinder.updatePersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_school_mien, "field 'mSchoolMienRl' and method 'onClick'");
    target.mSchoolMienRl = finder.castView(view, R.id.rl_freshman_school_mien, "field 'mSchoolMienRl'");
    unbinder.schoolMienView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_school_map, "field 'mSchoolMapRl' and method 'onClick'");
    target.mSchoolMapRl = finder.castView(view, R.id.rl_freshman_school_map, "field 'mSchoolMapRl'");
    unbinder.schoolMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_register_process, "field 'mRegisterProcessRl' and method 'onClick'");
    target.mRegisterProcessRl = finder.castView(view, R.id.rl_freshman_register_process, "field 'mRegisterProcessRl'");
    unbinder.registerProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_check_class_dorm, "field 'mCheckClassDormRl' and method 'onClick'");
    target.mCheckClassDormRl = finder.castView(view, R.id.rl_freshman_check_class_dorm, "field 'mCheckClassDormRl'");
    unbinder.checkClassDormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_no_on_time_register, "field 'mNotOnTimeRegisterRl' and method 'onClick'");
    target.mNotOnTimeRegisterRl = finder.castView(view, R.id.rl_freshman_no_on_time_register, "field 'mNotOnTimeRegisterRl'");
    unbinder.notOnTimeRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_on_line_payment, "field 'mOnLinePaymentRl' and method 'onClick'");
    target.mOnLinePaymentRl = finder.castView(view, R.id.rl_freshman_on_line_payment, "field 'mOnLinePaymentRl'");
    unbinder.onLinePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each bound view between bind and unbind; the view fields are
   * package-private because bind fills them directly.
   */
  protected static class InnerUnbinder<T extends FreshManServiceActivity> implements Unbinder {
    private T target;

    View noticeView;

    View updatePersonInfoView;

    View schoolMienView;

    View schoolMapView;

    View registerProcessView;

    View checkClassDormView;

    View notOnTimeRegisterView;

    View onLinePaymentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind fails fast instead of
      // running the clearing steps again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each row in the same order bind set it up: first its click listener, which drops the
     * listener's reference to the activity, then the activity field.
     */
    protected void unbind(T target) {
      noticeView.setOnClickListener(null);
      target.mFreshManNoticeRl = null;
      updatePersonInfoView.setOnClickListener(null);
      target.mUpdatePersonInfoRl = null;
      schoolMienView.setOnClickListener(null);
      target.mSchoolMienRl = null;
      schoolMapView.setOnClickListener(null);
      target.mSchoolMapRl = null;
      registerProcessView.setOnClickListener(null);
      target.mRegisterProcessRl = null;
      checkClassDormView.setOnClickListener(null);
      target.mCheckClassDormRl = null;
      notOnTimeRegisterView.setOnClickListener(null);
      target.mNotOnTimeRegisterRl = null;
      onLinePaymentView.setOnClickListener(null);
      target.mOnLinePaymentRl = null;
    }
  }
}
