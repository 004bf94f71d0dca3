/*
 * Connects ReportCardActivity's three annotated view fields to their layout views by id through
 * Butter Knife's Finder, and returns an unbinder that sets those fields back to null.
 */
package net.ralrivel.project.wisdom.function.reportcard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.corelib.widget.xrecyclerview2.XRecyclerView;
import net.ralrivel.project.wisdom.R;

public class ReportCardActivity$$ViewBinder<T extends ReportCardActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The required lookup fails with an error naming the field if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.report_card_rv, "field 'mReportCardRv'");
    target.mReportCardRv = (XRecyclerView) finder.castView(view, R.id.report_card_rv, "field 'mReportCardRv'");
    view = finder.findRequiredView(source, R.id.report_card_no_data, "field 'mReportCardNoData'");
    target.mReportCardNoData = (TextView) finder.castView(view, R.id.report_card_no_data, "field 'mReportCardNoData'");
    view = finder.findRequiredView(source, R.id.report_card_no_data_ll, "field 'mReportCardNoDataLl'");
    target.mReportCardNoDataLl = (LinearLayout) finder.castView(view, R.id.report_card_no_data_ll, "field 'mReportCardNoDataLl'");
    return unbinder;
  }

  /**
   * Kept protected so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReportCardActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once: target is nulled after clearing, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mReportCardRv = null;
      target.mReportCardNoData = null;
      target.mReportCardNoDataLl = null;
    }
  }
}
