/*
 * Shows ability tags as rows, each with a check box, a star rating and a tip text, and writes user
 * edits back into the entity list it was given. onBindViewHolder fills a row from its entity and
 * hooks the rating listener; the shared onClick toggles a tag by the position stored in the check
 * box tag, then redraws every row. Check state and score live only in the entities, so getDatas
 * returns the edited list.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.AiTaskAbilityTagResultEntity;

public class TaskAbilityTagListAdapter extends RecyclerView.Adapter<TaskAbilityTagListAdapter.ItemViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<AiTaskAbilityTagResultEntity> mDatas;


    public TaskAbilityTagListAdapter(Context context, List<AiTaskAbilityTagResultEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_ability_tag_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final AiTaskAbilityTagResultEntity entity = mDatas.get(position);

        holder.mAbilityTagCb.setText(entity.getAbilityTagName());
        holder.mAbilityTagCb.setChecked(entity.isChecked());
        holder.mAbilityTagCb.setBackgroundResource(entity.isChecked() ? R.drawable.task_ability_tag_list_item_checked : R.drawable.task_ability_tag_list_item_unchecked);
        holder.mAbilityTagCb.setOnClickListener(this);
        // The position kept here is what onClick reads to find the entity, since one listener
        // serves every row.
        holder.mAbilityTagCb.setTag(position);


        // Scores are held as twice the star count: a score of 7 shows as 3.5 stars, which falls in
        // the second tip tier (below 4 but not below 3).
        float rating = entity.getScore() / 2.0f;
        Log.i("onBindViewHolder", "entity.getAbilityTagId()=" + entity.getAbilityTagId() + ",rating=" + rating);
        holder.mAbilityScoreRb.setRating(rating);
        String tip = rating == 0.0f ? "" : rating < 3.0f ? "一般" : rating < 4.0f ? "良好" : rating < 5.0f ? "还不错" : "好棒哦";
        holder.mAbilityTipTv.setText(tip);


        // A new listener is set on each bind because holders are recycled; without it, edits would
        // land on the entity the holder showed before.
        holder.mAbilityScoreRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user drags are handled, so the setRating call above, made by code, never
                // writes into the entity.
                if (fromUser) {
                    // Stars are turned back into a score, e.g. 2.5 stars gives 5; any positive
                    // score checks the tag, while dragging to zero leaves the check state as it
                    // was.
                    int score =  (int)(rating * 2);

                    if(score > 0){
                        entity.setChecked(true);
                        holder.mAbilityTagCb.setChecked(true);
                        holder.mAbilityTagCb.setBackgroundResource(R.drawable.task_ability_tag_list_item_checked);
                    }

                    Log.i("onBindViewHolder-onRat", "entity.getAbilityTagId()=" + entity.getAbilityTagId() + ",rating=" + rating + ",score=" + score + ",entity.isChecked()=" + entity.isChecked() + ",fromUser=" + fromUser);
                    entity.setScore(score);
                    String tip = rating == 0.0f ? "" : rating < 3.0f ? "一般" : rating < 4.0f ? "良好" : rating < 5.0f ? "还不错" : "好棒哦";
                    holder.mAbilityTipTv.setText(tip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<AiTaskAbilityTagResultEntity> getDatas() {
        return this.mDatas;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ability_tag_cb:
                // Unchecking a tag also resets its score to 0, and notifyDataSetChanged rebinds
                // all rows so the background, stars and tip follow the entity.
                int position = (Integer) v.getTag();
                AiTaskAbilityTagResultEntity entity = mDatas.get(position);
                entity.setChecked(!entity.isChecked());

                if(!entity.isChecked()){
                    entity.setScore(0);
                }

                notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ability_tag_cb)
        CheckBox mAbilityTagCb;
        @BindView(R.id.ability_score_tip_tv)
        TextView mAbilityScoreTipTv;
        @BindView(R.id.ability_score_rb)
        RatingBar mAbilityScoreRb;
        @BindView(R.id.ability_tip_tv)
        TextView mAbilityTipTv;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
