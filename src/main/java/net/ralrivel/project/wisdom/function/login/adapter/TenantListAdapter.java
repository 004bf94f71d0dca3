/*
 * Feeds a ListView with tenant rows, each showing a name, a divider below every row but the last,
 * and a clickable container that reports its LoginTenantEntity to an OnItemClickListener.
 * Filtering narrows the shown list. On its first run ListFilter snapshots mDatas into
 * mOriginalValues, then matches against that snapshot on the filter's worker thread, and
 * publishResults replaces mDatas with the result. setDataList swaps the list and drops the
 * snapshot so the next filter starts from the new data. mLock guards the snapshot between these
 * threads.
 */
package net.ralrivel.project.wisdom.function.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;

/**
 * 租户列表适配器
 *
 */
public class TenantListAdapter extends BaseAdapter implements Filterable, View.OnClickListener {

    private Context mContext;
    /**
     * Holds the rows currently shown. After filtering it holds only the matches, so positions and
     * clicks refer to this list.
     */
    private List<LoginTenantEntity> mDatas;
    private ListFilter mListFilter;
    /**
     * Holds the full list copied from mDatas on the first filter run. It is null until then and
     * again after setDataList.
     */
    private List<LoginTenantEntity> mOriginalValues;
    private final Object mLock = new Object();
    private OnItemClickListener mOnItemClickListener;

    public TenantListAdapter(Context mContext, List<LoginTenantEntity> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoginTenantEntity entity = mDatas.get(position);
        ItemViewHolder viewHolder;
        // A recycled view is reused only when it carries an ItemViewHolder tag. Otherwise a new
        // row is inflated and its holder is stored in the tag for later reuse.
        if (convertView == null || (viewHolder = (ItemViewHolder) convertView.getTag()) == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.login_tenant_list_item, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.container.setOnClickListener(this);
        // The position tag lets the single shared onClick find which row was tapped.
        viewHolder.container.setTag(position);
        viewHolder.nameTv.setText(entity.getName());
        // With 3 rows, position 2 hides the divider while positions 0 and 1 show it. Setting the
        // visibility in both branches resets recycled rows.
        if (position == getCount() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused on later calls.
        if (mListFilter == null) {
            mListFilter = new ListFilter();
        }
        return mListFilter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tenant_list_item_container) {
            // The tapped row is looked up in mDatas, so after filtering the position refers to the
            // filtered list.
            int position = (int)v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mDatas.get(position));
            }
        }
    }

    private class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The first run copies the unfiltered list, and later runs keep matching against that
            // copy, so both narrowing and widening the text work.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(mDatas);
                }
            }
            // Null or empty text restores a copy of every original entry.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<LoginTenantEntity> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = constraint.toString().toLowerCase();

                ArrayList<LoginTenantEntity> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<LoginTenantEntity> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final LoginTenantEntity entity = values.get(i);
                    final String name = entity.getName().toLowerCase();

                    // An entity matches when its whole name, or any space-separated word in it,
                    // starts with the lower-cased text. For example, the text "cam" keeps "North
                    // Campus" through the word "campus" but drops "Academy".
                    if (name.startsWith(prefixString)) {
                        newValues.add(entity);
                    } else {
                        final String[] terms = name.split(" ");
                        for (String term : terms) {
                            if (term.startsWith(prefixString)) {
                                newValues.add(entity);
                                // The break keeps an entity from being added twice when several of
                                // its words match.
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mDatas = (List<LoginTenantEntity>) results.values;
            // When there are no matches, the list is invalidated instead of a change being
            // reported.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public void setDataList(List<LoginTenantEntity> dataList) {
        synchronized (mLock) {
            // Dropping the snapshot makes the next filter copy the new list. The view is not
            // notified here.
            mOriginalValues = null;
        }
        mDatas = dataList;
    }

    public List<LoginTenantEntity> getDatas() {
        return mDatas;
    }

    class ItemViewHolder {
        @BindView(R.id.tenant_list_item_container)
        LinearLayout container;
        @BindView(R.id.tenant_list_item_name_tv)
        TextView nameTv;
        @BindView(R.id.tenant_list_item_bottom_line)
        View bottomLine;
        ItemViewHolder(View view) {
            // Fills container, nameTv and bottomLine from the row view through its ViewBinder, so
            // each of them must exist in the layout.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LoginTenantEntity entity);
    }

}
