/*
 * Shows related activities as cards with a title, a start time, a rounded cover image, up to five
 * interest tags and sign-up counts. The adapter is also the click listener for every card. At bind
 * time it stores the row position in the card's container tag, and onClick reads that tag back to
 * find the entity and pass it to the registered OnItemClickListener. The personal and team counts
 * are both built as colored spans and then shown, hidden or both shown, depending on the entity's
 * sign-up type flag.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.ExtraActivityRoleSignTypeFlagEnum;
import net.ralrivel.project.wisdom.entity.InterestVOResultListEntity;
import net.ralrivel.project.wisdom.entity.RelatedActivityEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;
import net.ralrivel.project.wisdom.widget.flowlayout.FlowLayout;
import net.ralrivel.project.wisdom.widget.flowlayout.TagAdapter;
import net.ralrivel.project.wisdom.widget.flowlayout.TagFlowLayout;

public class StudentActivityDetailRelatedActivityListAdapter extends RecyclerView.Adapter<StudentActivityDetailRelatedActivityListAdapter.RelatedActivityViewHolder> implements View.OnClickListener {

    private Context mContext;

    private List<RelatedActivityEntity> mDatas;

    /**
     * May stay null, and onClick checks for that before calling it.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public StudentActivityDetailRelatedActivityListAdapter(Context context, List<RelatedActivityEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public RelatedActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelatedActivityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_related_activity_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RelatedActivityViewHolder holder, int position) {
        RelatedActivityEntity entity = mDatas.get(position);

        // One shared listener serves all rows, so the position tag set next is the only way
        // onClick can tell which entity was tapped. The tag holds the position as of this bind.
        holder.itemContainerRl.setOnClickListener(this);
        holder.itemContainerRl.setTag(position);

        holder.itemTitleTv.setText(entity.getTaskName());
        holder.itemTimeTv.setText(entity.getStartTime());

        // The fallback drawable is rebuilt on every bind and rounded with the same radius that
        // RoundTransform applies. Because of that, the placeholder, the error image and the loaded
        // image all show matching corners.
        RoundedBitmapDrawable defaultImg =
                RoundedBitmapDrawableFactory.create(mContext.getResources(),
                        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.activity_list_default));
        defaultImg.getPaint().setAntiAlias(true);
        defaultImg.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15));

        Glide.with(mContext)
                .load(entity.getImageUrl())
                .placeholder(defaultImg)
                .error(defaultImg)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(holder.itemImgIv);

        int personalRestriction = entity.getIsPersonalRestriction();
        int teamRestriction = entity.getIsTeamRestriction();
        int personalPassTotal = entity.getPersonalPassNumTotal();
        int personalMaxNumTotal = entity.getPersonalMaxNumTotal();
        int teamPassTotal = entity.getTeamPassNumTotal();
        int teamMaxNumTotal = entity.getTeamMaxNumTotal();


        // A count is treated as unlimited when its restriction flag equals False's value. The
        // maximum is then left out of the text.
        holder.signUpNumTv.setText(this.getSignUpPersonNum(personalPassTotal, personalMaxNumTotal, personalRestriction == BooleanEnum.False.getValue()));
        holder.signUpTeamNumTv.setText(this.getSignUpTeamNum(teamPassTotal, teamMaxNumTotal, teamRestriction == BooleanEnum.False.getValue()));

        int role = entity.getSignUpTypeFlag();
        // A Personal flag shows only the person count, and a Team flag shows only the team count.
        // Any other flag value shows both. Every branch sets both views, so recycled rows are
        // reset.
        if (role == ExtraActivityRoleSignTypeFlagEnum.Personal.getValue()) {
            holder.signUpNumTv.setVisibility(View.VISIBLE);
            holder.signUpTeamNumTv.setVisibility(View.GONE);
        } else if (role == ExtraActivityRoleSignTypeFlagEnum.Team.getValue()) {
            holder.signUpNumTv.setVisibility(View.GONE);
            holder.signUpTeamNumTv.setVisibility(View.VISIBLE);
        } else {
            holder.signUpNumTv.setVisibility(View.VISIBLE);
            holder.signUpTeamNumTv.setVisibility(View.VISIBLE);
        }

        List<InterestVOResultListEntity> tagList = entity.getInterestVOResultList();
        if (tagList != null && !tagList.isEmpty()) {
            List<InterestVOResultListEntity> datas;
            // Caps the tags at five. subList returns a view of the entity's list, not a copy.
            if (tagList.size() > 5) {
                datas = tagList.subList(0, 5);
            } else {
                datas = tagList;
            }

            TagAdapter tagAdapter = new TagAdapter<InterestVOResultListEntity>(datas) {
                @Override
                public View getView(FlowLayout parent, int position, InterestVOResultListEntity entity) {
                    return getTagView(parent, entity);
                }
            };

            holder.itemTagFl.setAdapter(tagAdapter);
        } else {
            // Without this, a recycled row whose new entity has no tags would keep showing the
            // previous entity's tag views.
            holder.itemTagFl.removeAllViews();
        }
    }

    /**
     * Inflates with the flow layout as parent but without attaching, so that TagFlowLayout adds
     * the view itself.
     */
    private TextView getTagView(FlowLayout parent, InterestVOResultListEntity entity) {
        TextView tv = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_activity_home_activity_tag_list,
                        parent, false);
        tv.setText(entity.getName());
        return tv;
    }

    /**
     * The highlight covers the first place where passTotal's digits occur in the formatted text.
     * For example, with passTotal 12, the two characters of the first "12" are colored. The span
     * therefore depends on those digits appearing in the text.
     */
    private SpannableStringBuilder getSignUpPersonNum(int passTotal, int maxNumTotal, boolean isNoMaxNum) {
        String text;
        if (isNoMaxNum) {
            text = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num_no_limit), passTotal);
        } else {
            text = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num), passTotal, maxNumTotal);
        }

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color)),
                text.indexOf(String.valueOf(passTotal)),
                text.indexOf(String.valueOf(passTotal)) + String.valueOf(passTotal).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Builds the team count the same way as getSignUpPersonNum, using the team templates.
     */
    private SpannableStringBuilder getSignUpTeamNum(int passTotal, int maxNumTotal, boolean isNoMaxNum) {
        String text;
        if (isNoMaxNum) {
            text = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num_no_limit), passTotal);
        } else {
            text = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num), passTotal, maxNumTotal);
        }

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color)), text.indexOf(String.valueOf(passTotal)),
                text.indexOf(String.valueOf(passTotal)) + String.valueOf(passTotal).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Only the card container gets this listener. The id check keeps any other view from being
        // read as a row.
        if (v.getId() == R.id.student_activity_detail_related_activity_list_item_container_rl) {
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mDatas.get(position));
            }
        }
    }

    class RelatedActivityViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemContainerRl;
        TextView itemTitleTv;
        TextView itemTimeTv;
        ImageView itemImgIv;
        TagFlowLayout itemTagFl;
        TextView signUpNumTv;
        TextView signUpTeamNumTv;

        public RelatedActivityViewHolder(View itemView) {
            super(itemView);

            itemContainerRl = (RelativeLayout) itemView.findViewById(R.id.student_activity_detail_related_activity_list_item_container_rl);

            itemTitleTv = (TextView) itemView.findViewById(R.id.student_activity_detail_related_activity_list_item_title_tv);
            itemTimeTv = (TextView) itemView.findViewById(R.id.student_activity_detail_related_activity_list_item_time_tv);
            itemImgIv = (ImageView) itemView.findViewById(R.id.student_activity_detail_related_activity_list_item_img_iv);
            itemTagFl = (TagFlowLayout) itemView.findViewById(R.id.student_activity_detail_related_activity_list_item_tag_fl);
            signUpNumTv = (TextView) itemView.findViewById(R.id.student_activity_detail_related_activity_list_item_sign_up_num_tv);
            signUpTeamNumTv = (TextView) itemView.findViewById(R.id.student_activity_detail_related_activity_list_item_sign_up_team_num_tv);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(RelatedActivityEntity entity);

    }

    public List<RelatedActivityEntity> getDatas() {
        return mDatas;
    }
}
