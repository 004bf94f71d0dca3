/*
 * Shows a paged, pull-to-refresh list of campus activity tasks, with category, state and
 * organisation-level filters, and keeps rows in step with the detail screens they open. onCreate
 * asks for the filter options and the first page. Each filter pick writes its field and calls
 * loadData(true), which sends every filter plus the paging offset. All HTTP replies come back
 * through mHandler and are routed by the arg1 tag to one of three reply handlers. The filter
 * fields, mStartNum and the mIsRefreshed, mIsFirstLoad and mIsSearchCondition flags are shared
 * between requests and replies, so a reply is read using the flags set by the request before it. A
 * successful return from a detail screen triggers a single-task fetch that updates or removes that
 * row.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.xrecyclerview.XRecyclerView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.FinishAuditStateEnum;
import net.ralrivel.project.wisdom.entity.ActiveListExtraTaskResultEntity;
import net.ralrivel.project.wisdom.entity.ActiveListPaginateDataEntity;
import net.ralrivel.project.wisdom.entity.ActiveTaskListEntity;
import net.ralrivel.project.wisdom.entity.ActivityCategoryResultListEntity;
import net.ralrivel.project.wisdom.entity.ActivityOrgLevelResultEntity;
import net.ralrivel.project.wisdom.entity.ActivityOrgLevelResultListEntity;
import net.ralrivel.project.wisdom.entity.ExtraActivityStateAPPResultListEntity;
import net.ralrivel.project.wisdom.entity.LoadConditionListEntity;
import net.ralrivel.project.wisdom.entity.SingleTaskEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter.ActiveListXAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 校园活动首页
 */
public class ActiveHomePageActivity extends SubFragmentActivity {


    private ImageButton mBackBtn;
    //活动分类（全部、文体艺术。。。）筛选条件
    private LinearLayout mCategoryLl;
    /**
     * Built on the first tap of the category bar and then reused; each later tap only pushes the
     * current option list into it.
     */
    private ActiveCategoryPopupWindow mCategoryPopupWindow;
    private ImageView mCategoryUpIv;
    private ImageView mCategoryDownIv;
    private TextView mCategoryTv;

    private ImageButton mFilterBtn;
    private LinearLayout mFilterLl;

    //手动搜索条件
    private LinearLayout mActiveSearchLl;

    //活动列表
    private XRecyclerView mActiveListXRv;

    //无数据或加载失败提示
    private LinearLayout mNoData;
    /**
     * Banner naming the chosen organisation level and organisation. It is shown after a list reply
     * whenever mActivityOrgName is non-empty, and hidden when a category or state is picked.
     */
    private RelativeLayout mOnLevelSearchRl;
    private TextView mOnLevelSearchTv;

    //活动列表适配器
    private ActiveListXAdapter mActiveListXAdapter;

    // 筛选条件--三级菜单组织层级
    private ActiveOrgLevelPopupWindow mLevelPopWindow;
    // 选择筛选条件--活动状态
    private LinearLayout mStateLl;
    /**
     * Built once, like the category popup, and refilled with the current state list on every open.
     */
    private ActiveStatePopWindow mStatePopWindow;

    private ImageView mStateUpIv;
    private ImageView mStateDownIv;
    private TextView mStateTv;

    //分页加载开始序号
    private int mStartNum;
    /**
     * Only loadClassify sends this, as pageNo. loadData pages by mStartNum instead, and a refresh
     * resets this to 1.
     */
    private int mCurrentPageNo = 1;
    /**
     * True while the pending list request is a refresh, so its reply replaces the adapter's rows
     * instead of appending them. It is cleared once a refreshed page is applied.
     */
    private boolean mIsRefreshed;
    private int mTotalPages;
    /**
     * Set by filter picks so that a reply without paginate data shows the empty view. It is
     * cleared by a reply with paginate data, or once the empty view has been shown.
     */
    private boolean mIsFirstLoad;
    /**
     * Set when a category or state other than 全部 is picked. An empty row list in the reply then
     * clears the adapter instead of leaving the previous rows on screen.
     */
    private boolean mIsSearchCondition = false;
    /**
     * Shared by both detail screens, so onActivityResult handles a return from either one the same
     * way.
     */
    private int DETAIL_REQUEST_CODE = 2457;

    //三级组织名称
    private String mActivityOrgName = "";
    //三级组织Id
    private String mActivityOrgId = "";
    /**
     * Level name used in the banner text. Only an organisation pick sets it.
     */
    private String activityOrgLevelName;
    //活动分类编号
    private String activityCategoryCode;
    //手动输入搜索条件
    private String mSearchContent = "";
    //活动组织形式
    private String activityOrganizeModeId;
    //三级组织层级
    private String activityOrgLevelCode;
    //活动状态id
    private int mExtraActivityStateId;
    //网络请求返回
    private List<ActivityCategoryResultListEntity> mActivityCategoryResultList;
    /**
     * Filled by loadConditionListData with a 全部 entry prepended. It stays null until that reply
     * arrives and is handed to the popup as it stands.
     */
    private List<ExtraActivityStateAPPResultListEntity> mExtraActivityStateAPPResultList;
    private List<ActivityOrgLevelResultListEntity> mActivityOrgLevelResultList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews has to run before loadData, which calls setNoMore on the recycler view. The
        // condition request and the list request go out together, and their replies are handled
        // independently.
        super.onCreate(savedInstanceState);
        setContentView(true, R.layout.activity_active_new_homepage1);
        setHeaderTitle(String.format(getString(R.string.operatora_active)));
        getRightImageBtn().setImageResource(R.mipmap.filter_blue);
        getRightImageBtn().setOnClickListener(this);
        mDivideLine.setVisibility(View.GONE);
        initViews();
        loadClassify();
        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mBackBtn = (ImageButton) findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mFilterLl = (LinearLayout) findViewById(R.id.filter_ll);
        mFilterLl.setOnClickListener(this);
        mFilterBtn = (ImageButton) findViewById(R.id.filter_btn);
        mBackLl.setOnClickListener(this);
        mCategoryLl = (LinearLayout) findViewById(R.id.ll_active_homepage_classify1);
        mCategoryLl.setOnClickListener(this);

        mCategoryUpIv = (ImageView) findViewById(R.id.iv_active_homepage_classify_up1);
        mCategoryDownIv = (ImageView) findViewById(R.id.iv_active_homepage_classify_down1);
        mCategoryTv = (TextView) findViewById(R.id.tv_active_homepage_classify1);

        mStateLl = (LinearLayout) findViewById(R.id.ll_active_homepage_state);
        mStateLl.setOnClickListener(this);
        mStateUpIv = (ImageView) findViewById(R.id.iv_active_homepage_organizational_units_up1);
        mStateDownIv = (ImageView) findViewById(R.id.iv_active_homepage_organizational_units_down1);
        mStateTv = (TextView) findViewById(R.id.tv_active_homepage_organizational1);

        mActiveSearchLl = (LinearLayout) findViewById(R.id.ll_active_search1);
        mActiveSearchLl.setOnClickListener(this);
        mActiveListXRv = (XRecyclerView) findViewById(R.id.rv_active_hompage1);
        mActiveListXRv.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is toggled per reply through setNoMore: loadData re-arms it on a refresh, and
        // an empty or final page switches it off.
        mActiveListXRv.setPullRefreshEnabled(true);
        mActiveListXRv.setLoadingMoreEnabled(true);
        mActiveListXRv.setLoadingMoreProgressStyle(22);
        mNoData = (LinearLayout) findViewById(R.id.ll_active_hompage_no_data1);
        mOnLevelSearchRl = (RelativeLayout) findViewById(R.id.rl_some_active_search_result);
        mOnLevelSearchTv = (TextView) findViewById(R.id.tv_some_active_search_result);
    }

    @Override
    public void onClick(View v) {
        // Filter options are read from the fields at tap time. A tap before the condition reply
        // arrives therefore passes null to the popup.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_active_homepage_classify1:
                selectCategory(mActivityCategoryResultList);
                break;
            case R.id.ll_active_search1:
                Intent intent = new Intent(ActiveHomePageActivity.this, ActiveSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.filter_ll:
                showOrgLevel(mActivityOrgLevelResultList);
                break;
            case R.id.ll_active_homepage_state:
                selectState(mExtraActivityStateAPPResultList);
                break;
            default:
                break;
        }
    }

    /**
     * 分页加载条件加载之后，从新发送请求获取数据
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {
        // A refresh rewinds paging to offset 0 and re-arms load-more. A load-more keeps the
        // mStartNum stored by the last reply, so the next page starts at the offset the server
        // returned.
        this.mIsRefreshed = isRefresh;
        if (mIsRefreshed) {
            mCurrentPageNo = 1;
            mStartNum = 0;
            mActiveListXRv.setNoMore(false);
        }
        // Filters are sent as they stand. Before any pick the codes are null; after a clear they
        // are ""; state 0 means all states.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        params.put("activityCategoryCode", activityCategoryCode);
        params.put("activityOrganizeModeId", activityOrganizeModeId);
        params.put("activityOrgLevelCode", activityOrgLevelCode);
        params.put("extraActivityStateId", String.valueOf(mExtraActivityStateId));
        params.put("activityOrgId", mActivityOrgId);
        params.put("activityName", mSearchContent);
        // Pages hold ten rows, and the offset rather than a page number selects the page.
        params.put("pageSize", String.valueOf(10));
        params.put("startNum", String.valueOf(mStartNum));
        LoadingProgressDialog.showLoadingProgressDialog(ActiveHomePageActivity.this);
        //获取活动列表
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TASKLIST, "2.0", params, mHandler, 590357, ActiveTaskListEntity.class);
    }

    /**
     * 数据请求的消息传递
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 590357:
                    loadTaskListData(msg);
                    break;
                case 590358:
                    loadConditionListData(msg);
                    break;
                case 590688:
                    loadSingleTaskData(msg);
                    break;
            }
        }
    };
    /**
     * 对于单个更新条目的处理消息。活动更新条目的状态，以及将已完成状态的条目移出列表
     *
     * @param msg
     */
    private void loadSingleTaskData(Message msg) {
        // An arg2 of 0 marks a successful reply. Any other value, or a missing entity, params,
        // taskId, adapter or row list, leaves the list untouched.
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg2 == 0) {
            try {
                SingleTaskEntity singleTaskEntity = (SingleTaskEntity) msg.obj;
                if (singleTaskEntity == null) {
                    return;
                }
                Bundle bundle = msg.getData();
                // The request parameters come back in the message bundle under "params". This is
                // how the reply is tied to the taskId sent from onActivityResult.
                Map<String, String> params = (Map<String, String>) bundle.getSerializable("params");
                if (params == null || params.isEmpty()) {
                    return;
                }
                if (!params.containsKey("taskId")) {
                    return;
                }
                if (mActiveListXAdapter == null) {
                    return;
                }
                List<ActiveListExtraTaskResultEntity> activeList = mActiveListXAdapter.getDatas();
                if (activeList == null || activeList.isEmpty()) {
                    return;
                }
                String taskIdParam = params.get("taskId");
                // Every row whose taskId matches gets the new audit state and member count, even
                // when it is off screen.
                int taskStateResultOfSingle = singleTaskEntity.getFinishAuditState();
                Iterator<ActiveListExtraTaskResultEntity> iterator = activeList.iterator();
                while (iterator.hasNext()) {
                    ActiveListExtraTaskResultEntity element = iterator.next();
                    if (!element.getTaskId().equals(taskIdParam)) {
                        continue;
                    }
                    element.setTaskState(taskStateResultOfSingle);
                    element.setMemberNum(singleTaskEntity.getStudentNum());
                    // The list index plus one is checked against the layout manager's visible
                    // range. For example, index 3 gives 4, which is handled only if first visible
                    // ≤ 4 ≤ last visible.
                    int positionOfView = activeList.indexOf(element) + 1;

                    LinearLayoutManager layoutManager = (LinearLayoutManager) mActiveListXRv.getLayoutManager();
                    int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPos = layoutManager.findLastVisibleItemPosition();
                    if (positionOfView - firstItemPos >= 0 && positionOfView <= lastItemPos) {//在界面上可见
                        // A finished task is taken out of the list and its row removal is
                        // notified; any other state just redraws the row. Rows off screen are not
                        // notified, so an off-screen finished task stays until the next refresh.
                        if (taskStateResultOfSingle == FinishAuditStateEnum.Finished.getValue()) {
                            iterator.remove();
                            activeList.remove(element);
                            mActiveListXAdapter.resetData(activeList);
                            mActiveListXAdapter.notifyItemRemoved(positionOfView);
                        } else {
                            mActiveListXAdapter.resetData(activeList);
                            mActiveListXAdapter.notifyItemChanged(positionOfView);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Opens the operator detail screen with the task's fields as extras. It is started for a
     * result so that its return can refresh that row.
     */
    public void jumpToDetail(ActiveListExtraTaskResultEntity entity, Intent intent) {
        intent.putExtra("activityId", entity.getActivityId());
        intent.putExtra("taskId", entity.getTaskId());
        intent.putExtra("taskName", entity.getTaskName());
        intent.putExtra("startTime", entity.getStartTime());
        intent.putExtra("endTime", entity.getEndTime());
        intent.putExtra("maxMemberNum", entity.getMaxMemberNum());
        intent.putExtra("memberNum", entity.getMemberNum());
        intent.putExtra("imageUrl", entity.getImageUrl());
        intent.putExtra("isInterDay", entity.getIsInterDay());
        intent.putExtra("placeStartTime", entity.getPlaceStartTime());
        intent.putExtra("placeEndTime", entity.getPlaceEndTime());
        startActivityForResult(intent, DETAIL_REQUEST_CODE);
    }

    /**
     * Same as jumpToDetail, but it also passes organizeMode and organizer, which the student
     * detail screen receives.
     */
    public void jumpToStudentDetail(ActiveListExtraTaskResultEntity entity, Intent intent) {
        intent.putExtra("activityId", entity.getActivityId());
        intent.putExtra("taskId", entity.getTaskId());
        intent.putExtra("organizeMode", entity.getOrganizeMode());
        intent.putExtra("memberNum", entity.getMemberNum());
        intent.putExtra("maxMemberNum", entity.getMaxMemberNum());
        intent.putExtra("taskName", entity.getTaskName());
        intent.putExtra("startTime", entity.getStartTime());
        intent.putExtra("endTime", entity.getEndTime());
        intent.putExtra("imageUrl", entity.getImageUrl());
        intent.putExtra("organizer", entity.getOrganizer());
        intent.putExtra("isInterDay", entity.getIsInterDay());
        intent.putExtra("placeStartTime", entity.getPlaceStartTime());
        intent.putExtra("placeEndTime", entity.getPlaceEndTime());
        startActivityForResult(intent, DETAIL_REQUEST_CODE);
    }
    /**
     * 展示活动列表
     *
     * @param msg
     */
    public void loadTaskListData(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        // Every reply, with rows or without, ends the pull-to-refresh or load-more that asked for it.
        mActiveListXRv.refreshComplete();
        mActiveListXRv.loadMoreComplete();
        if (msg.arg2 == 0) {
            try {
                ActiveTaskListEntity activeTaskListEntity = (ActiveTaskListEntity) msg.obj;
                // A null body on a successful reply shows the empty view. The organisation banner
                // is kept when an organisation is chosen, so the empty result is shown with the
                // scope that was searched.
                if (activeTaskListEntity == null) {
                    mActiveListXRv.setVisibility(View.INVISIBLE);
                    mNoData.setVisibility(View.VISIBLE);
                    if(!StringUtil.isEmpty(mActivityOrgName)){
                        mOnLevelSearchRl.setVisibility(View.VISIBLE);
                        mOnLevelSearchTv.setText(Html.fromHtml("在<font color='#1b9efc'>"+activityOrgLevelName+"</font>级-<font color='#1b9efc'>"+mActivityOrgName+"</font> 搜索结果"));
                    }else{
                        mOnLevelSearchRl.setVisibility(View.GONE);
                    }
                    return;
                }
                // The server's startNum becomes the offset for the next load-more, and onLoadMore
                // treats 0 as the end of the list.
                mStartNum = activeTaskListEntity.getStartNum();
                LoadingProgressDialog.cancelLoadingDialog();
                ActiveListPaginateDataEntity activeListPaginateDataEntity = activeTaskListEntity.getPaginateData();
                // With no paginate data, load-more is switched off. The empty view replaces the
                // list only after a filter pick; otherwise the rows already shown stay.
                if (activeListPaginateDataEntity == null) {
                    mActiveListXRv.setNoMore(true);
                    if (mIsFirstLoad) {
                        mActiveListXRv.setVisibility(View.INVISIBLE);
                        mNoData.setVisibility(View.VISIBLE);
                        mIsFirstLoad = false;
                    }
                    return;
                }
                mIsFirstLoad = false;
                mNoData.setVisibility(View.INVISIBLE);
                mActiveListXRv.setVisibility(View.VISIBLE);
                mTotalPages = activeTaskListEntity.getTotalPages();
                List<ActiveListExtraTaskResultEntity> extraActivityTaskResult = activeListPaginateDataEntity.getExtraActivityTaskResult();
                // An empty page clears the old rows only for a filtered search. For plain paging,
                // or an unfiltered refresh, the existing rows stay and no listeners are set.
                if (extraActivityTaskResult == null || extraActivityTaskResult.isEmpty()) {
                    if (mIsSearchCondition) {
                        if (mActiveListXAdapter != null) {
                            mActiveListXAdapter.resetData(new ArrayList<ActiveListExtraTaskResultEntity>());
                            mActiveListXAdapter.notifyDataSetChanged();
                        }
                        mIsSearchCondition = false;
                    }
                    return;
                }
                // The adapter is built from the first non-empty page. After that, a refresh
                // replaces its rows and a load-more appends the new ones.
                if (mActiveListXAdapter == null) {
                    mActiveListXAdapter = new ActiveListXAdapter(ActiveHomePageActivity.this, extraActivityTaskResult);
                    mActiveListXRv.setAdapter(mActiveListXAdapter);
                } else {
                    if (mIsRefreshed) {
                        mActiveListXAdapter.resetData(extraActivityTaskResult);
                        mIsRefreshed = false;
                        if (mIsSearchCondition) {
                            mIsSearchCondition = false;
                        }
                    } else {
                        mActiveListXAdapter.addAll(extraActivityTaskResult);
                    }
                }
                //下拉刷新
                mActiveListXRv.setOnRefreshListener(new XRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData(true);
                    }
                });
                //加载更多
                mActiveListXRv.setOnLoadMoreListener(new XRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // A stored offset of 0 is taken as the end of the list, so the footer
                        // switches to no-more instead of sending another request.
                        if (mStartNum == 0) {
                            mActiveListXRv.setNoMore(true);
                        } else {
                            loadData(false);
                        }
                    }
                });
                mActiveListXAdapter.setOnItemClickListener(new ActiveListXAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(ActiveListExtraTaskResultEntity entity) {
                        // Rows where the user is the organizer open the operator detail screen;
                        // all other rows open the student detail screen.
                        if (entity.getOrganizer() == BooleanEnum.True.getValue()) {
                            Intent intent = new Intent(ActiveHomePageActivity.this, ActiveDetailOperatorActivity.class);
                            jumpToDetail(entity, intent);
                        } else {
                            Intent intent = new Intent(ActiveHomePageActivity.this, StudentActivityDetailActivity.class);
                            jumpToStudentDetail(entity, intent);
                        }
                    }

                });
                mActiveListXAdapter.notifyDataSetChanged();
                // The banner text is rebuilt from the stored level and organisation names each
                // time a page is applied.
                if(!StringUtil.isEmpty(mActivityOrgName)){
                    mOnLevelSearchRl.setVisibility(View.VISIBLE);
                    mOnLevelSearchTv.setText(Html.fromHtml("在<font color='#1b9efc'>"+activityOrgLevelName+"</font>级-<font color='#1b9efc'>"+mActivityOrgName+"</font> 搜索结果"));
                }else{
                    mOnLevelSearchRl.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else {
            // A failed request hides the list and the banner and shows the empty view.
            mNoData.setVisibility(View.VISIBLE);
            mActiveListXRv.setVisibility(View.INVISIBLE);
            mOnLevelSearchRl.setVisibility(View.GONE);
        }
    }

    /**
     * 活动分类、活动组织形式、活动状态的加载条件
     *
     * @param msg
     */
    public void loadConditionListData(Message msg) {
        // Nothing is drawn here. The three option lists are only stored for the popups, which read
        // them when the filter bars are tapped.
        if (msg.arg2 == 0) {
            try {
                LoadConditionListEntity loadConditionListEntity = (LoadConditionListEntity) msg.obj;
                if (loadConditionListEntity == null) {
                    return;
                }

                mActivityCategoryResultList = loadConditionListEntity.getActivityCategoryResultList();
                if(mActivityCategoryResultList == null){
                    mActivityCategoryResultList = new ArrayList<>();
                }
                // Each list gets a 全部 entry at index 0 carrying a no-filter value: category code
                // "", state id 0 and level code "000". The pick handlers recognise these values.
                mActivityCategoryResultList.add(0, new ActivityCategoryResultListEntity("", "全部", false));
                mExtraActivityStateAPPResultList = loadConditionListEntity.getExtraActivityStateAPPResultList();
                if(mExtraActivityStateAPPResultList == null){
                    mExtraActivityStateAPPResultList = new ArrayList<>();
                }
                mExtraActivityStateAPPResultList.add(0, new ExtraActivityStateAPPResultListEntity(0, "全部", false));
                mActivityOrgLevelResultList = loadConditionListEntity.getActivityOrgLevelResultList();
                if (mActivityOrgLevelResultList == null) {
                    mActivityOrgLevelResultList = new ArrayList<>();
                }
                mActivityOrgLevelResultList.add(0,new ActivityOrgLevelResultListEntity("000","全部"));
            } catch (Exception e) {
            }
        } else {
            //加载失败
            mNoData.setVisibility(View.VISIBLE);
            // A failed condition request also hides the list, even if the list reply has already
            // filled it.
            mActiveListXRv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 发送请求获取筛选条件
     */
    public void loadClassify() {
        // Sends the current category, organize mode and page number. The reply is routed by tag
        // 590358 to loadConditionListData.
        Map<String, String> params = new HashMap<String, String>();
        User currentUser = UserManager.getInstance().getCurrentUser();
        // With no current user, a null userId is sent instead of throwing here.
        params.put("userId", currentUser != null ? currentUser.getUserId() : null);
        params.put("activityCategoryCode", activityCategoryCode);//活动分类
        params.put("activityOrganizeModeId", activityOrganizeModeId);
        params.put("pageNo", String.valueOf(mCurrentPageNo));
        params.put("pageSize", String.valueOf(10));
        //获取筛选条件
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_CONDITIONLIST, "2.0", params, mHandler, 590358, LoadConditionListEntity.class);
    }


    /**
     * The popup and its listeners are built once. Each call pushes the latest state list, shows
     * the popup under the state bar, flips the arrow up and highlights the label.
     */
    private void selectState(final List<ExtraActivityStateAPPResultListEntity> dataList) {

        if (mStatePopWindow == null) {
            mStatePopWindow = new ActiveStatePopWindow(this);
            mStatePopWindow.setOnChildClickListener(new ActiveStatePopWindow.OnChildClickListener() {
                @Override
                public void onItemClick(ExtraActivityStateAPPResultListEntity child) {
                    mOnLevelSearchRl.setVisibility(View.GONE);
                    mStateDownIv.setVisibility(View.VISIBLE);
                    mStateUpIv.setVisibility(View.GONE);
                    mStateTv.setTextColor(getResources().getColor(R.color.gray_666666));
                    mStateTv.setText(child.getExtraActivityStateName());
                    // 设置选中的id
                    mExtraActivityStateId = child.getExtraActivityStateId();
                     //根据筛选条件发送请求
                    mActivityOrgId = "";
                    mActivityOrgName = "";
                    mActivityOrgId = "";
                    // Picking a state drops any organisation choice. A non-zero state marks a
                    // filtered search, so an empty reply clears the list; 全部 (0) reloads without
                    // that flag.
                    if (child.getExtraActivityStateId() != 0) {
                        mIsSearchCondition = true;
                        mIsFirstLoad = true;
                    }
                    loadData(true);
                }
            });

            // 弹窗关闭时恢复状态
            mStatePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismissal the arrow points down again and the label returns to its
                    // resting colour, whether or not a state was picked.
                    mStateDownIv.setVisibility(View.VISIBLE);
                    mStateUpIv.setVisibility(View.GONE);
                    mStateTv.setTextColor(getResources().getColor(R.color.gray_444444));
                }
            });
        }

        mStatePopWindow.setDataList(dataList);
        mStatePopWindow.showPopupWindow(mStateLl);
        mStateUpIv.setVisibility(View.VISIBLE);
        mStateDownIv.setVisibility(View.GONE);
        mStateTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
    }

    /**
     * 展示三级组织选择框
     *
     * @param dataList
     */
    private void showOrgLevel(final List<ActivityOrgLevelResultListEntity> dataList) {
        // The popup and its listener are built once. Each call refills it with the current level
        // list and shows it under the filter bar.
        if (mLevelPopWindow == null) {
            mLevelPopWindow = new ActiveOrgLevelPopupWindow(this);
            mLevelPopWindow.setOnItemChildClickListener(new ActiveOrgLevelPopupWindow.OnItemChildClickListener() {
                @Override
                public void onItemClick(ActivityOrgLevelResultEntity activityOrgLevelResultEntity) {
                    // The picked entry supplies the level code and name and the organisation id
                    // and name. The banner is shown at once, before the reload.
                    activityOrgLevelCode = activityOrgLevelResultEntity.getActivityOrgLevelCode();
                    activityOrgLevelName = activityOrgLevelResultEntity.getActivityOrgLevelName();
                    mActivityOrgId = activityOrgLevelResultEntity.getId();
                    mActivityOrgName = activityOrgLevelResultEntity.getName();
                    mOnLevelSearchTv.setText(Html.fromHtml("在<font color='#1b9efc'>"+activityOrgLevelName+"</font>级-<font color='#1b9efc'>"+mActivityOrgName+"</font> 搜索结果"));
                    mOnLevelSearchRl.setVisibility(View.VISIBLE);
                    mIsFirstLoad = true;
                    // A level code of "000" clears every filter, including the level itself. An
                    // organisation id of "000" clears the other filters but keeps the level code.
                    // mActivityOrgName stays set in both cases, so the banner still shows after
                    // the reload.
                    if ("000".equals(activityOrgLevelCode)) {
                        activityCategoryCode = "";
                        activityOrganizeModeId = "";
                        activityOrgLevelCode = "";
                        mExtraActivityStateId = 0;
                        mActivityOrgId = "";
                        mSearchContent = "";
                    }

                    if ("000".equals(mActivityOrgId)) {
                        activityCategoryCode = "";
                        activityOrganizeModeId = "";
                        mExtraActivityStateId = 0;
                        mActivityOrgId = "";
                        mSearchContent = "";
                    }
                    loadData(true);
                }
            });
        }
        mLevelPopWindow.setData(dataList);
        mLevelPopWindow.showPopupWindow(mFilterLl);
    }

    /**
     * 选择活动分类
     * @param dataList
     */
    private void selectCategory(final List<ActivityCategoryResultListEntity> dataList) {

        // Built once and reused, like the state popup. The category pick clears any organisation
        // choice before reloading from the first page.
        if (mCategoryPopupWindow == null) {
            mCategoryPopupWindow = new ActiveCategoryPopupWindow(this);
            mCategoryPopupWindow.setOnChildClickListener(new ActiveCategoryPopupWindow.OnChildClickListener() {
                @Override
                public void onItemClick(ActivityCategoryResultListEntity child) {
                    mCategoryDownIv.setVisibility(View.VISIBLE);
                    mCategoryUpIv.setVisibility(View.GONE);
                    mOnLevelSearchRl.setVisibility(View.GONE);
                    mCategoryTv.setTextColor(getResources().getColor(R.color.gray_666666));
                    mCategoryTv.setText(child.getActivityCategoryName());

                    // 设置选中的id
                    activityCategoryCode = child.getActivityCategoryCode();

                    //根据筛选条件发送请求
                    mActivityOrgId = "";
                    mActivityOrgName = "";
                    mActivityOrgId = "";
                    // An empty code comes from the 全部 entry: it reloads unfiltered without marking
                    // a filtered search.
                    if (StringUtil.isNotEmpty(activityCategoryCode)) {
                        mIsSearchCondition = true;
                        mIsFirstLoad = true;
                    }
                    loadData(true);
                }
            });

            // 弹窗关闭时恢复状态
            mCategoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismissal the arrow flips back down and the label returns to its resting
                    // colour.
                    mCategoryDownIv.setVisibility(View.VISIBLE);
                    mCategoryUpIv.setVisibility(View.GONE);
                    mCategoryTv.setTextColor(getResources().getColor(R.color.gray_444444));
                }
            });
        }

        mCategoryPopupWindow.setDataList(dataList);
        mCategoryPopupWindow.showPopupWindow(mCategoryLl);
        mCategoryUpIv.setVisibility(View.VISIBLE);
        mCategoryDownIv.setVisibility(View.GONE);
        mCategoryTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from either detail screen triggers a fetch of that one task. The
        // reply, tagged 590688, goes to loadSingleTaskData.
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            String taskId = data.getStringExtra("taskId");
            Map<String, String> params = new HashMap<String, String>();
            params.put("taskId", taskId);
            LoadingProgressDialog.showLoadingProgressDialog(ActiveHomePageActivity.this, "加载中，请稍后...");
            WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TASKSINGLE_URI, "1.0", params, mHandler, 590688, SingleTaskEntity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
