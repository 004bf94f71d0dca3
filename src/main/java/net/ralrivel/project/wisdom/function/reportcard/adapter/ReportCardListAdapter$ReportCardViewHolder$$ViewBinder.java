/*
 * Looks up the five views of a report card list row by id and stores them in the matching fields
 * of a ReportCardListAdapter.ReportCardViewHolder. It then returns an Unbinder that later sets
 * those same fields back to null. bind is reached when the holder calls ButterKnife.bind, and the
 * Unbinder it returns can be used only once.
 */
package net.ralrivel.project.wisdom.function.reportcard.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class ReportCardListAdapter$ReportCardViewHolder$$ViewBinder<T extends ReportCardListAdapter.ReportCardViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup goes through findRequiredView and then castView, with the field name as a
        // label. A row layout that lacks one of these ids, or holds a view of another type, fails
        // here rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.report_card_list_item_code_tv, "field \'itemCodeTv\'");
        target.itemCodeTv = finder.<TextView>castView(view, R.id.report_card_list_item_code_tv, "field \'itemCodeTv\'");
        view = finder.findRequiredView(source, R.id.report_card_list_item_state_tv, "field \'itemStateTv\'");
        target.itemStateTv = finder.<TextView>castView(view, R.id.report_card_list_item_state_tv, "field \'itemStateTv\'");
        view = finder.findRequiredView(source, R.id.report_card_list_item_description_tv, "field \'itemDescriptionTv\'");
        target.itemDescriptionTv = finder.<TextView>castView(view, R.id.report_card_list_item_description_tv, "field \'itemDescriptionTv\'");
        view = finder.findRequiredView(source, R.id.report_card_list_item_date_tv, "field \'itemDateTv\'");
        target.itemDateTv = finder.<TextView>castView(view, R.id.report_card_list_item_date_tv, "field \'itemDateTv\'");
        view = finder.findRequiredView(source, R.id.report_card_list_item_container, "field \'itemContainer\'");
        target.itemContainer = finder.<RelativeLayout>castView(view, R.id.report_card_list_item_container, "field \'itemContainer\'");
        return unbinder;
    }

    /**
     * Kept as a separate protected step so that a subclass can return its own InnerUnbinder that
     * clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ReportCardListAdapter.ReportCardViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is dropped after the first unbind, so calling unbind again throws instead
            // of clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.itemCodeTv = null;
            target.itemStateTv = null;
            target.itemDescriptionTv = null;
            target.itemDateTv = null;
            target.itemContainer = null;
        }
    }
}
