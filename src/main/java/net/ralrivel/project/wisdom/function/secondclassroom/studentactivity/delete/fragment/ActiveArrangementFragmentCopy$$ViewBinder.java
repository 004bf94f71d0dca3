/*
 * Connects ActiveArrangementFragmentCopy to its inflated layout through Butter Knife. bind looks
 * up eighteen views by resource id in the given source, casts each one to the type of its target
 * field and stores it there. It then returns an InnerUnbinder that holds the same target. Calling
 * unbind on that object later sets every one of those fields back to null, so bind must come
 * before unbind, and each unbinder can be used only once.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.codeboy.android.aligntextview.AlignTextView;

import net.ralrivel.project.wisdom.R;

/**
 * The type parameter accepts the fragment or any subclass, so the same binder also fills these
 * inherited fields in subclasses.
 */
public class ActiveArrangementFragmentCopy$$ViewBinder<T extends ActiveArrangementFragmentCopy> implements ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which throws with the quoted field description
     * when the id is missing from source. castView then checks the view against the field's type
     * and uses the same description in its message. The unbinder is created before any lookup, and
     * a failing lookup ends the method, so no unbinder is returned and earlier fields stay
     * assigned.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mNsActiveSv = finder.castView(finder.findRequiredView(source, R.id.ns_active, "field 'mNsActiveSv'"), R.id.ns_active, "field 'mNsActiveSv'");
        target.mSignUpTimeTv = finder.castView(finder.findRequiredView(source, R.id.tv_sign_up_time_content, "field 'mSignUpTimeTv'"), R.id.tv_sign_up_time_content, "field 'mSignUpTimeTv'");
        target.mSignUpRangeTv = finder.castView(finder.findRequiredView(source, R.id.tv_sign_up_range_content, "field 'mSignUpRangeTv'"), R.id.tv_sign_up_range_content, "field 'mSignUpRangeTv'");
        target.mLargeScaleProjectTv = finder.castView(finder.findRequiredView(source, R.id.tv_large_scale_project_content, "field 'mLargeScaleProjectTv'"), R.id.tv_large_scale_project_content, "field 'mLargeScaleProjectTv'");
        target.mClassificationTv = finder.castView(finder.findRequiredView(source, R.id.tv_activity_classification_content, "field 'mClassificationTv'"), R.id.tv_activity_classification_content, "field 'mClassificationTv'");
        target.mFormOfActivityTv = finder.castView(finder.findRequiredView(source, R.id.tv_form_of_activity_content, "field 'mFormOfActivityTv'"), R.id.tv_form_of_activity_content, "field 'mFormOfActivityTv'");
        target.mOrganizationFormTv = finder.castView(finder.findRequiredView(source, R.id.tv_organization_form_content, "field 'mOrganizationFormTv'"), R.id.tv_organization_form_content, "field 'mOrganizationFormTv'");
        target.mActivityScoreTv = finder.castView(finder.findRequiredView(source, R.id.tv_activity_score_content, "field 'mActivityScoreTv'"), R.id.tv_activity_score_content, "field 'mActivityScoreTv'");
        target.mSponsorTv = finder.castView(finder.findRequiredView(source, R.id.tv_sponsor_content, "field 'mSponsorTv'"), R.id.tv_sponsor_content, "field 'mSponsorTv'");
        target.mOrganizerTv = finder.castView(finder.findRequiredView(source, R.id.tv_organizer_content, "field 'mOrganizerTv'"), R.id.tv_organizer_content, "field 'mOrganizerTv'");
        target.mChildActiveContainerRv = finder.castView(finder.findRequiredView(source, R.id.rv_child_active_container, "field 'mChildActiveContainerRv'"), R.id.rv_child_active_container, "field 'mChildActiveContainerRv'");
        target.mReviewtv = finder.castView(finder.findRequiredView(source, R.id.tv_review, "field 'mReviewtv'"), R.id.tv_review, "field 'mReviewtv'");
        target.mPersonKindRv = finder.castView(finder.findRequiredView(source, R.id.rv_person_kind, "field 'mPersonKindRv'"), R.id.rv_person_kind, "field 'mPersonKindRv'");
        target.mMobileRv = finder.castView(finder.findRequiredView(source, R.id.rv_mobile, "field 'mMobileRv'"), R.id.rv_mobile, "field 'mMobileRv'");
        target.mAlignTv = finder.castView(finder.findRequiredView(source, R.id.tv_active_arrangement_align, "field 'mAlignTv'"), R.id.tv_active_arrangement_align, "field 'mAlignTv'");
        target.mActiveArrangementContainerRv = finder.castView(finder.findRequiredView(source, R.id.rv_active_arrangement_container, "field 'mActiveArrangementContainerRv'"), R.id.rv_active_arrangement_container, "field 'mActiveArrangementContainerRv'");
        target.mRewardContainerRv = finder.castView(finder.findRequiredView(source, R.id.rv_reward_container, "field 'mRewardContainerRv'"), R.id.rv_reward_container, "field 'mRewardContainerRv'");
        target.mPlanContainerRv = finder.castView(finder.findRequiredView(source, R.id.rv_plan_container, "field 'mPlanContainerRv'"), R.id.rv_plan_container, "field 'mPlanContainerRv'");
        // The returned unbinder is the only handle for clearing these fields later.
        return unbinder;
    }

    /**
     * Subclass binders can override this to return their own InnerUnbinder subclass, whose
     * unbind(T) override can clear extra fields after calling super.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ActiveArrangementFragmentCopy> implements Unbinder {
        /**
         * Stays non-null until the first unbind; the null value itself is what marks the bindings
         * as cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws instead of touching the fragment
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Fields are cleared before the reference is dropped, because unbind(T) needs the
            // target to reach them.
            unbind(target);
            target = null;
        }

        /**
         * Nulls each bound field so the fragment no longer refers to the views; any fragment code
         * that reads these fields afterwards sees null.
         */
        protected void unbind(T target) {
            target.mNsActiveSv = null;
            target.mSignUpTimeTv = null;
            target.mSignUpRangeTv = null;
            target.mLargeScaleProjectTv = null;
            target.mClassificationTv = null;
            target.mFormOfActivityTv = null;
            target.mOrganizationFormTv = null;
            target.mActivityScoreTv = null;
            target.mSponsorTv = null;
            target.mOrganizerTv = null;
            target.mChildActiveContainerRv = null;
            target.mReviewtv = null;
            target.mPersonKindRv = null;
            target.mMobileRv = null;
            target.mAlignTv = null;
            target.mActiveArrangementContainerRv = null;
            target.mRewardContainerRv = null;
            target.mPlanContainerRv = null;
        }
    }
}
