/*
 * Lists the roll calls of one task and activity, starts new QR code or location-based (radar) roll
 * calls, and opens the matching follow-up screen. Each onResume reloads the list. All server calls
 * reply through mHandler, whose arg1 tag picks loadRollcallListData, qrcodeLaunchResult or
 * radarLaunchResult. A successful launch goes straight to its result screen. A radar launch first
 * needs location permission and a last-known position. The screen is registered on the event bus
 * from onCreate to onDestroy so it can react to BusEvent arg1 10.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.common.eventbus.EventBusController;
import net.ralrivel.project.wisdom.function.common.PermissionRequestCodes;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * 签到管理：发起二维码签到或雷达签到，查看本任务的签到记录。
 * A QR roll call opens SignQrcodeResultActivity and a radar roll call SignRadarResultActivity, each
 * with the extras they read. A roll call still running can be reopened from the list; a finished
 * one opens its signed member list. When a result screen ends its roll call it posts BusEvent
 * arg1 10 and starts a fresh instance of this screen, so this instance closes on that event.
 */
public class SignManagerActivity extends SubFragmentActivity {

    /**
     * 签到方式：二维码
     */
    public static final int ROLLCALL_TYPE_QRCODE = 1;
    /**
     * 签到方式：雷达
     */
    public static final int ROLLCALL_TYPE_RADAR = 2;
    /**
     * 签到状态：进行中
     */
    public static final int ROLLCALL_STATE_STARTING = 1;

    /**
     * 雷达签到范围（米）
     */
    private static final int RADAR_RADIUS = 100;

    /**
     * Both ids are read once from the intent, sent with every request and passed on to every
     * screen opened from here.
     */
    private String mActivityId;
    private String mTaskId;

    private Button mQrcodeBtn;
    private Button mRadarBtn;
    private ListView mRollcallLv;
    private TextView mNoDataTv;

    /**
     * Filled only by loadRollcallListData; list taps index into it by position.
     */
    private List<RollcallEntity> mRollcallList = new ArrayList<RollcallEntity>();
    private RollcallAdapter mAdapter;

    /**
     * Bound to the main thread. Every reply cancels the loading dialog before it is dispatched,
     * including failures.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                // These three tags must match the ones passed to sendAsyncPostRequest in
                // loadRollcallList, launchQrcodeRollcall and launchRadarRollcall.
                case 590930:
                    loadRollcallListData(msg);
                    break;
                case 590931:
                    qrcodeLaunchResult(msg);
                    break;
                case 590932:
                    radarLaunchResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_manager);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.sca_sign_manager_title));
        // Paired with the unregister in onDestroy; onBusEvent receives events only between the
        // two.
        EventBusController.register(this);

        mActivityId = getIntent().getStringExtra("activityId");
        mTaskId = getIntent().getStringExtra("taskId");

        mQrcodeBtn = (Button) findViewById(R.id.sign_manager_qrcode_btn);
        mRadarBtn = (Button) findViewById(R.id.sign_manager_radar_btn);
        mRollcallLv = (ListView) findViewById(R.id.sign_manager_rollcall_lv);
        mNoDataTv = (TextView) findViewById(R.id.sign_manager_no_data_tv);
        mQrcodeBtn.setOnClickListener(this);
        mRadarBtn.setOnClickListener(this);

        mAdapter = new RollcallAdapter();
        mRollcallLv.setAdapter(mAdapter);
        mRollcallLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRollcall(mRollcallList.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows updated counts and states after returning from a result
        // screen; each reload also shows the loading dialog.
        loadRollcallList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sign_manager_qrcode_btn:
                launchQrcodeRollcall();
                break;
            case R.id.sign_manager_radar_btn:
                // The launch runs at once only when checkPermissions returns true. Otherwise it
                // continues through onActivityResult, which checks the same request code.
                if (checkPermissions(PermissionRequestCodes.START_SIGN_STARTRADAR_LOCATION_PERMISSIONS_REQUEST_CODE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    launchRadarRollcall();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限申请通过后继续发起雷达签到
        if (requestCode == PermissionRequestCodes.START_SIGN_STARTRADAR_LOCATION_PERMISSIONS_REQUEST_CODE && resultCode == 0) {
            launchRadarRollcall();
        }
    }

    /**
     * 签到记录
     */
    private void loadRollcallList() {
        // Unlike the two launch requests, the list request carries no userId.
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The TypeToken makes the reply parse as a List, which loadRollcallListData relies on when
        // it casts msg.obj.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ROLLCALLLIST, "1.0", params, mHandler, 590930,
                new TypeToken<List<RollcallEntity>>() {
                });
    }

    /**
     * 发起二维码签到
     */
    private void launchQrcodeRollcall() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("userId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ROLLCALLSCANLAUNCH, "1.0", params, mHandler, 590931,
                RollcallEntity.class);
    }

    /**
     * 发起雷达签到，以发起人当前位置为中心
     */
    private void launchRadarRollcall() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Uses only the last position the system stored, which may be old, and tries GPS before
        // the network provider. No fresh fix is requested.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // With neither provider holding a position, a toast is shown and no request is sent.
        if (location == null) {
            Toast.makeText(this, getString(R.string.sca_sign_manager_no_location), Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("userId", getCurrentUserId());
        // Coordinates go out as String.valueOf of the doubles, so a latitude of 30.5 becomes
        // "30.5". The radius is sent as "100".
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("radius", String.valueOf(RADAR_RADIUS));
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ROLLCALLRADARLAUNCH, "1.0", params, mHandler, 590932,
                RollcallEntity.class);
    }

    private void loadRollcallListData(Message msg) {
        // On failure the message is shown and the previous list stays on screen, since the return
        // comes before the clear.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast relies on the TypeToken given in loadRollcallList.
        List<RollcallEntity> list = (List<RollcallEntity>) msg.obj;
        mRollcallList.clear();
        if (list != null) {
            mRollcallList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // The no-data text shows only after a successful reply that has no roll calls.
        mNoDataTv.setVisibility(mRollcallList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void qrcodeLaunchResult(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        RollcallEntity entity = (RollcallEntity) msg.obj;
        // A successful reply without a body opens no screen and shows nothing.
        if (entity == null) {
            return;
        }
        openQrcodeResult(entity);
    }

    private void radarLaunchResult(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        RollcallEntity entity = (RollcallEntity) msg.obj;
        if (entity == null) {
            return;
        }
        openRadarResult(entity);
    }

    /**
     * 进行中的签到回到签到界面，已结束的签到查看已签到成员
     */
    private void openRollcall(RollcallEntity entity) {
        // Only state 1 counts as running; any other value, including 2, is handled as finished.
        // Likewise only type 2 is radar, and every other type takes the QR code path.
        if (entity.getState() == ROLLCALL_STATE_STARTING) {
            if (entity.getRollcallType() == ROLLCALL_TYPE_RADAR) {
                openRadarResult(entity);
            } else {
                openQrcodeResult(entity);
            }
        } else {
            // The member list gets the roll call id under a key that depends on the type, plus a
            // "flag" naming that type, so the two kinds can be told apart.
            Intent intent = new Intent(this, SignedMemberListActivity.class);
            if (entity.getRollcallType() == ROLLCALL_TYPE_RADAR) {
                intent.putExtra("RadarRollcallId", entity.getRollcallId());
                intent.putExtra("flag", "RadarRollcall");
            } else {
                intent.putExtra("QrcodeRollcallId", entity.getRollcallId());
                intent.putExtra("flag", "QrcodeRollcall");
            }
            intent.putExtra("taskId", mTaskId);
            intent.putExtra("startTime", entity.getStartTime());
            // The expected member count is passed under "totalMember" here, but under
            // "MaxMemberNum" to the result screens.
            intent.putExtra("totalMember", entity.getMaxMemberNum());
            startActivity(intent);
        }
    }

    /**
     * Used both for a fresh QR code launch and for reopening a running one; it alone also passes
     * the QR image address pathUrl.
     */
    private void openQrcodeResult(RollcallEntity entity) {
        Intent intent = new Intent(this, SignQrcodeResultActivity.class);
        intent.putExtra("taskId", mTaskId);
        intent.putExtra("activityId", mActivityId);
        intent.putExtra("MaxMemberNum", entity.getMaxMemberNum());
        intent.putExtra("startTime", entity.getStartTime());
        intent.putExtra("QrcodeRollcallId", entity.getRollcallId());
        intent.putExtra("QrcodePathUrl", entity.getPathUrl());
        startActivity(intent);
    }

    /**
     * Used both for a fresh radar launch and for reopening a running one; no position is passed
     * on, only the ids, count and start time.
     */
    private void openRadarResult(RollcallEntity entity) {
        Intent intent = new Intent(this, SignRadarResultActivity.class);
        intent.putExtra("taskId", mTaskId);
        intent.putExtra("activityId", mActivityId);
        intent.putExtra("MaxMemberNum", entity.getMaxMemberNum());
        intent.putExtra("startTime", entity.getStartTime());
        intent.putExtra("RadarRollcallId", entity.getRollcallId());
        startActivity(intent);
    }

    /**
     * 签到结束后签到界面会重新打开签到管理，旧的签到管理随之关闭
     */
    @Subscribe
    public void onBusEvent(EventBusController.BusEvent event) {
        if (10 == event.arg1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusController.unregister(this);
        super.onDestroy();
    }

    /**
     * Reads mRollcallList directly and uses the position as the item id.
     */
    private class RollcallAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRollcallList.size();
        }

        @Override
        public Object getItem(int position) {
            return mRollcallList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SignManagerActivity.this).inflate(R.layout.item_sign_manager_rollcall, parent, false);
            }
            RollcallEntity entity = mRollcallList.get(position);
            TextView typeTv = (TextView) convertView.findViewById(R.id.item_sign_manager_rollcall_type_tv);
            TextView numTv = (TextView) convertView.findViewById(R.id.item_sign_manager_rollcall_num_tv);
            TextView stateTv = (TextView) convertView.findViewById(R.id.item_sign_manager_rollcall_state_tv);
            String type = entity.getRollcallType() == ROLLCALL_TYPE_RADAR
                    ? getString(R.string.sca_sign_manager_radar) : getString(R.string.sca_sign_manager_qrcode);
            // The start time comes first and the type label after it, for example "9:30 " followed
            // by the radar label.
            typeTv.setText(entity.getStartTime() + " " + type);
            // Shows signed against expected members; 12 signed of 30 reads "12/30".
            numTv.setText(entity.getRollcallNum() + "/" + entity.getMaxMemberNum());
            stateTv.setText(entity.getState() == ROLLCALL_STATE_STARTING
                    ? getString(R.string.sca_sign_manager_state_starting) : getString(R.string.sca_sign_manager_state_finished));
            // Running roll calls are blue, and every other state is gray, matching the state text
            // above.
            stateTv.setTextColor(getResources().getColor(entity.getState() == ROLLCALL_STATE_STARTING
                    ? R.color.blue_1B9EFC : R.color.gray_666666));
            return convertView;
        }
    }

    /**
     * 一次签到（发起签到与签到记录的返回）
     */
    public static class RollcallEntity extends CommonEntity {
        //签到ID
        private String rollcallId;
        //签到方式 1二维码 2雷达
        private int rollcallType;
        //开始时间 H:mm
        private String startTime;
        //已签到人数
        private int rollcallNum;
        //应签到人数
        private int maxMemberNum;
        //状态 1进行中 2已结束
        private int state;
        //二维码图片地址
        private String pathUrl;

        public String getRollcallId() {
            return rollcallId;
        }

        public void setRollcallId(String rollcallId) {
            this.rollcallId = rollcallId;
        }

        public int getRollcallType() {
            return rollcallType;
        }

        public void setRollcallType(int rollcallType) {
            this.rollcallType = rollcallType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getRollcallNum() {
            return rollcallNum;
        }

        public void setRollcallNum(int rollcallNum) {
            this.rollcallNum = rollcallNum;
        }

        public int getMaxMemberNum() {
            return maxMemberNum;
        }

        public void setMaxMemberNum(int maxMemberNum) {
            this.maxMemberNum = maxMemberNum;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }
    }
}
