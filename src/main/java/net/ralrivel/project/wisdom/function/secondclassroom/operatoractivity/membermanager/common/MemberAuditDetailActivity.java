/*
 * Shows one member's sign-up detail for a task and, when allowed, lets the user pass or reject
 * that sign-up. onCreate reads the task, user, entry point and two finish states from the intent,
 * then loadData posts the detail request. All three requests go through WisdomHttpUtil with
 * mHandler and a distinct arg1 code. The handler closes the loading dialog and routes each
 * response by that code. The loaded detail is kept in mDetail, because passing needs its role id.
 * Rejecting first fetches default reasons, then opens AuditReasonDialog, whose confirm sends the
 * failed state; any successful audit shows a toast and closes the screen.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.ActivityStateEnum;
import net.ralrivel.project.wisdom.dictionary.AuditStateEnum;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.DefaultMessageResultEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.dialog.AuditReasonDialog;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 成员报名详情（报名理由、提交的作品）。
 * Opened from the new-member audit list (COM_TARGET_NEW_MEMBER_AUDIT), where a member still waiting
 * can be passed or rejected unless the task or activity is finished or pending its end audit; and
 * from the activity detail (COM_TARGET_ACTIVITY_DETAIL), where the user only sees their own
 * sign-up.
 */
public class MemberAuditDetailActivity extends SubFragmentActivity {

    /**
     * 来自新成员审核列表
     */
    public static final int COM_TARGET_NEW_MEMBER_AUDIT = 1;

    /**
     * 来自活动详情
     */
    public static final int COM_TARGET_ACTIVITY_DETAIL = 2;

    /**
     * Both ids come from the intent and are sent with the detail and audit requests.
     */
    private String mTaskId;
    private String mUserId;
    /**
     * Defaults to COM_TARGET_ACTIVITY_DETAIL when the extra is missing, which keeps the audit
     * buttons hidden.
     */
    private int mComTarget;
    /**
     * Both finish states default to UnStart when absent and are only read by
     * isFinishedOrEndingPendingAudit.
     */
    private int mFinishAuditStateTask;
    private int mFinishAuditStateActivity;

    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mStudentNoTv;
    private TextView mRoleNameTv;
    private TextView mAuditStateTv;
    private TextView mReasonTv;
    private TextView mAuditMessageTv;
    private LinearLayout mWorksLl;
    private TextView mNoWorksTv;
    private LinearLayout mAuditLl;
    private Button mPassBtn;
    private Button mRejectBtn;

    /**
     * Null until a successful detail response arrives; the pass button does nothing while it is
     * null.
     */
    private MemberAuditDetailEntity mDetail;

    /**
     * Created on the first reason response and reused for later rejects.
     */
    private AuditReasonDialog mAuditReasonDialog;

    /**
     * For every message arg1 names the request and arg2 is non-zero on failure, with the error
     * text in obj; the loading dialog is closed first in every case.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                // These codes match the ones passed to sendAsyncPostRequest in loadData,
                // updateAuditUser and loadAuditReason.
                case 590950:
                    loadDetailData(msg);
                    break;
                case 590951:
                    updateAuditResult(msg);
                    break;
                case 590952:
                    loadAuditReasonData(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_audit_detail);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.sca_member_audit_detail_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mUserId = getIntent().getStringExtra("userId");
        // The two finish states default to UnStart, which does not block auditing.
        mComTarget = getIntent().getIntExtra("comTarget", COM_TARGET_ACTIVITY_DETAIL);
        mFinishAuditStateTask = getIntent().getIntExtra("finishAuditStateTask", ActivityStateEnum.UnStart.getValue());
        mFinishAuditStateActivity = getIntent().getIntExtra("finishAuditStateActivity", ActivityStateEnum.UnStart.getValue());

        mAvatarIv = (ImageView) findViewById(R.id.member_audit_detail_avatar_iv);
        mNameTv = (TextView) findViewById(R.id.member_audit_detail_name_tv);
        mStudentNoTv = (TextView) findViewById(R.id.member_audit_detail_student_no_tv);
        mRoleNameTv = (TextView) findViewById(R.id.member_audit_detail_role_name_tv);
        mAuditStateTv = (TextView) findViewById(R.id.member_audit_detail_audit_state_tv);
        mReasonTv = (TextView) findViewById(R.id.member_audit_detail_reason_tv);
        mAuditMessageTv = (TextView) findViewById(R.id.member_audit_detail_audit_message_tv);
        mWorksLl = (LinearLayout) findViewById(R.id.member_audit_detail_works_ll);
        mNoWorksTv = (TextView) findViewById(R.id.member_audit_detail_no_works_tv);
        mAuditLl = (LinearLayout) findViewById(R.id.member_audit_detail_audit_ll);
        mPassBtn = (Button) findViewById(R.id.member_audit_detail_pass_btn);
        mRejectBtn = (Button) findViewById(R.id.member_audit_detail_reject_btn);
        // Both buttons go through this activity's onClick, which runs the base class handler
        // first.
        mPassBtn.setOnClickListener(this);
        mRejectBtn.setOnClickListener(this);
        // Stays hidden until loadDetailData decides the member can be audited.
        mAuditLl.setVisibility(View.GONE);

        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.member_audit_detail_pass_btn:
                // Passing needs the role id from the loaded detail and sends no audit message.
                if (mDetail != null) {
                    updateAuditUser(AuditStateEnum.Audited.getValue(), mDetail.getRoleId(), null);
                }
                break;
            case R.id.member_audit_detail_reject_btn:
                // Rejecting does not send the audit yet; it first loads default reasons for the
                // dialog.
                loadAuditReason();
                break;
            default:
                break;
        }
    }

    /**
     * 获取成员报名详情
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("userId", mUserId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The response is parsed into MemberAuditDetailEntity and arrives with arg1 590950.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_USERINFO_URI, "1.0", params, mHandler, 590950,
                MemberAuditDetailEntity.class);
    }

    /**
     * 审核（通过或拒绝）
     */
    private void updateAuditUser(int auditState, String roleId, String auditMessage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        // Pass sends Audited with the member's role id and a null message; reject sends
        // AuditFailed with a null role and the remark from the dialog. currentUserId comes from
        // getCurrentUserId.
        params.put("auditState", String.valueOf(auditState));
        params.put("userId", mUserId);
        params.put("roleId", roleId);
        params.put("auditMessage", auditMessage);
        params.put("currentUserId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_UPDATEAUDITUSER_URI, "2.0", params, mHandler, 590951,
                CommonEntity.class);
    }

    /**
     * 获取拒绝理由的默认内容
     */
    private void loadAuditReason() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(2));
        params.put("isBatchAudit", String.valueOf(BooleanEnum.False.getValue()));
        params.put("userId", mUserId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The TypeToken makes the response a list, which loadAuditReasonData casts back.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_DEFAULTMESSAGELIST_URI, "1.0", params, mHandler, 590952,
                new TypeToken<List<DefaultMessageResultEntity>>() {
                });
    }

    private void loadDetailData(Message msg) {
        // On failure obj holds the error text, mDetail keeps its previous value and the audit
        // buttons stay hidden.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        mDetail = (MemberAuditDetailEntity) msg.obj;
        if (mDetail == null) {
            return;
        }
        // The avatar is cropped to a circle, with the default avatar while loading and on failure.
        Glide.with(this).load(mDetail.getImageUrl())
                .placeholder(R.mipmap.default_avatar_blue)
                .error(R.mipmap.default_avatar_blue)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(mAvatarIv);
        mNameTv.setText(mDetail.getRealName());
        mStudentNoTv.setText(String.format(getString(R.string.member_manager_list_item_school_number), mDetail.getStudentNo()));
        mRoleNameTv.setText(mDetail.getRoleName());
        mAuditStateTv.setText(getAuditStateLabel(mDetail.getAuditState()));
        // An empty sign-up reason shows the "none" string instead of a blank line.
        mReasonTv.setText(StringUtil.isEmpty(mDetail.getSignUpReason()) ? getString(R.string.sca_member_audit_detail_none) : mDetail.getSignUpReason());
        if (StringUtil.isEmpty(mDetail.getAuditMessage())) {
            mAuditMessageTv.setVisibility(View.GONE);
        } else {
            mAuditMessageTv.setVisibility(View.VISIBLE);
            mAuditMessageTv.setText(String.format(getString(R.string.sca_member_audit_detail_audit_message), mDetail.getAuditMessage()));
        }
        showWorks(mDetail.getWorkList());
        // 只有新成员审核进入、成员仍待审核且任务和活动均未结束时可审核
        boolean canAudit = mComTarget == COM_TARGET_NEW_MEMBER_AUDIT
                && mDetail.getAuditState() == AuditStateEnum.PendingAudit.getValue()
                && !isFinishedOrEndingPendingAudit();
        // Example: entered from the audit list with state PendingAudit, task Starting and activity
        // UnStart, the buttons show; if the activity is Finished they stay hidden.
        mAuditLl.setVisibility(canAudit ? View.VISIBLE : View.GONE);
    }

    /**
     * 作品列表，点击打开文件
     */
    private void showWorks(List<WorkEntity> works) {
        // Clearing first keeps a reload from adding the work rows twice.
        mWorksLl.removeAllViews();
        if (works == null || works.isEmpty()) {
            mNoWorksTv.setVisibility(View.VISIBLE);
            return;
        }
        mNoWorksTv.setVisibility(View.GONE);
        // final lets each row's click listener capture its own work item.
        for (final WorkEntity work : works) {
            TextView workTv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_member_audit_detail_work, mWorksLl, false);
            workTv.setText(work.getName());
            workTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A work with an empty file URL shows its name but ignores clicks.
                    if (StringUtil.isNotEmpty(work.getFileUrl())) {
                        openDocument(work.getFileUrl());
                    }
                }
            });
            mWorksLl.addView(workTv);
        }
    }

    private String getAuditStateLabel(int auditState) {
        // Any value other than Audited or AuditFailed, including unknown ones, is labelled
        // pending.
        if (auditState == AuditStateEnum.Audited.getValue()) {
            return getString(R.string.sca_member_audit_state_audited);
        } else if (auditState == AuditStateEnum.AuditFailed.getValue()) {
            return getString(R.string.sca_member_audit_state_failed);
        }
        return getString(R.string.sca_member_audit_state_pending);
    }

    /**
     * 任务或活动已结束或结束待审核
     */
    private boolean isFinishedOrEndingPendingAudit() {
        // Either the task or the activity being ended or awaiting its end audit is enough to block
        // auditing.
        return mFinishAuditStateTask == ActivityStateEnum.EndingPendingAudit.getValue()
                || mFinishAuditStateTask == ActivityStateEnum.Finished.getValue()
                || mFinishAuditStateActivity == ActivityStateEnum.EndingPendingAudit.getValue()
                || mFinishAuditStateActivity == ActivityStateEnum.Finished.getValue();
    }

    private void updateAuditResult(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the reject path has shown the dialog; on the pass path it may still be null.
        if (mAuditReasonDialog != null) {
            mAuditReasonDialog.dismiss();
        }
        Toast.makeText(this, getString(R.string.sca_member_audit_success), Toast.LENGTH_SHORT).show();
        // Closing after a successful audit keeps the same member from being audited twice from
        // this screen.
        finish();
    }

    private void loadAuditReasonData(Message msg) {
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        // The unchecked cast relies on the TypeToken used in loadAuditReason.
        List<DefaultMessageResultEntity> list = (List<DefaultMessageResultEntity>) msg.obj;
        if (mAuditReasonDialog == null) {
            mAuditReasonDialog = new AuditReasonDialog(this);
        }
        // The listener is set on every reason response, replacing the previous one, so each
        // confirm sends a single reject.
        mAuditReasonDialog.setOnClickListener(new AuditReasonDialog.OnClickListener() {
            @Override
            public void onSure(String remark) {
                updateAuditUser(AuditStateEnum.AuditFailed.getValue(), null, remark);
            }
        });
        // Fresh default reasons are set before every show.
        mAuditReasonDialog.setData(list);
        mAuditReasonDialog.show();
    }

    /**
     * 成员报名详情（wisdom.extra.activity.userInfo 的返回）
     */
    public static class MemberAuditDetailEntity extends CommonEntity {
        //用户ID
        private String userId;
        //姓名
        private String realName;
        //头像
        private String imageUrl;
        //学号
        private String studentNo;
        //报名角色ID
        private String roleId;
        //报名角色名称
        private String roleName;
        //审核状态
        private int auditState;
        //报名理由
        private String signUpReason;
        //审核意见
        private String auditMessage;
        //提交的作品
        private List<WorkEntity> workList;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        /**
         * Compared with AuditStateEnum values both for the label and for the canAudit check.
         */
        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public String getSignUpReason() {
            return signUpReason;
        }

        public void setSignUpReason(String signUpReason) {
            this.signUpReason = signUpReason;
        }

        public String getAuditMessage() {
            return auditMessage;
        }

        public void setAuditMessage(String auditMessage) {
            this.auditMessage = auditMessage;
        }

        /**
         * May be null or empty; showWorks then shows the no-works text.
         */
        public List<WorkEntity> getWorkList() {
            return workList;
        }

        public void setWorkList(List<WorkEntity> workList) {
            this.workList = workList;
        }
    }

    /**
     * 提交的作品
     */
    public static class WorkEntity {
        //作品名称
        private String name;
        //作品文件地址
        private String fileUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
