/*
 * Feeds an expandable list in which each group row shows an activity's name, start time, score and
 * an up or down arrow. Each child row shows a task name and score from the group's child list.
 * Groups are copied into an internal list by the constructor, resetData and addAll.
 * getParentDataList exposes that live list, so children filled in later on a group entity appear
 * on the next refresh. A group whose child list is still null reports no children.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.transcript.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.TranscriptChildEntity;
import net.ralrivel.project.wisdom.entity.TranscriptGroupEntity;

/**
 * 成绩单：每组一个活动及其得分，子项是该活动的得分明细。明细在点开分组时才加载，未加载前分组没有子项。
 */
public class TranscriptExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The list object is never replaced, only cleared and refilled, so references taken from
     * getParentDataList stay valid.
     */
    private List<TranscriptGroupEntity> mParentDataList = new ArrayList<TranscriptGroupEntity>();

    public TranscriptExpandableAdapter(Context context, List<TranscriptGroupEntity> datas) {
        this.mContext = context;
        if (datas != null) {
            mParentDataList.addAll(datas);
        }
    }

    /**
     * Replaces all groups, and a null argument leaves the list empty; neither this nor addAll
     * notifies the view, so the caller must call notifyDataSetChanged.
     */
    public void resetData(List<TranscriptGroupEntity> datas) {
        mParentDataList.clear();
        if (datas != null) {
            mParentDataList.addAll(datas);
        }
    }

    public void addAll(List<TranscriptGroupEntity> datas) {
        if (datas != null) {
            mParentDataList.addAll(datas);
        }
    }

    public List<TranscriptGroupEntity> getParentDataList() {
        return mParentDataList;
    }

    @Override
    public int getGroupCount() {
        return mParentDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list means the details are not loaded yet, so the group expands to nothing
        // instead of failing.
        List<TranscriptChildEntity> children = mParentDataList.get(groupPosition).getmChildEntitiesList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Dereferences the child list without a null check; the list view only asks for children
        // below getChildrenCount, which is zero while the list is null.
        return mParentDataList.get(groupPosition).getmChildEntitiesList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false: ids change when
        // groups are reset or added.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transcript_group, parent, false);
        }
        TranscriptGroupEntity entity = mParentDataList.get(groupPosition);
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_transcript_group_name_tv);
        TextView timeTv = (TextView) convertView.findViewById(R.id.item_transcript_group_time_tv);
        TextView scoreTv = (TextView) convertView.findViewById(R.id.item_transcript_group_score_tv);
        ImageView arrowIv = (ImageView) convertView.findViewById(R.id.item_transcript_group_arrow_iv);
        nameTv.setText(entity.getActivityName());
        timeTv.setText(entity.getStartTime());
        // Concatenating with an empty string passes text, so setText never treats the score as a
        // string resource id.
        scoreTv.setText("" + entity.getScore());
        // The arrow follows the expansion state the list view passes in, so a recycled row still
        // shows the right direction.
        arrowIv.setImageResource(isExpanded ? R.mipmap.active_up_gray : R.mipmap.active_down_gray);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transcript_child, parent, false);
        }
        TranscriptChildEntity entity = (TranscriptChildEntity) getChild(groupPosition, childPosition);
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_transcript_child_name_tv);
        TextView scoreTv = (TextView) convertView.findViewById(R.id.item_transcript_child_score_tv);
        nameTv.setText(entity.getTaskName());
        scoreTv.setText("" + entity.getScore());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display scores and cannot be selected.
        return false;
    }
}
