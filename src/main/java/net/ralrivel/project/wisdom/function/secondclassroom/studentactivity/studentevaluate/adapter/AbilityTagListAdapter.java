/*
 * Binds ability tag entities to rows with a name, a score label and a half-star rating bar, where
 * the star count is the score divided by two. In edit mode each bar's listener writes the chosen
 * score straight into its entity, so the list returned by getDatas holds the user's ratings, and
 * checkRatingBar passes only when every score is above 0. setCanOperate must be called before rows
 * are bound, since onBindViewHolder reads it on every bind.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentevaluate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.AiTaskAbilityTagResultEntity;

public class AbilityTagListAdapter extends RecyclerView.Adapter<AbilityTagListAdapter.ItemViewHolder> {

    private Context mContext;
    private List<AiTaskAbilityTagResultEntity> mDatas;
    private boolean mCanOperate;
    /**
     * Holds the entities whose score was already defaulted, compared by identity so that two
     * entities with equal fields each get their own default, and a rebind after scrolling keeps
     * the user's choice.
     */
    private final Set<AiTaskAbilityTagResultEntity> mDefaulted =
            Collections.newSetFromMap(new IdentityHashMap<AiTaskAbilityTagResultEntity, Boolean>());

    public AbilityTagListAdapter(Context context, List<AiTaskAbilityTagResultEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setCanOperate(boolean canOperate) {
        mCanOperate = canOperate;
    }

    /**
     * Appends to the current list, creating the list first when there is none.
     */
    public void addAll(List<AiTaskAbilityTagResultEntity> mData) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(mData);
    }

    /**
     * Replaces the list reference, so the adapter then shares the caller's list.
     */
    public void resetData(List<AiTaskAbilityTagResultEntity> mData) {
        mDatas = mData;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rv = LayoutInflater.from(mContext).inflate(R.layout.ability_tag_list_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(rv);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final AiTaskAbilityTagResultEntity entity = mDatas.get(position);

        holder.nameTv.setText(entity.getAbilityTagName());
        holder.ratingbar.setIsIndicator(!mCanOperate);
        // The old listener is removed first, so setRating for this row cannot write into the
        // entity the recycled holder showed before.
        holder.ratingbar.setOnRatingBarChangeListener(null);
        if (!mCanOperate) {//不能操作
            holder.scoreTv.setText("(" + entity.getScore() + "分)");
            // The score is out of 10 and the bar out of 5 stars: a score of 7 shows 3.5 stars.
            holder.ratingbar.setRating(entity.getScore() / 2.0f);
        } else {//可以操作
            // In edit mode the first bind of a row sets the score to the expected score. This also means a
            // row counts as rated by checkRatingBar unless its expected score is 0 or less.
            if (mDefaulted.add(entity)) {
                entity.setScore(entity.getExpectScore());
            }
            holder.scoreTv.setText("(" + entity.getScore() + "分)");
            holder.ratingbar.setRating(entity.getScore() / 2.0f);//默认给预期分数
            holder.ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Doubles the star rating back into a score, e.g. 4.5 stars gives 9; clearing
                    // the bar gives 0, which checkRatingBar rejects.
                    int score = (int) (rating * 2);
                    entity.setScore(score);
                    holder.scoreTv.setText("(" + score + "分)");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<AiTaskAbilityTagResultEntity> getDatas() {
        return mDatas;
    }

    /*未评价检查*/
    public boolean checkRatingBar() {
        // With no rows there is nothing to rate, so the check passes.
        if (mDatas == null || mDatas.isEmpty()) {
            return true;
        }

        for (AiTaskAbilityTagResultEntity item : mDatas) {
            if (item.getScore() <= 0) {
                return false;
            }
        }
        return true;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ability_tag_name_tv)
        TextView nameTv;
        @BindView(R.id.ability_tag_score_tv)
        TextView scoreTv;
        @BindView(R.id.ability_tag_ratingbar)
        RatingBar ratingbar;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
