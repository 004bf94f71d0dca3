/*
 * Shows organisation levels in a RecyclerView. Each row has a name, an up or down arrow, and a
 * TagFlowLayout of the level's children that appears only while the level is expanded and has
 * children. Tapping a row header toggles the entity's expand flag: collapsing redraws the list at
 * once, while expanding only calls the OnItemClickListener through onItemClick. Tapping a child
 * tag passes that child to onItemChildClick. The expand flag is stored on the data entities, so it
 * survives rebinding and view recycling.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActivityOrgLevelResultEntity;
import net.ralrivel.project.wisdom.entity.ActivityOrgLevelResultListEntity;
import net.ralrivel.project.wisdom.widget.flowlayout.FlowLayout;
import net.ralrivel.project.wisdom.widget.flowlayout.TagAdapter;
import net.ralrivel.project.wisdom.widget.flowlayout.TagFlowLayout;

/**
 * @ Description:课外活动层级关系集合的Adapter
 */
public class ActiveLevelAdapter   extends RecyclerView.Adapter<ActiveLevelAdapter.ActiveLevelViewHolder> implements View.OnClickListener{

    private Context mContext;
    private List<ActivityOrgLevelResultListEntity> mDataList;
    private OnItemClickListener mOnItemClickListener;



    public ActiveLevelAdapter(Context mContext, List<ActivityOrgLevelResultListEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;

    }

    /**
     * Replaces only the list reference. Rows change once the adapter is notified.
     */
    public void resetData(List<ActivityOrgLevelResultListEntity> mDataList) {
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }


    @Override
    public ActiveLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ActiveLevelViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.active_level_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ActiveLevelViewHolder holder, int position) {
        final ActivityOrgLevelResultListEntity activityOrgLevelResultListEntity = mDataList.get(position);
        holder.mLevelTv.setText(activityOrgLevelResultListEntity.getActivityOrgLevelName());
        // The adapter is the one click listener for every header. The position tag, rewritten on
        // each bind, tells onClick which entity was tapped.
        holder.mLevelLl.setOnClickListener(this);
        //设置Position
        holder.mLevelLl.setTag(position);
        //设置是否展开
        holder.mLevelIv.setImageResource(activityOrgLevelResultListEntity.isExpand()?R.mipmap.active_up_gray:R.mipmap.active_down_gray);

        //设置标签集合适配器
        final List<ActivityOrgLevelResultEntity> childList = activityOrgLevelResultListEntity.getChildList();
        // Tags are built only for an expanded level with at least one child. A new TagAdapter is
        // made on each bind so that a recycled holder never shows another level's children.
        if(childList != null && !childList.isEmpty() && activityOrgLevelResultListEntity.isExpand()){
            holder.mTagFlowLayout.setVisibility(View.VISIBLE);
            final TagAdapter<ActivityOrgLevelResultEntity> tagAdapter = new TagAdapter<ActivityOrgLevelResultEntity>(childList) {

                @Override
                public View getView(FlowLayout parent, int position, ActivityOrgLevelResultEntity activityOrgLevelResultEntity) {

                    return getSelectedTagView(parent,activityOrgLevelResultEntity);
                }
            };
            holder.mTagFlowLayout.setAdapter(tagAdapter);


            holder.mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The children are read from the adapter that was set, so position indexes the
                    // same list that produced the tapped tag.
                    List<ActivityOrgLevelResultEntity> mDatas = tagAdapter.getDataList();
                    if (mDatas != null && !mDatas.isEmpty()) {
                        ActivityOrgLevelResultEntity activityOrgLevelResultEntity= mDatas.get(position);
                        if(mOnItemClickListener!=null){
                            mOnItemClickListener.onItemChildClick(activityOrgLevelResultEntity);
                        }
                    }
                    // Returning false tells TagFlowLayout that the tap was not consumed.
                    return false;
                }
            });
        }else {
            // This overrides the arrow set above. An expanded level whose child list is null or
            // empty still shows the down arrow, and its tag area is hidden.
            holder.mLevelIv.setImageResource(R.mipmap.active_down_gray);

            holder.mTagFlowLayout.setVisibility(View.GONE);
        }





    }

    /**
     * Inflates one tag view per child. The flow layout is passed as parent for layout parameters,
     * but the view is not attached to it.
     */
    private View getSelectedTagView(FlowLayout parent, ActivityOrgLevelResultEntity activityOrgLevelResultEntity) {
        View selectedView = LayoutInflater.from(mContext).inflate(R.layout.activie_home_list_level_item, parent,false);
        TextView tagTv = (TextView) selectedView.findViewById(R.id.tv_active_home_list_level_tag);
        tagTv.setText(activityOrgLevelResultEntity.getName());
        return selectedView;
    }




    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<ActivityOrgLevelResultListEntity> getDataList() {
        return mDataList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        // Only the header layout is handled. Its id matches the view the holder found, and that
        // view carries the position tag.
        case R.id.rl_active_level_item_level_top:
            int position=(int)view.getTag();
            final ActivityOrgLevelResultListEntity activityOrgLevelResultListEntity= mDataList.get(position);
            if(activityOrgLevelResultListEntity.isExpand()){
                activityOrgLevelResultListEntity.setExpand(false);
                // Collapsing redraws the whole list, so the arrow flips and the tags disappear.
                notifyDataSetChanged();
            }else {
                // On expand the flag is set, but no notify call is made here. The arrow and tags
                // keep their old look until the adapter is notified.
                activityOrgLevelResultListEntity.setExpand(true);
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(activityOrgLevelResultListEntity);
                }
            }
            break;
          }

    }

    /**
     * Header taps that expand a level go to onItemClick. Taps on a child tag go to
     * onItemChildClick.
     */
    public interface OnItemClickListener {
        void onItemClick(ActivityOrgLevelResultListEntity resultListEntity);

        void onItemChildClick(ActivityOrgLevelResultEntity resultEntity);
    }


    public  class ActiveLevelViewHolder extends RecyclerView.ViewHolder {
        private TagFlowLayout mTagFlowLayout;
        private TextView mLevelTv;
        private ImageView mLevelIv;
        private RelativeLayout mLevelLl;

        public ActiveLevelViewHolder(View itemView) {
            super(itemView);
            mTagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.tfl_active_level_item_level);
            mLevelTv = (TextView) itemView.findViewById(R.id.tv_active_level_item_level);
            mLevelIv = (ImageView) itemView.findViewById(R.id.iv_active_level_item_level);
            mLevelLl = (RelativeLayout) itemView.findViewById(R.id.rl_active_level_item_level_top);

        }
    }




}
