/*
 * Lets the user pick people from a list loaded for the current user. The selection lives as a set
 * of ids, seeded from the incoming JSON list. A row tap toggles an id, and each redraw sets the
 * checkboxes from set membership. On confirm, checked people are gathered in loaded-list order,
 * then still-checked initial entries missing from the loaded list are appended. This means a
 * preselection the server no longer returns is kept.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ralrivel.project.corelib.utils.GsonUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.AddOrangesInfoEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 选择子活动的联系人（橙子）。
 * The current selection arrives as the JSON extra "checkList" and is shown checked. "确定" returns
 * the new selection as "checkList" (JSON) together with the echoed "position"; backing out returns
 * no data, so the caller keeps its selection.
 */
public class AddOrangesActivity extends SubFragmentActivity {

    /**
     * 子活动位置，原样带回
     */
    private String mPosition;

    /**
     * 已选联系人ID
     */
    private Set<String> mCheckedIds = new HashSet<String>();

    /**
     * 传入的已选联系人
     */
    private List<AddOrangesInfoEntity> mInitCheckedList = new ArrayList<AddOrangesInfoEntity>();

    /**
     * Holds the latest reply's people and is cleared and refilled per reply; ListView positions
     * index straight into it.
     */
    private List<AddOrangesInfoEntity> mPersonList = new ArrayList<AddOrangesInfoEntity>();

    private ListView mPersonLv;
    private TextView mNoDataTv;
    private PersonAdapter mAdapter;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590980:
                    loadPersonData(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_oranges);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.sca_add_oranges_title));
        getRightBtn().setText(getString(R.string.sca_sure));
        getRightBtn().setOnClickListener(this);

        // Kept as a string and handed back unchanged on confirm.
        mPosition = getIntent().getStringExtra("position");
        String checkList = getIntent().getStringExtra("checkList");
        if (StringUtil.isNotEmpty(checkList)) {
            // The TypeToken keeps the generic element type for Gson. Duplicate ids collapse in the
            // set but both stay in mInitCheckedList, which onClick de-duplicates.
            List<AddOrangesInfoEntity> checkedList = GsonUtils.fromJson(checkList, new TypeToken<List<AddOrangesInfoEntity>>() {
            });
            if (checkedList != null) {
                for (AddOrangesInfoEntity entity : checkedList) {
                    mCheckedIds.add(entity.getId());
                    mInitCheckedList.add(entity);
                }
            }
        }

        mPersonLv = (ListView) findViewById(R.id.add_oranges_lv);
        mNoDataTv = (TextView) findViewById(R.id.add_oranges_no_data_tv);
        mAdapter = new PersonAdapter();
        mPersonLv.setAdapter(mAdapter);
        // The whole row toggles the id. The checkbox is only a display of set membership that each
        // redraw rebuilds.
        mPersonLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String personId = mPersonList.get(position).getId();
                if (mCheckedIds.contains(personId)) {
                    mCheckedIds.remove(personId);
                } else {
                    mCheckedIds.add(personId);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        loadData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the other header controls; only the right button builds and
        // returns the result.
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_btn) {
            // Example: loaded [A,B], initial [B,C], user checks A, so the set is {A,B,C}. This
            // loop yields A,B and the next adds C; had C been unchecked, it would be left out.
            List<AddOrangesInfoEntity> checkedList = new ArrayList<AddOrangesInfoEntity>();
            Set<String> addedIds = new HashSet<String>();
            for (AddOrangesInfoEntity entity : mPersonList) {
                if (mCheckedIds.contains(entity.getId())) {
                    checkedList.add(entity);
                    addedIds.add(entity.getId());
                }
            }
            for (AddOrangesInfoEntity entity : mInitCheckedList) {
                // Set.add returns false for an id already taken from the loaded list, so B above
                // is not added twice.
                if (mCheckedIds.contains(entity.getId()) && addedIds.add(entity.getId())) {
                    checkedList.add(entity);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("checkList", GsonUtils.toJson(checkedList));
            intent.putExtra("position", mPosition);
            // RESULT_OK is sent even for an empty selection, so the caller receives an empty list
            // rather than keeping its old one.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 获取可选的联系人
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        // The selectable people are requested for the logged-in user id.
        params.put("userId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_USER_ACTIVITY_ORGANIZERS_LIST_URI, "1.0", params, mHandler,
                590980, new TypeToken<List<AddOrangesInfoEntity>>() {
                });
    }

    private void loadPersonData(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        // The element type comes from the TypeToken passed in loadData.
        List<AddOrangesInfoEntity> list = (List<AddOrangesInfoEntity>) msg.obj;
        // Cleared before the null check, so a null reply empties the list and shows the no-data
        // text instead of stale rows.
        mPersonList.clear();
        if (list != null) {
            mPersonList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mNoDataTv.setVisibility(mPersonList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads mPersonList and mCheckedIds directly, so one notifyDataSetChanged after either changes
     * redraws every row.
     */
    private class PersonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPersonList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPersonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Child views are looked up on every bind, since no holder is kept.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddOrangesActivity.this).inflate(R.layout.item_add_oranges, parent, false);
            }
            AddOrangesInfoEntity entity = mPersonList.get(position);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_add_oranges_name_tv);
            TextView phoneTv = (TextView) convertView.findViewById(R.id.item_add_oranges_phone_tv);
            CheckBox checkCb = (CheckBox) convertView.findViewById(R.id.item_add_oranges_cb);
            nameTv.setText(entity.getRealName());
            phoneTv.setText(entity.getTelephone());
            // Set on every bind so a recycled row never keeps another person's check.
            checkCb.setChecked(mCheckedIds.contains(entity.getId()));
            return convertView;
        }
    }
}
