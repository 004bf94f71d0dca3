/*
 * Binds the view fields of HomeActivityAdapter.ItemViewHolder for ButterKnife. bind looks up each
 * required view by id inside the source view, casts it to the field's type and assigns it, then
 * returns an Unbinder that later clears those same nine fields. The Unbinder is single-use: bind
 * must run before unbind, and a second unbind throws.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.widget.flowlayout.TagFlowLayout;

public class HomeActivityAdapter$ItemViewHolder$$ViewBinder<T extends HomeActivityAdapter.ItemViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, so the returned Unbinder refers to the same
        // target whose fields are filled below.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // Each lookup passes a description of the field, so a missing id or wrong view type can be
        // reported against the named field.
        target.activityIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_activity_iv, "field \'activityIv\'"), R.id.home_activity_iv, "field \'activityIv\'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_name_tv, "field \'nameTv\'"), R.id.activity_name_tv, "field \'nameTv\'");
        target.timeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_time_tv, "field \'timeTv\'"), R.id.activity_time_tv, "field \'timeTv\'");
        target.numTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_sign_up_num_tv, "field \'numTv\'"), R.id.activity_sign_up_num_tv, "field \'numTv\'");
        target.teamNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_sign_up_team_num_tv, "field \'teamNumTv\'"), R.id.activity_sign_up_team_num_tv, "field \'teamNumTv\'");
        target.signUpNumLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_sign_up_num_ll, "field \'signUpNumLl\'"), R.id.activity_sign_up_num_ll, "field \'signUpNumLl\'");
        target.tagFl = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_tag_fl, "field \'tagFl\'"), R.id.activity_tag_fl, "field \'tagFl\'");
        target.activityRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_rl, "field \'activityRl\'"), R.id.activity_rl, "field \'activityRl\'");
        // downView is declared as a plain View, so it needs no cast.
        target.downView = (View) finder.findRequiredView(source, R.id.home_activity_down_view, "field \'downView\'");

        return unbinder;
    }

    /**
     * This factory is protected so a subclass can return its own InnerUnbinder subtype, for
     * example one that also clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends net.ralrivel.project.wisdom.function.home.adapter.HomeActivityAdapter.ItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
        this.target = target;
    }

        @Override
        public final void unbind() {
            // Guards against a second unbind, since target is set to null after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Mirrors bind field for field; dropping these references stops the holder from keeping
         * the item view's children reachable.
         */
        protected void unbind(T target) {
            target.activityIv = null;
            target.nameTv = null;
            target.timeTv = null;
            target.numTv = null;
            target.teamNumTv = null;
            target.signUpNumLl = null;
            target.tagFl = null;
            target.activityRl = null;
            target.downView = null;
            }
        }
}
