/*
 * Binds evaluation rule items to rows with a name, a star bar and a score label, where the label
 * shows the star count itself. In edit mode the bar's listener stores the chosen star count in the
 * entity, so getDatas returns the ratings that submit reads, and checkRatingBar passes only when
 * every star is above 0. No default is applied, so each item starts from whatever star value it
 * arrived with.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentevaluate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.EvaluateEntityContentEntity;

public class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.EvaluateViewHolder> {

    private Context mContext;
    private List<EvaluateEntityContentEntity> mDatas;
    private boolean mCanOperate;

    public EvaluateListAdapter(Context context, List<EvaluateEntityContentEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setCanOperate(boolean canOperate) {
        mCanOperate = canOperate;
    }

    public void addAll(List<EvaluateEntityContentEntity> mData) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(mData);
    }

    public void resetData(List<EvaluateEntityContentEntity> mData) {
        mDatas = mData;
    }

    @Override
    public EvaluateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rv = LayoutInflater.from(mContext).inflate(R.layout.evaluate_list_item, parent, false);
        EvaluateViewHolder vh = new EvaluateViewHolder(rv);
        return vh;
    }

    @Override
    public void onBindViewHolder(final EvaluateViewHolder holder, int position) {
        final EvaluateEntityContentEntity entity = mDatas.get(position);

        holder.itemRuleNameTv.setText(entity.getRuleItemName());

        // Read-only rows turn the bar into an indicator and show the stored star count, e.g. 4
        // stars with the label (4分).
        holder.itemRatingBar.setIsIndicator(!mCanOperate);
        if (!mCanOperate) {
            holder.itemRatingBar.setRating(entity.getStar());
            holder.itemScoreTv.setText("(" + entity.getStar() + "分)");

        } else {

            // In edit mode the bar and label start from the entity's star value. The star value
            // changes only through this listener.
            holder.itemRatingBar.setOnRatingBarChangeListener(null);
            holder.itemRatingBar.setRating(entity.getStar());
            holder.itemScoreTv.setText("(" + entity.getStar() + "分)");
            holder.itemRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Fractional ratings are truncated, e.g. 3.5 stars stores 3.
                    int score = (int) rating;
                    entity.setStar(score);
                    holder.itemScoreTv.setText("(" + score + "分)");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<EvaluateEntityContentEntity> getDatas() {
        return mDatas;
    }

    /*未评价检查*/
    public boolean checkRatingBar() {
        // With no items there is nothing to rate, so the check passes.
        if (null == mDatas || mDatas.isEmpty()) {
            return true;
        }

        // Any item with 0 or fewer stars counts as unrated and fails the whole check.
        for (EvaluateEntityContentEntity item : mDatas) {
            if (item.getStar() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up the three row views once per holder, so each bind only sets their content.
     */
    class EvaluateViewHolder extends RecyclerView.ViewHolder {
        TextView itemRuleNameTv;
        RatingBar itemRatingBar;
        TextView itemScoreTv;

        public EvaluateViewHolder(View v) {
            super(v);
            itemRuleNameTv = (TextView) v.findViewById(R.id.stu_item_evaluate_name_tv);
            itemRatingBar = (RatingBar) v.findViewById(R.id.stu_item_evaluate_ratingbar);
            itemScoreTv = (TextView) v.findViewById(R.id.tv_stu_item_evaluate_score);
        }
    }

}
