/*
 * Shows one task's evaluation items and ability tags, lets the current user rate them, and posts
 * the ratings back. onCreate reads taskId, activityId and roleId from the intent, binds the views
 * and starts the load request. Both requests answer through mHandler, which tells them apart by
 * msg.arg1 and treats a nonzero msg.arg2 as an error whose msg.obj is the message text.
 * evaluateStudent builds one adapter per non-empty list. submit later reads the same entity lists
 * back from those adapters, because their rating listeners write each new score into the entities.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentevaluate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.GsonUtils;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.AiTaskAbilityTagResultEntity;
import net.ralrivel.project.wisdom.entity.AiTaskAbilityTagUploadEntity;
import net.ralrivel.project.wisdom.entity.EvaluateEntityContentEntity;
import net.ralrivel.project.wisdom.entity.EvaluateUploadEntity;
import net.ralrivel.project.wisdom.entity.StudentEvaluateEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentevaluate.adapter.AbilityTagListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentevaluate.adapter.EvaluateListAdapter;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

public class StudentEvaluateActivity extends SubFragmentActivity implements View.OnClickListener {

    private NestedScrollView mDataSv;
    private LinearLayout mDataLl;
    private RecyclerView mStuEvaluateRv;
    private Button mCommitBtn;
    private RelativeLayout mCommitRl;
    /**
     * Stays null until evaluateStudent finds a non-empty item list; submit tests it for null to
     * decide whether there are items to check and upload.
     */
    private EvaluateListAdapter mEvaluateListAdapter;
    private RecyclerView mAbilityTagRv;
    private LinearLayout mAbilityTagLl;
    /**
     * Same rule as mEvaluateListAdapter, but for the ability tag list.
     */
    private AbilityTagListAdapter mAbilityTagListAdapter;
    private LinearLayout mNoDataLl;
    private LinearLayout mEvaluateLl;//测评内容题头

    /**
     * Read from the intent in onCreate and sent with the load request; task and activity ids are
     * copied into every item upload, the role id into every ability tag upload.
     */
    private String mTaskId, mActivityId, mRoleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mevaluate);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(String.format(getString(R.string.evaluate)));

        mTaskId = getIntent().getStringExtra("taskId");
        mActivityId = getIntent().getStringExtra("activityId");
        mRoleId = getIntent().getStringExtra("roleId");

        // initView must run before loadData, because the reply handler writes into the views it
        // looks up.
        initView();
        loadData();
    }

    public void initView() {
        mDataSv = (NestedScrollView) findViewById(R.id.data_sv);
        mDataLl = (LinearLayout) findViewById(R.id.data_ll);
        mStuEvaluateRv = (RecyclerView) findViewById(R.id.rv_stu_evaluate);
        // Nested scrolling is turned off so this list scrolls with the enclosing NestedScrollView
        // instead of on its own.
        mStuEvaluateRv.setLayoutManager(new LinearLayoutManager(this));
        mStuEvaluateRv.setHasFixedSize(true);
        mStuEvaluateRv.setNestedScrollingEnabled(false);

        mAbilityTagRv = (RecyclerView) findViewById(R.id.rv_ability_tag);
        mAbilityTagRv.setLayoutManager(new LinearLayoutManager(this));
        mAbilityTagRv.setHasFixedSize(true);
        mAbilityTagRv.setNestedScrollingEnabled(false);

        mNoDataLl = (LinearLayout) findViewById(R.id.ll_stu_evaluate_no_data);
        mCommitRl = (RelativeLayout) findViewById(R.id.rl_bottom_commit);
        mCommitBtn = (Button) findViewById(R.id.btn_stu_evaluate_commit);
        mCommitBtn.setOnClickListener(this);

        mAbilityTagLl = (LinearLayout) findViewById(R.id.ability_tag_ll);
        mEvaluateLl = (LinearLayout) findViewById(R.id.stu_evaluate_ll);
    }

    /*加载数据*/
    public void loadData() {
        // The request code 590387 passed below is how mHandler routes the reply to
        // evaluateStudent.
        Map<String, String> map = new HashMap<>();
        map.put("taskId", mTaskId);
        map.put("activityId", mActivityId);
        map.put("userId", userManager.getCurrentUser().getUserId());
        map.put("roleId", mRoleId);
        // The dialog is closed in mHandler as soon as any reply arrives.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_GRADEUSER, "2.0", map, mHandler, 590387, StudentEvaluateEntity.class);
    }

    public void evaluateStudent(Message msg) {
        // A nonzero arg2 marks a failed request; obj then holds the message text, which is shown
        // as a toast while the views stay as they were.
        if (msg.arg2 != 0) {
            String warning = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), warning, Toast.LENGTH_SHORT).show();
        } else {
            try {
                StudentEvaluateEntity studentEvaluateEntity = (StudentEvaluateEntity) msg.obj;
                // A null body means there is nothing to evaluate, so the empty view is shown and
                // the scroll area hidden.
                if (studentEvaluateEntity == null) {
                    mNoDataLl.setVisibility(View.VISIBLE);
                    mDataSv.setVisibility(View.GONE);
                    return;
                }
                // When the evaluation is already finished, the commit bar is hidden and both
                // adapters below are made read-only, so a finished record can only be viewed.
                mCommitRl.setVisibility(studentEvaluateEntity.getIsFinish() == BooleanEnum.True.getValue() ? View.GONE : View.VISIBLE);

                List<EvaluateEntityContentEntity> mData = studentEvaluateEntity.getItemList();
                List<AiTaskAbilityTagResultEntity> resultList = studentEvaluateEntity.getAbilityTagList();
                // The whole page counts as empty only when both lists are null or empty; one
                // non-empty list is enough to show the content.
                if ((mData == null || mData.isEmpty()) && (resultList == null || resultList.isEmpty())) {
                    mNoDataLl.setVisibility(View.VISIBLE);
                    mDataSv.setVisibility(View.GONE);
                    return;
                }
                mNoDataLl.setVisibility(View.GONE);
                mDataSv.setVisibility(View.VISIBLE);

                // Each section and its adapter appear only when its own list has data, so an
                // adapter stays null for an empty section.
                if (mData == null || mData.isEmpty()) {
                    mEvaluateLl.setVisibility(View.GONE);
                } else {
                    mEvaluateLl.setVisibility(View.VISIBLE);
                    mEvaluateListAdapter = new EvaluateListAdapter(this, mData);
                    mEvaluateListAdapter.setCanOperate(studentEvaluateEntity.getIsFinish() == BooleanEnum.True.getValue() ? false : true);
                    mStuEvaluateRv.setAdapter(mEvaluateListAdapter);
                }

                if (resultList == null || resultList.isEmpty()) {
                    mAbilityTagLl.setVisibility(View.GONE);
                } else {
                    mAbilityTagLl.setVisibility(View.VISIBLE);
                    mAbilityTagListAdapter = new AbilityTagListAdapter(this, resultList);
                    mAbilityTagListAdapter.setCanOperate(studentEvaluateEntity.getIsFinish() == BooleanEnum.True.getValue() ? false : true);
                    mAbilityTagRv.setAdapter(mAbilityTagListAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_stu_evaluate_commit:
                submit();
                break;
        }
    }

    /*提交数据*/
    private void submit() {
        // Both adapters are null when the load failed or returned nothing, so there is nothing to
        // submit.
        if (null == mEvaluateListAdapter && null == mAbilityTagListAdapter) {
            return;
        }

        // Each check fails if any row still has a score of 0 or less; for example, one unrated
        // item out of five blocks the whole submit.
        if (null != mEvaluateListAdapter && !mEvaluateListAdapter.checkRatingBar()) {
            showShortToast("您还有未评价项,请完成!");
            return;
        }

        if (null != mAbilityTagListAdapter && !mAbilityTagListAdapter.checkRatingBar()) {
            showShortToast("您还有未评价项,请完成!");
            return;
        }

        // Each rated item becomes one upload entity carrying its rule ids and star, plus the
        // activity, task and current user ids.
        List<EvaluateUploadEntity> list = new ArrayList<>();
        if (null != mEvaluateListAdapter) {
            List<EvaluateEntityContentEntity> midList = mEvaluateListAdapter.getDatas();
            if (midList != null && !midList.isEmpty()) {
                for (EvaluateEntityContentEntity ent : midList) {
                    EvaluateUploadEntity midEnt = new EvaluateUploadEntity();
                    midEnt.setRuleId(ent.getRuleId());
                    midEnt.setRuleItemId(ent.getRuleItemId());
                    midEnt.setStar(ent.getStar());
                    midEnt.setActivityId(mActivityId);
                    midEnt.setTaskId(mTaskId);
                    midEnt.setUserId(getCurrentUserId());
                    list.add(midEnt);
                }
            }
        }

        // Each ability tag is sent with the role id, the tag id, the expected score and the score
        // set through its rating bar.
        List<AiTaskAbilityTagUploadEntity> abUploadList = new ArrayList<>();
        if (null != mAbilityTagListAdapter) {
            List<AiTaskAbilityTagResultEntity> midList = mAbilityTagListAdapter.getDatas();
            if (midList != null && !midList.isEmpty()) {
                for (AiTaskAbilityTagResultEntity ent : midList) {
                    AiTaskAbilityTagUploadEntity midEnt = new AiTaskAbilityTagUploadEntity();
                    midEnt.setRoleId(mRoleId);
                    midEnt.setAbilityTagId(ent.getAbilityTagId());
                    midEnt.setExpectScore(ent.getExpectScore());
                    midEnt.setScore(ent.getScore());
                    abUploadList.add(midEnt);
                }
            }
        }

        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        // A key is added only when its list has entries, so a page with only ability tags sends
        // only abilityParams.
        if (!list.isEmpty()) {
            map.put("params", GsonUtils.toJson(list));
        }
        if (!abUploadList.isEmpty()) {
            map.put("abilityParams", GsonUtils.toJson(abUploadList));
        }
        // The request code 590388 routes the reply to the submit branch of mHandler.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_GRADEUSERSUBMIT, "2.0", map, mHandler, 590388, CommonEntity.class);
    }

    /**
     * Receives both HTTP replies; every reply first closes the loading dialog opened by loadData
     * or submit.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {

                case 590387:
                    evaluateStudent(msg);
                    break;

                case 590388:
                    // On success the activity closes after the toast; on failure it stays open, so
                    // the user can commit again.
                    if (msg.arg2 != 0) {
                        String warning = (String) msg.obj;
                        Toast.makeText(WisdomApplication.getInstance(), warning, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(StudentEvaluateActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        StudentEvaluateActivity.this.finish();
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
