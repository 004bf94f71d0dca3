/*
 * Attaches a FreshmanHomeActivity's seven RelativeLayouts, six summary rows and the header's left
 * button, to its fields and its onClick method, and can later detach them. bind finds each view by
 * id, casts it into the activity field, keeps it in an InnerUnbinder and gives it a debouncing
 * listener that forwards to target.onClick. InnerUnbinder's unbind clears those seven listeners
 * and fields once, throwing if called again.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class FreshmanHomeActivity$$ViewBinder<T extends FreshmanHomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each view is stored as soon as it is found;
    // createUnbinder lets a subclass return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This fails with an error quoting the description when the id is missing, so the dean home
    // layout must hold all seven ids before bind runs.
    view = finder.findRequiredView(source, R.id.rl_freshman_home_department_register_situation, "field 'mDepartmentRegisterRl' and method 'onClick'");
    // The cast checks that the view is a RelativeLayout. The assignment works only because the
    // activity's field is package-private in this same package.
    target.mDepartmentRegisterRl = finder.castView(view, R.id.rl_freshman_home_department_register_situation, "field 'mDepartmentRegisterRl'");
    unbinder.departmentRegisterView = view;
    // Debouncing drops a second tap that lands before the first is handled, so one quick double
    // tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_home_profession_register, "field 'mProfessionRegisterRl' and method 'onClick'");
    target.mProfessionRegisterRl = finder.castView(view, R.id.rl_freshman_home_profession_register, "field 'mProfessionRegisterRl'");
    unbinder.professionRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_home_aggregate_analysis, "field 'mAggregateAnalysisRl' and method 'onClick'");
    target.mAggregateAnalysisRl = finder.castView(view, R.id.rl_freshman_home_aggregate_analysis, "field 'mAggregateAnalysisRl'");
    unbinder.aggregateAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_home_department_payment, "field 'mDepartmentPaymentRl' and method 'onClick'");
    target.mDepartmentPaymentRl = finder.castView(view, R.id.rl_freshman_home_department_payment, "field 'mDepartmentPaymentRl'");
    unbinder.departmentPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_home_profession_payment, "field 'mProfessionPaymentRl' and method 'onClick'");
    target.mProfessionPaymentRl = finder.castView(view, R.id.rl_freshman_home_profession_payment, "field 'mProfessionPaymentRl'");
    unbinder.professionPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freshman_home_dormitory_register, "field 'mDormitoryRegisterRl' and method 'onClick'");
    target.mDormitoryRegisterRl = finder.castView(view, R.id.rl_freshman_home_dormitory_register, "field 'mDormitoryRegisterRl'");
    unbinder.dormitoryRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id belongs to the header's left button rather than a list row, yet its listener
    // forwards to the same onClick as the rows.
    view = finder.findRequiredView(source, R.id.freshman_header_left_image_btn_dean_father, "field 'mRoleTypeChangeRl' and method 'onClick'");
    target.mRoleTypeChangeRl = finder.castView(view, R.id.freshman_header_left_image_btn_dean_father, "field 'mRoleTypeChangeRl'");
    unbinder.roleTypeChangeView = view;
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
   * Keeps the target plus every bound view so unbind can reach the listeners after bind has
   * returned.
   */
  protected static class InnerUnbinder<T extends FreshmanHomeActivity> implements Unbinder {
    private T target;

    View departmentRegisterView;

    View professionRegisterView;

    View aggregateAnalysisView;

    View departmentPaymentView;

    View professionPaymentView;

    View dormitoryRegisterView;

    View roleTypeChangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; throwing here stops the clearing steps from
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each view loses its click listener, which held the activity, and then the matching activity
     * field is set to null, in the same order bind set them up.
     */
    protected void unbind(T target) {
      departmentRegisterView.setOnClickListener(null);
      target.mDepartmentRegisterRl = null;
      professionRegisterView.setOnClickListener(null);
      target.mProfessionRegisterRl = null;
      aggregateAnalysisView.setOnClickListener(null);
      target.mAggregateAnalysisRl = null;
      departmentPaymentView.setOnClickListener(null);
      target.mDepartmentPaymentRl = null;
      professionPaymentView.setOnClickListener(null);
      target.mProfessionPaymentRl = null;
      dormitoryRegisterView.setOnClickListener(null);
      target.mDormitoryRegisterRl = null;
      roleTypeChangeView.setOnClickListener(null);
      target.mRoleTypeChangeRl = null;
    }
  }
}
