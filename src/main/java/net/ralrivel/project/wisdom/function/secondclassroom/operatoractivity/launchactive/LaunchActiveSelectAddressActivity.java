/*
 * Lets the user pick one place from the list the server offers for an activity, plus a date-time
 * inside the parent activity's start and end. It then saves the pair on the server and returns it
 * to the caller. Intent extras supply the activity id, the time bounds, a position that is echoed
 * back and an optional preselected place id. The selection is tracked only as mPlaceId, which both
 * the row check marks and getCheckedPlace compare against. Both requests reply through mHandler,
 * keyed by arg1, and a result is set only after the save succeeds.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.origin.pickerview.loop.datetime.DateTimePickerPopWin;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 选择子活动的地点和时间。
 * The pick is saved on the server, which hands back the sub-activity's task id. The result carries
 * placeId, taskId, the echoed position, locationName, locationDate ("yyyy-MM-dd") and locationTime
 * ("HH:mm"); backing out returns no data.
 */
public class LaunchActiveSelectAddressActivity extends SubFragmentActivity {

    private String mPosition;
    /**
     * Starts as the caller's placeId extra, which may be null, and is replaced on each row tap; a
     * value not found in mPlaceList counts as no choice.
     */
    private String mPlaceId;
    /**
     * Bounds from the parent activity; when one is empty, chooseTime skips the check on that side.
     */
    private String mStartTime;
    private String mEndTime;
    private String mActivityId;

    /**
     * 选择的时间 yyyy-MM-dd HH:mm
     */
    private String mPlaceDateTime;

    /**
     * loadPlaceData refills this same list in place, so the adapter, which reads it directly, sees
     * the new items.
     */
    private List<PlaceItemEntity> mPlaceList = new ArrayList<PlaceItemEntity>();

    private LinearLayout mTimeLl;
    private TextView mTimeTv;
    private ListView mPlaceLv;
    private TextView mNoDataTv;
    private PlaceAdapter mAdapter;

    /**
     * Every reply closes the loading dialog first, then arg1 routes it: 590985 carries the place
     * list, 590986 the save result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590985:
                    loadPlaceData(msg);
                    break;
                case 590986:
                    savePlaceResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_active_select_address);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.sca_select_address_title));
        getRightBtn().setText(getString(R.string.sca_sure));
        getRightBtn().setOnClickListener(this);

        mPosition = getIntent().getStringExtra("position");
        mPlaceId = getIntent().getStringExtra("placeId");
        mStartTime = getIntent().getStringExtra("startTime");
        mEndTime = getIntent().getStringExtra("endTime");
        mActivityId = getIntent().getStringExtra("activityId");

        mTimeLl = (LinearLayout) findViewById(R.id.select_address_time_ll);
        mTimeTv = (TextView) findViewById(R.id.select_address_time_tv);
        mPlaceLv = (ListView) findViewById(R.id.select_address_place_lv);
        mNoDataTv = (TextView) findViewById(R.id.select_address_no_data_tv);
        mTimeLl.setOnClickListener(this);
        mAdapter = new PlaceAdapter();
        mPlaceLv.setAdapter(mAdapter);
        mPlaceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id is stored; notifyDataSetChanged redraws every row, so the check mark
                // moves to the tapped place.
                mPlaceId = mPlaceList.get(position).getId();
                mAdapter.notifyDataSetChanged();
            }
        });
        // Loaded once on create; until the reply arrives the list is empty and the confirm button
        // reports that no place is chosen.
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_address_time_ll:
                chooseTime();
                break;
            case R.id.base_header_right_btn:
                savePlace();
                break;
            default:
                break;
        }
    }

    /**
     * 选择时间，须在主活动时间范围内
     */
    private void chooseTime() {
        new DateTimePickerPopWin.Builder(this, new DateTimePickerPopWin.OnDateTimePickedListener() {
            @Override
            public void onDateTimePickCompleted(int year, int month, int day, int hour, int minute, String dateTime) {
                // A pick is refused when compareDate(picked, start) or compareDate(end, picked)
                // holds, and each test is skipped if its bound is empty; a refused pick keeps the
                // earlier mPlaceDateTime and label.
                if ((StringUtil.isNotEmpty(mStartTime) && DateUtils.compareDate(dateTime, mStartTime))
                        || (StringUtil.isNotEmpty(mEndTime) && DateUtils.compareDate(mEndTime, dateTime))) {
                    Toast.makeText(LaunchActiveSelectAddressActivity.this, "请选择主活动时间范围内的日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPlaceDateTime = dateTime;
                mTimeTv.setText(dateTime);
            }
        }).textConfirm(getString(R.string.infomation_new_sure))
                .textCancel(getString(R.string.infomation_new_cancle))
                .dateChose(DateUtils.date2String(DateUtils.DEFAULT_DATE_FORMAT, new Date()))
                .build().showPopWin(this);
    }

    /**
     * 获取可选地点
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityId", mActivityId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_PLACEGET_URI, "1.0", params, mHandler, 590985,
                new TypeToken<List<PlaceItemEntity>>() {
                });
    }

    /**
     * 保存地点和时间，得到子活动的taskId
     */
    private void savePlace() {
        // getCheckedPlace is tested rather than mPlaceId alone, so a preselected id missing from
        // the loaded list still counts as unchosen.
        if (getCheckedPlace() == null) {
            Toast.makeText(this, getString(R.string.sca_select_address_no_place), Toast.LENGTH_SHORT).show();
            return;
        }
        // This check also guards getLocationDate and getLocationTime, which call substring on
        // mPlaceDateTime.
        if (StringUtil.isEmpty(mPlaceDateTime)) {
            Toast.makeText(this, getString(R.string.sca_select_address_no_time), Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityId", mActivityId);
        params.put("placeId", mPlaceId);
        // The picked value is split: for a string shaped like yyyy-MM-dd HH:mm, placeDate gets its
        // first ten characters and placeTime its last five.
        params.put("placeDate", getLocationDate());
        params.put("placeTime", getLocationTime());
        params.put("userId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_PLACESAVE_URI, "1.0", params, mHandler, 590986,
                new TypeToken<PlaceSaveResultEntity>() {
                });
    }

    private void loadPlaceData(Message msg) {
        // On failure the message in obj is shown and the previous list and no-data state are left
        // as they were.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<PlaceItemEntity> list = (List<PlaceItemEntity>) msg.obj;
        // The list is cleared before copying, so a null reply leaves it empty and shows the
        // no-data text.
        mPlaceList.clear();
        if (list != null) {
            mPlaceList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mNoDataTv.setVisibility(mPlaceList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void savePlaceResult(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        PlaceSaveResultEntity entity = (PlaceSaveResultEntity) msg.obj;
        if (entity == null) {
            return;
        }
        Intent intent = new Intent();
        // The server's placeId is used when present; an empty one falls back to the id the user
        // picked.
        intent.putExtra("placeId", StringUtil.isEmpty(entity.getPlaceId()) ? mPlaceId : entity.getPlaceId());
        intent.putExtra("taskId", entity.getTaskId());
        intent.putExtra("position", mPosition);
        // locationName comes from the row that matches mPlaceId at the moment the reply is
        // handled.
        intent.putExtra("locationName", getCheckedPlace().getName());
        intent.putExtra("locationTime", getLocationTime());
        intent.putExtra("locationDate", getLocationDate());
        setResult(RESULT_OK, intent);
        finish();
    }

    private PlaceItemEntity getCheckedPlace() {
        for (PlaceItemEntity entity : mPlaceList) {
            if (entity.getId() != null && entity.getId().equals(mPlaceId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * yyyy-MM-dd
     */
    private String getLocationDate() {
        // Takes the first ten characters, assuming the string starts with the date part as the
        // picker's yyyy-MM-dd HH:mm output does.
        return mPlaceDateTime.substring(0, "yyyy-MM-dd".length());
    }

    /**
     * HH:mm
     */
    private String getLocationTime() {
        // Takes the last five characters, which works whatever separates the date from the time.
        return mPlaceDateTime.substring(mPlaceDateTime.length() - "HH:mm".length());
    }

    private class PlaceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPlaceList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPlaceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, so both the name and the check mark are set
            // again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(LaunchActiveSelectAddressActivity.this)
                        .inflate(R.layout.item_launch_active_select_address, parent, false);
            }
            PlaceItemEntity entity = mPlaceList.get(position);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_select_address_name_tv);
            ImageView checkIv = (ImageView) convertView.findViewById(R.id.item_select_address_check_iv);
            nameTv.setText(entity.getName());
            // A row is marked only when its non-null id equals mPlaceId, the same test
            // getCheckedPlace uses.
            checkIv.setVisibility(entity.getId() != null && entity.getId().equals(mPlaceId) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }

    /**
     * 可选地点（wisdom.extra.activity.placeGet 的返回）
     */
    public static class PlaceItemEntity {
        //地点ID
        private String id;
        //地点名称
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 保存地点的返回（wisdom.extra.activity.placeSave）
     */
    public static class PlaceSaveResultEntity {
        //地点ID
        private String placeId;
        //子活动任务ID
        private String taskId;

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
