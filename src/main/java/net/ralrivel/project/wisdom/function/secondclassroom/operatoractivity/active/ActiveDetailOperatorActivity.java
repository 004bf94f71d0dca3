/*
 * Shows the organiser's view of one task: a header filled from the caller's extras, a grid of
 * tiles and a collapsible member panel where roles are changed. onCreate shows the extras and a
 * first tile set. Each onResume asks for task info, whose reply stores the two audit states and
 * picks the tiles, and reloads the members while the panel is open. Every request replies on
 * mHandler, which routes by the code in arg1. A role change takes three calls in order: a member's
 * change action loads the roles, the dialog's save sends the update, and success reloads the
 * members.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.GridViewForScrollView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.ActiveDetailOperatorShowTypeEnum;
import net.ralrivel.project.wisdom.dictionary.ActivityStateEnum;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.MemberDataEntity;
import net.ralrivel.project.wisdom.entity.MemberEntity;
import net.ralrivel.project.wisdom.entity.RoleTypeEntity;
import net.ralrivel.project.wisdom.entity.TaskInfoCombinationEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.adapter.MemberManagerListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.dialog.ChooseRoleTypeDialog;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.newmemberaudit.NewMemberAuditActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale.ShowLocaleUpdateActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign.SignManagerActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 活动详情（组织者）。
 * Shows the task and the tiles of ActiveDetailOperatorShowTypeEnum that fit it (sub task or not,
 * team or not). MemberManager shows the task's members (change of role) and leads to the audit of
 * new members; SignManager opens the roll calls; Locale opens the scene photos and videos. Other
 * tiles have no screen yet. Closing hands taskId back with RESULT_OK, as the student detail does.
 */
public class ActiveDetailOperatorActivity extends SubFragmentActivity {

    private String mActivityId;
    private String mTaskId;
    private String mTaskName;
    private String mStartTime;
    private String mEndTime;
    private String mImageUrl;
    private String mPlaceStartTime;
    private String mPlaceEndTime;
    /**
     * The counts and isInterDay come only from the extras; no later reply updates them, so the
     * header count stays as the list sent it.
     */
    private int mMaxMemberNum;
    private int mMemberNum;
    private int mIsInterDay;

    /**
     * 任务审核状态
     */
    private int mFinishAuditStateTask = ActivityStateEnum.UnStart.getValue();
    /**
     * 活动审核状态
     */
    private int mFinishAuditStateActivity = ActivityStateEnum.UnStart.getValue();

    private ImageView mHeaderIv;
    private TextView mNameTv;
    private TextView mTimeTv;
    private TextView mMemberNumTv;
    private GridViewForScrollView mTileGv;
    private LinearLayout mMemberLl;
    private TextView mNewMemberAuditTv;
    private RecyclerView mMemberRv;
    private TextView mMemberNoDataTv;

    /**
     * This list is shared by the grid adapter and the click listener by position, so every change
     * to it is followed by notifyDataSetChanged.
     */
    private List<ActiveDetailOperatorShowTypeEnum> mTileList = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
    private TileAdapter mTileAdapter;

    /**
     * 更改角色的成员
     */
    private MemberDataEntity mChangeRoleMember;
    /**
     * The dialog is built on the first role reply and then reused, so its save callback is bound
     * once and always acts on the current mChangeRoleMember.
     */
    private ChooseRoleTypeDialog mChooseRoleTypeDialog;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the loading dialog before its code is read.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590960:
                    loadTaskInfoData(msg);
                    break;
                case 590961:
                    loadMemberListData(msg);
                    break;
                case 590962:
                    loadRoleListData(msg);
                    break;
                case 590963:
                    updateUserRoleResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail_operator);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

        Intent intent = getIntent();
        mActivityId = intent.getStringExtra("activityId");
        mTaskId = intent.getStringExtra("taskId");
        mTaskName = intent.getStringExtra("taskName");
        mStartTime = intent.getStringExtra("startTime");
        mEndTime = intent.getStringExtra("endTime");
        mImageUrl = intent.getStringExtra("imageUrl");
        mPlaceStartTime = intent.getStringExtra("placeStartTime");
        mPlaceEndTime = intent.getStringExtra("placeEndTime");
        mMaxMemberNum = intent.getIntExtra("maxMemberNum", 0);
        mMemberNum = intent.getIntExtra("memberNum", 0);
        mIsInterDay = intent.getIntExtra("isInterDay", 0);

        setHeaderTitle(StringUtil.isEmpty(mTaskName) ? getString(R.string.sca_active_detail_operator_title) : mTaskName);
        initView();
        showTaskInfo();
        // A first tile set keeps the grid from being empty before the task-info reply arrives.
        // loadTaskInfoData replaces it, and this is the same set it picks for a sub task that is
        // not a team.
        mTileList.addAll(ActiveDetailOperatorShowTypeEnum.getNoGroupEnumValues());
        mTileAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mHeaderIv = (ImageView) findViewById(R.id.active_detail_operator_header_iv);
        mNameTv = (TextView) findViewById(R.id.active_detail_operator_name_tv);
        mTimeTv = (TextView) findViewById(R.id.active_detail_operator_time_tv);
        mMemberNumTv = (TextView) findViewById(R.id.active_detail_operator_member_num_tv);
        mTileGv = (GridViewForScrollView) findViewById(R.id.active_detail_operator_tile_gv);
        mMemberLl = (LinearLayout) findViewById(R.id.active_detail_operator_member_ll);
        mNewMemberAuditTv = (TextView) findViewById(R.id.active_detail_operator_new_member_audit_tv);
        mMemberRv = (RecyclerView) findViewById(R.id.active_detail_operator_member_rv);
        mMemberNoDataTv = (TextView) findViewById(R.id.active_detail_operator_member_no_data_tv);
        mMemberRv.setLayoutManager(new LinearLayoutManager(this));
        mMemberRv.setNestedScrollingEnabled(false);
        mNewMemberAuditTv.setOnClickListener(this);

        mTileAdapter = new TileAdapter();
        mTileGv.setAdapter(mTileAdapter);
        mTileGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mTileList, the same list the adapter draws.
                onTileClick(mTileList.get(position));
            }
        });
    }

    /**
     * 显示列表传来的任务信息
     */
    private void showTaskInfo() {
        // Glide shows the default picture while the image loads and when loading fails.
        Glide.with(this).load(mImageUrl)
                .placeholder(R.mipmap.activity_default_bg)
                .error(R.mipmap.activity_default_bg)
                .into(mHeaderIv);
        mNameTv.setText(mTaskName);
        // An isInterDay of 1 shows mStartTime and mEndTime. Any other value shows mStartTime with
        // the daily hour range from placeStartTime and placeEndTime, which getTime turns into
        // times.
        if (mIsInterDay == 1) {
            mTimeTv.setText(String.format(getString(R.string.active_homepage_active_time_is_interDay), mStartTime, mEndTime));
        } else {
            mTimeTv.setText(String.format(getString(R.string.active_homepage_active_time_is_not_interDay), mStartTime,
                    getTime(mPlaceStartTime), getTime(mPlaceEndTime)));
        }
        mMemberNumTv.setText(String.format(getString(R.string.sca_active_detail_operator_member_num), mMemberNum, mMaxMemberNum));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Task info is requested on every resume, so the audit states and tiles are refreshed
        // after returning from the audit, roll-call or scene screens.
        loadTaskInfo();
        // Members are reloaded only while the panel is open; a closed panel is loaded the next
        // time it opens.
        if (mMemberLl.getVisibility() == View.VISIBLE) {
            loadMemberList();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.active_detail_operator_new_member_audit_tv) {
            Intent intent = new Intent(this, NewMemberAuditActivity.class);
            intent.putExtra("taskId", mTaskId);
            // The audit states are the last values from task info, or UnStart if no reply has
            // arrived yet.
            intent.putExtra("finishAuditStateTask", mFinishAuditStateTask);
            intent.putExtra("finishAuditStateActivity", mFinishAuditStateActivity);
            startActivity(intent);
        }
    }

    /**
     * 子活动标签的点击
     */
    private void onTileClick(ActiveDetailOperatorShowTypeEnum type) {
        Intent intent;
        switch (type) {
            case MemberManager:
                // Only opening the panel loads members; closing it keeps the old list in place.
                if (mMemberLl.getVisibility() == View.VISIBLE) {
                    mMemberLl.setVisibility(View.GONE);
                } else {
                    mMemberLl.setVisibility(View.VISIBLE);
                    loadMemberList();
                }
                break;
            case SignManager:
                intent = new Intent(this, SignManagerActivity.class);
                // The roll-call screen gets only the activity and task ids, while the scene screen
                // also gets the audit states.
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("taskId", mTaskId);
                startActivity(intent);
                break;
            case Locale:
                intent = new Intent(this, ShowLocaleUpdateActivity.class);
                intent.putExtra("taskId", mTaskId);
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("finishAuditStateTask", mFinishAuditStateTask);
                intent.putExtra("finishAuditStateActivity", mFinishAuditStateActivity);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取任务信息（审核状态、是否子活动、是否团队）
     */
    private void loadTaskInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("userId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // Task info is requested with version "2.0", unlike the other requests in this class,
        // which send "1.0".
        WisdomHttpUtil.sendAsyncPostRequest(Urls.ACTIVE_DETAILS_HEAD_URL, "2.0", params, mHandler, 590960,
                TaskInfoCombinationEntity.class);
    }

    /**
     * 获取任务成员
     */
    private void loadMemberList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        // This sends one request for page 1 with a pageSize of 100; no further pages are
        // requested.
        params.put("pageNo", "1");
        params.put("pageSize", "100");
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_USERLIST_URI, "1.0", params, mHandler, 590961,
                MemberEntity.class);
    }

    /**
     * 获取可选角色
     */
    private void loadRoleList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("signUpType", "0");
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ROLELIST_URI, "1.0", params, mHandler, 590962,
                new TypeToken<List<RoleTypeEntity>>() {
                });
    }

    /**
     * 更改成员角色
     */
    private void updateUserRole(String activityRoleId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        // mChangeRoleMember is set in the member adapter's change action before the roles are
        // loaded, so it names the member whose role is changing.
        params.put("userId", mChangeRoleMember.getUserId());
        params.put("activityRoleId", activityRoleId);
        // The target member is sent as userId and the acting organiser as currentUserId.
        params.put("currentUserId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_UPDATEUSERROLE_URI, "1.0", params, mHandler, 590963,
                CommonEntity.class);
    }

    private void loadTaskInfoData(Message msg) {
        if (msg.arg2 != 0) {
            // On failure the tiles and audit states stay as they were.
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        TaskInfoCombinationEntity entity = (TaskInfoCombinationEntity) msg.obj;
        if (entity == null) {
            return;
        }
        // These states feed the new-member audit screen, the scene screen and the member adapter;
        // until this reply arrives they stay UnStart.
        mFinishAuditStateTask = entity.getFinishAuditStateTask();
        mFinishAuditStateActivity = entity.getFinishAuditStateActivity();
        mTileList.clear();
        // The two flags select one of four tile sets. A sub task that is a team gives the group
        // set, a sub task alone gives the no-group set, a team alone gives the no-child set, and
        // neither gives the no-child no-group set.
        if (entity.getIsSubTask() == BooleanEnum.True.getValue()) {
            mTileList.addAll(entity.getIsTeam() == BooleanEnum.True.getValue()
                    ? ActiveDetailOperatorShowTypeEnum.getGroupEnumValues()
                    : ActiveDetailOperatorShowTypeEnum.getNoGroupEnumValues());
        } else {
            mTileList.addAll(entity.getIsTeam() == BooleanEnum.True.getValue()
                    ? ActiveDetailOperatorShowTypeEnum.getNoChildEnumValues()
                    : ActiveDetailOperatorShowTypeEnum.getNoChildEnumValuesNoGroup());
        }
        mTileAdapter.notifyDataSetChanged();
    }

    private void loadMemberListData(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        MemberEntity entity = (MemberEntity) msg.obj;
        // A null reply and null page data both count as no members.
        List<MemberDataEntity> list = entity == null ? null : entity.getPaginateData();
        if (list == null) {
            list = new ArrayList<MemberDataEntity>();
        }
        // The empty text shows for an empty list, but the RecyclerView itself is not hidden.
        mMemberNoDataTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is made on each load with the audit states known at that moment. Members
        // loaded before task info arrives use UnStart until the next reload.
        MemberManagerListAdapter adapter = new MemberManagerListAdapter(this, list, mFinishAuditStateTask, mFinishAuditStateActivity);
        adapter.setOnItemClickListener(new MemberManagerListAdapter.OnItemClickListener() {
            @Override
            public void onChange(MemberDataEntity member) {
                // The member is stored before the roles load because the role reply and the later
                // save have no other way to know which member was tapped.
                mChangeRoleMember = member;
                loadRoleList();
            }

            // Tapping a member row does nothing; only the change action is handled.
            @Override
            public void onItemClick(MemberDataEntity member) {
            }
        });
        mMemberRv.setAdapter(adapter);
    }

    private void loadRoleListData(Message msg) {
        if (msg.arg2 != 0) {
            // A failed role request shows no dialog, so no member is changed.
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast relies on the TypeToken of List<RoleTypeEntity> passed in loadRoleList.
        List<RoleTypeEntity> list = (List<RoleTypeEntity>) msg.obj;
        if (mChooseRoleTypeDialog == null) {
            mChooseRoleTypeDialog = new ChooseRoleTypeDialog(this);
            mChooseRoleTypeDialog.setButtonTxt(getString(R.string.sca_sure));
            mChooseRoleTypeDialog.setSaveCallBack(new ChooseRoleTypeDialog.SaveCallBack() {
                @Override
                public void onSave(String activityRoleId) {
                    // An empty role id shows a toast and sends nothing, leaving the dialog open.
                    if (StringUtil.isEmpty(activityRoleId)) {
                        Toast.makeText(ActiveDetailOperatorActivity.this, getString(R.string.sca_choose_role_none), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateUserRole(activityRoleId);
                }
            });
        }
        // The data is reset on every role reply, so the choices match the latest list from the
        // server.
        mChooseRoleTypeDialog.setData(list);
        mChooseRoleTypeDialog.show();
    }

    private void updateUserRoleResult(Message msg) {
        // On failure the dialog stays open, so the same choice can be saved again.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mChooseRoleTypeDialog != null) {
            mChooseRoleTypeDialog.dismiss();
        }
        Toast.makeText(this, getString(R.string.sca_change_role_success), Toast.LENGTH_SHORT).show();
        // The members are reloaded after success so the panel shows the new role.
        loadMemberList();
    }

    /**
     * 将整点小时数格式化为时间
     */
    private String getTime(String hour) {
        // For example, "8" gives a Date for today at 08:00:00, while null or empty text gives hour
        // 0. Text that is not a whole number makes Integer.parseInt throw NumberFormatException,
        // which is not caught here or in showTaskInfo.
        int intHour = 0;
        if (StringUtil.isNotEmpty(hour)) {
            intHour = Integer.parseInt(hour);
        }
        Date date = new Date();
        // Date's setters use the device's default time zone and keep today's date. Minutes and
        // seconds are zeroed so the formatted time is a whole hour.
        date.setHours(intHour);
        date.setMinutes(0);
        date.setSeconds(0);
        return DateUtils.formatDate(date, DateUtils.HM_24HOUR_DATE_FORMAT);
    }

    @Override
    public void finish() {
        // 返回时带回taskId，列表据此刷新该条任务
        Intent intent = new Intent();
        intent.putExtra("taskId", mTaskId);
        // setResult has to run before super.finish, because the result is taken when the activity
        // finishes. Any exit that goes through finish reports RESULT_OK.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private class TileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTileList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ActiveDetailOperatorActivity.this)
                        .inflate(R.layout.item_active_detail_operator_tile, parent, false);
            }
            ActiveDetailOperatorShowTypeEnum type = mTileList.get(position);
            ImageView iconIv = (ImageView) convertView.findViewById(R.id.item_active_detail_operator_tile_iv);
            TextView labelTv = (TextView) convertView.findViewById(R.id.item_active_detail_operator_tile_tv);
            // The icon and label both come from the enum constant, so a tile's look is set where
            // the enum is defined.
            iconIv.setImageResource(type.getImgId());
            labelTv.setText(type.getLabel());
            return convertView;
        }
    }
}
