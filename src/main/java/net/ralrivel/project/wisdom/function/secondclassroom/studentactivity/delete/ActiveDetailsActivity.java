/*
 * Shows one activity's detail screen. onCreate fills the header from intent extras, then
 * initHeadData requests the details; the reply with arg1 590371 sets the attachment count, the
 * finished state and the sign-up button, and builds the tab pages. Sign-up fetches role types,
 * shows a role picker, submits, and on success restarts this screen with the same extras. Every
 * reply arrives on mHandler: arg1 names the request, arg2 zero means success, and obj holds either
 * parsed data or a message. The app bar offset toggles the collapsed title.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.ActiveDetailsHeadEntity;
import net.ralrivel.project.wisdom.entity.RoleTypeEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.dialog.ChooseRoleTypeDialog;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.enents.ActiveEvent;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment.ActiveArrangementFragment;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment.ActiveNoticeFragment;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment.ActiveSceneFragment;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment.RelatedActiveFragment;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.StudentSignActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnOffsetChangedListener so that the activity itself can be registered on the app bar
 * in onResume and removed in onPause.
 */
public class ActiveDetailsActivity extends SubFragmentActivity implements AppBarLayout.OnOffsetChangedListener{
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.rl_audit_not_passed)
    RelativeLayout mAuditNotPassedRl;
    @BindView(R.id.iv_active_detail_bg)
    ImageView mActiveDetailsIv;
    @BindView(R.id.ll_btn_container)
    LinearLayout mBtnContainerLl;
    @BindView(R.id.participant_container)
    RelativeLayout mParticipantRl;
    @BindView(R.id.tv_signer_kind)
    TextView mSignerKindTv;
    @BindView(R.id.ll_signed_container)
    LinearLayout mSignedContainerLl;
    @BindView(R.id.bt_evaluate)
    Button mEvaluate;
    @BindView(R.id.bt_sign)
    Button mSign;
    @BindView(R.id.rl_enclosure_container)
    RelativeLayout mEnclosureContainer;
    @BindView(R.id.tv_enclosure_num)
    TextView mActiveEnclosureNum;
    @BindView(R.id.iv_certificate_merit)
    ImageView mCertificateMerit;
    @BindView(R.id.tv_active_score)
    TextView mTVActiveScore;
    @BindView(R.id.tv_active_title_finish)
    TextView mActiveTitleFinish;
    @BindView(R.id.iv_active_finish)
    ImageView mActiveFinish;
    @BindView(R.id.rl_active_finish_pre)
    RelativeLayout mActiveFinishPre;
    @BindView(R.id.tv_active_title)
    TextView mActiveTitle;
    @BindView(R.id.tv_active_time)
    TextView mActiveTime;
    @BindView(R.id.tv_active_person)
    TextView mActivePerson;
    @BindView(R.id.iv_participant_one)
    ImageView mParticipantOne;
    @BindView(R.id.iv_participant_two)
    ImageView mParticipantTwo;
    @BindView(R.id.iv_participant_three)
    ImageView mParticipantThree;
    @BindView(R.id.bg_icon)
    RelativeLayout mBgIcon;
    @BindView(R.id.tv_active_total_person)
    TextView mActiveTotalPerson;
    @BindView(R.id.tl_active_tab)
    TabLayout mActiveTab;
    @BindView(R.id.vp_container)
    ViewPager mActiveVPContainer;
    @BindView(R.id.bt_sign_up)
    Button mSignUpBtn;
    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    @BindView(R.id.bt_appointment)
    Button mAppointment;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    /**
     * Title that is visible only while the app bar is fully collapsed; see onOffsetChanged.
     */
    @BindView(R.id.active_title)
    TextView view;
    @BindView(R.id.rl_active_finished)
    RelativeLayout mActiveFinishedRl;//活动结束的整个view布局
    @BindView(R.id.tv_award)
    TextView mAwardTv;
    @BindView(R.id.ll_award_container)
    LinearLayout mAwardContainerLl;
    private String mTaskId;
    /**
     * Read from the same "activityId" extra as activityId below. This copy goes only to the sign
     * screen.
     */
    private String mActivityID;
    /**
     * Set only by activeFinishedViewStates. Once it is true, the sign-up button opens evaluation
     * instead of starting a sign-up.
     */
    private boolean mTaskFinished;
    private String taskName;
    /**
     * Read from the launching intent and passed back unchanged when the screen restarts after a
     * sign-up. type also decides whether the appointment button shows after approval.
     */
    private int type,memberNum,maxMemberNum;
    private String startTime,endTime,imageUrl,activityId;
    /**
     * viewPager的fragments集合
     */
    private List<Fragment> mFragments = new ArrayList<>(4);
    /**
     * String resource ids for the tab labels, in the same order as mFragments. Both are built
     * together in the 590371 reply.
     */
    private int mTitles[];

    /**
     * A single handler for all seven bound views; the case is chosen by view id.
     */
    @OnClick({R.id.participant_container, R.id.bt_evaluate,R.id.bt_sign,R.id.bt_sign_up,R.id.bt_appointment,R.id.rl_enclosure_container,R.id.iv_audit_not_passed})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.participant_container://参与者
                Intent memberIntent = new Intent();
                memberIntent.setClass(this, ActiveMemberActivity.class);
                memberIntent.putExtra("taskId",mTaskId);
                startActivity(memberIntent);
                break;
            case R.id.bt_evaluate:
                Intent evaluateIntent = new Intent(this, EvaluateActivity.class);
                evaluateIntent.putExtra("taskId",mTaskId);
                startActivity(evaluateIntent);
                break;
            case R.id.bt_sign://签到
                Intent signIntent = new Intent(this, StudentSignActivity.class);
                signIntent.putExtra("taskId",mTaskId);
                signIntent.putExtra("activityId",mActivityID);
                startActivity(signIntent);
                break;
            case R.id.bt_sign_up://报名
                // After the task has finished, activeFinishedViewStates has relabelled this
                // button, and it opens evaluation. The break skips the sign-up request.
                if (mTaskFinished) {
                    Intent finishedEvaluateIntent = new Intent(this, EvaluateActivity.class);
                    finishedEvaluateIntent.putExtra("taskId",mTaskId);
                    startActivity(finishedEvaluateIntent);
                    break;
                }
                //显示进度条
                LoadingProgressDialog.showLoadingProgressDialog(ActiveDetailsActivity.this);
                // The loading spinner is closed in handleMessage for every reply, whether it
                // succeeds or fails.
                Map<String, String> registrationParams = new HashMap<String, String>();
                registrationParams.put("taskId", mTaskId);
                // The reply comes back on mHandler with arg1 590195 and obj parsed as a list of
                // RoleTypeEntity.
                WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ROLELIST_URI, "1.0", registrationParams, mHandler, 590195, new TypeToken<List<RoleTypeEntity>>() {
                });
                break;
            case R.id.rl_enclosure_container:
                // Switches the pager to its first page, then posts an ActiveEvent on the default
                // EventBus for any subscriber.
                mActiveVPContainer.setCurrentItem(0);
                EventBus.getDefault().post(new ActiveEvent());
                break;
            case R.id.iv_audit_not_passed:
                // Hides the rejection notice, which is shown when signupState is 2; no request is
                // sent.
                mAuditNotPassedRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the replies of all three requests. arg1 selects the request. arg2 zero means obj is
     * the parsed data; any other arg2 means obj is a message, which is shown as a toast.
     */
    private Handler mHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy sets mHandler to null, so a message handled after that returns here before
            // it can touch the views.
            if (null == mHandler) {
                return;
            }

            // Closed before the switch so that every reply, including failures and unknown codes,
            // dismisses the spinner the request opened.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590195://请求角色类型列表
                    if (msg.arg2 == 0) {
                        //点击报名时的dialog
                        final ChooseRoleTypeDialog dialog = new ChooseRoleTypeDialog(ActiveDetailsActivity.this);

                        // Unchecked cast; it holds because the request with code 590195 was sent
                        // with a list TypeToken.
                        List<RoleTypeEntity> data = (List<RoleTypeEntity>) msg.obj;

                        dialog.setData(data);
                        dialog.setButtonTxt("报名");
                        dialog.setSaveCallBack(new ChooseRoleTypeDialog.SaveCallBack() {

                            @Override
                            public void onSave(String activityRoleId) {
                                // An empty role id returns without sending and without dismissing,
                                // so the dialog stays open for another choice.
                                if (TextUtils.isEmpty(activityRoleId)) {
                                    return;
                                }


                                Map<String, String> params = new HashMap<String, String>();

                                params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
                                params.put("activityRoleId", activityRoleId);
                                // The outcome returns on mHandler with arg1 590183.
                                WisdomHttpUtil.sendAsyncPostRequest("wisdom.extra.activity.signUpSubmit", "1.0", params, mHandler, 590183,
                                        new TypeToken<CommonEntity>() {
                                        });

                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        Toast.makeText(ActiveDetailsActivity.this, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 590183://提交报名
                    if (msg.arg2 == 0) {
                        // Finishes this instance and starts a new one with the same extras, so
                        // onCreate and initHeadData reload the changed sign-up state. The
                        // overridden finish also plays the exit animation.
                        finish();
                        Intent intent = new Intent(ActiveDetailsActivity.this, ActiveDetailsActivity.class);
                        intent.putExtra("taskId",mTaskId);
                        intent.putExtra("type",type);
                        intent.putExtra("memberNum",memberNum);
                        intent.putExtra("maxMemberNum",maxMemberNum);
                        intent.putExtra("taskName",taskName);
                        intent.putExtra("startTime",startTime);
                        intent.putExtra("endTime",endTime);
                        intent.putExtra("imageUrl",imageUrl);
                        intent.putExtra("activityId",activityId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ActiveDetailsActivity.this, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 590371:
                    if (msg.arg2 != 0) {
                        Toast.makeText(ActiveDetailsActivity.this, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                    } else {
                        //初始化头部信息
                        ActiveDetailsHeadEntity data = (ActiveDetailsHeadEntity) msg.obj;
                        //附件
                        if (data.getFileSize() == 0) {
                            // A file count of zero hides the attachment row; any other count is
                            // shown, for example 3 shows "3".
                            mEnclosureContainer.setVisibility(View.GONE);
                        } else {
                            mActiveEnclosureNum.setText(String.valueOf(data.getFileSize()));
                        }
                        //设置头部已结束的状态
                        if (data.getIsTaskFinish() == 1) {
                            // An isTaskFinish of 1 puts the header into its finished state and
                            // saves finishedFlag as true in the inherited preference store.
                            mSignerKindTv.setText(data.getRoleName());
                            mAwardTv.setText("什么奖项" + "  接口中并没有");
                            preference.save("finishedFlag", true);
                            activeFinishedViewStates();
                        }
                        Log.i("ActiveDetails", "handleMessage: " + data.getIsTaskFinish());
                        //报名状态
                        switch (data.getSignupState()) {
                            case -2://不可报名
                                mSignUpBtn.setEnabled(false);
                                mSignUpBtn.setText("活动人数已满");
                                mSignUpBtn.setTextColor(Color.parseColor("#959595"));
                                mSignUpBtn.setBackgroundResource(R.drawable.btn_sign_up_examine_bg);
                                break;
                            case 1://报名审核中
                                mSignUpBtn.setEnabled(false);
                                mSignUpBtn.setText("报名审核中");
                                mSignUpBtn.setTextColor(Color.parseColor("#959595"));
                                mSignUpBtn.setBackgroundResource(R.drawable.btn_sign_up_examine_bg);
                                break;
                            case 2://审核不通过
                                mAuditNotPassedRl.setVisibility(View.VISIBLE);
                                break;
                            case 3://审核通过
                                mSignedContainerLl.setVisibility(View.GONE);
                                mParticipantRl.setVisibility(View.VISIBLE);
                                mContainer.setVisibility(View.VISIBLE);
                                // A type of 1 hides the appointment button; any other type shows
                                // it.
                                if (type == 1) {
                                    mAppointment.setVisibility(View.GONE);
                                } else {
                                    mAppointment.setVisibility(View.VISIBLE);
                                }
                                mActiveTotalPerson.setText(String.valueOf(data.getUserTotoalCount()));
                                // Loads each participant image into the child of mParticipantRl at
                                // the same index. This requires at least as many children as there
                                // are images, and each of those children must be an ImageView.
                                for (int i = 0; i < data.getImageUrlList().size(); i++) {
                                    ImageView imageView = (ImageView) mParticipantRl.getChildAt(i);
                                    Glide.with(ActiveDetailsActivity.this)
                                            .load(data.getImageUrlList().get(i))
                                            .crossFade()
                                            .into(imageView);
                                }
                                break;
                        }

                        // A sign-up that is not approved gets two pages, or three for a sub-task.
                        // An approved one (state 3) gets an extra notice page, giving three or
                        // four. mTitles is always built with the same length as the pages added
                        // here.
                        if (data.getSignupState() != 3) {
                            mFragments.add(ActiveArrangementFragment.createFragment(mTaskId));
                            mFragments.add(ActiveSceneFragment.createFragment(mTaskId,activityId));
                            if (data.getIsSubTask()==1){
                                mFragments.add(RelatedActiveFragment.createFragment(mTaskId));
                                mTitles = new int[]{
                                        R.string.active_arrangement,
                                        R.string.active_profile,
                                        R.string.active_scene
                                };
                            }else {
                                mTitles = new int[]{
                                        R.string.active_arrangement,
                                        R.string.active_profile
                                };
                            }
                        } else {
                            mFragments.add(ActiveArrangementFragment.createFragment(mTaskId));
                            mFragments.add(ActiveSceneFragment.createFragment(mTaskId,activityId));
                            mFragments.add(ActiveNoticeFragment.createFragment(mTaskId));
                            if (data.getIsSubTask()==1){
                                mFragments.add(RelatedActiveFragment.createFragment(mTaskId));
                                mTitles = new int[]{
                                        R.string.active_arrangement,
                                        R.string.active_profile,
                                        R.string.active_notice,
                                        R.string.active_scene
                                };
                            }else {
                                mTitles = new int[]{
                                        R.string.active_arrangement,
                                        R.string.active_profile,
                                        R.string.active_notice
                                };
                            }
                        }
                        // getItem returns the prebuilt fragment at that position and getCount
                        // returns the list size, so the pager shows exactly the pages added above.
                        mActiveVPContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return mFragments.get(position);
                            }

                            @Override
                            public boolean isViewFromObject(View view, Object object) {
                                return view == ((Fragment) object).getView();
                            }

                            @Override
                            public int getCount() {
                                return mFragments.size();
                            }
                        });
                        // Posted so that it runs after setupWithViewPager below has created one
                        // tab per page. The loop then overwrites each tab's text from mTitles.
                        mActiveTab.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mTitles.length; i++) {
                                    mActiveTab.getTabAt(i).setText(getResources().getString(mTitles[i]));
                                }
                            }
                        });
                        // Creates the tabs from the adapter's pages and links tab selection to the
                        // pager.
                        mActiveTab.setupWithViewPager(mActiveVPContainer);
                    }
                    break;

                default:

                    break;

            }
        }
    };

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_details_scroll_activity);
        // Must follow setContentView, because binding looks up the views in the layout that was
        // just set; every @BindView field is null until then.
        ButterKnife.bind(this);
        //取出课程信息
        Intent mIntent = getIntent();
        mTaskId = mIntent.getStringExtra("taskId");
        mActivityID = mIntent.getStringExtra("activityId");
        Log.i("ActiveDetails", "onCreate: mTaskId"+mTaskId);
        type = mIntent.getIntExtra("type",0);
        memberNum = mIntent.getIntExtra("memberNum",0);
        maxMemberNum = mIntent.getIntExtra("maxMemberNum",0);
        taskName = mIntent.getStringExtra("taskName");
        startTime = mIntent.getStringExtra("startTime");
        endTime = mIntent.getStringExtra("endTime");
        imageUrl = mIntent.getStringExtra("imageUrl");
        // Same extra as mActivityID. This copy feeds the detail request, the scene page and the
        // restart intent.
        activityId = mIntent.getStringExtra("activityId");

        Log.i("ActiveDetails", "onCreate: activityId"+activityId);


        // An empty or absent image url leaves the layout's own background in place.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).crossFade().into(mActiveDetailsIv);
        }

        mActiveTitle.setText(taskName);
        mActiveTime.setText(startTime + " ~ " + endTime);
        // For example, memberNum 5 and maxMemberNum 30 give "已报名 5 / 30" with the 5 coloured.
        // Absent extras default to 0.
        mActivePerson.setText(Html.fromHtml("已报名" + " <font color='#019bf5'>" + memberNum + "</font>" + " / " + maxMemberNum));

        setHeaderRootViewVisible(View.GONE);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // MODE_FIXED spreads the tabs across the bar width instead of scrolling them.
        mActiveTab.setTabMode(TabLayout.MODE_FIXED);
        // Called last, once the extras and bound views are ready, because the reply handler uses
        // mTaskId, activityId, type and the views.
        initHeadData();



    }

    /**
     * 为appbarlayout添加滑动的监听
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 滑动监听
         */
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * 抽取方法，用来设置活动结束时，view可视区域的变化
     */
    private void activeFinishedViewStates() {
        mActiveFinish.setVisibility(View.VISIBLE);
        mAwardContainerLl.setVisibility(View.VISIBLE);
        mActiveFinishedRl.setVisibility(View.VISIBLE);
        mBtnContainerLl.setVisibility(View.VISIBLE);
        mEnclosureContainer.setVisibility(View.GONE);
        mActiveFinishPre.setVisibility(View.GONE);
        mSignedContainerLl.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
        mSignUpBtn.setEnabled(true);
        mSignUpBtn.setText("评价");
        // Read by the bt_sign_up case in onClick.
        mTaskFinished = true;
        mSignUpBtn.setTextColor(Color.parseColor("#6492F2"));
        mSignUpBtn.setBackgroundResource(R.drawable.btn_sign_up_bg);
    }

    /**
     * 初始化顶部信息
     */
    private void initHeadData() {
        //显示进度条
        LoadingProgressDialog.showLoadingProgressDialog(ActiveDetailsActivity.this);
        // Sends the task id, activity id and current user id. The reply carries arg1 590371 and an
        // ActiveDetailsHeadEntity.
        Map<String, String> map = new HashMap<String, String>();
        map.put("taskId", mTaskId);
        map.put("activityId",activityId);
        map.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        WisdomHttpUtil.sendAsyncPostRequest("wisdom.extra.activity.taskInfoCombination", "2.0", map, mHandler, 590371,
                new TypeToken<ActiveDetailsHeadEntity>() {
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops any queued messages. Nulling the field then makes handleMessage ignore any
            // message that arrives later.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * AppBarLayout偏移量变化引起的回调
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {//完全展开（整个CoordinatorLayout的布局都全部展示）
            view.setVisibility(View.GONE);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//完全折叠（CollapsingToolbarLayout里的View只有折叠的时候才可能全部不见，否则总会留有一个最小高度）
            // With a total scroll range of 300, an offset of -300 shows the title, while an offset
            // of -150 falls to the else branch and hides it.
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 覆写父类方法，添加退出activity的过渡动画
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so this transition replaces the default one for this exit.
        overridePendingTransition(R.anim.activity_exit, R.anim.activity_enter);
    }


}
