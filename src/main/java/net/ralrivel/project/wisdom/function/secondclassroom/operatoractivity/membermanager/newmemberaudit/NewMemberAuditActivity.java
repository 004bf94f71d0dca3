/*
 * Shows the members waiting for audit in one task as a paged list loaded from a server, and lets
 * the operator pass or reject them one at a time or as a checked batch. Each request goes out
 * through WisdomHttpUtil with a numeric code, and the reply comes back to MyHandler, which sends
 * it to one of four result methods by that code. mPageNo and mTotalPages are shared paging state:
 * onResume and every successful audit reset them to -1 and reload. The loader replaces the list
 * after a reset and appends otherwise. Rejecting takes two steps: fetch default reasons, then
 * confirm in AuditReasonDialog.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.newmemberaudit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.GsonUtils;
import net.ralrivel.project.corelib.widget.xrecyclerview2.XRecyclerView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.ActivityStateEnum;
import net.ralrivel.project.wisdom.dictionary.AuditStateEnum;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.DefaultMessageResultEntity;
import net.ralrivel.project.wisdom.entity.MemberDataEntity;
import net.ralrivel.project.wisdom.entity.MemberEntity;
import net.ralrivel.project.wisdom.entity.NewMemberAuditSubmitDataEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.common.MemberAuditDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.newmemberaudit.adapter.NewMemberAuditListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.newmemberaudit.dialog.ConfirmRoleTypeDialog;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.dialog.AuditReasonDialog;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * @Description: 新团队成员审核界面
 */
public class NewMemberAuditActivity extends SubFragmentActivity implements View.OnClickListener {

    /**
     * 当前已加载页码
     */
    private int mPageNo = -1;

    /**
     * 每页条数
     */
    private int mPageSize = 10;

    /**
     * 总页数
     */
    private int mTotalPages = -1;

    /**
     * 是否处于批量管理状态
     */
    private boolean mIsBatchManage = false;

    /**
     * Task audit state taken from the launching intent, defaulting to the UnStart value. It is
     * passed unchanged to the list adapter and to MemberAuditDetailActivity.
     */
    private int mFinishAuditStateTask;

    /**
     * Activity audit state, read and passed on the same way as mFinishAuditStateTask.
     */
    private int mFinishAuditStateActivity;

    /**
     * 本对象
     */
    private NewMemberAuditActivity mInstance;

    /**
     * 内容视图
     */
    private RelativeLayout mContentRl;

    /**
     * 团队成员审核列表控件
     */
    private XRecyclerView mNewMemberReviewRv;

    /**
     * 团队成员审核列表适配器
     */
    private NewMemberAuditListAdapter mNewMemberAuditListAdapter;

    /**
     * 确认角色类型窗口
     */
    private ConfirmRoleTypeDialog mConfirmRoleTypeDialog;

    /**
     * 备注信息窗口
     */
    private AuditReasonDialog mAuditReasonDialog;

    /**
     * 无数据视图
     */
    private LinearLayout mNoDataLl;

    /**
     * 全选操作视图
     */
    private RelativeLayout mAllSelectRl;

    /**
     * 全选复选框
     */
    private CheckBox mAllSelectCb;

    /**
     * 批量通过
     */
    private Button mAllSelectPassBtn;

    /**
     * 批量拒绝
     */
    private Button mAllSelectRejectBtn;

    /**
     * 任务ID
     */
    private String mTaskId;

    /**
     * Sets up the header, the list and the click listeners, and reads the intent extras. It does
     * not load any data; onResume does, so the first page is requested even on first launch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;

        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(String.format(getString(R.string.new_member_review_title)));
        // The header right button toggles batch management; onClick matches it by the id
        // base_header_right_btn.
        getRightBtn().setOnClickListener(this);
        getRightBtn().setText(getString(R.string.team_manager_new_member_batch_manage));
        getRightBtn().setTextSize(getResources().getDimensionPixelSize(R.dimen.setting_text_size_12));

        setContentView(R.layout.activity_new_member_audit);

        mContentRl = (RelativeLayout) findViewById(R.id.new_member_audit_content_rl);
        mNewMemberReviewRv = (XRecyclerView) findViewById(R.id.new_member_audit_rv);
        mNewMemberReviewRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mNewMemberReviewRv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Pull-to-refresh is off and load-more is on. The load-more listener is attached only when
        // the adapter is first created in loadAuditMemberData, so paging starts after the first
        // non-empty page.
        mNewMemberReviewRv.setPullRefreshEnabled(false);
        mNewMemberReviewRv.setLoadingMoreEnabled(true);
        mNewMemberReviewRv.setLoadingMoreProgressStyle(22);

        mNoDataLl = (LinearLayout) findViewById(R.id.new_member_audit_no_data_ll);
        mAllSelectRl = (RelativeLayout) findViewById(R.id.new_member_audit_all_select_rl);
        mAllSelectCb = (CheckBox) findViewById(R.id.new_member_audit_all_select_cb);
        mAllSelectCb.setOnClickListener(this);
        mAllSelectPassBtn = (Button) findViewById(R.id.new_member_audit_all_select_pass_btn);
        mAllSelectPassBtn.setOnClickListener(this);
        mAllSelectRejectBtn = (Button) findViewById(R.id.new_member_audit_all_select_reject_btn);
        mAllSelectRejectBtn.setOnClickListener(this);

        Intent intent = getIntent();
        // If the extras are missing, mTaskId is null and both state fields fall back to the
        // UnStart value.
        mTaskId = intent.getStringExtra("taskId");
        mFinishAuditStateTask = intent.getIntExtra("finishAuditStateTask", ActivityStateEnum.UnStart.getValue());
        mFinishAuditStateActivity = intent.getIntExtra("finishAuditStateActivity", ActivityStateEnum.UnStart.getValue());
    }

    /**
     * 加载新成员审核数据
     */
    private void loadMemberData() {
        // The loading dialog opened here is closed in loadAuditMemberData, whatever the outcome.
        LoadingProgressDialog.showLoadingProgressDialog(NewMemberAuditActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("pageSize", String.valueOf(mPageSize));
        // Requests the page after the last one loaded. After a reset mPageNo is -1, so the first
        // request sends "0". After that it sends the page number the server last reported plus
        // one, for example 2 after the server reports page 1.
        params.put("pageNo", String.valueOf(mPageNo + 1));
        // The reply comes back to MyHandler under code 590197 and is parsed as a MemberEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_AUDITUSERLIST_URI, "1.0", params,
            handler, 590197, MemberEntity.class);
    }

    /**
     * 审核方法
     */
    private void updateAuditUser(int auditState, String userId, String roleId, String auditMessage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("auditState", String.valueOf(auditState));
        params.put("userId", userId);
        // roleId is the item's role when passing and null when rejecting a single member.
        // auditMessage is null when passing and the chosen remark when rejecting.
        params.put("roleId", roleId);
        params.put("auditMessage", auditMessage);
        params.put("currentUserId", UserManager.getInstance().getCurrentUserId());
        // The reply arrives under code 590198. This method does not open a loading dialog, but the
        // result handler cancels one anyway.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_UPDATEAUDITUSER_URI, "2.0", params,
            handler, 590198, CommonEntity.class);
    }

    /**
     * 团队成员批量审核
     */
    private void batchUpdateMemberAuditState(int auditState, String auditMessage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("auditState", String.valueOf(auditState));
        // Sends the checked entries as JSON, each with extraActivityUserId, userId and roleId, in
        // the adapter's list order.
        params.put("auditUserJson", GsonUtils.toJson(getSelectedUserList()));
        params.put("auditMessage", auditMessage);
        params.put("currentUserId", UserManager.getInstance().getCurrentUserId());
        // The reply arrives under code 590739 and is handled by batchUpdateAuditUserAuditState.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_BATCHUPDATEAUDITUSER_URI, "1.0",
            params, handler, 590739, CommonEntity.class);
    }

    /**
     * Returns true only when the adapter holds at least one checked item, using the same rule as
     * getSelectedUserList. A true result therefore means the batch request will carry at least one
     * entry. The toast appears only when items exist but none is checked, not when there is no
     * adapter or no data.
     */
    private boolean checkBatchUpdateMember() {
        if (mNewMemberAuditListAdapter == null) {
            return false;
        }
        List<MemberDataEntity> list = mNewMemberAuditListAdapter.getDataList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        List<NewMemberAuditSubmitDataEntity> subList = new ArrayList<NewMemberAuditSubmitDataEntity>();
        for (MemberDataEntity entity : list) {
            if (!entity.isChecked()) {
                continue;
            }
            subList.add(new NewMemberAuditSubmitDataEntity(entity.getExtraActivityUserId(), entity.getUserId(), entity
                .getRoleId()));
        }
        if (subList.isEmpty()) {
            showShortToast("您还没有选择要审核的人！");
            return false;
        }
        return true;
    }

    /**
     * Collects the checked items into submit entities in list order. It returns an empty list,
     * never null, when there is no adapter or no data.
     */
    private List<NewMemberAuditSubmitDataEntity> getSelectedUserList() {
        List<NewMemberAuditSubmitDataEntity> resultList = new ArrayList<NewMemberAuditSubmitDataEntity>();
        if (mNewMemberAuditListAdapter == null) {
            return resultList;
        }
        List<MemberDataEntity> list = mNewMemberAuditListAdapter.getDataList();
        if (list == null || list.isEmpty()) {
            return resultList;
        }
        for (MemberDataEntity entity : list) {
            if (!entity.isChecked()) {
                continue;
            }
            resultList.add(new NewMemberAuditSubmitDataEntity(entity.getExtraActivityUserId(), entity.getUserId(), entity
                .getRoleId()));
        }
        return resultList;
    }

    /**
     * 加载备注信息数据
     * 
     * @param isBatchAudit 是否批量审核
     * @param userId 审核用户Id
     */
    private void loadAuditReason(int isBatchAudit, String userId) {
        LoadingProgressDialog.showLoadingProgressDialog(NewMemberAuditActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        // The type is always "2". isBatchAudit is the True value for batch rejects and the False
        // value for single rejects, and userId is null in the batch case.
        params.put("type", String.valueOf(2));
        params.put("isBatchAudit", String.valueOf(isBatchAudit));
        params.put("userId", userId);
        // The reply comes back under code 590721. The TypeToken lets the reply be parsed as a list
        // of DefaultMessageResultEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_DEFAULTMESSAGELIST_URI, "1.0", params,
            handler, 590721, new TypeToken<List<DefaultMessageResultEntity>>() {
            });
    }

    /**
     * Runs on every resume, including a return from MemberAuditDetailActivity, so audits made
     * there show up here. The adapter is kept; resetting mPageNo to -1 makes the next reply
     * replace its data instead of appending to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPageNo = -1;
        mTotalPages = -1;
        // Clears any earlier "no more" state so load-more works again after the reload.
        mNewMemberReviewRv.setNoMore(false);
        loadMemberData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_btn:
                changeBatchManage();
                break;

            case R.id.new_member_audit_all_select_cb:
                changeAllSelectState();
                break;

            case R.id.new_member_audit_all_select_pass_btn:
                // A batch pass is sent at once with no message. A batch reject first loads default
                // reasons, and the request is sent only after the operator confirms one.
                if (!checkBatchUpdateMember()) {
                    return;
                }
                batchUpdateMemberAuditState(AuditStateEnum.Audited.getValue(), null);
                break;
            case R.id.new_member_audit_all_select_reject_btn:
                if (!checkBatchUpdateMember()) {
                    return;
                }
                loadAuditReason(BooleanEnum.True.getValue(), null);
                break;
            default:
                break;
        }
    }

    /**
     * 修改批量管理
     */
    private void changeBatchManage() {
        // The flag always flips, but it reaches the adapter only if an adapter exists. The bottom
        // select-all bar follows the flag.
        mIsBatchManage = !mIsBatchManage;
        if (mIsBatchManage) {
            getRightBtn().setText(getString(R.string.team_manager_new_member_cancel));
        } else {
            getRightBtn().setText(getString(R.string.team_manager_new_member_batch_manage));
        }
        if (mNewMemberAuditListAdapter != null) {
            mNewMemberAuditListAdapter.setIsBatchManage(mIsBatchManage);
            mNewMemberAuditListAdapter.notifyDataSetChanged();
        }
        mAllSelectRl.setVisibility(mIsBatchManage ? View.VISIBLE : View.GONE);
    }

    /**
     * 更改全选的状态
     */
    private void changeAllSelectState() {
        // The click has already toggled the box, so isChecked is the new state. That state is
        // copied to every loaded item, including those from later pages already appended.
        boolean isChecked = mAllSelectCb.isChecked();
        if (mNewMemberAuditListAdapter == null) {
            return;
        }
        List<MemberDataEntity> list = mNewMemberAuditListAdapter.getDataList();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (MemberDataEntity entity : list) {
            entity.setChecked(isChecked);
        }
        mNewMemberAuditListAdapter.notifyDataSetChanged();
    }

    private void loadAuditMemberData(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        mNewMemberReviewRv.loadMoreComplete();
        // A non-zero arg2 marks a failed request, and msg.obj then holds the error text. Load-more
        // is marked complete before this check, so the footer stops spinning in both cases.
        if (msg.arg2 != 0) {
            String error = (String) msg.obj;
            Toast.makeText(mInstance, error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                MemberEntity entity = (MemberEntity) msg.obj;
                if (entity == null) {
                    // A null or empty result marks "no more" only when a page is already loaded
                    // (mPageNo >= 0). Every reset
                    // path sets mPageNo to -1, so an empty reload always hides the content, shows
                    // the no-data view and disables the header button. The adapter keeps its old
                    // items.
                    if (mPageNo >= 0) {
                        mNewMemberReviewRv.setNoMore(true);
                    } else {
                        mContentRl.setVisibility(View.GONE);
                        mNoDataLl.setVisibility(View.VISIBLE);
                        getRightBtn().setClickable(false);
                    }
                    return;
                }
                List<MemberDataEntity> dataList = entity.getPaginateData();
                // An empty page is handled the same way as a null result in the branch above.
                if (dataList == null || dataList.isEmpty()) {
                    if (mPageNo >= 0) {
                        mNewMemberReviewRv.setNoMore(true);
                    } else {
                        mContentRl.setVisibility(View.GONE);
                        mNoDataLl.setVisibility(View.VISIBLE);
                        getRightBtn().setClickable(false);
                    }
                    return;
                }
                // A non-empty page always restores the content view and re-enables the header
                // button, even after an earlier empty reload hid them.
                mContentRl.setVisibility(View.VISIBLE);
                mNoDataLl.setVisibility(View.GONE);
                getRightBtn().setClickable(true);
                // Only the first non-empty reply creates the adapter and its listeners. Later
                // replies reuse the adapter through the else branch.
                if (mNewMemberAuditListAdapter == null) {
                    mNewMemberAuditListAdapter = new NewMemberAuditListAdapter(mInstance, dataList, mFinishAuditStateTask, mFinishAuditStateActivity);
                    mNewMemberAuditListAdapter.setOnItemClickListener(new NewMemberAuditListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(MemberDataEntity item) {
                            // Opens the detail screen with the same task and state extras this
                            // screen received, plus a target marking it as a new-member audit.
                            Intent intent1 = new Intent(mInstance, MemberAuditDetailActivity.class);
                            intent1.putExtra("userId", item.getUserId());
                            intent1.putExtra("taskId", mTaskId);
                            intent1.putExtra("comTarget", MemberAuditDetailActivity.COM_TARGET_NEW_MEMBER_AUDIT);
                            intent1.putExtra("finishAuditStateTask", mFinishAuditStateTask);
                            intent1.putExtra("finishAuditStateActivity", mFinishAuditStateActivity);
                            startActivity(intent1);
                        }

                        @Override
                        public void onPass(MemberDataEntity item) {
                            // A single pass is sent at once with the item's role and no message.
                            updateAuditUser(AuditStateEnum.Audited.getValue(), item.getUserId(), item.getRoleId(), null);
                        }

                        @Override
                        public void onReject(MemberDataEntity item) {
                            // A single reject goes through loadAuditReason with the False flag and
                            // this member's id.
                            loadAuditReason(BooleanEnum.False.getValue(), item.getUserId());
                        }
                    });
                    mNewMemberReviewRv.setAdapter(mNewMemberAuditListAdapter);
                    mNewMemberReviewRv.setLoadingListener(new XRecyclerView.LoadingListener() {
                        @Override
                        public void onRefresh() {

                        }

                        @Override
                        public void onLoadMore() {
                            // Stops paging once the last reported page is loaded. For example,
                            // with mTotalPages 3 and mPageNo 3 it sets "no more" and sends
                            // nothing. While mTotalPages is 0 or -1 it always requests, and the
                            // empty-page branch then ends paging.
                            if (mPageNo >= mTotalPages && mTotalPages > 0) {
                                mPageNo = mTotalPages;
                                mNewMemberReviewRv.setNoMore(true);
                                return;
                            }
                            loadMemberData();
                        }
                    });
                } else {
                    // A negative mPageNo means a reset happened, so the new page replaces the old
                    // items instead of being appended to them.
                    if (mPageNo < 0) {
                        mNewMemberAuditListAdapter.resetData(dataList);
                        mNewMemberAuditListAdapter.notifyDataSetChanged();
                    } else {
                        mNewMemberAuditListAdapter.addAll(dataList);
                        mNewMemberAuditListAdapter.notifyDataSetChanged();
                    }
                }
                // Paging state is updated only after a non-empty page. An empty or failed reply,
                // or an exception caught below, leaves the previous values in place.
                mPageNo = entity.getPageNo();
                mTotalPages = entity.getTotalPages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success both dialogs are closed if they exist, and the list reloads from the start so
     * audited members drop out.
     */
    private void updateAuditUserAuditState(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg2 != 0) {
            String error = (String) msg.obj;
            Toast.makeText(mInstance, error, Toast.LENGTH_SHORT).show();
        } else {
            if (mConfirmRoleTypeDialog != null) {
                mConfirmRoleTypeDialog.dismiss();
            }
            if (mAuditReasonDialog != null) {
                mAuditReasonDialog.dismiss();
            }
            mPageNo = -1;
            mTotalPages = -1;
            mNewMemberReviewRv.setNoMore(false);
            loadMemberData();
        }
    }

    /**
     * Works like updateAuditUserAuditState and also shows a success toast. Batch mode and the
     * checkbox states stay as they were; the reload replaces the items.
     */
    private void batchUpdateAuditUserAuditState(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg2 != 0) {
            String error = (String) msg.obj;
            Toast.makeText(mInstance, error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mInstance, "批量审核操作成功！", Toast.LENGTH_LONG).show();
            if (mConfirmRoleTypeDialog != null) {
                mConfirmRoleTypeDialog.dismiss();
            }
            if (mAuditReasonDialog != null) {
                mAuditReasonDialog.dismiss();
            }
            mPageNo = -1;
            mTotalPages = -1;
            mNewMemberReviewRv.setNoMore(false);
            loadMemberData();
        }
    }

    private void loadAuditReasonData(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg2 != 0) {
            String error = (String) msg.obj;
            Toast.makeText(mInstance, error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Relies on the reply being parsed with the TypeToken given in loadAuditReason.
                List<DefaultMessageResultEntity> list = (List<DefaultMessageResultEntity>) msg.obj;
                Bundle bundle = msg.getData();
                if (bundle == null) {
                    return;
                }
                // Reads back the request parameters carried in the message bundle. This is how the
                // reply recovers whether the reject is a batch and which user it is for.
                Map<String, String> params = (HashMap<String, String>) bundle.get("params");
                if (params == null || params.isEmpty()) {
                    return;
                }
                // Parses the "1" or "0" string that loadAuditReason stored. A missing key would
                // throw, and the catch below would swallow it.
                final int isBatchAudit = Integer.parseInt(params.get("isBatchAudit"));
                final String userId = params.get("userId");
                // With no default reasons, no dialog is shown, so the reject goes no further.
                if (list == null || list.isEmpty()) {
                    return;
                }

                // The dialog is created once and reused. Its listener is replaced on every reply,
                // so the captured isBatchAudit and userId always match the latest request.
                if (mAuditReasonDialog == null) {
                    mAuditReasonDialog = new AuditReasonDialog(NewMemberAuditActivity.this);
                }
                mAuditReasonDialog.setOnClickListener(new AuditReasonDialog.OnClickListener() {
                    @Override
                    public void onSure(String remark) {
                        // This loading dialog stays open until the audit result handler cancels
                        // it.
                        LoadingProgressDialog.showLoadingProgressDialog(mInstance);
                        if (isBatchAudit == BooleanEnum.True.getValue()) {
                            batchUpdateMemberAuditState(AuditStateEnum.AuditFailed.getValue(), remark);
                        } else {
                            updateAuditUser(AuditStateEnum.AuditFailed.getValue(), userId, null, remark);
                        }
                    }
                });
                mAuditReasonDialog.setData(list);
                mAuditReasonDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so replies are handled on
     * the UI thread and can update views directly.
     */
    private NewMemberAuditActivity.MyHandler handler = new NewMemberAuditActivity.MyHandler();

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // arg1 carries the request code given to sendAsyncPostRequest, and each case matches
            // one of the codes used above.
            switch (msg.arg1) {
                // 加载新成员审核数据
                case 590197:
                    loadAuditMemberData(msg);
                    break;
                // 更新审核状态
                case 590198:
                    updateAuditUserAuditState(msg);
                    break;
                // 批量更新审核状态
                case 590739:
                    batchUpdateAuditUserAuditState(msg);
                    break;
                // 加载备注信息数据
                case 590721:
                    loadAuditReasonData(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
