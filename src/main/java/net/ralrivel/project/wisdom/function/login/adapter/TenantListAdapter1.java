/*
 * Supplies a RecyclerView with the same tenant rows as the list adapter: a name, a divider hidden
 * on the last row, and a container whose click passes the row's LoginTenantEntity to an
 * OnItemClickListener. The adapter itself is the click listener for every row, and it recovers the
 * row from the position stored in the container's tag. resetData only replaces mDataList and does
 * not notify the RecyclerView.
 */
package net.ralrivel.project.wisdom.function.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;

/**
 * 租户列表适配器
 *
 */
public class TenantListAdapter1 extends RecyclerView.Adapter<TenantListAdapter1.ItemViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<LoginTenantEntity> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public TenantListAdapter1(Context mContext, List<LoginTenantEntity> datas) {
        this.mContext = mContext;
        this.mDataList = datas;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false takes layout parameters from the RecyclerView without
        // attaching the row, which the RecyclerView does itself.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.login_tenant_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        LoginTenantEntity entity = mDataList.get(position);
        holder.container.setOnClickListener(this);
        // The position is stored at bind time, and onClick reads it back to index mDataList.
        holder.container.setTag(position);
        holder.nameTv.setText(entity.getName());
        // Only the last row hides its divider. The else branch restores the divider on holders
        // reused from that row.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tenant_list_item_container) {
            int position = (int)v.getTag();
            LoginTenantEntity entity = mDataList.get(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(entity);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tenant_list_item_container)
        LinearLayout container;
        @BindView(R.id.tenant_list_item_name_tv)
        TextView nameTv;
        @BindView(R.id.tenant_list_item_bottom_line)
        View bottomLine;
        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LoginTenantEntity entity);
    }

    public void resetData(List<LoginTenantEntity> datas) {
        mDataList = datas;
    }

}
