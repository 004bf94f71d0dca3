/*
 * Shows a student's view of one activity task: a collapsing header, a pager of two to four tabs,
 * and a bottom bar whose buttons and status badges depend on the user's sign-up state. Each
 * network call goes through WisdomHttpUtil with a numeric request code, and the shared handler
 * routes the reply by message.arg1 to the matching load or result method; arg2 other than 0 means
 * obj holds an error string. onResume reloads the combined task info and the introduction tab.
 * loadData stores the returned flags in fields that onClick reads later, and sign-up, cancel and
 * evaluation run as chains of requests whose result methods open another screen or call initData
 * to refresh.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.GridViewForScrollView;
import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.ActivitySiteTypeEnum;
import net.ralrivel.project.wisdom.dictionary.ApplyRangeEnum;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.ExtraActivityRoleSignTypeFlagEnum;
import net.ralrivel.project.wisdom.dictionary.FileTypeEnum;
import net.ralrivel.project.wisdom.dictionary.NeedAuditEnum;
import net.ralrivel.project.wisdom.dictionary.SignUpStateEnum;
import net.ralrivel.project.wisdom.dictionary.SignUpTypeEnum;
import net.ralrivel.project.wisdom.dictionary.TransformedEnum;
import net.ralrivel.project.wisdom.dictionary.UserTeamAuditStateEnum;
import net.ralrivel.project.wisdom.dictionary.UserTeamRoleTypeEnum;
import net.ralrivel.project.wisdom.dictionary.WorksEditEnum;
import net.ralrivel.project.wisdom.entity.ActiveAnnexEntity;
import net.ralrivel.project.wisdom.entity.ActiveCertificateEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildInterestEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildMemberEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildOrgMemberEntity;
import net.ralrivel.project.wisdom.entity.ActiveDetailsEntity;
import net.ralrivel.project.wisdom.entity.ActiveMemberEntity;
import net.ralrivel.project.wisdom.entity.ActiveSceneAllEntity;
import net.ralrivel.project.wisdom.entity.ActiveSceneImageEntity;
import net.ralrivel.project.wisdom.entity.ActivityScopeEntity;
import net.ralrivel.project.wisdom.entity.AnnouncementDataEntity;
import net.ralrivel.project.wisdom.entity.AnnouncementEntity;
import net.ralrivel.project.wisdom.entity.PlaceEntity;
import net.ralrivel.project.wisdom.entity.RelatedActivityEntity;
import net.ralrivel.project.wisdom.entity.RoleTypeEntity;
import net.ralrivel.project.wisdom.entity.TaskInfoCombinationEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.common.preview.PreviewFileActivity;
import net.ralrivel.project.wisdom.function.common.preview.PreviewImageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.common.announcement.AnnouncementDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.common.MemberAuditDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale.ShortVideoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.common.adapter.TabPagerAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.dialog.CancelSignUpDialog;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.dialog.SignUpChooseRoleTypeDialog;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.memberauditstate.MemberAuditStateActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.personalsignup.PersonalReasonWorksActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.StudentSignActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailAnnouncementListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailInterestListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailMemberListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailPlaceListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailPlanListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailRelatedActivityListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailRewardListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailSignUpRangeListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailSiteListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailUndertakerListAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentevaluate.StudentEvaluateActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentreserve.StudentReserveScreenActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.teammanager.TeamManagerActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.teamsignup.teamsignuplist.TeamSignUpActivity;
import net.ralrivel.project.wisdom.global.HttpRootUrlManager;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.widget.RoundTransform;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * Implements View.OnClickListener so every view registered in initView routes to onClick, and
 * AppBarLayout.OnOffsetChangedListener so the toolbar title can follow the collapsing header; the
 * offset listener is only attached between onResume and onPause.
 */
public class StudentActivityDetailActivity extends SubFragmentActivity implements
		View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
	/**
	 * Assigned in onCreate and used as the Context inside anonymous listeners and adapters, where
	 * a bare this would refer to the listener object rather than the activity.
	 */
	private StudentActivityDetailActivity mInstance;

	/**
	 * These values come from the launching intent in onCreate. The related-activity click below
	 * builds an intent with the same keys for a new instance of this screen, so a key renamed here
	 * must be renamed there too.
	 */
	private String mActivityId;
	private String mTaskId;
	private int mOrganizeMode;
	private String mHeaderImageUrl;
    private String mTaskName;
    private String mStartTime;
    private String mEndTime;
    /**
     * Compared with 1 in getActivityTime to choose between a start-to-end range and a single day
     * with hour ranges; onCreate defaults it to 0 when the extra is absent.
     */
    private int mIsInterDay;
    private String mPlaceStartTime;
    private String mPlaceEndTime;
	/**
	 * Copied from the task info in loadData; the sign-up button refuses with a toast and sends no
	 * request when it equals BooleanEnum.False.
	 */
	private int mIsSpecifyScope;
	/**
	 * Image URL shown as a one-image preview when the reward text in the finished header is
	 * tapped.
	 */
	private String mCertificateUrl;
	/**
	 * Role id from the task info, forwarded to the evaluation, invitation, team manager, audit
	 * state and registration screens opened from onClick.
	 */
	private String mRoleId;

	private RelativeLayout mHeaderRl;
	private ImageView mHeaderIv;
	private ImageButton mBackBtn;
	private ImageButton mShareBtn;
	private ImageButton mMenuBtn;

	private TextView mTitleTv;

	private AppBarLayout mAppBar;
	private TabLayout mTabLayout;
	private ViewPager mContentVp;

	/**
	 * The unfinished header holds name, time, sign-up counts, role and attachments; loadData shows
	 * it or the finished header below, never both, based on isTaskFinish.
	 */
	private RelativeLayout mUnFinishHeaderRl;
	private TextView mActivityNameTv;
	private TextView mActivityTimeTv;
	private TextView mSignUpNumTv;
	private TextView mSignUpTeamNumTv;
	private TextView mSignUpRoleTv;
	private RelativeLayout mAttachmentRl;
	private TextView mAttachmentNumTv;

	private RelativeLayout mFinishHeaderRl;
	private TextView mActivityNameFinishTv;
	private TextView mScoreTipTv;
	private TextView mScoreDetailTv;
	private TextView mRewardTv;

	/**
	 * The bottom bar holds either the single sign-up button or the row of sign, reserve and
	 * evaluate buttons; each state branch in loadData sets which of the two is visible.
	 */
	private LinearLayout mBottomLl;
	private Button mSignUpBtn;
	private LinearLayout mBtnsLl;
	private Button mSignBtn;
	private Button mReserveBtn;
	private Button mEvaluateBtn;
	private View mLine2;

	/**
	 * Team badge shown in the team states; tapping it is handled in onClick, which repeats the
	 * same state checks to decide which screen to open.
	 */
	private RelativeLayout mTeamStateRl;
	private ImageView mTeamStateBgIv;
	private ImageView mTeamStateIv;
	private TextView mTeamStateTv;

	private RelativeLayout mPersonalStateRl;
	private ImageView mPersonalStateBgIv;
	private TextView mPersonalStateTv;

	/**
	 * Row combining the invitation count and the audit message; loadData shows or hides the two
	 * parts independently depending on the sign-up and team audit states.
	 */
	private RelativeLayout mInviteAuditRl;
	private TextView mInviteMsgTv;
	private LinearLayout mAuditMsgLl;
	private ImageView mAuditMsgIv;
	private TextView mAuditMsgTv;
	private ImageView mSignUpSuccessIv;

	private NestedScrollView mIntroductionSv;
	private TextView mSignUpTimeTv;
	private RecyclerView mSignUpRangeRv;
	private TextView mLargeTopicTv;// 大课题
	private TextView mCategoryTv; // 活动类别
	private TextView mActivityFormTv; // 活动形式
	private TextView mOrganizationFormTv; // 组织形式
	private TextView mActivityScoreTv; // 活动积分文字
	private TextView mOrganizerTv; // 组织者
	private RecyclerView mUndertakerRv; // 承办人
	private RecyclerView mTimePlaceRv; // 时间和地点
	private TextView mAuditTv; // 是否需要审核
	private RecyclerView mMemberRv; // 成员
	private TextView mIntroductionContentTv; // 活动简介
	private GridViewForScrollView mInterestGv; // 兴趣
	private RecyclerView mRewardRv; // 活动认证
	private LinearLayout mPlanLl;
	private GridViewForScrollView mPlanGv;
	private TextView mTaskNameTv; // 任务名称
	private TextView mTaskCodeTv; // 助记码

	private NestedScrollView mSiteSv;
	private LinearLayout mSiteLl;
	private LinearLayout mCurrentSiteLl;
	private GridViewForScrollView mCurrentSiteGv;
	private LinearLayout mPastSiteLl;
	private GridViewForScrollView mPastSiteGv;
	private LinearLayout mSiteNoDataLl;

	private RecyclerView mAnnouncementRv;
	private LinearLayout mAnnouncementNoDataLl;

	private RecyclerView mRelatedActivityRv;
	private LinearLayout mRelatedActivityNoDataLl;

	/**
	 * Inflated once in initView and handed to TabPagerAdapter as pages; the tab init methods
	 * search these groups, not the activity layout, for their children.
	 */
	private ViewGroup mIntroductionViewGroup;
	private ViewGroup mSiteViewGroup;
	private ViewGroup mAnnouncementViewGroup;
	private ViewGroup mRelatedActivityViewGroup;

	/**
	 * Last position reported by onPageSelected; the attachment row uses it to decide whether it
	 * can scroll right away or must switch to the introduction tab first.
	 */
	private int mCurrentTabIndex;
	/**
	 * Positions of the optional announcement and related-activity tabs as recorded in the last
	 * loadData; 0 marks a tab that was not added, because position 0 always holds the
	 * introduction.
	 */
	private int mAnnouncementTabIndex;
	private int mRelatedActivitiesTabIndex;

	/**
	 * Keeps its initial value until the first loadData replaces it with the server's isTeam flag;
	 * onClick, confirmCancel and the state branches compare it against BooleanEnum values.
	 */
	private int mIsTeam = 2;// 是否组队活动
	private int mUserTeamRoleType;// 用户团队角色类型
	/**
	 * Only assigned in loadData when the user is a team member in the TeamPrepare,
	 * RegisteredAndAuditing or RegisteredAndNotPass branches; for other cases it keeps whatever
	 * value it last had.
	 */
	private int mTeamAuditState;// 团队审核状态
	private String mTeamId;// 团队ID

	/**
	 * Created lazily on the first role list and reused afterward; loadRoleTypeData replaces its
	 * save listener and data on each request.
	 */
	private SignUpChooseRoleTypeDialog mSignUpChooseRoleTypeDialog;
	/**
	 * Role picked in the role dialog; both sign-up check result methods read it and do nothing
	 * when it is null.
	 */
	private RoleTypeEntity mCurrentRoleTypeData;

	/**
	 * The flags and counts below are copied from the task info in loadData so that click handlers
	 * and intent extras can use them after that method returns.
	 */
	private int mIsTaskFinish;
	private int mIsGraded;
	private int mIsTeamRestriction;
	private int mTeamPassNumTotal; // 团队通过总数
	private int mTeamMaxNumTotal; // 团队招募上限
	private int mIsPersonalRestriction;
	private int mPersonalPassNumTotal;// 个人通过总数
	private int mPersonalMaxNumTotal;// 个人招募上限

	private int mIsSubmitWork;
	private int mIsNeedReason;

	private int mSignupState;

	/**
	 * Set by the attachment row when a tab other than the introduction is showing;
	 * loadIntroductionData clears it and scrolls to the plan grid instead of to the top.
	 */
	private boolean needScrollToPlan;// 是否需要滚动到活动计划附件

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mInstance = this;
		// The layout must be set before initView, since every findViewById call there searches it.
		setContentView(true, R.layout.activity_student_activity_detail);
		setControlVisible(View.GONE, View.GONE, View.GONE, View.GONE,
				View.GONE, View.GONE);

		// Integer extras fall back to 0 and string extras to null when the launcher omits them.
		Intent intent = getIntent();
		this.mActivityId = intent.getStringExtra("activityId");
		this.mTaskId = intent.getStringExtra("taskId");
		this.mOrganizeMode = intent.getIntExtra("organizeMode", 0);
		this.mHeaderImageUrl = intent.getStringExtra("imageUrl");
        this.mTaskName = intent.getStringExtra("taskName");
        this.mStartTime = intent.getStringExtra("startTime");
        this.mEndTime = intent.getStringExtra("endTime");
        this.mIsInterDay = intent.getIntExtra("isInterDay", 0);
        this.mPlaceStartTime = intent.getStringExtra("placeStartTime");
        this.mPlaceEndTime = intent.getStringExtra("placeEndTime");

		// initView must run before the four tab init methods because it inflates the ViewGroups
		// they search; data loading is left to onResume, which runs after onCreate on every start.
		initView();
		initIntroductionTabView();
		initSiteTabView();
		initAnnouncementTabView();
		initRelatedActivityTabView();
	}

	/**
	 * Looks up the header, pager and bottom-bar views, registers this activity as their click
	 * listener, and inflates the four tab layouts with no parent so TabPagerAdapter can attach
	 * them as pages later.
	 */
	private void initView() {
		this.mHeaderRl = (RelativeLayout) findViewById(R.id.student_activity_detail_header_rl);
		this.mHeaderIv = (ImageView) findViewById(R.id.student_activity_detail_header_iv);
		this.mBackBtn = (ImageButton) findViewById(R.id.student_activity_detail_back_btn);
		this.mBackBtn.setOnClickListener(this);
		this.mShareBtn = (ImageButton) findViewById(R.id.student_activity_detail_share_btn);
		this.mShareBtn.setOnClickListener(this);
		this.mMenuBtn = (ImageButton) findViewById(R.id.student_activity_detail_menu_btn);
		this.mMenuBtn.setOnClickListener(this);

		this.mTitleTv = (TextView) findViewById(R.id.student_activity_detail_active_title);

		this.mAppBar = (AppBarLayout) findViewById(R.id.student_activity_detail_app_bar);
		this.mTabLayout = (TabLayout) findViewById(R.id.student_activity_detail_tl);
		// Fixed mode lays out all tabs at once with equal width instead of in a scrolling strip.
		this.mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		this.mContentVp = (ViewPager) findViewById(R.id.student_activity_detail_vp);

		this.mUnFinishHeaderRl = (RelativeLayout) findViewById(R.id.student_activity_detail_un_finish_header_rl);
		this.mActivityNameTv = (TextView) findViewById(R.id.student_activity_detail_activity_name_tv);
		this.mActivityTimeTv = (TextView) findViewById(R.id.student_activity_detail_activity_time_tv);
		this.mSignUpNumTv = (TextView) findViewById(R.id.student_activity_detail_activity_sign_up_num_tv);
		this.mSignUpTeamNumTv = (TextView) findViewById(R.id.student_activity_detail_activity_sign_up_team_num_tv);
		this.mSignUpRoleTv = (TextView) findViewById(R.id.student_activity_detail_sign_up_role_tv);
		this.mAttachmentRl = (RelativeLayout) findViewById(R.id.student_activity_detail_attachment_rl);
		this.mAttachmentRl.setOnClickListener(this);
		this.mAttachmentNumTv = (TextView) findViewById(R.id.student_activity_detail_attachment_num_tv);

		this.mFinishHeaderRl = (RelativeLayout) findViewById(R.id.student_activity_detail_finish_header_rl);
		this.mActivityNameFinishTv = (TextView) findViewById(R.id.student_activity_detail_activity_name_finish_tv);
		this.mScoreTipTv = (TextView) findViewById(R.id.student_activity_detail_activity_score_tip_tv);
		this.mScoreDetailTv = (TextView) findViewById(R.id.student_activity_detail_activity_score_detail_tv);
		this.mRewardTv = (TextView) findViewById(R.id.student_activity_detail_activity_reward_tv);
		this.mRewardTv.setOnClickListener(this);

		this.mBottomLl = (LinearLayout) findViewById(R.id.student_activity_detail_bottom_ll);
		this.mSignUpBtn = (Button) findViewById(R.id.student_activity_detail_sign_up_btn);
		this.mBtnsLl = (LinearLayout) findViewById(R.id.student_activity_detail_btns_ll);
		this.mSignBtn = (Button) findViewById(R.id.student_activity_detail_sign_btn);
		this.mReserveBtn = (Button) findViewById(R.id.student_activity_detail_reserve_btn);
		this.mEvaluateBtn = (Button) findViewById(R.id.student_activity_detail_evaluate_btn);
		this.mLine2 = findViewById(R.id.student_activity_detail_line2);

		this.mTeamStateRl = (RelativeLayout) findViewById(R.id.student_activity_detail_team_state_rl);
		this.mTeamStateBgIv = (ImageView) findViewById(R.id.student_activity_detail_team_state_bg_iv);
		this.mTeamStateIv = (ImageView) findViewById(R.id.student_activity_detail_team_state_iv);
		this.mTeamStateTv = (TextView) findViewById(R.id.student_activity_detail_team_state_tv);
		this.mPersonalStateRl = (RelativeLayout) findViewById(R.id.student_activity_detail_personal_state_rl);
		this.mPersonalStateBgIv = (ImageView) findViewById(R.id.student_activity_detail_personal_state_bg_iv);
		this.mPersonalStateTv = (TextView) findViewById(R.id.student_activity_detail_personal_state_tv);

		this.mInviteAuditRl = (RelativeLayout) findViewById(R.id.student_activity_detail_invite_audit_rl);
		this.mInviteMsgTv = (TextView) findViewById(R.id.student_activity_detail_invite_msg_tv);
		this.mAuditMsgLl = (LinearLayout) findViewById(R.id.student_activity_detail_audit_msg_ll);
		this.mAuditMsgIv = (ImageView) findViewById(R.id.student_activity_detail_audit_msg_iv);
		this.mAuditMsgTv = (TextView) findViewById(R.id.student_activity_detail_audit_msg_tv);
		this.mSignUpSuccessIv = (ImageView) findViewById(R.id.student_activity_detail_sign_up_success_iv);

		this.mSignUpNumTv.setOnClickListener(this);
		this.mSignUpTeamNumTv.setOnClickListener(this);
		this.mSignUpBtn.setOnClickListener(this);
		this.mSignBtn.setOnClickListener(this);
		this.mReserveBtn.setOnClickListener(this);
		this.mEvaluateBtn.setOnClickListener(this);
		this.mTeamStateRl.setOnClickListener(this);
		this.mPersonalStateRl.setOnClickListener(this);
		this.mInviteMsgTv.setOnClickListener(this);
		this.mAuditMsgLl.setOnClickListener(this);
		this.mSignUpSuccessIv.setOnClickListener(this);

		// Inflating with a null root detaches the tab pages from any parent, which the pager
		// requires before adding them itself.
		LayoutInflater inflater = getLayoutInflater();
		this.mIntroductionViewGroup = (ViewGroup) inflater.inflate(
				R.layout.student_activity_detail_introduction_tab, null);
		this.mSiteViewGroup = (ViewGroup) inflater.inflate(
				R.layout.student_activity_detail_site_tab, null);
		this.mAnnouncementViewGroup = (ViewGroup) inflater.inflate(
				R.layout.student_activity_detail_announcement_tab, null);
		this.mRelatedActivityViewGroup = (ViewGroup) inflater.inflate(
				R.layout.student_activity_detail_related_activities_tab, null);

		// The header image comes from the launching intent; the placeholder is displayed until the
		// image arrives.
		Glide.with(this).load(mHeaderImageUrl)
				.placeholder(R.mipmap.activity_default_bg).into(mHeaderIv);
	}

	/**
	 * Binds the introduction tab's fields. Each RecyclerView gets a LinearLayoutManager, without
	 * which it lays out no rows, and has nested scrolling turned off so the outer NestedScrollView
	 * moves the whole tab as one piece rather than each list scrolling on its own.
	 */
	private void initIntroductionTabView() {
		this.mIntroductionSv = (NestedScrollView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_sv);

		this.mSignUpTimeTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_sign_up_time_tv);
		this.mSignUpRangeRv = (RecyclerView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_sign_up_range_rv);
		this.mSignUpRangeRv
				.setLayoutManager(new LinearLayoutManager(mInstance));
        this.mSignUpRangeRv.setHasFixedSize(true);
        this.mSignUpRangeRv.setNestedScrollingEnabled(false);// 为了实现嵌套滑动效果

		this.mLargeTopicTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_large_topic_tv);
		this.mCategoryTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_category_tv);
		this.mActivityFormTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_activity_form_tv);
		this.mOrganizationFormTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_organization_form_tv);
		this.mActivityScoreTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_activity_score_tv);
		this.mOrganizerTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_organizer_tv);
		this.mUndertakerRv = (RecyclerView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_undertaker_rv);
		this.mUndertakerRv
				.setLayoutManager(new LinearLayoutManager(mInstance));
        this.mUndertakerRv.setHasFixedSize(true);
        this.mUndertakerRv.setNestedScrollingEnabled(false);
		this.mTimePlaceRv = (RecyclerView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_time_place_rv);
		this.mTimePlaceRv.setLayoutManager(new LinearLayoutManager(mInstance));
        this.mTimePlaceRv.setHasFixedSize(true);
        this.mTimePlaceRv.setNestedScrollingEnabled(false);
		this.mAuditTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_audit_tv);
		this.mMemberRv = (RecyclerView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_member_rv);
		this.mMemberRv.setLayoutManager(new LinearLayoutManager(mInstance));
        this.mMemberRv.setHasFixedSize(true);
        this.mMemberRv.setNestedScrollingEnabled(false);
		this.mIntroductionContentTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_introduction_content_tv);
		this.mInterestGv = (GridViewForScrollView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_introduction_interest_gv);
		this.mRewardRv = (RecyclerView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_reward_rv);
		this.mRewardRv.setLayoutManager(new LinearLayoutManager(mInstance));
        this.mRewardRv.setHasFixedSize(true);
        this.mRewardRv.setNestedScrollingEnabled(false);
		this.mPlanLl = (LinearLayout) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_plan_ll);
		this.mPlanGv = (GridViewForScrollView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_plan_gv);
		this.mTaskNameTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_name_tv);
		this.mTaskCodeTv = (TextView) this.mIntroductionViewGroup
				.findViewById(R.id.introduction_tab_code_tv);
	}

	/**
	 * Binds the site tab, which holds a grid for current photos and one for past photos plus a
	 * no-data view; loadSiteData toggles all of them.
	 */
	private void initSiteTabView() {
		this.mSiteSv = (NestedScrollView) this.mSiteViewGroup
				.findViewById(R.id.student_activity_detail_site_tab_site_sv);
		this.mSiteLl = (LinearLayout) this.mSiteViewGroup
				.findViewById(R.id.student_activity_detail_site_tab_site_ll);
		this.mCurrentSiteLl = (LinearLayout) this.mSiteViewGroup
				.findViewById(R.id.student_activity_detail_site_tab_current_site_ll);
		this.mPastSiteLl = (LinearLayout) this.mSiteViewGroup
				.findViewById(R.id.student_activity_detail_site_tab_past_site_ll);
		this.mCurrentSiteGv = (GridViewForScrollView) this.mSiteViewGroup
				.findViewById(R.id.student_activity_detail_site_tab_current_site_gv);
		this.mPastSiteGv = (GridViewForScrollView) this.mSiteViewGroup
				.findViewById(R.id.student_activity_detail_site_tab_past_site_gv);
		this.mSiteNoDataLl = (LinearLayout) this.mSiteViewGroup
				.findViewById(R.id.student_activity_detail_site_tab_no_data_ll);
	}

	/**
	 * Binds the announcement list and its empty-state view, which loadAnnouncementData swaps
	 * between.
	 */
	private void initAnnouncementTabView() {
		this.mAnnouncementRv = (RecyclerView) this.mAnnouncementViewGroup
				.findViewById(R.id.student_activity_detail_announcement_tab_rv);
        this.mAnnouncementRv.setHasFixedSize(true);
        this.mAnnouncementRv.setNestedScrollingEnabled(false);// 为了实现嵌套滑动效果
		this.mAnnouncementRv.setLayoutManager(new LinearLayoutManager(mInstance));
		this.mAnnouncementNoDataLl = (LinearLayout) this.mAnnouncementViewGroup
				.findViewById(R.id.student_activity_detail_announcement_tab_no_data_ll);
	}

	/**
	 * Binds the related-activity list and its empty-state view, which loadRelatedActivityData
	 * swaps between.
	 */
	private void initRelatedActivityTabView() {
		this.mRelatedActivityRv = (RecyclerView) this.mRelatedActivityViewGroup
				.findViewById(R.id.student_activity_detail_related_activities_tab_rv);
        this.mRelatedActivityRv.setHasFixedSize(true);
        this.mRelatedActivityRv.setNestedScrollingEnabled(false);// 为了实现嵌套滑动效果
		this.mRelatedActivityRv.setLayoutManager(new LinearLayoutManager(mInstance));
		this.mRelatedActivityNoDataLl = (LinearLayout) this.mRelatedActivityViewGroup
				.findViewById(R.id.student_activity_detail_related_activities_tab_no_data_ll);
	}

	// 按请求码分发接口返回结果
	private Handler handler = new Handler() {
		// The handler is built during field initialization on the UI thread, so it uses the main
		// looper and every load method below runs on the UI thread where views may be touched.
		// arg1 carries the request code given to sendAsyncPostRequest, so each code here must
		// match its sender; for example initData's code reaches loadData. Unlisted codes are
		// ignored.
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.arg1) {
			case 590371:
				loadData(message);
				break;
			case 590360:
				loadIntroductionData(message);
				break;
			case 590359:
				loadSiteData(message);
				break;
			case 590200:
				loadAnnouncementData(message);
				break;
			case 590215:
				loadRelatedActivityData(message);
				break;
			case 590195:
				loadRoleTypeData(message);
				break;
			case 590737:
				loadSignUpResult(message);
				break;
			case 590433:
				loadGradeJudgeResult(message);
				break;
			case 590736:
				checkPersonalSignUpResult(message);
				break;
			case 590665:
				checkTeamSignUpResult(message);
				break;
			case 590674:
				teamLeaderCancelSignUpResult(message);
				break;
			case 590679:
				teamMemberCancelSignUpResult(message);
				break;
			case 590676:
				personalCancelSignUpResult(message);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Requests the combined task info for this task, activity and current user, with the reply
	 * going to loadData. It runs from onResume and again after every successful sign-up or cancel
	 * so the header and buttons reflect the new state.
	 */
	private void initData() {
		// Each result method cancels this loading dialog as its first step, whether the request
		// succeeded or failed.
		LoadingProgressDialog.showLoadingProgressDialog(this);
		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("taskId", this.mTaskId);
		publicParams.put("activityId", this.mActivityId);
		publicParams.put("userId", UserManager.getInstance().getCurrentUserId());
		WisdomHttpUtil.sendAsyncPostRequest(
				"wisdom.extra.activity.taskInfoCombination",
				"2.0", publicParams, this.handler,
				590371,
				TaskInfoCombinationEntity.class);
	}

	/**
	 * Rebuilds the tab list, the header and the bottom bar from the task info. An error shows the
	 * server message; a null body leaves the page untouched. Any exception inside is printed and
	 * swallowed, so a failure partway through leaves earlier views updated and later ones as they
	 * were.
	 */
	private void loadData(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			try {
				TaskInfoCombinationEntity data = (TaskInfoCombinationEntity) message.obj;
				if (data == null) {
					return;
				}

				// A LinkedHashMap keeps insertion order, which becomes tab order: introduction is
				// always position 0 and site position 1, with the optional tabs after; the
				// localized title is the key.
				Map<String, View> tabViews = new LinkedHashMap<String, View>();
				tabViews.put(
						getString(R.string.student_activity_detail_tab_introduction),
						this.mIntroductionViewGroup);
				tabViews.put(
						getString(R.string.student_activity_detail_tab_site),
						this.mSiteViewGroup);
				mAnnouncementTabIndex = 0;
				mRelatedActivitiesTabIndex = 0;
				// The announcement tab is added only when the user is registered and passed. With
				// both optional tabs present it sits at 2 and related activities at 3; a sub-task
				// without the announcement tab puts related activities at 2.
				if (data.getSignupState() == SignUpStateEnum.RegisteredAndPass
						.getValue()) {
					tabViews.put(
							getString(R.string.student_activity_detail_tab_announcement),
							this.mAnnouncementViewGroup);
					// Recorded so onPageSelected can tell which optional tab sits at a position.
					// Both indices are reset to 0 on each load, a position never passed to
					// tabChange, so a tab that was not added starts no request.
					mAnnouncementTabIndex = tabViews.size() - 1;
				}
				if (data.getIsSubTask() == BooleanEnum.True.getValue()) {
					tabViews.put(
							getString(R.string.student_activity_detail_tab_related_activity),
							this.mRelatedActivityViewGroup);
					mRelatedActivitiesTabIndex = tabViews.size() - 1;
				}
				// The adapter and page listener are created only on the first load; later loads
				// just hand the new map to refresh, and the existing listener keeps reading the
				// tab indices this load has just stored in fields.
				if (this.mContentVp.getAdapter() == null) {
					TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(
							tabViews);
					this.mContentVp.setAdapter(tabPagerAdapter);
					// Page 0 is not fetched from here: the listener is attached afterward and the
					// position does not change, so the introduction data comes from onResume's
					// initIntroductionData.
					this.mContentVp.setCurrentItem(0);
					this.mContentVp
							.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
								@Override
								public void onPageScrollStateChanged(int state) {

								}

								@Override
								public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

								}

								@Override
								public void onPageSelected(int position) {
									// Every selection fetches its tab's data again, so returning
									// to a tab reloads it. Positions 2 and 3 go through tabChange,
									// which compares them with the recorded indices; with only the
									// related-activities tab added it is at 2,
									// mRelatedActivitiesTabIndex is 2 and mAnnouncementTabIndex
									// stays 0, so only the related list is requested.
									mCurrentTabIndex = position;
									if (position == 0) {
										initIntroductionData();
                                    }
									if (position == 1) {
										initSiteData();
                                    }
									if (position == 2) {
										tabChange(position);
									}
									if (position == 3) {
										tabChange(position);
									}
								}
							});
					// setupWithViewPager creates one tab per page, taking titles from the adapter,
					// and keeps the tab strip and pager selection in step.
					this.mTabLayout.setupWithViewPager(this.mContentVp);
					this.mTabLayout.setTabsFromPagerAdapter(tabPagerAdapter);
				} else {
					((TabPagerAdapter) this.mContentVp.getAdapter())
							.refresh(tabViews);
				}

				// Stored in fields because onClick, confirmCancel and the outgoing intents read
				// them long after this method returns; each load overwrites them all.
				mIsSpecifyScope = data.getIsSpecifyScope();
				mCertificateUrl = data.getCertificateUrl();
				mIsGraded = data.getIsGraded();
				mIsTeam = data.getIsTeam();
				mUserTeamRoleType = data.getUserTeamRoleType();
				mTeamId = data.getTeamId();
				mRoleId = data.getRoleId();
				mIsTaskFinish = data.getIsTaskFinish();
				mIsTeamRestriction = data.getIsTeamRestriction();
				mTeamPassNumTotal = data.getTeamPassNumTotal();
				mTeamMaxNumTotal = data.getTeamMaxNumTotal();
				mIsPersonalRestriction = data.getIsPersonalRestriction();
				mPersonalPassNumTotal = data.getPersonalPassNumTotal();
				mPersonalMaxNumTotal = data.getPersonalMaxNumTotal();
				mIsSubmitWork = data.getIsSubmitWork();
				mIsNeedReason = data.getIsNeedReason();
				mSignupState = data.getSignupState();

				// A finished task switches to the finished header, hides the sign-up button and
				// shows the sign/reserve/evaluate row; the reserve button and its divider are
				// hidden when organize mode equals BooleanEnum.True.
				if (mIsTaskFinish == BooleanEnum.True.getValue()) {
					this.mUnFinishHeaderRl.setVisibility(View.GONE);
					this.mFinishHeaderRl.setVisibility(View.VISIBLE);
					this.mSignUpBtn.setVisibility(View.GONE);
					this.mBtnsLl.setVisibility(View.VISIBLE);
					this.mReserveBtn
							.setVisibility((this.mOrganizeMode == BooleanEnum.True
									.getValue()) ? View.GONE : View.VISIBLE);
					this.mLine2
							.setVisibility((this.mOrganizeMode == BooleanEnum.True
									.getValue()) ? View.GONE : View.VISIBLE);

					this.mActivityNameFinishTv.setText(mTaskName);
					// When scored, the score and, if present, the certificate level are shown, and
					// the level text opens the certificate image; otherwise the header shows the
					// user's roll-call count against the maximum plus whether an evaluation was
					// already given.
					if (data.getIsScored() == BooleanEnum.True.getValue()) {
						this.mScoreTipTv
								.setText(String
										.format(getString(R.string.student_activity_detail_score_tip)));
						this.mScoreDetailTv
								.setText(String
										.format(getString(R.string.student_activity_detail_score),
												data.getScore()));
						String certificateLevelName = data
								.getCertificateLevelName();
						if (StringUtil.isNotEmpty(certificateLevelName)) {
							this.mRewardTv.setText(certificateLevelName);
							this.mRewardTv.setVisibility(View.VISIBLE);
						} else {
							this.mRewardTv.setVisibility(View.GONE);
						}
					} else {
						this.mScoreTipTv
								.setText(String
										.format(getString(R.string.student_activity_detail_not_score_tip)));

						String ruleItemStr = (data.getIsGraded() == BooleanEnum.True
								.getValue()) ? getString(R.string.student_activity_detail_already_evaluate)
								: getString(R.string.student_activity_detail_not_evaluate);
						this.mScoreDetailTv
								.setText(String
										.format(getString(R.string.student_activity_detail_not_score),
												data.getUserRollcallNum(),
												data.getMaxRollcallNum(),
												ruleItemStr));
						this.mRewardTv.setVisibility(View.GONE);
					}
					this.mEvaluateBtn.setVisibility(View.VISIBLE);

					this.mSignUpBtn.setVisibility(View.GONE);
					// After the task finishes, the success icon appears only for a passed
					// registration: teams get the team icon, individuals the works icon under the
					// same condition onClick uses for that icon.
					if (this.mSignupState == SignUpStateEnum.RegisteredAndPass
							.getValue()) {
						if (this.mIsTeam == BooleanEnum.True.getValue()) {
							this.mSignUpSuccessIv.setVisibility(View.VISIBLE);
							this.mSignUpSuccessIv
									.setImageResource(R.mipmap.team_blue_bg_white_icon);
						} else {
							// Visible when the role requires submitted work, or requires a reason
							// and the current tenant is configured to show registration reasons;
							// for example isSubmitWork False, isNeedReason True and a tenant that
							// hides reasons gives GONE.
							int iconVisible = (this.mIsSubmitWork == BooleanEnum.True
									.getValue())
									|| (this.mIsNeedReason == BooleanEnum.True
											.getValue() && TenantManager
											.getInstance().getCurrentTenant()
											.showActivityRegisterReason()) ? View.VISIBLE
									: View.GONE;
							this.mSignUpSuccessIv.setVisibility(iconVisible);
							this.mSignUpSuccessIv
									.setImageResource(R.mipmap.my_works_blue_bg_white_icon);
						}
					}
				} else {
					// Unfinished task: the unfinished header shows name, time, counts and role,
					// and the bottom area is chosen by the sign-up state branches below.
					this.mUnFinishHeaderRl.setVisibility(View.VISIBLE);
					this.mFinishHeaderRl.setVisibility(View.GONE);

					this.mActivityNameTv.setText(mTaskName);
					this.mActivityTimeTv.setText(getActivityTime());

					// These locals hold the restriction flags and counts; the count helpers
					// receive true, and so use the format without a maximum, when a flag equals
					// BooleanEnum.False.
					int personalIsNoLimit = data.getIsPersonalRestriction();
					int teamIsNoLimit = data.getIsTeamRestriction();
					int personalBangding = data.getPersonalPassNumTotal();
					int personalTotal = data.getPersonalMaxNumTotal();
					int teamBangding = data.getTeamPassNumTotal();
					int teamTotal = data.getTeamMaxNumTotal();
					int invitationNum = data.getInvitationNum();
					mSignUpNumTv
							.setText(getSignUpPersonNum(
									personalBangding,
									personalTotal,
									(personalIsNoLimit == BooleanEnum.False
											.getValue())));
					mSignUpTeamNumTv
							.setText(getSignUpTeamNum(
									teamBangding,
									teamTotal,
									(teamIsNoLimit == BooleanEnum.False
											.getValue())));
					// A personal-only flag shows just the person count, a team-only flag just the
					// team count, and any other value shows both.
					int signUpTypeFlag = data.getSignUpTypeFlag();
					if (signUpTypeFlag == ExtraActivityRoleSignTypeFlagEnum.Personal
							.getValue()) {
						this.mSignUpNumTv.setVisibility(View.VISIBLE);
						this.mSignUpTeamNumTv.setVisibility(View.GONE);
					} else if (signUpTypeFlag == ExtraActivityRoleSignTypeFlagEnum.Team
							.getValue()) {
						this.mSignUpNumTv.setVisibility(View.GONE);
						this.mSignUpTeamNumTv.setVisibility(View.VISIBLE);
					} else {
						this.mSignUpNumTv.setVisibility(View.VISIBLE);
						this.mSignUpTeamNumTv.setVisibility(View.VISIBLE);
					}
					this.mSignUpRoleTv
							.setText(String.format(
									getString(R.string.student_activity_detail_sign_up_role),
									data.getRoleName()));

					// The button text and clickability are reset on every load because the
					// personally-not-passed branch switches the text to sign up again and only the
					// passed branch makes the counts clickable; without the reset an earlier state
					// would leak into the next load.
					this.mSignUpBtn
							.setText(R.string.student_activity_detail_sign_up_btn);
					this.mSignUpNumTv.setClickable(false);
					this.mSignUpTeamNumTv.setClickable(false);

					// Not reported or no sign-up role: every status view, the bottom bar and the
					// cancel menu are hidden, leaving only the header information.
					if ((this.mSignupState == SignUpStateEnum.NotReported
							.getValue())
							|| (this.mSignupState == SignUpStateEnum.NoSingUpRole
									.getValue())) {
						this.mTeamStateRl.setVisibility(View.GONE);
						this.mPersonalStateRl.setVisibility(View.GONE);
						this.mInviteAuditRl.setVisibility(View.GONE);
						this.mSignUpSuccessIv.setVisibility(View.GONE);
						this.mSignUpRoleTv.setVisibility(View.GONE);
						this.mBottomLl.setVisibility(View.GONE);
						this.mSignUpBtn.setVisibility(View.GONE);
						this.mBtnsLl.setVisibility(View.GONE);
						this.mMenuBtn.setVisibility(View.GONE);
					} else if (this.mSignupState == SignUpStateEnum.TeamPrepare
							.getValue()) {
						this.mTeamStateRl.setVisibility(View.VISIBLE);
						this.mPersonalStateRl.setVisibility(View.GONE);
						this.mInviteAuditRl.setVisibility(View.GONE);
						this.mSignUpSuccessIv.setVisibility(View.GONE);
						this.mSignUpRoleTv.setVisibility(View.GONE);
						this.mBottomLl.setVisibility(View.GONE);
						this.mSignUpBtn.setVisibility(View.GONE);
						this.mBtnsLl.setVisibility(View.GONE);
						this.mMenuBtn.setVisibility(View.GONE);

						Glide.with(this)
										.load(data.getTeamImageUrl())
										.placeholder(
												R.mipmap.team_white_bg_blue_icon)
										.transform(
												new RoundTransform(
														this,
														getResources()
																.getDimensionPixelSize(
																		R.dimen.setting_length_10)))
										.crossFade().into(this.mTeamStateIv);
						this.mTeamStateBgIv
								.setImageResource(R.mipmap.team_bg_default2);
						// For a team member, the member's own audit state with the team decides
						// the view: PendingAudit shows the waiting text and the cancel menu,
						// Audited shows the team name, while UnPassed and Timeout replace the
						// badge with the audit message row and a sign-up button so the user can
						// join again, plus the invitation count when above zero.
						if (this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamMember
								.getValue()) {
							mTeamAuditState = data.getTeamAuditState();

							if (mTeamAuditState == UserTeamAuditStateEnum.PendingAudit
									.getValue()) {
								this.mTeamStateTv
										.setText(getString(R.string.student_activity_detail_my_team_pending_audit_by_team_leader));
								this.mTeamStateTv.setTextColor(Color
										.parseColor("#1B9EFC"));
								this.mMenuBtn.setVisibility(View.VISIBLE);
							} else if (mTeamAuditState == UserTeamAuditStateEnum.Audited
									.getValue()) {
								this.mTeamStateTv
										.setText(String
												.format(getString(R.string.student_activity_detail_team_prepare),
														data.getTeamName()));
								this.mTeamStateTv.setTextColor(Color
										.parseColor("#333333"));
								this.mMenuBtn.setVisibility(View.GONE);
							} else if (mTeamAuditState == UserTeamAuditStateEnum.UnPassed
									.getValue()) {
								this.mAuditMsgTv
										.setText(getString(R.string.student_activity_detail_unpassed_by_team_leader));
								this.mAuditMsgIv
										.setImageResource(R.mipmap.team_white_bg_blue_icon);

								Glide.with(this)
												.load(data.getTeamImageUrl())
												.placeholder(
														R.mipmap.team_white_bg_blue_icon)
												.transform(
														new RoundTransform(
																this,
																getResources()
																		.getDimensionPixelSize(
																				R.dimen.setting_length_10)))
												.crossFade()
												.into(this.mTeamStateIv);

								this.mInviteAuditRl.setVisibility(View.VISIBLE);
								this.mAuditMsgLl.setVisibility(View.VISIBLE);
								this.mAuditMsgTv.setVisibility(View.VISIBLE);
								this.mBottomLl.setVisibility(View.VISIBLE);
								this.mSignUpBtn.setVisibility(View.VISIBLE);

								this.mTeamStateRl.setVisibility(View.GONE);
								this.mMenuBtn.setVisibility(View.GONE);

								if (invitationNum > 0) {
									this.mInviteMsgTv
											.setVisibility(View.VISIBLE);
									this.mInviteMsgTv
											.setText(String
													.format(getString(R.string.student_activity_detail_invite_num),
															invitationNum));
								} else {
									this.mInviteMsgTv.setVisibility(View.GONE);
								}
							} else if (mTeamAuditState == UserTeamAuditStateEnum.Timeout
									.getValue()) {
								this.mAuditMsgTv
										.setText(getString(R.string.student_activity_detail_timeout));
								this.mAuditMsgIv
										.setImageResource(R.mipmap.team_white_bg_blue_icon);

								Glide.with(this)
										.load(data.getTeamImageUrl())
										.placeholder(
												R.mipmap.team_white_bg_blue_icon)
										.transform(
												new RoundTransform(
														this,
														getResources()
																.getDimensionPixelSize(
																		R.dimen.setting_length_10)))
										.crossFade().into(this.mTeamStateIv);

								this.mInviteAuditRl.setVisibility(View.VISIBLE);
								this.mAuditMsgLl.setVisibility(View.VISIBLE);
								this.mAuditMsgTv.setVisibility(View.VISIBLE);
								this.mBottomLl.setVisibility(View.VISIBLE);
								this.mSignUpBtn.setVisibility(View.VISIBLE);

								this.mTeamStateRl.setVisibility(View.GONE);
								this.mMenuBtn.setVisibility(View.GONE);

								if (invitationNum > 0) {
									this.mInviteMsgTv
											.setVisibility(View.VISIBLE);
									this.mInviteMsgTv
											.setText(String
													.format(getString(R.string.student_activity_detail_invite_num),
															invitationNum));
								} else {
									this.mInviteMsgTv.setVisibility(View.GONE);
								}
							}
						} else {
							// Creators and leaders of a team in preparation see the team name in
							// the badge; the menu stays hidden as set at the top of this branch.
							this.mTeamStateTv
									.setText(String
											.format(getString(R.string.student_activity_detail_team_prepare),
													data.getTeamName()));
							this.mTeamStateTv.setTextColor(Color
									.parseColor("#333333"));
						}
					} else if (this.mSignupState == SignUpStateEnum.CanRegister
							.getValue()) {
						this.mTeamStateRl.setVisibility(View.GONE);
						this.mPersonalStateRl.setVisibility(View.GONE);
						this.mInviteAuditRl.setVisibility(View.VISIBLE);
						this.mAuditMsgLl.setVisibility(View.GONE);
						this.mSignUpSuccessIv.setVisibility(View.GONE);
						this.mSignUpRoleTv.setVisibility(View.GONE);

						this.mBottomLl.setVisibility(View.VISIBLE);
						this.mSignUpBtn.setVisibility(View.VISIBLE);
						this.mBtnsLl.setVisibility(View.GONE);

						this.mMenuBtn.setVisibility(View.GONE);

						if (invitationNum > 0) {
							this.mInviteMsgTv.setVisibility(View.VISIBLE);
							this.mInviteMsgTv.setText(String.format(
									getString(R.string.student_activity_detail_invite_num),
									invitationNum));
						} else {
							this.mInviteMsgTv.setVisibility(View.GONE);
						}
					} else if (this.mSignupState == SignUpStateEnum.RegisteredAndAuditing
							.getValue()) {
						// Registered and awaiting audit: everything starts hidden and the team or
						// personal sub-branch turns on the views that apply.
						this.mTeamStateRl.setVisibility(View.GONE);
						this.mPersonalStateRl.setVisibility(View.GONE);
						this.mInviteAuditRl.setVisibility(View.GONE);
						this.mSignUpSuccessIv.setVisibility(View.GONE);
						this.mSignUpRoleTv.setVisibility(View.GONE);
						this.mBottomLl.setVisibility(View.GONE);
						this.mSignUpBtn.setVisibility(View.GONE);
						this.mBtnsLl.setVisibility(View.GONE);
						this.mMenuBtn.setVisibility(View.GONE);

						if (this.mIsTeam == BooleanEnum.True.getValue()) {
							if (this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamMember
									.getValue()) { // 团队成员
								mTeamAuditState = data.getTeamAuditState();

								if (mTeamAuditState == UserTeamAuditStateEnum.Audited
										.getValue()) { // 团队被审核通过
									this.mTeamStateRl
											.setVisibility(View.VISIBLE);
									this.mTeamStateTv
											.setText(getString(R.string.student_activity_detail_my_team_pending_audit));
									this.mTeamStateTv.setTextColor(Color
											.parseColor("#1B9EFC"));
									Glide.with(this)
													.load(data.getTeamImageUrl())
													.placeholder(
															R.mipmap.team_white_bg_blue_icon)
													.transform(
															new RoundTransform(
																	this,
																	getResources()
																			.getDimensionPixelSize(
																					R.dimen.setting_length_10)))
													.crossFade()
													.into(this.mTeamStateIv);
									this.mTeamStateBgIv
											.setImageResource(R.mipmap.team_bg_default2);
									this.mMenuBtn.setVisibility(View.GONE);
								} else if (mTeamAuditState == UserTeamAuditStateEnum.UnPassed
										.getValue()) {
									this.mAuditMsgTv
											.setText(getString(R.string.student_activity_detail_unpassed_by_team_leader));
									this.mAuditMsgIv
											.setImageResource(R.mipmap.team_white_bg_blue_icon);
									Glide.with(this)
													.load(data.getTeamImageUrl())
													.placeholder(
															R.mipmap.team_white_bg_blue_icon)
													.transform(
															new RoundTransform(
																	this,
																	getResources()
																			.getDimensionPixelSize(
																					R.dimen.setting_length_10)))
													.crossFade()
													.into(this.mTeamStateIv);
									this.mInviteAuditRl
											.setVisibility(View.VISIBLE);
									this.mAuditMsgLl.setVisibility(View.VISIBLE);
									this.mAuditMsgTv.setVisibility(View.VISIBLE);
									this.mBottomLl.setVisibility(View.VISIBLE);
									this.mSignUpBtn.setVisibility(View.VISIBLE);
									this.mTeamStateRl.setVisibility(View.GONE);
									this.mMenuBtn.setVisibility(View.GONE);
									if (invitationNum > 0) {
										this.mInviteMsgTv
												.setVisibility(View.VISIBLE);
										this.mInviteMsgTv.setText(String
												.format(getString(R.string.student_activity_detail_invite_num),
														invitationNum));
									} else {
										this.mInviteMsgTv
												.setVisibility(View.GONE);
									}
								} else if (mTeamAuditState == UserTeamAuditStateEnum.Timeout
										.getValue()) { // 团队审核超时
									this.mAuditMsgTv
											.setText(getString(R.string.student_activity_detail_timeout));
									this.mAuditMsgIv
											.setImageResource(R.mipmap.team_white_bg_blue_icon);
									Glide.with(this)
													.load(data.getTeamImageUrl())
													.placeholder(
															R.mipmap.team_white_bg_blue_icon)
													.transform(
															new RoundTransform(
																	this,
																	getResources()
																			.getDimensionPixelSize(
																					R.dimen.setting_length_10)))
													.crossFade()
													.into(this.mTeamStateIv);
									this.mInviteAuditRl
											.setVisibility(View.VISIBLE);
									this.mAuditMsgLl.setVisibility(View.VISIBLE);
									this.mAuditMsgTv.setVisibility(View.VISIBLE);
									this.mBottomLl.setVisibility(View.VISIBLE);
									this.mSignUpBtn.setVisibility(View.VISIBLE);
									this.mTeamStateRl.setVisibility(View.GONE);
									this.mMenuBtn.setVisibility(View.GONE);
									if (invitationNum > 0) {
										this.mInviteMsgTv
												.setVisibility(View.VISIBLE);
										this.mInviteMsgTv.setText(String
												.format(getString(R.string.student_activity_detail_invite_num),
														invitationNum));
									} else {
										this.mInviteMsgTv
												.setVisibility(View.GONE);
									}
								}
							} else if (this.mUserTeamRoleType == UserTeamRoleTypeEnum.Creator
									.getValue()
									|| this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamLeader.getValue()) { // 团队创建者
																												// 团队队长
								this.mTeamStateRl.setVisibility(View.VISIBLE);
								this.mTeamStateTv
										.setText(getString(R.string.student_activity_detail_my_team_pending_audit));
								this.mTeamStateTv.setTextColor(Color
										.parseColor("#1B9EFC"));
								Glide.with(this)
												.load(data.getTeamImageUrl())
												.placeholder(
														R.mipmap.team_white_bg_blue_icon)
												.transform(
														new RoundTransform(
																this,
																getResources()
																		.getDimensionPixelSize(
																				R.dimen.setting_length_10)))
												.crossFade()
												.into(this.mTeamStateIv);
								this.mTeamStateBgIv
										.setImageResource(R.mipmap.team_bg_default2);
								this.mMenuBtn.setVisibility(View.VISIBLE);
							}
						} else {
							// A personal registration under audit shows the personal badge and the
							// cancel menu; tapping the badge opens the audit detail through
							// onClick's personal_state_rl case.
							this.mPersonalStateRl.setVisibility(View.VISIBLE);
							this.mMenuBtn.setVisibility(View.VISIBLE);
							this.mPersonalStateBgIv
									.setImageResource(R.mipmap.team_bg_default2);
							this.mPersonalStateTv
									.setText(getString(R.string.student_activity_detail_personal_pending_audit));
							this.mPersonalStateTv.setTextColor(Color
									.parseColor("#1B9EFC"));
						}
					} else if (this.mSignupState == SignUpStateEnum.RegisteredAndNotPass
							.getValue()) {
						// Registered but not passed: team members are handled by their team audit
						// state, creators and leaders get the failure text, and individuals get a
						// sign-up again button.
						this.mTeamStateRl.setVisibility(View.GONE);
						this.mPersonalStateRl.setVisibility(View.GONE);
						this.mInviteAuditRl.setVisibility(View.GONE);
						this.mSignUpSuccessIv.setVisibility(View.GONE);
						this.mSignUpRoleTv.setVisibility(View.GONE);
						this.mBottomLl.setVisibility(View.GONE);
						this.mSignUpBtn.setVisibility(View.GONE);
						this.mBtnsLl.setVisibility(View.GONE);
						this.mMenuBtn.setVisibility(View.GONE);

						if (this.mIsTeam == BooleanEnum.True.getValue()) {
							if (this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamMember
									.getValue()) { // 团队成员
								mTeamAuditState = data.getTeamAuditState();

								if (mTeamAuditState == UserTeamAuditStateEnum.PendingAudit
										.getValue()) { // 团队待审核
									this.mTeamStateRl
											.setVisibility(View.VISIBLE);
									this.mTeamStateTv
											.setText(getString(R.string.student_activity_detail_my_team_pending_audit_by_team_leader));
									this.mTeamStateTv.setTextColor(Color
											.parseColor("#1B9EFC"));
									this.mMenuBtn.setVisibility(View.VISIBLE);
								} else if (mTeamAuditState == UserTeamAuditStateEnum.Audited
										.getValue()) { // 团队被审核不通过
									this.mTeamStateRl
											.setVisibility(View.VISIBLE);
									this.mTeamStateTv
											.setText(getString(R.string.student_activity_detail_my_team_unpassed));
									this.mTeamStateTv.setTextColor(Color
											.parseColor("#EF5224"));
									Glide.with(this)
													.load(data.getTeamImageUrl())
													.placeholder(
															R.mipmap.team_white_bg_blue_icon)
													.transform(
															new RoundTransform(
																	this,
																	getResources()
																			.getDimensionPixelSize(
																					R.dimen.setting_length_10)))
													.crossFade()
													.into(this.mTeamStateIv);
									this.mTeamStateBgIv
											.setImageResource(R.mipmap.team_bg_default2);
									this.mMenuBtn.setVisibility(View.GONE);
								} else if (mTeamAuditState == UserTeamAuditStateEnum.UnPassed
										.getValue()) {
									this.mAuditMsgTv
											.setText(getString(R.string.student_activity_detail_unpassed_by_team_leader));
									this.mAuditMsgIv
											.setImageResource(R.mipmap.team_white_bg_blue_icon);
									Glide.with(this)
											.load(data.getTeamImageUrl())
											.placeholder(
													R.mipmap.team_white_bg_blue_icon)
											.transform(
													new RoundTransform(
															this,
															getResources()
																	.getDimensionPixelSize(
																			R.dimen.setting_length_10)))
											.crossFade().into(this.mTeamStateIv);
									this.mInviteAuditRl
											.setVisibility(View.VISIBLE);
									this.mAuditMsgLl.setVisibility(View.VISIBLE);
									this.mAuditMsgTv.setVisibility(View.VISIBLE);
									this.mBottomLl.setVisibility(View.VISIBLE);
									this.mSignUpBtn.setVisibility(View.VISIBLE);
									this.mTeamStateRl.setVisibility(View.GONE);
									this.mMenuBtn.setVisibility(View.GONE);
									if (invitationNum > 0) {
										this.mInviteMsgTv
												.setVisibility(View.VISIBLE);
										this.mInviteMsgTv.setText(String
												.format(getString(R.string.student_activity_detail_invite_num),
														invitationNum));
									} else {
										this.mInviteMsgTv
												.setVisibility(View.GONE);
									}
								} else if (mTeamAuditState == UserTeamAuditStateEnum.Timeout
										.getValue()) {
									this.mAuditMsgTv
											.setText(getString(R.string.student_activity_detail_timeout));
									this.mAuditMsgIv
											.setImageResource(R.mipmap.team_white_bg_blue_icon);
									Glide.with(this)
													.load(data.getTeamImageUrl())
													.placeholder(
															R.mipmap.team_white_bg_blue_icon)
													.transform(
															new RoundTransform(
																	this,
																	getResources()
																			.getDimensionPixelSize(
																					R.dimen.setting_length_10)))
													.crossFade()
													.into(this.mTeamStateIv);
									this.mInviteAuditRl
											.setVisibility(View.VISIBLE);
									this.mAuditMsgLl.setVisibility(View.VISIBLE);
									this.mAuditMsgTv.setVisibility(View.VISIBLE);
									this.mBottomLl.setVisibility(View.VISIBLE);
									this.mSignUpBtn.setVisibility(View.VISIBLE);
									this.mTeamStateRl.setVisibility(View.GONE);
									this.mMenuBtn.setVisibility(View.GONE);
									if (invitationNum > 0) {
										this.mInviteMsgTv
												.setVisibility(View.VISIBLE);
										this.mInviteMsgTv.setText(String
												.format(getString(R.string.student_activity_detail_invite_num),
														invitationNum));
									} else {
										this.mInviteMsgTv
												.setVisibility(View.GONE);
									}
								}
							} else if (this.mUserTeamRoleType == UserTeamRoleTypeEnum.Creator
									.getValue() || this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamLeader.getValue()) { // 团队创建者
																												// 团队队长
								this.mTeamStateRl.setVisibility(View.VISIBLE);
								this.mTeamStateTv
										.setText(getString(R.string.student_activity_detail_my_team_unpassed));
								this.mTeamStateTv.setTextColor(Color
										.parseColor("#EF5224"));
								Glide.with(this)
										.load(data.getTeamImageUrl())
										.placeholder(
												R.mipmap.team_white_bg_blue_icon)
										.transform(
												new RoundTransform(
														this,
														getResources()
																.getDimensionPixelSize(
																		R.dimen.setting_length_10)))
										.crossFade().into(this.mTeamStateIv);
								this.mTeamStateBgIv
										.setImageResource(R.mipmap.team_bg_default2);
							}
						} else {
							// The audit message colour and icon take one pair when works or a
							// tenant-shown reason apply and another pair otherwise; the same
							// condition makes onClick open the registration screen from this row,
							// so the styling marks whether the row responds.
							this.mBottomLl.setVisibility(View.VISIBLE);
							this.mSignUpBtn.setVisibility(View.VISIBLE);
							this.mSignUpBtn
									.setText(R.string.student_activity_detail_sign_up_again_btn);
							this.mInviteAuditRl.setVisibility(View.VISIBLE);
							this.mAuditMsgLl.setVisibility(View.VISIBLE);
							this.mAuditMsgTv.setVisibility(View.VISIBLE);
							this.mAuditMsgTv
									.setText(getString(R.string.student_activity_detail_personal_unpassed));
							this.mAuditMsgTv
									.setTextColor(Color
											.parseColor(((this.mIsSubmitWork == BooleanEnum.True
													.getValue())
													|| (this.mIsNeedReason == BooleanEnum.True
															.getValue() && TenantManager
															.getInstance()
															.getCurrentTenant()
															.showActivityRegisterReason())) ? "#EF5224"
													: "#999999"));
							this.mAuditMsgIv
									.setImageResource(((this.mIsSubmitWork == BooleanEnum.True
											.getValue())
											|| (this.mIsNeedReason == BooleanEnum.True
													.getValue() && TenantManager
													.getInstance()
													.getCurrentTenant()
													.showActivityRegisterReason())) ? R.mipmap.my_works_white_bg_blue_icon
											: R.mipmap.my_works_white_bg_gray_icon);

							if (invitationNum > 0) {
								this.mInviteMsgTv.setVisibility(View.VISIBLE);
								this.mInviteMsgTv.setText(String.format(
										getString(R.string.student_activity_detail_invite_num),
										invitationNum));
							} else {
								this.mInviteMsgTv.setVisibility(View.GONE);
							}
						}
					} else if (this.mSignupState == SignUpStateEnum.RegisteredAndPass
							.getValue()) {
						// Passed: the counts become clickable and open the registered member or
						// team lists, and the sign and evaluate buttons show. Teams get the team
						// icon, with the cancel menu hidden for plain members; individuals always
						// get the menu and the works icon under the works-or-reason condition.
						this.mSignUpNumTv.setClickable(true);
						this.mSignUpTeamNumTv.setClickable(true);

						this.mTeamStateRl.setVisibility(View.GONE);
						this.mPersonalStateRl.setVisibility(View.GONE);
						this.mInviteAuditRl.setVisibility(View.GONE);
						this.mSignUpSuccessIv.setVisibility(View.GONE);
						this.mSignUpRoleTv.setVisibility(View.VISIBLE);

						this.mBottomLl.setVisibility(View.VISIBLE);
						this.mSignUpBtn.setVisibility(View.GONE);
						this.mBtnsLl.setVisibility(View.VISIBLE);

						this.mMenuBtn.setVisibility(View.GONE);
						this.mSignBtn.setVisibility(View.VISIBLE);
						this.mEvaluateBtn.setVisibility(View.VISIBLE);

						if (this.mIsTeam == BooleanEnum.True.getValue()) {
							this.mSignUpSuccessIv.setVisibility(View.VISIBLE);
							this.mSignUpSuccessIv
									.setImageResource(R.mipmap.team_blue_bg_white_icon);

							int menuVisibility = (this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamMember
									.getValue()) ? View.GONE : View.VISIBLE;
							this.mMenuBtn.setVisibility(menuVisibility);
						} else {
							this.mMenuBtn.setVisibility(View.VISIBLE);
							int iconVisible = (this.mIsSubmitWork == BooleanEnum.True
									.getValue())
									|| (this.mIsNeedReason == BooleanEnum.True
											.getValue() && TenantManager
											.getInstance().getCurrentTenant()
											.showActivityRegisterReason()) ? View.VISIBLE
									: View.GONE;
							this.mSignUpSuccessIv.setVisibility(iconVisible);
							this.mSignUpSuccessIv
									.setImageResource(R.mipmap.my_works_blue_bg_white_icon);
						}
					}

					// Applied after the state branches so organize mode True hides reserve and its
					// divider whatever the state turned on.
					if (this.mOrganizeMode == BooleanEnum.True.getValue()) {
						this.mReserveBtn.setVisibility(View.GONE);
						this.mLine2.setVisibility(View.GONE);
					}
				}

				// The attachment row is hidden when the file count is 0; tapping it scrolls the
				// introduction tab to the plan grid.
				this.mAttachmentRl
						.setVisibility((data.getFileSize() == 0) ? View.GONE
								: View.VISIBLE);
				this.mAttachmentNumTv.setText(String.valueOf(data.getFileSize()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取活动时间
	 * 
	 * @return String
	 */
	private String getActivityTime() {
        // An isInterDay of 1 shows the start and end strings as given; any other value shows the
        // start string with the hour-minute forms of the place start and end times from
        // DateUtils.getHMByHourString.
        String activityTime = (this.mIsInterDay == 1)
                ? String.format(getString(R.string.active_homepage_active_time_is_interDay),
                mStartTime, mEndTime)
                : String.format(getString(R.string.active_homepage_active_time_is_not_interDay),
                mStartTime, DateUtils.getHMByHourString(mPlaceStartTime), DateUtils.getHMByHourString(mPlaceEndTime));

		return activityTime;
	}

	/**
	 * 获取格式化的报名人数
	 */
	private SpannableStringBuilder getSignUpPersonNum(int personalBangding,
			int personalTotal, boolean personalIsNoLimit) {
		// Builds the person-count text and colours only the passed count. The span starts at the
		// first place the count's digits appear in the formatted message; for a message such as
		// "Signed 8 of 30" it covers index 7 to 8, just the 8.
		String message;
		if (personalIsNoLimit) {
			message = String.format(
					getString(R.string.student_activity_detail_sign_up_num_no_limit),
					personalBangding);
		} else {
			message = String.format(
					getString(R.string.student_activity_detail_sign_up_num),
					personalBangding, personalTotal);
		}

		SpannableStringBuilder spannable = new SpannableStringBuilder(message);

		// getColor with a resource id reads the colour from the activity's resources and theme.
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.orange_sign_up_person));
		spannable.setSpan(
				foregroundColorSpan,
				message.indexOf(String.valueOf(personalBangding)),
				message.indexOf(String.valueOf(personalBangding))
						+ String.valueOf(personalBangding).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 获取格式化的团队报名人数
	 */
	private SpannableStringBuilder getSignUpTeamNum(int teamBangding,
			int teamTotal, boolean teamIsNoLimit) {
		// Same scheme as getSignUpPersonNum for teams, with its own format strings and colour
		// resource.
		String message;
		if (teamIsNoLimit) {
			message = String.format(
					getString(R.string.student_activity_detail_sign_up_team_num_no_limit),
					teamBangding);
		} else {
			message = String.format(
					getString(R.string.student_activity_detail_sign_up_team_num),
					teamBangding, teamTotal);
		}

		SpannableStringBuilder spannable = new SpannableStringBuilder(message);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.orange_sign_up_team));
		spannable.setSpan(
				foregroundColorSpan,
				message.indexOf(String.valueOf(teamBangding)),
				message.indexOf(String.valueOf(teamBangding))
						+ String.valueOf(teamBangding).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Requests the task details for the introduction tab; called from onResume and whenever page 0
	 * is selected, with the reply going to loadIntroductionData.
	 */
	private void initIntroductionData() {
		LoadingProgressDialog.showLoadingProgressDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", this.mTaskId);
		WisdomHttpUtil
				.sendAsyncPostRequest(
						"wisdom.extra.activity.taskDetails",
						"1.0", params, handler,
						590360,
						ActiveDetailsEntity.class);
	}

	/**
	 * Fills the introduction tab from the task details. Each list only gets a new adapter when the
	 * response holds entries, so an empty list leaves the adapter from an earlier load in place.
	 * Exceptions are printed and swallowed.
	 */
	private void loadIntroductionData(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			try {
				ActiveDetailsEntity data = (ActiveDetailsEntity) message.obj;
				if (data == null) {
					return;
				}

				this.mSignUpTimeTv
						.setText(String.format(
								getString(R.string.student_activity_detail_time),
								data.getApplyStartTime(),
								data.getApplyEndTime()));
				List<String> applyrangeList = new ArrayList<String>();
				// The AnyOne and ActivityOrg ranges are shown as the single range name from the
				// server; any other range is built from the scope list, one line per scope entry.
				if ((data.getApplyrange() == ApplyRangeEnum.AnyOne.getValue())
						|| (data.getApplyrange() == ApplyRangeEnum.ActivityOrg
								.getValue())) {
					applyrangeList.add(data.getApplyrangeName());
				} else {
					applyrangeList
							.addAll(getApplyRangeData(data.getActivityScopeList()));
				}
				if (!applyrangeList.isEmpty()) {
					this.mSignUpRangeRv
							.setAdapter(new StudentActivityDetailSignUpRangeListAdapter(
									mInstance, applyrangeList));
				}
				this.mTaskCodeTv.setText(data.getMnemonicCode());
				this.mTaskNameTv.setText(data.getTaskName());
				this.mLargeTopicTv.setText(data.getActivitySubjectName());
				this.mCategoryTv.setText(data.getActivityCategoryName());
				this.mActivityFormTv.setText(data.getActivityModeName());
				this.mOrganizationFormTv.setText(data.getOrganizeModeName());
				this.mActivityScoreTv.setText(data.getActivityRoleScoreRuleDesc());
				this.mOrganizerTv.setText(data.getActivityOrgName());

				List<String> undertakerList = data.getUndertaker();
				if ((undertakerList != null) && !undertakerList.isEmpty()) {
					this.mUndertakerRv
							.setAdapter(new StudentActivityDetailUndertakerListAdapter(
									mInstance, undertakerList));
				}

				List<PlaceEntity> placeDetails = data.getPlaceList();
				if ((placeDetails != null) && !placeDetails.isEmpty()) {
					this.mTimePlaceRv.setAdapter(new StudentActivityDetailPlaceListAdapter(
							mInstance, placeDetails));
				}

				// Any needAudit value other than NeedAuditEnum.True is shown with the False label.
				this.mAuditTv
						.setText(((data.getNeedAudit() == NeedAuditEnum.True
								.getValue()) ? NeedAuditEnum.True : NeedAuditEnum.False)
								.getLabel());

				// The member list starts with one synthetic organizer entry carrying all
				// organization members, when there are any, followed by one entry per role copied
				// field by field from the response.
				List<ActiveMemberEntity> memberList2 = new ArrayList<ActiveMemberEntity>();
				List<ActiveChildOrgMemberEntity> orgMemberList = data
						.getOrgMemberList();
				if ((orgMemberList != null) && !orgMemberList.isEmpty()) {
					ActiveMemberEntity memberEntity = new ActiveMemberEntity();
					memberEntity
							.setRoleTypeName(getString(R.string.student_activity_detail_organizer_role_name));
					memberEntity.setOrganizer(true);
					memberEntity.setOrganizerList(orgMemberList);
					memberList2.add(memberEntity);
				}
				List<ActiveChildMemberEntity> memberList3 = data.getMemberList();
				if ((memberList3 != null) && !memberList3.isEmpty()) {
					for (ActiveChildMemberEntity m : memberList3) {
						ActiveMemberEntity tmp = new ActiveMemberEntity();
						tmp.setRoleTypeName(m.getRoleTypeName());
						tmp.setMaxRoleMemberNum(m.getMaxRoleMemberNum());
						tmp.setApplyStartTime(m.getApplyStartTime());
						tmp.setApplyEndTime(m.getApplyEndTime());

						tmp.setIsRestrictTeamNum(m.getIsRestrictTeamNum());
						tmp.setTeamMaxNum(m.getTeamMaxNum());
						tmp.setMemberRestrictionType(m.getMemberRestrictionType());
						tmp.setMaleMaxNum(m.getMaleMaxNum());
						tmp.setFemaleMaxNum(m.getFemaleMaxNum());

						tmp.setIsSubmitWork(m.getIsSubmitWork());
						tmp.setOrganizer(false);

						tmp.setSignUpType(m.getSignUpType());
						tmp.setIsNeedReason(m.getIsNeedReason());
						tmp.setIsSignUp(m.getIsSignUp());
						memberList2.add(tmp);
					}
				}
				if (!memberList2.isEmpty()) {
					StudentActivityDetailMemberListAdapter memberListAdapter = new StudentActivityDetailMemberListAdapter(
							mInstance, memberList2);
					this.mMemberRv.setAdapter(memberListAdapter);
				}

				this.mIntroductionContentTv.setText(data.getDescription());

				List<ActiveChildInterestEntity> interestList = data
						.getInterestList();
				if ((interestList != null) && !interestList.isEmpty()) {
					this.mInterestGv
							.setAdapter(new StudentActivityDetailInterestListAdapter(
									mInstance, interestList));
				}

				List<ActiveCertificateEntity> certificateList = data
						.getCertificateList();
				if ((certificateList != null) && !certificateList.isEmpty()) {
					this.mRewardRv
							.setAdapter(new StudentActivityDetailRewardListAdapter(
									mInstance, certificateList));
				}

				// The plan click reads the adapter's own list at click time, so it always previews
				// from the data the grid is showing.
				List<ActiveAnnexEntity> planList = data.getFileList();
				if ((planList != null) && !planList.isEmpty()) {
					final StudentActivityDetailPlanListAdapter planListAdapter = new StudentActivityDetailPlanListAdapter(
							mInstance, planList);
					planListAdapter
							.setOnItemClickListener(new StudentActivityDetailPlanListAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(int position) {
									List<ActiveAnnexEntity> annexList = planListAdapter
											.getDatas();
									if ((annexList == null)
											|| annexList.isEmpty()) {
										return;
									}
									ActiveAnnexEntity annexEntity = annexList
											.get(position);
									previewAttachment(annexEntity, annexList);
								}
							});
					this.mPlanGv.setAdapter(planListAdapter);
				}
				// Either consumes the pending request from an attachment tap or resets the tab to
				// the top; the reset is posted so it runs after the new adapters have been laid
				// out, otherwise the scroll view could move before its content height changes.
				if (this.needScrollToPlan) {
					this.needScrollToPlan = false;
					scrollToPlan();
				} else {
					this.mIntroductionSv.post(new Runnable() {
						@Override
						public void run() {
							mIntroductionSv.scrollTo(0, 0);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns each scope entry into one line joining its non-empty organization, batch, specialty
	 * and class names with single spaces; org "A", empty batch, specialty "B" and class "C" give
	 * "A B C". An entry with every name empty still adds an empty line. A null or empty list gives
	 * an empty result.
	 */
	private List<String> getApplyRangeData(
			List<ActivityScopeEntity> activityScopeList) {
		List<String> applyRangeData = new ArrayList<String>();
		if ((activityScopeList != null) && !activityScopeList.isEmpty()) {
			for (ActivityScopeEntity activityScopeEntity : activityScopeList) {
				String orgName = activityScopeEntity.getOrgName();
				String batchName = activityScopeEntity.getBatchName();
				String specialtyName = activityScopeEntity.getSpecialtyName();
				String klassName = activityScopeEntity.getKlassName();

				List<String> dataPice = new ArrayList<String>();
				if (StringUtil.isNotEmpty(orgName)) {
					dataPice.add(orgName);
				}
				if (StringUtil.isNotEmpty(batchName)) {
					dataPice.add(batchName);
				}
				if (StringUtil.isNotEmpty(specialtyName)) {
					dataPice.add(specialtyName);
				}
				if (StringUtil.isNotEmpty(klassName)) {
					dataPice.add(klassName);
				}

				StringBuilder sb = new StringBuilder();
				boolean needApppend = false;
				for (String data : dataPice) {
					if (needApppend) {
						sb.append(" ");
                    }
					sb.append(data);
					needApppend = true;
				}

				applyRangeData.add(sb.toString());
			}
		}
		return applyRangeData;
	}

	/**
	 * Images open in the image viewer with every image attachment, so the user can swipe between
	 * them; any other type opens the file preview with a name built by getFileName.
	 */
	private void previewAttachment(ActiveAnnexEntity annexEntity,
			List<ActiveAnnexEntity> annexList) {
		if ((annexList == null) || annexList.isEmpty()) {
			return;
		}
		// getFileType classifies the attachment from its path; for non-images that type is written
		// back on the entity so the preview intent carries it.
		int fileType = getFileType(annexEntity.getFilePath());

		Intent intent;
		if ((fileType == FileTypeEnum.Jpg.getValue())
				|| (fileType == FileTypeEnum.Jpeg.getValue())
				|| (fileType == FileTypeEnum.Png.getValue())) {
			ArrayList<String> photoList = new ArrayList<String>();
			// The gallery is filtered by each entry's stored file type, and the starting index is
			// where the clicked URL sits among the kept URLs.
			for (ActiveAnnexEntity listEntity : annexList) {
				int tmpFileType = listEntity.getFileType();
				if ((tmpFileType == FileTypeEnum.Jpg.getValue())
						|| (tmpFileType == FileTypeEnum.Jpeg.getValue())
						|| (tmpFileType == FileTypeEnum.Png.getValue())) {
					photoList.add(listEntity.getFileUrl());
				}
			}

			intent = new Intent(mInstance, PreviewImageActivity.class);
			intent.putExtra("imageList", photoList);
			intent.putExtra("index", photoList.indexOf(annexEntity.getFileUrl()));
			startActivity(intent);
		} else {
			annexEntity.setFileType(fileType);
			intent = new Intent(mInstance, PreviewFileActivity.class);
			intent.putExtra("fileType", annexEntity.getFileType());
			intent.putExtra("fileName",
					getFileName(annexEntity.getName(), annexEntity.getFileUrl()));
			intent.putExtra("fileUrl", annexEntity.getFileUrl());
			startActivity(intent);
		}
	}

	private String getFileName(String title, String url) {
		if (StringUtil.isEmpty(title) || StringUtil.isEmpty(url)) {
			return "";
		}
		// The extension of the URL's last path segment is appended when the title has none: title
		// "plan" with a URL ending "/a/b.pdf" gives "plan.pdf". A title that already has a dot is kept, and an empty title
		// or URL gives "".
		String segment = Uri.parse(url).getLastPathSegment();
		if (!title.contains(".") && segment != null && segment.contains(".")) {
			title += segment.substring(segment.lastIndexOf("."));
		}
		return title;
	}

	/**
	 * Requests every site photo group for the task and activity; the TypeToken makes the reply
	 * arrive as a list of ActiveSceneAllEntity.
	 */
	private void initSiteData() {
		LoadingProgressDialog.showLoadingProgressDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", mTaskId);
		params.put("activityId", mActivityId);
		WisdomHttpUtil
				.sendAsyncPostRequest(
						"wisdom.extra.activity.imageListAll",
						"1.0", params, handler,
						590359,
						new TypeToken<List<ActiveSceneAllEntity>>() {
						});
	}

	/**
	 * Fills the site tab. A null or empty reply shows the no-data view. Otherwise each group with
	 * images becomes the adapter of the current or past grid by its type; groups with no images or
	 * another type are skipped, and each grid's section is shown only if some group filled it.
	 */
	private void loadSiteData(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			try {
				List<ActiveSceneAllEntity> listAll = (List<ActiveSceneAllEntity>) message.obj;
				if ((listAll == null) || listAll.isEmpty()) {
					this.mSiteLl.setVisibility(View.GONE);
					this.mSiteNoDataLl.setVisibility(View.VISIBLE);
					return;
				}

				this.mSiteLl.setVisibility(View.VISIBLE);
				this.mSiteNoDataLl.setVisibility(View.GONE);
				boolean currentSiteVisible = false;
				boolean pastSiteVisible = false;
				for (ActiveSceneAllEntity entity : listAll) {
					final List<ActiveSceneImageEntity> dataList = entity.getImageList();
					if ((dataList == null) || dataList.isEmpty()) {
						continue;
					} else if (entity.getType() == ActivitySiteTypeEnum.Current.getValue()) {
						final StudentActivityDetailSiteListAdapter currentSiteGvAdapter = new StudentActivityDetailSiteListAdapter(mInstance, dataList);
						currentSiteGvAdapter.setOnItemClickListener(new StudentActivityDetailSiteListAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(ActiveSceneImageEntity imageEntity) {
								// Video entries play only once conversion is done, opening
								// ShortVideoActivity with the converted URL; in-progress or
								// pending conversion and failed conversion each show a toast, and
								// any other state does nothing.
								if (imageEntity.getResType() == 2) { // 视频
									int transformed = imageEntity.getTransformed();
                                    String transformedUrl = imageEntity.getTransformedUrl();
                                    if (transformed == TransformedEnum.Transforming.getValue()
                                            || transformed == TransformedEnum.NeedTransform.getValue()) {
                                        Toast.makeText(StudentActivityDetailActivity.this, "视频正在转码，请稍后", Toast.LENGTH_SHORT).show();
                                    } else if (transformed == TransformedEnum.Transformed.getValue()) {
                                        Intent intent = new Intent(StudentActivityDetailActivity.this, ShortVideoActivity.class);
                                        intent.putExtra("path", transformedUrl);
                                        startActivity(intent);
                                    } else if (transformed == TransformedEnum.TransformedFailed.getValue()) {
                                        Toast.makeText(StudentActivityDetailActivity.this, "视频转码失败", Toast.LENGTH_SHORT).show();
                                    }
								} else { // 图片
									// Still images open the viewer over every entry in this grid,
									// using the adapter's current list.
									List<ActiveSceneImageEntity> siteDataList = currentSiteGvAdapter.getDatas();//获取最新数据
									previewImage(siteDataList, imageEntity.getImageUrl());
								}
							}
						});
						this.mCurrentSiteGv.setAdapter(currentSiteGvAdapter);
						currentSiteVisible = true;
					} else if (entity.getType() == ActivitySiteTypeEnum.Past.getValue()) {
						final StudentActivityDetailSiteListAdapter pastSiteGvAdapter = new StudentActivityDetailSiteListAdapter(mInstance, dataList);
						pastSiteGvAdapter.setOnItemClickListener(new StudentActivityDetailSiteListAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(ActiveSceneImageEntity imageEntity) {
								if (imageEntity.getResType() == 2) { // 视频
									int transformed = imageEntity.getTransformed();
                                    String transformedUrl = imageEntity.getTransformedUrl();
                                    if (transformed == TransformedEnum.Transforming.getValue()
                                            || transformed == TransformedEnum.NeedTransform.getValue()) {
                                        Toast.makeText(StudentActivityDetailActivity.this, "视频正在转码，请稍后", Toast.LENGTH_SHORT).show();
                                    } else if (transformed == TransformedEnum.Transformed.getValue()) {
                                        Intent intent = new Intent(StudentActivityDetailActivity.this, ShortVideoActivity.class);
                                        intent.putExtra("path", transformedUrl);
                                        startActivity(intent);
                                    } else if (transformed == TransformedEnum.TransformedFailed.getValue()) {
                                        Toast.makeText(StudentActivityDetailActivity.this, "视频转码失败", Toast.LENGTH_SHORT).show();
                                    }
								} else { // 图片
									List<ActiveSceneImageEntity> siteDataList = pastSiteGvAdapter.getDatas();//获取最新数据
									previewImage(siteDataList, imageEntity.getImageUrl());
								}
							}
						});
						this.mPastSiteGv.setAdapter(pastSiteGvAdapter);
						pastSiteVisible = true;
					}
				}
				this.mCurrentSiteLl
						.setVisibility(currentSiteVisible ? View.VISIBLE
								: View.GONE);
				this.mPastSiteLl.setVisibility(pastSiteVisible ? View.VISIBLE
						: View.GONE);
				// Returns the site tab to its top after the grids are replaced.
				this.mSiteSv.smoothScrollTo(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the image viewer over every URL in the list, starting at the clicked one; for URLs a,
	 * b, c and a click on b the index is 1. The clickFinish extra is passed as true. An empty or
	 * null list opens nothing.
	 */
	private void previewImage(List<ActiveSceneImageEntity> list,
			String showPhotoUrl) {
		if ((list == null) || list.isEmpty()) {
			return;
		}

		ArrayList<String> photoList = new ArrayList<String>();
		for (ActiveSceneImageEntity entity : list) {
			photoList.add(entity.getImageUrl());
        }
        Intent intent = new Intent(mInstance, PreviewImageActivity.class);
        intent.putExtra("imageList", photoList);
        intent.putExtra("index", photoList.indexOf(showPhotoUrl));
        intent.putExtra("clickFinish", true);
		startActivity(intent);
	}

	/**
	 * Requests the announcement list; tabChange calls it only when the announcement tab is
	 * selected, so it runs once per selection.
	 */
	private void initAnnouncementData() {
		LoadingProgressDialog.showLoadingProgressDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", this.mTaskId);
		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.EXTRA_ACTIVITY_ANNOUNCEMENTLIST_URI,
						"1.0", params, handler,
						590200,
						AnnouncementEntity.class);
	}

	/**
	 * Shows the no-data view for a null reply or an empty page of data; otherwise lists the
	 * announcements, and a tap opens AnnouncementDetailActivity with that announcement's id.
	 */
	private void loadAnnouncementData(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			try {
				AnnouncementEntity data = (AnnouncementEntity) message.obj;
				if (data == null) {
					this.mAnnouncementRv.setVisibility(View.GONE);
					this.mAnnouncementNoDataLl.setVisibility(View.VISIBLE);
					return;
				}

				List<AnnouncementDataEntity> dataList = data.getPaginateData();
				if ((dataList == null) || dataList.isEmpty()) {
					this.mAnnouncementRv.setVisibility(View.GONE);
					this.mAnnouncementNoDataLl.setVisibility(View.VISIBLE);
					return;
				}
				this.mAnnouncementRv.setVisibility(View.VISIBLE);
				this.mAnnouncementNoDataLl.setVisibility(View.GONE);
				StudentActivityDetailAnnouncementListAdapter adapter = new StudentActivityDetailAnnouncementListAdapter(
						mInstance, dataList);
				adapter.setOnItemClickListener(new StudentActivityDetailAnnouncementListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(AnnouncementDataEntity announcement) {
                        Intent intent = new Intent(mInstance, AnnouncementDetailActivity.class);
                        intent.putExtra("announcementId", announcement.getId());
                        startActivity(intent);
                    }
				});
				this.mAnnouncementRv.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requests the related activities as a list through the TypeToken; only reached when the
	 * related-activities tab is selected.
	 */
	private void initRelatedActivityData() {
		LoadingProgressDialog.showLoadingProgressDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", this.mTaskId);
		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.RELATED_ACTIVE,
						"1.0", params, handler,
						590215,
						new TypeToken<List<RelatedActivityEntity>>() {
						});
	}

	private void loadRelatedActivityData(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			try {
				List<RelatedActivityEntity> relatedActivityList = (List<RelatedActivityEntity>) message.obj;
				if ((relatedActivityList == null)
						|| relatedActivityList.isEmpty()) {
					this.mRelatedActivityRv.setVisibility(View.GONE);
					this.mRelatedActivityNoDataLl.setVisibility(View.VISIBLE);
					return;
				}
				this.mRelatedActivityRv.setVisibility(View.VISIBLE);
				this.mRelatedActivityNoDataLl.setVisibility(View.GONE);

				StudentActivityDetailRelatedActivityListAdapter adapter = new StudentActivityDetailRelatedActivityListAdapter(
						mInstance, relatedActivityList);
				adapter.setOnItemClickListener(new StudentActivityDetailRelatedActivityListAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(RelatedActivityEntity entity) {
						// Opens a fresh instance of this same screen for the related task, passing
						// every extra onCreate reads under the same keys.
						Intent intent = new Intent(mInstance, StudentActivityDetailActivity.class);
						intent.putExtra("activityId", entity.getActivityId());
						intent.putExtra("taskId", entity.getTaskId());
						intent.putExtra("taskName", entity.getTaskName());
						intent.putExtra("startTime", entity.getStartTime());
						intent.putExtra("endTime", entity.getEndTime());
						intent.putExtra("imageUrl", entity.getImageUrl());
						intent.putExtra("organizeMode", entity.getOrganizeMode());
						intent.putExtra("isInterDay", entity.getIsInterDay());
						intent.putExtra("placeStartTime", entity.getPlaceStartTime());
						intent.putExtra("placeEndTime", entity.getPlaceEndTime());
						startActivity(intent);
					}
				});
				this.mRelatedActivityRv.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the role dialog for the returned roles; an empty or null list opens nothing and shows
	 * no message. The save listener is replaced each time so it captures the current activity
	 * state.
	 */
	private void loadRoleTypeData(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			try {
				List<RoleTypeEntity> roleTypeList = (List<RoleTypeEntity>) message.obj;
				if ((roleTypeList != null) && !roleTypeList.isEmpty()) {
					if (this.mSignUpChooseRoleTypeDialog == null) {
						this.mSignUpChooseRoleTypeDialog = new SignUpChooseRoleTypeDialog(this);
					}
					this.mSignUpChooseRoleTypeDialog
							.setOnSaveListener(new SignUpChooseRoleTypeDialog.OnSaveListener() {
                                @Override
                                public void onSaveClick(RoleTypeEntity roleTypeEntity) {
                                    // With no role picked, a long toast is shown and the dialog
                                    // stays open for another choice.
                                    if (roleTypeEntity == null) {
                                        Toast.makeText(
                                                mInstance,
                                                getString(R.string.common_choose_role_tip),
                                                Toast.LENGTH_LONG)
                                                .show();
                                        return;
                                    }
                                    mCurrentRoleTypeData = roleTypeEntity;
                                    int signUpType = mCurrentRoleTypeData
                                            .getSignUpType();
                                    // The role's sign-up type picks the check request: personal
                                    // roles go to checkPersonalSignUp and team roles to
                                    // checkTeamSignUp; a type matching neither sends nothing.
                                    if (signUpType == SignUpTypeEnum.Personal
                                            .getValue()) {
                                        checkPersonalSignUp(mCurrentRoleTypeData
                                                .getRoleId());
                                    }
                                    if (signUpType == SignUpTypeEnum.Team
                                            .getValue()) {
                                        checkTeamSignUp(mCurrentRoleTypeData
                                                .getRoleId());
                                    }
                                }
                            });
					this.mSignUpChooseRoleTypeDialog.setData(roleTypeList);
					this.mSignUpChooseRoleTypeDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On success, initData runs first so the page refreshes whatever the result code says, then
	 * the code picks a toast: 0 is success and dismisses the role dialog, -1 to -5 each have their
	 * own message, and any other value shows nothing.
	 */
	private void loadSignUpResult(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			try {
				initData();

				// The submit request asks for an Integer body; a null body makes this unboxing
				// throw, which the catch below prints after the refresh has already been started.
				int resultCode = (Integer) message.obj;

				switch (resultCode) {
				case 0:
					Toast.makeText(mInstance, getString(R.string.student_activity_detail_sign_up_success), Toast.LENGTH_SHORT).show();
					if (this.mSignUpChooseRoleTypeDialog != null) {
						this.mSignUpChooseRoleTypeDialog.dismiss();
					}
					break;
				case -1:
					Toast.makeText(mInstance, getString(R.string.student_activity_detail_sign_up_error_audit_failed), Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(mInstance, getString(R.string.student_activity_detail_sign_up_error_full_num), Toast.LENGTH_SHORT).show();
					break;
				case -3:
					Toast.makeText(mInstance, getString(R.string.student_activity_detail_sign_up_error_out_time), Toast.LENGTH_SHORT).show();
					break;
				case -4:
					Toast.makeText(mInstance, getString(R.string.student_activity_detail_sign_up_error_activity_finished), Toast.LENGTH_SHORT).show();
					break;
				case -5:
					Toast.makeText(mInstance, getString(R.string.student_activity_detail_sign_up_error_role_full), Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any successful reply opens the evaluation screen; the reply body is not read.
	 */
	private void loadGradeJudgeResult(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			try {
				toEvaluate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After the personal sign-up check passes, a role needing a reason or submitted work goes to
	 * the form screen with the role's flags; any other role is submitted directly. The tenant's
	 * reason setting is not consulted here: either flag being True opens the form.
	 */
	private void checkPersonalSignUpResult(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			if (this.mCurrentRoleTypeData == null) {
				return;
			}
			int isNeedReason = this.mCurrentRoleTypeData.getIsNeedReason();
			int isSubmitWork = this.mCurrentRoleTypeData.getIsSubmitWork();
			String activeRoleId=this.mCurrentRoleTypeData.getActivityRoleId();
			if (isNeedReason == BooleanEnum.True.getValue()
					|| isSubmitWork == BooleanEnum.True
							.getValue()) {
				Intent intent = new Intent(mInstance,
						PersonalReasonWorksActivity.class);
				intent.putExtra("taskId", this.mTaskId);
				intent.putExtra("activityRoleId",activeRoleId);
				intent.putExtra("fromResourceType",
						WorksEditEnum.EnrollEdit.getValue());
				intent.putExtra("isNeedReason", isNeedReason);
				intent.putExtra("isSubmitWork", isSubmitWork);
				startActivity(intent);
				if (this.mSignUpChooseRoleTypeDialog != null) {
					this.mSignUpChooseRoleTypeDialog.dismiss();
				}
			} else {
				submitPersonalSignUp(activeRoleId);
			}
		}
	}

	/**
	 * After the team sign-up check passes, the user goes to TeamSignUpActivity with the chosen
	 * role, and the role dialog closes.
	 */
	private void checkTeamSignUpResult(final Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			if (this.mCurrentRoleTypeData == null) {
				return;
			}
            Intent intent = new Intent(mInstance, TeamSignUpActivity.class);
            intent.putExtra("taskId", this.mTaskId);
            intent.putExtra("activityRoleId", mCurrentRoleTypeData.getActivityRoleId());
            intent.putExtra("roleId", mCurrentRoleTypeData.getRoleId());
            // isNeedReason here is the picked role's own flag, as on the personal path.
            intent.putExtra("isNeedReason", mCurrentRoleTypeData.getIsNeedReason());
            startActivity(intent);
            if (this.mSignUpChooseRoleTypeDialog != null) {
                this.mSignUpChooseRoleTypeDialog.dismiss();
            }
		}
	}

	/**
	 * The three cancel result methods behave alike: an error shows the server message, success
	 * shows a toast and reloads the task info so the page drops the registration.
	 */
	private void teamLeaderCancelSignUpResult(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			showShortToast("取消报名成功！");
			initData();
		}
	}

	private void teamMemberCancelSignUpResult(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			showShortToast("取消报名成功！");
			initData();
		}
	}

	private void personalCancelSignUpResult(Message message) {
		LoadingProgressDialog.cancelLoadingDialog();
		if (message.arg2 != 0) {
			String errorMsg = (String) message.obj;
			Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			showShortToast("个人取消报名成功！");
			initData();
		}
	}

	/**
	 * Despite its name this only requests the role list, with a sign-up type of "0"; the dialog
	 * itself is built and shown in loadRoleTypeData when the reply arrives.
	 */
	private void showChangeRoleTypeDialog() {
		LoadingProgressDialog.showLoadingProgressDialog(this);

		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("taskId", mTaskId);
		publicParams.put("signUpType", String.valueOf(0));
		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.EXTRA_ACTIVITY_ROLELIST_URI,
						"1.0",
						publicParams,
						this.handler,
						590195,
						new TypeToken<List<RoleTypeEntity>>() {
						});
	}

	/**
	 * Asks the server whether the current user may sign up as a team for the chosen role; the
	 * reply goes to checkTeamSignUpResult.
	 */
	private void checkTeamSignUp(String roleId) {
		LoadingProgressDialog.showLoadingProgressDialog(this);

		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("userId", UserManager.getInstance().getCurrentUser()
				.getUserId());
		publicParams.put("taskId", mTaskId);
		publicParams.put("roleId", roleId);
		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.TEAM_SIGNUPTEAMINIT_URI,
						"2.0",
						publicParams,
						this.handler,
						590665,
						CommonEntity.class);
	}

	/**
	 * Asks the server whether the current user may sign up individually for the chosen role; the
	 * reply goes to checkPersonalSignUpResult.
	 */
	private void checkPersonalSignUp(String roleId) {
		LoadingProgressDialog.showLoadingProgressDialog(this);

		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("userId", UserManager.getInstance().getCurrentUser()
				.getUserId());
		publicParams.put("taskId", mTaskId);
		publicParams.put("roleId", roleId);
		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.EXTRA_ACTIVITY_SIGNUPPERSONALINIT_URI,
						"2.0",
						publicParams,
						this.handler,
						590736,
						CommonEntity.class);
	}

	/**
	 * Submits an individual sign-up for the chosen activity role; the reply is an Integer result
	 * code read by loadSignUpResult.
	 */
	private void submitPersonalSignUp(String activeRoleId) {
		LoadingProgressDialog.showLoadingProgressDialog(this);

		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("userId", UserManager.getInstance().getCurrentUser()
				.getUserId());
		publicParams.put("taskId", this.mTaskId);
		publicParams.put("activityRoleId", activeRoleId);
		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.EXTRA_ACTIVITY_SIGNUPSUBMIT_URI,
						"2.0",
						publicParams,
						this.handler,
						590737,
						new TypeToken<Integer>() {
						});
	}

	/**
	 * Reloading on every resume makes the page reflect changes made in screens opened from here,
	 * such as sign-up forms or team management. The offset listener is added here and removed in
	 * onPause, so it is never registered twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.initData();
		this.initIntroductionData();

		this.mAppBar.addOnOffsetChangedListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		this.mAppBar.removeOnOffsetChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		// Each case opens the screen that fits the current state; several cases repeat the
		// conditions loadData used to show the view, so a view that is visible always has a
		// matching action.
		switch (v.getId()) {
		case R.id.student_activity_detail_activity_reward_tv:
			// The certificate image opens alone in the viewer, with clickFinish set to true.
			intent = new Intent(mInstance, PreviewImageActivity.class);
			ArrayList<String> imageList = new ArrayList<String>();
			imageList.add(this.mCertificateUrl);
            intent.putExtra("imageList", imageList);
            intent.putExtra("clickFinish", true);
			startActivity(intent);
			break;
		case R.id.student_activity_detail_activity_sign_up_num_tv:
			// Only reachable after a passed registration, since loadData makes the count clickable
			// just in that state; the limit flag and totals travel with the task id.
			intent = new Intent(this, RegisteredMemberActivity.class);
			intent.putExtra("taskId", this.mTaskId);
			intent.putExtra("isPersonalRestriction", this.mIsPersonalRestriction);
			intent.putExtra("personalPassNumTotal", this.mPersonalPassNumTotal);
			intent.putExtra("personalMaxNumTotal", this.mPersonalMaxNumTotal);
			startActivity(intent);
			break;
		case R.id.student_activity_detail_activity_sign_up_team_num_tv:
			intent = new Intent(this, RegisteredTeamActivity.class);
			intent.putExtra("taskId", this.mTaskId);
			intent.putExtra("isTeamRestriction", this.mIsTeamRestriction);
			intent.putExtra("teamPassNumTotal", this.mTeamPassNumTotal);
			intent.putExtra("teamMaxNumTotal", this.mTeamMaxNumTotal);
			startActivity(intent);
			break;
		case R.id.student_activity_detail_attachment_rl:
			// On the introduction tab the plan grid is scrolled to right away; elsewhere the pager
			// switches to page 0, whose selection reloads the introduction, and the flag makes
			// that reload scroll to the plan.
			if (mCurrentTabIndex == 0) {
				this.scrollToPlan();
			} else {
				this.mContentVp.setCurrentItem(0);
                needScrollToPlan = true;
			}
			break;
		case R.id.student_activity_detail_audit_msg_ll:
			// Team members whose team audit was rejected or timed out see their audit state
			// screen; individuals who did not pass see their registration when works or a
			// tenant-shown reason applies; otherwise the tap does nothing.
			if ((this.mIsTeam == BooleanEnum.True.getValue())
					&& (this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamMember
							.getValue())
					&& (this.mSignupState == SignUpStateEnum.TeamPrepare
							.getValue()
							|| this.mSignupState == SignUpStateEnum.RegisteredAndAuditing
									.getValue() || this.mSignupState == SignUpStateEnum.RegisteredAndNotPass
							.getValue())
					&& (this.mTeamAuditState == UserTeamAuditStateEnum.UnPassed
							.getValue() || this.mTeamAuditState == UserTeamAuditStateEnum.Timeout
							.getValue())) {
				intent = new Intent(this, MemberAuditStateActivity.class);
				intent.putExtra("taskId", this.mTaskId);
				intent.putExtra("teamId", this.mTeamId);
				intent.putExtra("teamAuditState", this.mTeamAuditState);
				intent.putExtra("roleId", this.mRoleId);
				intent.putExtra("isTaskFinish", this.mIsTaskFinish);
				startActivity(intent);
			} else if ((this.mIsTeam == BooleanEnum.False.getValue())
					&& this.mSignupState == SignUpStateEnum.RegisteredAndNotPass
							.getValue()
					&& ((this.mIsSubmitWork == BooleanEnum.True.getValue()) || (this.mIsNeedReason == BooleanEnum.True
							.getValue() && TenantManager.getInstance()
							.getCurrentTenant().showActivityRegisterReason()))) {
				intent = new Intent(this, MyRegisterActivity.class);
				intent.putExtra("taskId", this.mTaskId);
				intent.putExtra("userId", UserManager.getInstance()
						.getCurrentUserId());
				intent.putExtra("activityRoleId", this.mRoleId);
				intent.putExtra("isSubmitWork", this.mIsSubmitWork);
				intent.putExtra("isNeedReason", this.mIsNeedReason);
				startActivity(intent);
			}
			break;
		case R.id.student_activity_detail_back_btn:
			this.finish();
			break;
		case R.id.student_activity_detail_evaluate_btn:
			// An already graded task opens the evaluation directly; otherwise the server is asked
			// first and loadGradeJudgeResult opens it on success.
			if (this.mIsGraded == BooleanEnum.True.getValue()) {
				toEvaluate();
			} else {
				checkEvaluateValid();
			}
			break;
		case R.id.student_activity_detail_invite_msg_tv:
			intent = new Intent(this, TeamInviteActivity.class);
			intent.putExtra("taskId", this.mTaskId);
			intent.putExtra("roleId", this.mRoleId);
			startActivity(intent);
			break;
		case R.id.student_activity_detail_menu_btn:
			// The menu is the cancel entry point; the cancel dialog and a confirm dialog both come
			// before any request is sent.
			showCancelDialog();
			break;
		case R.id.student_activity_detail_personal_state_rl:
			// The personal badge responds only for an individual registration under audit, the one
			// state in which loadData shows it.
			if (this.mIsTeam != BooleanEnum.True.getValue()
					&& this.mSignupState == SignUpStateEnum.RegisteredAndAuditing
							.getValue()) {
				intent = new Intent(this, MemberAuditDetailActivity.class);
				intent.putExtra("taskId", this.mTaskId);
				intent.putExtra("userId", UserManager.getInstance()
						.getCurrentUserId());
				intent.putExtra("comTarget",
						MemberAuditDetailActivity.COM_TARGET_ACTIVITY_DETAIL);
				intent.putExtra("signupState", this.mSignupState);
				startActivity(intent);
			}
			break;
		case R.id.student_activity_detail_reserve_btn:
			intent = new Intent(this, StudentReserveScreenActivity.class);
			intent.putExtra("taskId", this.mTaskId);
			intent.putExtra("activityId", this.mActivityId);
			startActivity(intent);
			break;
		case R.id.student_activity_detail_share_btn:
			this.share(mTaskId, TenantManager.getInstance().getCurrentTenantRealCode());
			break;
		case R.id.student_activity_detail_sign_btn:
			intent = new Intent(this, StudentSignActivity.class);
			intent.putExtra("taskId", this.mTaskId);
			intent.putExtra("activityId", this.mActivityId);
			startActivity(intent);
			break;
		case R.id.student_activity_detail_sign_up_btn:
			// A task whose specify-scope flag is False rejects sign-up with a long toast and sends
			// nothing; otherwise the role list is requested.
			if (this.mIsSpecifyScope == BooleanEnum.False.getValue()) {
				Toast.makeText(mInstance, getString(R.string.student_activity_detail_can_not_sign_up_and_try_other), Toast.LENGTH_LONG).show();
				return;
			}
			showChangeRoleTypeDialog();
			break;
		case R.id.student_activity_detail_sign_up_success_iv:
			// Passed teams open team management; passed individuals open their audit detail only
			// under the works-or-reason condition that also controls the icon's visibility.
			if (this.mIsTeam == BooleanEnum.True.getValue()
					&& this.mSignupState == SignUpStateEnum.RegisteredAndPass
							.getValue()) {
				intent = new Intent(this, TeamManagerActivity.class);
				intent.putExtra("taskId", this.mTaskId);
				intent.putExtra("teamId", this.mTeamId);
				intent.putExtra("activityId", this.mActivityId);
				intent.putExtra("roleId", this.mRoleId);
				intent.putExtra("signupState", this.mSignupState);
				intent.putExtra("userTeamRoleType", this.mUserTeamRoleType);
				intent.putExtra("isSubmitWork", this.mIsSubmitWork);
				intent.putExtra("isNeedReason", this.mIsNeedReason);
				startActivity(intent);
			} else if (this.mIsTeam == BooleanEnum.False.getValue()
					&& this.mSignupState == SignUpStateEnum.RegisteredAndPass
							.getValue()
					&& ((this.mIsSubmitWork == BooleanEnum.True.getValue()) || (this.mIsNeedReason == BooleanEnum.True
							.getValue() && TenantManager.getInstance()
							.getCurrentTenant().showActivityRegisterReason()))) {
				intent = new Intent(this, MemberAuditDetailActivity.class);
				intent.putExtra("taskId", this.mTaskId);
				intent.putExtra("userId", UserManager.getInstance()
						.getCurrentUserId());
				intent.putExtra("comTarget",
						MemberAuditDetailActivity.COM_TARGET_ACTIVITY_DETAIL);
				startActivity(intent);
			}
			break;
		case R.id.student_activity_detail_team_state_rl:
			// Non-team registrations ignore the tap. A team member waiting on the leader's audit
			// goes to the member audit state screen; members already accepted into a preparing
			// team, creators, leaders, and any team in the auditing or not-passed state go to team
			// management.
			if (this.mIsTeam == BooleanEnum.False.getValue()) {
				return;
			}
			if ((this.mSignupState == SignUpStateEnum.TeamPrepare.getValue() || this.mSignupState == SignUpStateEnum.RegisteredAndNotPass
					.getValue())
					&& (this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamMember
							.getValue() && this.mTeamAuditState == UserTeamAuditStateEnum.PendingAudit
							.getValue())) {
				intent = new Intent(this, MemberAuditStateActivity.class);
				intent.putExtra("taskId", this.mTaskId);
				intent.putExtra("teamId", this.mTeamId);
				intent.putExtra("teamAuditState", this.mTeamAuditState);
				intent.putExtra("roleId", this.mRoleId);
				intent.putExtra("isTaskFinish", this.mIsTaskFinish);
				startActivity(intent);
			} else if ((this.mSignupState == SignUpStateEnum.TeamPrepare
					.getValue() && ((this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamMember
					.getValue() && this.mTeamAuditState == UserTeamAuditStateEnum.Audited
					.getValue()) || this.mUserTeamRoleType == UserTeamRoleTypeEnum.Creator
					.getValue() || this.mUserTeamRoleType == UserTeamRoleTypeEnum.TeamLeader
					.getValue()))
					|| this.mSignupState == SignUpStateEnum.RegisteredAndAuditing
							.getValue()
					|| this.mSignupState == SignUpStateEnum.RegisteredAndNotPass
							.getValue()) {
				intent = new Intent(this, TeamManagerActivity.class);
				intent.putExtra("taskId", this.mTaskId);
				intent.putExtra("teamId", this.mTeamId);
				intent.putExtra("activityId", this.mActivityId);
				intent.putExtra("roleId", this.mRoleId);
				intent.putExtra("signupState", this.mSignupState);
				intent.putExtra("userTeamRoleType", this.mUserTeamRoleType);
				intent.putExtra("isSubmitWork", this.mIsSubmitWork);
				intent.putExtra("isNeedReason", this.mIsNeedReason);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 分享活动
	 */
	private void share(String taskId, String tenantCode) {
		String shareUrl = HttpRootUrlManager.getInstance()
			.getCurrentSecondClassroomUmengShareHttp()
			+ "taskId=" + taskId + "&tenant=" + tenantCode + "&provider=" + getProvider();
		UMWeb web = new UMWeb(shareUrl);
        web.setTitle(mTaskName);
		web.setThumb(new UMImage(this, TenantManager.getInstance()
				.getCurrentTenant().getTenantShareLogoImgId()));
		web.setDescription("活动分享");
		new ShareAction(this)
				.withMedia(web)
				.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						Log.i("UmengShare", "onStart:" + platform.getName());
					}

					@Override
					public void onResult(SHARE_MEDIA platform) {
						Log.i("UmengShare", "onResult:" + platform.getName());
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						Log.i("UmengShare", "onError:" + platform.getName() + ",throwable="+t);
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Log.i("UmengShare", "onCancel:" + platform.getName());
					}
					
				}).open();
	}

	/**
	 * 获取分享链接中的provider参数
	 * 
	 * @return String
	 */
	private String getProvider() {
		String appRootHttpUrl = HttpRootUrlManager.getInstance()
				.getCurrentAppRootHttpUrl();
		String provider = appRootHttpUrl;
		try {
			if (appRootHttpUrl.endsWith("?")) {
				provider = appRootHttpUrl.substring(0,
						appRootHttpUrl.lastIndexOf("?"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			provider = "";
		}
		return provider;
	}

	/**
	 * 显示取消报名弹窗
	 */
	private void showCancelDialog() {
        final CancelSignUpDialog cancelSignUpDialog = new CancelSignUpDialog(this);
        cancelSignUpDialog.setOnCancelListener(new CancelSignUpDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                confirmCancel();
                cancelSignUpDialog.dismiss();
            }
        });
        cancelSignUpDialog.show();
	}

	/**
	 * On confirmation, team creators and leaders cancel for the team, team members leave the team,
	 * and non-team users cancel individually; a team user with any other role type sends nothing.
	 * The second button only closes the dialog.
	 */
	private void confirmCancel() {
		final NewConfirmAlertDialog newConfirmAlertDialog = new NewConfirmAlertDialog(
                this, "您确定取消本次报名吗？", "确定", "取消");
		newConfirmAlertDialog.setConfirmButtonTextColor(R.color.royalblue);
		newConfirmAlertDialog.setCancelButtonTextColor(R.color.gray);
		newConfirmAlertDialog.showDialog(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newConfirmAlertDialog.dismiss();
				if (mIsTeam == BooleanEnum.True.getValue()) {
					if (mUserTeamRoleType == UserTeamRoleTypeEnum.Creator
							.getValue()
							|| mUserTeamRoleType == UserTeamRoleTypeEnum.TeamLeader
									.getValue()) {
						teamLeaderCancelSignUp();
					}
					if (mUserTeamRoleType == UserTeamRoleTypeEnum.TeamMember
							.getValue()) {
						teamMemberCancelSignUp();
					}
				} else {
					personalCancelSignUp();
				}
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newConfirmAlertDialog.dismiss();
			}
		});
	}

	/**
	 * 团队创建者 团队队长 取消报名
	 */
	private void teamLeaderCancelSignUp() {
		LoadingProgressDialog.showLoadingProgressDialog(this);

		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("taskId", mTaskId);
		publicParams.put("teamId", mTeamId);
		publicParams.put("userId", UserManager.getInstance().getCurrentUserId());

		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.EXTRA_ACTIVITY_TEAM_COMPLETEDCANCLE_URI,
						"1.0",
						publicParams,
						handler,
						590674,
						CommonEntity.class);
	}

	/**
	 * 团队成员退出团队
	 */
	private void teamMemberCancelSignUp() {
		LoadingProgressDialog.showLoadingProgressDialog(this);

		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("taskId", mTaskId);
		publicParams.put("teamId", mTeamId);
		publicParams.put("userId", UserManager.getInstance().getCurrentUserId());

		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.EXTRA_ACTIVITY_TEAM_MEMBERLEAVETEAM_URI,
						"1.0",
						publicParams,
						handler,
						590679,
						CommonEntity.class);
	}

	/**
	 * 个人取消报名
	 */
	private void personalCancelSignUp() {
		LoadingProgressDialog.showLoadingProgressDialog(this);

		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("taskId", mTaskId);
		publicParams.put("userId", UserManager.getInstance().getCurrentUserId());

		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.EXTRA_ACTIVITY_SIGNUPCANCLE_URI,
						"1.0",
						publicParams,
						handler,
						590676,
						CommonEntity.class);
	}

	/**
	 * 去评价
	 */
	private void toEvaluate() {
		Intent intent = new Intent(this, StudentEvaluateActivity.class);
		intent.putExtra("taskId", this.mTaskId);
		intent.putExtra("activityId", this.mActivityId);
		intent.putExtra("roleId", this.mRoleId);
		startActivity(intent);
	}

	/**
	 * 评价是否可用
	 */
	private void checkEvaluateValid() {
		LoadingProgressDialog.showLoadingProgressDialog(this);

		Map<String, String> publicParams = new HashMap<String, String>();
		publicParams.put("taskId", mTaskId);
		publicParams.put("activityId", mActivityId);

		WisdomHttpUtil
				.sendAsyncPostRequest(
						Urls.EXTRA_ACTIVITY_GRADEJUDGE_URI,
						"1.0",
						publicParams,
						handler,
						590433,
						CommonEntity.class);
	}

	/**
	 * 滚动到活动计划
	 */
	private void scrollToPlan() {
		// Posted so the plan grid has been measured and placed first. The target puts the grid's
		// bottom (in the scroll view's content) at the scroll view's bottom: a grid spanning
		// 1800-2100 in a 1200-pixel-tall view scrolls to 900.
		this.mIntroductionSv.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				mPlanGv.getLocationOnScreen(location);
				int[] svLocation = new int[2];
				mIntroductionSv.getLocationOnScreen(svLocation);
				// The grid's screen top minus the scroll view's screen top, plus the current
				// scroll, is the grid's top within the scroll content: a grid at 600 on screen, a
				// view at 100 and a scroll of 1300 give 1800.
				int diff = location[1] - svLocation[1]
						+ mIntroductionSv.getScrollY() + mPlanGv.getHeight()
						- mIntroductionSv.getMeasuredHeight();
				mIntroductionSv.smoothScrollTo(0, diff);
			}
		});
	}

	/**
	 * 切换tab
	 */
	private void tabChange(int selectedTabIndex) {
		if (this.mAnnouncementTabIndex == selectedTabIndex) {
			this.initAnnouncementData();
		}
		if (this.mRelatedActivitiesTabIndex == selectedTabIndex) {
			this.initRelatedActivityData();
		}
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// The title shows only when the header is fully collapsed: with a total scroll range of
		// 300, an offset of -300 shows it while -150 or 0 hides it.
		if (verticalOffset == 0) {
			this.mTitleTv.setVisibility(View.GONE);
		} else if (Math.abs(verticalOffset) >= appBarLayout
				.getTotalScrollRange()) {
			this.mTitleTv.setVisibility(View.VISIBLE);
		} else {
			this.mTitleTv.setVisibility(View.GONE);
		}
	}

	@Override
    public void finish() {
        // Every exit, including the back button, returns RESULT_OK with this task id, so the
        // caller can refresh that task.
        Intent intent = new Intent();
        intent.putExtra("taskId", mTaskId);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so it can complete shares that returned through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
