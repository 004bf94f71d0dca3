/*
 * Shows report cards in a RecyclerView, one row per ReportCardDataEntity, with its number,
 * description, creation time and a conversion state badge styled by state. The adapter is its own
 * click listener: each bind stores the row position as the container's tag, and onClick reads it
 * back to look up the entity. Rows still being generated, or whose conversion failed, only show a
 * toast; any other state is handed to the listener set with setOnItemClickListener. The list
 * reference may be null until data arrives, and then the adapter reports no rows.
 */
package net.ralrivel.project.wisdom.function.reportcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.ConvertStateEnum;
import net.ralrivel.project.wisdom.entity.ReportCardDataEntity;

public class ReportCardListAdapter extends RecyclerView.Adapter<ReportCardListAdapter.ReportCardViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ReportCardDataEntity> mDataList;

    public ReportCardListAdapter(Context mContext, List<ReportCardDataEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Swaps the list reference only; nothing here tells the RecyclerView, so the caller has to
     * refresh it for the new rows to show.
     */
    public void resetData(List<ReportCardDataEntity> dataList) {
        this.mDataList = dataList;
    }

    /**
     * Appends into the list already held, creating an empty one first when none is held. A list
     * passed to the constructor or to resetData is therefore itself grown.
     */
    public void addAll(List<ReportCardDataEntity> result) {

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        mDataList.addAll(result);
    }

    @Override
    public ReportCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ReportCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.report_card_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ReportCardViewHolder holder, int position) {
        ReportCardDataEntity reportCardDataEntity = mDataList.get(position);

        holder.itemContainer.setOnClickListener(this);
        // The position saved as the tag is what onClick uses to find the entity, so it is reset on
        // every bind of a recycled holder.
        holder.itemContainer.setTag(position);

        holder.itemCodeTv.setText(String.format(mContext.getString(R.string.report_card_code), reportCardDataEntity.getNumber()));
        holder.itemDescriptionTv.setText(getDescription(reportCardDataEntity.getDescription()));
        holder.itemDateTv.setText(reportCardDataEntity.getCreateTime());

        // Only the three known states change the badge background and text color. For any other
        // value the style stays as the layout or the holder's previous binding left it.
        int convertState = reportCardDataEntity.getConvertState();
        if (convertState == ConvertStateEnum.Generated.getValue()) { //生成成绩单状态
            holder.itemStateTv.setBackgroundResource(R.drawable.report_card_state_generated_bg);
            holder.itemStateTv.setTextColor(mContext.getResources().getColor(R.color.report_card_state_generated));
        } else if (convertState == ConvertStateEnum.Finished.getValue()) { //生成成功状态
            holder.itemStateTv.setBackgroundResource(R.drawable.report_card_state_finished_bg);
            holder.itemStateTv.setTextColor(mContext.getResources().getColor(R.color.report_card_state_finished));

        } else if (convertState == ConvertStateEnum.Failed.getValue()) { //生成失败状态
            holder.itemStateTv.setBackgroundResource(R.drawable.report_card_state_failed_bg);
            holder.itemStateTv.setTextColor(mContext.getResources().getColor(R.color.report_card_state_failed));
        }

        // A state that parse does not recognize gives an empty label instead of failing.
        ConvertStateEnum convertStateEnum = ConvertStateEnum.parse(convertState);
        holder.itemStateTv.setText(convertStateEnum == null ? "" : convertStateEnum.getLabel());
    }

    private String getDescription(String description) {
        // An empty description shows no text at all, rather than the formatted template around an
        // empty value.
        if (StringUtil.isEmpty(description)) {
            return "";
        } else {
            return String.format(mContext.getString(R.string.report_card_description), description);
        }

    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }


    static
    class ReportCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.report_card_list_item_code_tv)
        TextView itemCodeTv;
        @BindView(R.id.report_card_list_item_state_tv)
        TextView itemStateTv;
        @BindView(R.id.report_card_list_item_description_tv)
        TextView itemDescriptionTv;
        @BindView(R.id.report_card_list_item_date_tv)
        TextView itemDateTv;
        @BindView(R.id.report_card_list_item_container)
        RelativeLayout itemContainer;

        ReportCardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ReportCardDataEntity reportCardDataEntity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed position stored in onBindViewHolder. For example, tapping a Failed
        // row at position 2 shows the failed toast and never calls the listener. A Finished row at
        // position 2 passes mDataList.get(2) to the listener, if one is set.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.report_card_list_item_container:
                int convertState = mDataList.get(position).getConvertState();
                if (convertState == ConvertStateEnum.Generated.getValue()) {
                    Toast.makeText(mContext, mContext.getString(R.string.report_card_convertstate_generated), Toast.LENGTH_SHORT).show();
                } else if (convertState == ConvertStateEnum.Failed.getValue()) {
                    Toast.makeText(mContext, mContext.getString(R.string.report_card_convertstate_failed), Toast.LENGTH_SHORT).show();
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mDataList.get(position));
                }
                break;
        }
    }

    public List<ReportCardDataEntity> getDataList() {
        return mDataList;
    }
}
