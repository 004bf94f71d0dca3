/*
 * Builds the personal home screen as a fragment whose layout is inflated once and reused when the
 * view is requested again. On resume it requests the home lists, and when the tenant enables the
 * check-in notice it also requests the freshman welcome state, which decides between the regular
 * menu and the welcome menu; the welcome menu then requests admission dates. All three requests
 * post their results to one Handler keyed by a request tag in arg1, and each result method updates
 * the shared view fields. An AppBarLayout offset listener swaps between an in-header menu grid and
 * a pinned top grid, and taps on menus, list items and header buttons are routed to the matching
 * screens.
 */
package net.ralrivel.project.wisdom.function.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.GridViewForScrollView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseFragment;
import net.ralrivel.project.wisdom.common.eventbus.EventBusController;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu1Enum;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu2Enum;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu3Enum;
import net.ralrivel.project.wisdom.dictionary.IHomeItemMenu;
import net.ralrivel.project.wisdom.dictionary.InterviewSourceTypeEnum;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.entity.AdmissionInformationEntity;
import net.ralrivel.project.wisdom.entity.ExtraActivityTaskEntity;
import net.ralrivel.project.wisdom.entity.HomeClassroomEntity;
import net.ralrivel.project.wisdom.entity.HomeListEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.course.CourseActivity1;
import net.ralrivel.project.wisdom.function.course.CourseListActivity;
import net.ralrivel.project.wisdom.function.home.adapter.HomeActivityAdapter;
import net.ralrivel.project.wisdom.function.home.adapter.HomeItemModuleListAdapter;
import net.ralrivel.project.wisdom.function.home.adapter.StudentCurrentCourseAdapter;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.notice.list.NoticeActivity;
import net.ralrivel.project.wisdom.function.scanlogin.ScanLoginActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.main.ActivityHomeActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveDetailOperatorActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveHomePageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.FreshManServiceActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;
import net.ralrivel.project.wisdom.function.studyreport.StudyReportCourseListActivity;
import net.ralrivel.project.wisdom.global.ActivityManager;
import net.ralrivel.project.wisdom.global.HomeMenuManager;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 *
 * @Description 个人首页
 *
 */
public class DefaultHomeFragment extends BaseFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Passed as the "currentTerm" extra when opening a course from the current-course list, so the
     * course screen receives the same value for every course opened here.
     */
    public static final int CURRENT_COURSE_TAG = 1;
    private ImageButton mImgBtnHeaderLeft;
    private ImageButton mImgBtnHeaderRight;
    private TextView mTvHeaderTitle;
    private GridViewForScrollView mTopGv;
    private GridViewForScrollView mMiddleGv;
    private RecyclerView mCurrentCourseRv;
    private RecyclerView mMostHeatRv;
    private RecyclerView mGuessYouRv;
    /**
     * Cached root view: onCreateView returns it as-is once set, so initView, the listeners and the
     * first menu load run only for the first inflation.
     */
    private View mRootView;

    private LinearLayout mCurrentCourseLl;
    private LinearLayout mActivityLl;
    private TextView mNewStuCollegeTv, mNewStuProfessionalTv, mNewStuComeTimeTv;
    private LinearLayout mNewStuFatherLl;

    private Button mCurrentCourseMoreBtn;

    private Button mMostHotMoreBtn;

    private Button mGuessYouMoreBtn;

    private Tenant mCurrentTenant;
    private Toolbar mHomeFragmentToolbar;

    /**
     * Last welcome-state string returned by the server; loadTopMenu compares it with "2" to choose
     * which menu to show.
     */
    private String resultSwitch = "";
    private RelativeLayout mMiddleGvParentRl;
    private RelativeLayout mTopGvParentRl;

    private RelativeLayout mHomeFragmentNoDataLl;

    private RelativeLayout mNoDataHotActivityRely;
    private RelativeLayout mNoDataGuessYouLikeActivityRely;

    private AppBarLayout mHomeFragmentAppbarLayout;
    private CollapsingToolbarLayout mHomeFragmentCollapsingToolbarLayout;

    private ImageButton mScanBtn;

    private RelativeLayout mChangeRoleRl ;
    private ImageView mChangeRoleIv ;

    private RelativeLayout mNoCourseRl;

    /**
     * Single callback for every request in this fragment. Each reply first dismisses the loading
     * dialog, then arg1 (the tag given to sendAsyncPostRequest) selects the result method; a tag
     * not listed here is ignored, though the dialog is still dismissed. In each result method arg2
     * == 0 means success, and obj then holds the parsed result; otherwise obj is read as an error
     * String.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590162:
                    homeListHandle(msg);
                    break;
                case 590664:
                    loadTopMenu(msg);
                    break;
                case 590659:
                    loadCheckInNotice(msg);
                    break;
            }
        }
    };

    /**
     * Registers for EventBus here and unregisters in onDestroy, so events are received for the
     * whole fragment lifetime, including while its view is hidden or cached.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setControlVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        // step 1: register receiver
        EventBusController.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is built, and the cached root view also stays unset.
        if (container == null) {
            return null;
        }

        // A second call returns the view built the first time, keeping its adapters, listeners and
        // scroll state instead of inflating a fresh layout.
        if (null != mRootView) {
            return mRootView;
        }

        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        initView();

        // mCurrentTenant is assigned inside initView, so this check must come after initView. With
        // the check-in notice enabled, the menu is chosen only after the welcome-state reply;
        // otherwise the regular menu loads at once.
        if(mCurrentTenant.showCheckinNoticeConfirm()) {
            initTopMenu();
        } else {
            loadMenu();
        }

        return mRootView;
    }

    /**
     * With no current user nothing is requested and no menu adapter is set. With a batch code, the
     * reply goes to loadTopMenu; without one, the regular menu loads directly.
     */
    private void initTopMenu() {
        Map<String, String> urlParams = new HashMap<String, String>();
        User currentUser = UserManager.getInstance().getCurrentUser();
        if(currentUser != null) {
            if (currentUser.getBatchCode() != null && !StringUtil.isEmpty(currentUser.getBatchCode())) {
                urlParams.put("batchCode", currentUser.getBatchCode() );
                LoadingProgressDialog.showLoadingProgressDialog(ActivityManager.getInstance().getMainActivity());
                // The TypeToken of String makes the handler receive the result as a String, which
                // loadTopMenu casts and compares with "2".
                WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_WELCOMESTATE_GET_STATE_URI, "1.0" , urlParams, handler, 590664 , new TypeToken<String>() {});
            } else {
                loadMenu();
            }

        }

    }

    /**
     * Looks up every view used elsewhere in this class and attaches this fragment as click
     * listener. It also applies tenant settings: the column count of both menu grids, whether the
     * grids are shown, and the header title.
     */
    private void initView() {
        mChangeRoleRl = (RelativeLayout) mRootView.findViewById(R.id.freshman_header_left_image_btn_home_fragment1_father);
        mChangeRoleIv = (ImageView) mRootView.findViewById(R.id.freshman_header_left_image_btn);
        mChangeRoleIv.setOnClickListener(this);
        mChangeRoleRl.setOnClickListener(this);
        mImgBtnHeaderLeft = (ImageButton) mRootView.findViewById(R.id.header_left_image_btn);
        mImgBtnHeaderRight = (ImageButton) mRootView.findViewById(R.id.header_right_image_btn);
        mScanBtn = (ImageButton) mRootView.findViewById(R.id.header_scan_btn);
        mTvHeaderTitle = (TextView) mRootView.findViewById(R.id.header_title);
        mCurrentCourseLl = (LinearLayout) mRootView.findViewById(R.id.current_course_ll);
        mCurrentCourseMoreBtn = (Button) mRootView.findViewById(R.id.current_course_more_btn);
        mCurrentCourseRv = (RecyclerView) mRootView.findViewById(R.id.current_course_rv);
        // Current courses use a two-column grid. Nested scrolling is turned off on each list so
        // the lists move with the outer collapsing layout and do not scroll on their own.
        mCurrentCourseRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mCurrentCourseRv.setHasFixedSize(true);
        mCurrentCourseRv.setNestedScrollingEnabled(false);
        mNoCourseRl = (RelativeLayout) mRootView.findViewById(R.id.no_course_rely);

        mActivityLl = (LinearLayout) mRootView.findViewById(R.id.activity_ll);
        mMostHotMoreBtn = (Button) mRootView.findViewById(R.id.most_heat_more_btn);
        mMostHeatRv = (RecyclerView) mRootView.findViewById(R.id.most_heat_rv);
        mMostHeatRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMostHeatRv.setHasFixedSize(true);
        mMostHeatRv.setNestedScrollingEnabled(false);
        mNoDataHotActivityRely = (RelativeLayout) mRootView.findViewById(R.id.no_data_hot_activity_rely);


        mGuessYouMoreBtn = (Button) mRootView.findViewById(R.id.guess_you_more_btn);
        mGuessYouRv = (RecyclerView) mRootView.findViewById(R.id.guess_you_rv);
        mGuessYouRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGuessYouRv.setHasFixedSize(true);
        mGuessYouRv.setNestedScrollingEnabled(false);
        mNoDataGuessYouLikeActivityRely = (RelativeLayout) mRootView.findViewById(R.id.no_data_guess_you_like_activity_rely);

        mTopGv = (GridViewForScrollView) mRootView.findViewById(R.id.top_gv);
        mMiddleGv = (GridViewForScrollView) mRootView.findViewById(R.id.middle_gv);

        mMiddleGvParentRl = (RelativeLayout) mRootView.findViewById(R.id.middle_gv_parent_rl);
        mTopGvParentRl = (RelativeLayout) mRootView.findViewById(R.id.top_gv_parent_rl);

        mHomeFragmentNoDataLl = (RelativeLayout) mRootView.findViewById(R.id.home_fragment_no_data_ll);

        mImgBtnHeaderLeft.setOnClickListener(this);
        mImgBtnHeaderRight.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);
        mCurrentCourseMoreBtn.setOnClickListener(this);
        mMostHotMoreBtn.setOnClickListener(this);
        mGuessYouMoreBtn.setOnClickListener(this);

        mTvHeaderTitle.setText(TenantManager.getInstance().getCurrentTenant().getTenantHomeTitleName());


        mHomeFragmentAppbarLayout = (AppBarLayout) mRootView.findViewById(R.id.home_fragment_appbar_layout);
        mHomeFragmentAppbarLayout.addOnOffsetChangedListener(this);

        mHomeFragmentCollapsingToolbarLayout = (CollapsingToolbarLayout) mRootView.findViewById(R.id.home_fragment_collapsing_toolbar_layout);
        mHomeFragmentToolbar = (Toolbar) mRootView.findViewById(R.id.home_fragment_toolbar);


        // Must be read before the column counts and visibilities below, and before onCreateView
        // checks the check-in flag.
        mCurrentTenant = TenantManager.getInstance().getCurrentTenant();

        // Default column count; loadTopMenu replaces it with getTenantHomeMenuCount when the
        // welcome menu is shown.
        mMiddleGv.setNumColumns(mCurrentTenant.getDefaultTenantHomeMenuCount());
        mTopGv.setNumColumns(mCurrentTenant.getDefaultTenantHomeMenuCount());

        // Both menu grids follow the same showCurrentCourse flag, so they are either both
        // available for the scroll swap in onOffsetChanged or both gone.
        mMiddleGvParentRl.setVisibility(mCurrentTenant.showCurrentCourse() ? View.VISIBLE : View.GONE );
        mTopGvParentRl.setVisibility(mCurrentTenant.showCurrentCourse() ? View.VISIBLE : View.GONE) ;

        mNewStuFatherLl = (LinearLayout) mRootView.findViewById(R.id.ll_welcome_new_stu_father);
        mNewStuCollegeTv = (TextView) mRootView.findViewById(R.id.tv_welcome_new_stu_college_name);
        mNewStuProfessionalTv = (TextView) mRootView.findViewById(R.id.tv_welcome_new_stu_professional_name);
        mNewStuComeTimeTv = (TextView) mRootView.findViewById(R.id.tv_welcome_new_stu_time);
        User currentUser = UserManager.getInstance().getCurrentUser();
        // The college and major fields are filled only when non-empty, so an empty value leaves
        // whatever text the layout already holds.
        if(currentUser != null) {
            // 学员隐藏切换身份按钮
            if (currentUser.getRoleTypes() == RoleTypeEnum.Student.getValue()) {
                mChangeRoleRl.setVisibility(View.GONE);
            } else {
                mChangeRoleRl.setVisibility(View.VISIBLE);
            }
            String orgName = currentUser.getOrgName();
            String specialtyName = currentUser.getSpecialtyName();
            if (!StringUtil.isEmpty(orgName)) {
                mNewStuCollegeTv.setText(orgName);
            }
            if (!StringUtil.isEmpty(specialtyName)) {
                mNewStuProfessionalTv.setText(specialtyName);
            }
        }
    }

    /**
     * Puts the regular menu list on both grids through one shared adapter, so the in-header grid
     * and the pinned top grid always show the same items. Each tap goes to chooseItemMenu.
     */
    public void loadMenu() {
        List<IHomeItemMenu> itemMenuList = HomeMenuManager.getInstance().getItemMenuList();
        HomeItemModuleListAdapter adapter = new HomeItemModuleListAdapter(mActivity, itemMenuList);
        adapter.setOnItemClickListener(new HomeItemModuleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IHomeItemMenu homeItemMenu) {
                chooseItemMenu(homeItemMenu);

            }
        });
        mMiddleGv.setAdapter(adapter);
        mTopGv.setAdapter(adapter);
    }

    /**
     * Same as loadMenu but with the welcome menu list. It then starts the admission-info request
     * that fills the arrival-time text in the welcome block.
     */
    private void loadWelcomeNewStuMenu() {
        List<IHomeItemMenu> welcomNewStuMenuList = HomeMenuManager.getInstance().getWelcomNewStuMenuList();
        HomeItemModuleListAdapter adapter = new HomeItemModuleListAdapter(mActivity, welcomNewStuMenuList);
        adapter.setOnItemClickListener(new HomeItemModuleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IHomeItemMenu homeItemMenu) {
                chooseItemMenu(homeItemMenu);

            }
        });
        mMiddleGv.setAdapter(adapter);
        mTopGv.setAdapter(adapter);
        // Runs right after the adapters are set, so the menu is shown before the admission reply
        // arrives.
        loadAdmissionInfo();
    }

    /**
     * Sends the admission request only when a user exists and has an org code; otherwise the
     * arrival-time text keeps its layout default. The reply is tagged for loadCheckInNotice.
     */
    private void loadAdmissionInfo() {
        Map<String, String> params = new HashMap<String, String>();
        try{
            User currentUser = UserManager.getInstance().getCurrentUser();
            if (currentUser != null && !StringUtil.isEmpty(currentUser.getOrgCode())) {
                // The dialog is shown only when the request is actually sent, so it is always
                // paired with the handler's dismissal.
                LoadingProgressDialog.showLoadingProgressDialog(getActivity());
                params.put("orgCode", currentUser.getOrgCode());
                WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_CHECKIN_NOTICE_GET_URI, "1.0",
                        params, handler, 590659,
                        AdmissionInformationEntity.class);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the course and activity lists for the current user. With no user, no request is
     * sent and the sections keep their last state.
     */
    private void initData() {
        Map<String, String> params=new HashMap<String, String>();
        User currentUser = UserManager.getInstance().getCurrentUser();
        if (currentUser != null)
        {
            params.put("userId", currentUser.getUserId());
            // The dialog is attached to the main activity instead of getActivity(), matching
            // initTopMenu.
            LoadingProgressDialog.showLoadingProgressDialog(ActivityManager.getInstance().getMainActivity());
            WisdomHttpUtil.sendAsyncPostRequest(Urls.HOME_LIST_URI, "1.0", params, handler, 590162, HomeListEntity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Fills the arrival-time text from the admission reply. A null result changes nothing; on
     * failure, or when both dates are null, the format string is filled with two empty strings.
     */
    private void loadCheckInNotice(Message msg) {
        if (msg.arg2 == 0) {
            try {
               AdmissionInformationEntity admissionInfo = (AdmissionInformationEntity) msg.obj;
                if(admissionInfo == null)
                    return;

                // Only the case where both dates are null is handled here. If just one is null,
                // the substring call below throws inside the try, the exception is printed, and
                // the text is left unchanged.
                if (admissionInfo.getStartDate() == null && admissionInfo.getEndDate() == null) {
                    mNewStuComeTimeTv.setText(String.format(getString(R.string.home_welcome_new_stu_time), "", ""));
                    return;
                }
                // Keeps the first ten characters, which is the date part of a yyyy-MM-dd...
                // string; a shorter string throws and is caught below. The hyphens then become
                // dots, giving yyyy.MM.dd.
                String startTime =admissionInfo.getStartDate().substring(0, 10);
                String endTime=admissionInfo.getEndDate().substring(0, 10);
                startTime = startTime.replaceAll("-", ".");
                endTime = endTime.replaceAll("-", ".");
               mNewStuComeTimeTv.setText(String.format(getString(R.string.home_welcome_new_stu_time), startTime, endTime));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The error string is read but not shown; only the time text is blanked.
            String errorObject = (String) msg.obj;
            mNewStuComeTimeTv.setText(String.format(getString(R.string.home_welcome_new_stu_time), "", ""));
        }
    }

    /**
     * Handles the welcome-state reply. A non-empty value other than "2" switches both grids to the
     * tenant's menu count and the welcome menu. "2" or an empty value loads the regular menu. A
     * failed request shows the error as a toast, and no menu adapter is set here.
     */
    private void loadTopMenu(Message msg) {
        if (msg.arg2 == 0) {
            try {
                resultSwitch = (String) msg.obj;
                // Example: "1" gives the welcome menu, while "2" or "" gives the regular menu.
                if (!StringUtil.isEmpty(resultSwitch) && !"2".equals(resultSwitch)) {

                    // Column counts are set before loadWelcomeNewStuMenu replaces the adapters, so
                    // the new items are laid out with the welcome menu's column count.
                    mMiddleGv.setNumColumns(mCurrentTenant.getTenantHomeMenuCount());
                    mTopGv.setNumColumns(mCurrentTenant.getTenantHomeMenuCount());

                    loadWelcomeNewStuMenu();
                    // The welcome block is shown only for tenants with the check-in notice
                    // enabled; this branch is reached only in that case, because initTopMenu is
                    // called only then.
                    mNewStuFatherLl.setVisibility(mCurrentTenant.showCheckinNoticeConfirm() ? View.VISIBLE : View.GONE);
                } else {
                    loadMenu();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The application context is used for the toast, so it does not depend on the fragment
            // still being attached.
            String errorObject = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), errorObject, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the home-list reply to three sections: current courses, hot activities and "guess
     * you like" activities. Section visibility follows tenant flags, and each list shows its own
     * empty placeholder when null or empty. A failed request hides both sections and shows the
     * overall no-data view.
     */
    private void homeListHandle(Message msg) {
        if (msg.arg2 == 0) {
            HomeListEntity homeListEntity = (HomeListEntity) msg.obj;
            // A successful but empty reply shows the no-data view while still applying the tenant
            // flags to the sections, so their headers can remain visible above the placeholder.
            if (homeListEntity==null) {
                mHomeFragmentNoDataLl.setVisibility(View.VISIBLE);
                mCurrentCourseLl.setVisibility(mCurrentTenant.showCurrentCourse() ? View.VISIBLE : View.GONE);
                mActivityLl.setVisibility(mCurrentTenant.showActivity() ? View.VISIBLE : View.GONE);

            } else {
                mHomeFragmentNoDataLl.setVisibility(View.GONE);
                mCurrentCourseLl.setVisibility(mCurrentTenant.showCurrentCourse() ? View.VISIBLE : View.GONE);
                mActivityLl.setVisibility(mCurrentTenant.showActivity() ? View.VISIBLE : View.GONE);

                // Each list is checked for null or empty here before its init method is called, so
                // the init methods' own checks serve only as a guard for other callers.
                List<HomeClassroomEntity> homeClassroomResultList = homeListEntity.getHomeClassroomResultList();
                if(homeClassroomResultList == null || homeClassroomResultList.isEmpty()){
                    mNoCourseRl.setVisibility(View.VISIBLE );
                }else{
                    mNoCourseRl.setVisibility(View.GONE );
                    initCurrentCourse(homeClassroomResultList);
                }

                List<ExtraActivityTaskEntity> newExtraActivityTaskResultList = homeListEntity.getNewExtraActivityTaskResultList();
                if(newExtraActivityTaskResultList == null || newExtraActivityTaskResultList.isEmpty()){
                    mNoDataHotActivityRely.setVisibility(View.VISIBLE);
                }else{
                    mNoDataHotActivityRely.setVisibility(View.GONE);
                    initHotActivity(newExtraActivityTaskResultList);
                }

                List<ExtraActivityTaskEntity> interestExtraActivityTaskResultList = homeListEntity.getInterestExtraActivityTaskResultList();
                if (interestExtraActivityTaskResultList == null || interestExtraActivityTaskResultList.isEmpty()) {
                    mNoDataGuessYouLikeActivityRely.setVisibility(View.VISIBLE);
                } else {
                    mNoDataGuessYouLikeActivityRely.setVisibility(View.GONE);
                    initInterestActivity(interestExtraActivityTaskResultList);
                }
            }
        } else {
            // On failure the sections are hidden regardless of tenant flags; the next successful
            // reply restores them from the flags.
            mHomeFragmentNoDataLl.setVisibility(View.VISIBLE);
            mCurrentCourseLl.setVisibility(View.GONE);
            mActivityLl.setVisibility(View.GONE);

        }
    }

    /**
     * Shows at most the first five hot activities. A list of eight is cut to indexes 0 through 4,
     * and a list of three is used whole. Taps go to goActivityDetail.
     */
    private void initHotActivity(List<ExtraActivityTaskEntity> newExtraActivityTaskResultList) {
        if(newExtraActivityTaskResultList == null || newExtraActivityTaskResultList.isEmpty())
            return;
        List<ExtraActivityTaskEntity> dataList = newExtraActivityTaskResultList;
        // subList returns a view backed by the reply's list, not a copy, so the adapter reads the
        // first five items of that same list.
        if (newExtraActivityTaskResultList.size() > 5){
            dataList = newExtraActivityTaskResultList.subList(0, 5);
        }
        HomeActivityAdapter adapter = new HomeActivityAdapter(getActivity(),dataList);
        adapter.setOnItemClickListener(new HomeActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExtraActivityTaskEntity extraActivityTaskEntity) {
                goActivityDetail(extraActivityTaskEntity);
            }
        });
        mMostHeatRv.setAdapter(adapter);

    }

    /**
     * Same five-item limit and tap handling as initHotActivity, applied to the "guess you like"
     * list.
     */
    private void initInterestActivity(List<ExtraActivityTaskEntity> interestExtraActivityTaskResultList) {
        if(interestExtraActivityTaskResultList == null || interestExtraActivityTaskResultList.isEmpty())
            return;
        List<ExtraActivityTaskEntity> dataList = interestExtraActivityTaskResultList;
        if (interestExtraActivityTaskResultList.size() > 5){
            dataList = interestExtraActivityTaskResultList.subList(0, 5);
        }
        HomeActivityAdapter adapter = new HomeActivityAdapter(getActivity(),dataList);
        adapter.setOnItemClickListener(new HomeActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExtraActivityTaskEntity extraActivityTaskEntity) {
                goActivityDetail(extraActivityTaskEntity);
            }
        });
        mGuessYouRv.setAdapter(adapter);
    }

    /**
     * Shows at most four current courses, which fills two rows of the two-column grid. A list of
     * six is cut to indexes 0 through 3.
     */
    private void initCurrentCourse(List<HomeClassroomEntity> homeClassroomResultList) {
        if(homeClassroomResultList == null || homeClassroomResultList.isEmpty())
            return;
        List<HomeClassroomEntity> dataList = homeClassroomResultList;
        if (homeClassroomResultList.size() > 4){
            dataList = homeClassroomResultList.subList(0, 4);
        }
        StudentCurrentCourseAdapter adapter = new StudentCurrentCourseAdapter(getActivity(),dataList);
        adapter.setOnItemClickListener(new StudentCurrentCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeClassroomEntity homeClassroomEntity) {
                goCourseDetail(homeClassroomEntity);
            }
        });
        mCurrentCourseRv.setAdapter(adapter);
    }

    /**
     * Opens the course screen with the course's fields as extras. A null entry opens nothing.
     */
    private void goCourseDetail(final HomeClassroomEntity homeClassroomEntity){
        if(homeClassroomEntity == null)
            return;
        Intent intent = new Intent(mActivity,CourseActivity1.class);
        intent.putExtra("classroomId",homeClassroomEntity.getClassroomId());
        intent.putExtra("courseId",homeClassroomEntity.getCourseId());
        intent.putExtra("courseVersionId",homeClassroomEntity.getCourseVersionId());
        intent.putExtra("teacherName",homeClassroomEntity.getTeacherName());
        intent.putExtra("courseName",homeClassroomEntity.getCourseName());
        intent.putExtra("gradeScore",homeClassroomEntity.getGradeScore());
        intent.putExtra("gradeNum",homeClassroomEntity.getGradeNum());
        intent.putExtra("courseImg",homeClassroomEntity.getWebImageUrl());
        // Marks the course as opened from the current-course list, using this class's constant.
        intent.putExtra("currentTerm", CURRENT_COURSE_TAG);
        intent.putExtra("termId",homeClassroomEntity.getTermId());
        startActivity(intent);
    }

    /**
     * Builds the sign-up count text, using the no-limit format when noLimit is true and the
     * applied/max format otherwise. The digits of applyNum are then colored orange.
     */
    private SpannableStringBuilder getSignUpPersonNum(int applyNum, int maxNum,boolean noLimit) {
        String val;
        if (noLimit) {
            val = String.format(getString(R.string.student_activity_detail_sign_up_num_no_limit), applyNum);
        }else{
            val=String.format(getString(R.string.student_activity_detail_sign_up_num),applyNum,maxNum);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(val);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_sign_up_person_list));
        // The span starts at the first occurrence of applyNum's digits in the formatted text and
        // covers as many characters as the number has; for applyNum 12 the span is two characters
        // long.
        builder.setSpan(redSpan, val.indexOf(String.valueOf(applyNum)), val.indexOf(String.valueOf(applyNum)) + String.valueOf(applyNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Same as getSignUpPersonNum but for team counts, with its own format strings and color.
     */
    private SpannableStringBuilder getSignUpTeamNum(int applyNum, int maxNum, boolean noLimit) {
        String val ;
        if (noLimit) {
            val = String.format(getString(R.string.student_activity_detail_sign_up_team_num_no_limit), applyNum);
        } else {
            val = String.format(getString(R.string.student_activity_detail_sign_up_team_num), applyNum, maxNum);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(val);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_sign_up_team));
        builder.setSpan(redSpan, val.indexOf(String.valueOf(applyNum)), val.indexOf(String.valueOf(applyNum)) + String.valueOf(applyNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_image_btn:
                //弹出菜单
                ((MainTabActivity) getActivity()).showMenu();
                break;
            case R.id.header_right_image_btn:
                // Both "more" buttons for activities open the same activity home page with no
                // extras.
                startActivity(new Intent(mActivity, NoticeActivity.class));
                break;
            case R.id.current_course_more_btn:
                Intent intent1 = new Intent(mActivity, CourseListActivity.class);
                intent1.putExtra("title", getString(R.string.course_list_online_study_title));
                startActivity(intent1);
                break;
            case R.id.most_heat_more_btn:
                Intent hotActivity_intent=new Intent(mActivity,ActiveHomePageActivity.class);
                startActivity(hotActivity_intent);
                break;
            case R.id.guess_you_more_btn:
                Intent guessActivity_intent=new Intent(mActivity,ActiveHomePageActivity.class);
                startActivity(guessActivity_intent);
                break;
            // The change-role icon and its parent layout both have listeners, so a tap on either
            // one reaches changeRole.
            case R.id.freshman_header_left_image_btn:
                changeRole();
                break;
            case R.id.freshman_header_left_image_btn_home_fragment1_father:
                changeRole();
                break;
            case R.id.header_scan_btn:
                Intent scanLoginIntent = new Intent(getActivity(), ScanLoginActivity.class);
                startActivity(scanLoginIntent);
                break;
            default:
                break;
        }
    }
    /**
     * Opens role selection with a back button. It passes the host's notification flag and the
     * user's check-in and info confirmation states; with no current user it does nothing.
     */
    private void changeRole(){
        User currentUser = UserManager.getInstance().getCurrentUser();
        if (currentUser == null)
            return;
        Intent intent = new Intent(getActivity(), RoleTypeSelectActivity.class);
        intent.putExtra("showBackButton", true);
        intent.putExtra("isNotification", ((MainTabActivity)getActivity()).getIsNotification());
        intent.putExtra("checkinNoticeConfirm", currentUser.getCheckinNoticeConfirm() );
        intent.putExtra("userInfoConfirm", currentUser.getUserInfoConfirm());
        startActivity(intent);
    }

    /**
     * Branches that start their screen themselves leave intent null, so the check at the end does
     * not launch a second screen. Consultation and Interview set nothing, so tapping either opens
     * nothing.
     */
    private void chooseItemMenu(IHomeItemMenu homeItemMenu) {
        Intent intent = null;
        if(homeItemMenu == HomeItemItemMenu1Enum.OnLineStudy) {
            //我的课程
            goOnlineStudy();

        } else if(homeItemMenu == HomeItemItemMenu1Enum.CourseInteraction) {
            //课程互动
            goCourseInteraction();

        } else if(homeItemMenu == HomeItemItemMenu1Enum.Activity) {
            //第二课堂
            goActivityHome();

        } else if(homeItemMenu == HomeItemItemMenu1Enum.StudyReport) {
            //学习报告
            intent = new Intent(mActivity, StudyReportCourseListActivity.class);
            startActivity(intent);
            intent = null;
        } else if(homeItemMenu == HomeItemItemMenu3Enum.BusinessGuidance) {
            //商务升级版 商务指导
            intent = new Intent(mActivity, CourseListActivity.class);
            intent.putExtra("title",getString(R.string.course_list_course_interaction_title));
            // Opens the course list with courseTag 0, the same tag goOnlineStudy uses, but under
            // the course-interaction title.
            intent.putExtra("courseTag", 0) ;

        } else if(homeItemMenu == HomeItemItemMenu3Enum.BusinessActivity) {
            //商务升级版 商务活动
            intent = new Intent(mActivity,ActiveHomePageActivity.class);
            intent.putExtra("activehomepage",2);
        } else if(homeItemMenu == HomeItemItemMenu3Enum.BusinessCourse) {
            //商务升级版 商务课程
            Uri uri = Uri.parse("http://business-course.example/");
            // Opens the external course page in the device's browser through a VIEW intent rather
            // than an in-app screen.
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if(homeItemMenu == HomeItemItemMenu1Enum.PerfectEducation) {
            // Uses the same activity home screen as goActivityHome, but adds the "activehomepage"
            // extra with 2.
            intent = new Intent(mActivity,ActivityHomeActivity.class);
            intent.putExtra("activehomepage",2);
        } else if(homeItemMenu == HomeItemItemMenu2Enum.Consultation) {
            //约辅导
        } else if(homeItemMenu == HomeItemItemMenu2Enum.Interview) {
            //面试
            if (intent != null) {
                intent.putExtra("conversation", InterviewSourceTypeEnum.STUDENT.getValue());
            }
        } else if(homeItemMenu == HomeItemItemMenu1Enum.WelcomeNewStu) {
            //迎新活动
            intent = new Intent(mActivity, FreshManServiceActivity.class);
        }

        if(intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Course list with courseTag 0 under the online-study title.
     */
    private void goOnlineStudy(){
        Intent intent = new Intent(mActivity, CourseListActivity.class);
        intent.putExtra("courseTag", 0);
        intent.putExtra("title", getString(R.string.course_list_online_study_title));
        startActivity(intent);
    }

    /**
     * Course list with courseTag 1 under the course-interaction title; only the tag and title
     * differ from goOnlineStudy.
     */
    private void goCourseInteraction(){
        Intent intent = new Intent(mActivity, CourseListActivity.class);
        intent.putExtra("courseTag", 1) ;
        intent.putExtra("title",getString(R.string.course_list_course_interaction_title));
        startActivity(intent);
    }

    private void goActivityHome(){
        startActivity(new Intent(mActivity,ActivityHomeActivity.class));
    }

    /**
     * Chooses the detail screen by the activity's organizer value: equal to BooleanEnum.True's
     * value opens the operator detail, anything else opens the student detail. Both receive the
     * same set of extras.
     */
    private void goActivityDetail(final ExtraActivityTaskEntity extraActivityTaskEntity){
        Intent intent;
        if (extraActivityTaskEntity.getOrganizer()== BooleanEnum.True.getValue()){
            intent = new Intent(mActivity,ActiveDetailOperatorActivity.class);
        }else{
            intent = new Intent(mActivity,StudentActivityDetailActivity.class);
        }

        intent.putExtra("activityId",extraActivityTaskEntity.getActivityId());
        intent.putExtra("taskId",extraActivityTaskEntity.getTaskId());
        intent.putExtra("taskName",extraActivityTaskEntity.getTaskName());
        intent.putExtra("startTime",extraActivityTaskEntity.getStartTime());
        intent.putExtra("endTime",extraActivityTaskEntity.getEndTime());
        intent.putExtra("maxMemberNum",extraActivityTaskEntity.getMaxMemberNum());
        intent.putExtra("memberNum",extraActivityTaskEntity.getMemberNum());
        intent.putExtra("imageUrl",extraActivityTaskEntity.getImageUrl());
        intent.putExtra("organizeMode",extraActivityTaskEntity.getOrganizeMode());
        intent.putExtra("organizer",extraActivityTaskEntity.getOrganizer());
        intent.putExtra("isInterDay",extraActivityTaskEntity.getIsInterDay());
        intent.putExtra("placeStartTime",extraActivityTaskEntity.getPlaceStartTime());
        intent.putExtra("placeEndTime",extraActivityTaskEntity.getPlaceEndTime());
        startActivity(intent);
    }

    /**
     * Called when the host switches tabs. It hides the whole view while this fragment is not the
     * visible page and shows it again when it becomes visible.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // 视图可能尚未创建或已销毁，需判空
        if(null != getView()){
            getView().setVisibility(menuVisible? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on every scroll of the app bar. When fully expanded (offset 0), the in-header grid and
     * white header are shown. Otherwise it compares the in-header grid's window position with the
     * toolbar height: once the grid is within 50 px of the toolbar, the pinned top grid and the
     * blue header take over.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // location[1] receives the grid's top y coordinate in window pixels and is read by both
        // branches below.
        int[] location = new int[2];
        mMiddleGv.getLocationInWindow(location);

        if (verticalOffset == 0) {
            mMiddleGv.setVisibility(View.VISIBLE);
            mTopGv.setVisibility(View.GONE);
            mTvHeaderTitle.setTextColor(getResources().getColor(R.color.gray_FFFFFF));
            mImgBtnHeaderRight.setImageResource(R.mipmap.notice_speaker);
            mScanBtn.setImageResource(R.mipmap.scan_icon);
        }else if(location[1]-50<=mHomeFragmentToolbar.getHeight()) {

            // Example: with a toolbar 150 px tall, a grid at y 190 gives 140, which is at most
            // 150, so the pinned grid shows. The middle grid becomes INVISIBLE rather than GONE,
            // so it keeps its space and its position keeps being measured.
            mMiddleGv.setVisibility(View.INVISIBLE);
            mTopGv.setVisibility(View.VISIBLE);
            mTvHeaderTitle.setTextColor(getResources().getColor(R.color.gray_1b9efc));
            // The scrim is set to white only here, so the collapsed toolbar keeps a white
            // background behind the pinned grid.
            mHomeFragmentCollapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.gray_FFFFFF));
            mImgBtnHeaderRight.setImageResource(R.mipmap.notice_speaker_blue);
            mScanBtn.setImageResource(R.mipmap.blue_scan_icon);

        } else if(location[1]-50 > mHomeFragmentToolbar.getHeight()) {
            // Example: a grid at y 260 with a 150 px toolbar gives 210, which is more than 150, so
            // the header styling returns to white and the pinned grid is hidden again.
            mMiddleGv.setVisibility(View.VISIBLE);
            mTopGv.setVisibility(View.INVISIBLE);
            mTvHeaderTitle.setTextColor(getResources().getColor(R.color.gray_FFFFFF));
            mImgBtnHeaderRight.setImageResource(R.mipmap.notice_speaker);
            mScanBtn.setImageResource(R.mipmap.scan_icon);
        }
    }

    // step 2: Define EventBus holder,that execute method when receiving EventBus
    @Subscribe
    public void onEventBus(EventBusController.BusEvent event) {
        // Any event whose arg1 is 7 closes the host activity; other events are ignored.
        if (7 == event.arg1) {
            getActivity().finish();
        }
    }

    // step 3: cancel the receiver
    @Override
    public void onDestroy() {
        // Unregisters here to match the registration in onCreate, so events stop once the fragment
        // is destroyed.
        super.onDestroy();
        EventBusController.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the host activity only when both the request code and the result code match the
        // constants defined on DefaultAdminHomeFragment.
        if (resultCode == DefaultAdminHomeFragment.FINISHRRESULT && requestCode == DefaultAdminHomeFragment.FINISHRREQUEST) {
            getActivity().finish();
        }
    }

}
