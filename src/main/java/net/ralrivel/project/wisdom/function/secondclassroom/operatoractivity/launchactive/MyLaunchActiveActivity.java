/*
 * Shows the activities the current user has launched as a paged list that can be narrowed by
 * category and by organize mode. Two asynchronous POST requests share one handler. The
 * filter-condition request, sent once from onCreate, fills the two popup lists. The list request
 * is sent from onResume, after each filter choice and on load-more, and fills the adapter;
 * handleMessage tells the two replies apart by arg1. Paging and refresh state live in fields that
 * loadData writes before each request and loadMyLaunchActiveData reads when the reply arrives.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.xrecyclerview.XRecyclerView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.ActivityCategoryResultListEntity;
import net.ralrivel.project.wisdom.entity.ActivityOrganizeModeResultListEntity;
import net.ralrivel.project.wisdom.entity.LaunchActiveMyActiveToTalEntity;
import net.ralrivel.project.wisdom.entity.LoadConditionListEntity;
import net.ralrivel.project.wisdom.entity.PaginateDataListEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveCategoryPopupWindow;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveSearchActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveStatePopWindow;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.OperatorActiveIntroductionActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter.LaunchActiveMyActiveAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util.ActiveOrgModePopWindow;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util.DataHolder;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 我发起的活动页面
 *
 */

public class MyLaunchActiveActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private ImageView mCategoryUpIv;
    private ImageView mCategoryDownIv;
    private ImageView mOrganizationalUpIv;
    private ImageView mOrganizationalDownIv;
    private LinearLayout mCategoryLl;
    private LinearLayout mOrganizationalLl;
    private LinearLayout mActiveSearchLl;
    private LinearLayout mNoData;
    private LoadConditionListEntity mLoadConditionListEntity;
    private List<ActivityCategoryResultListEntity> mActivityCategoryResultList;
    private List<ActivityOrganizeModeResultListEntity> mActivityOrganizeModeResultList;
    private LinearLayout mPopWindowTopLl;
    private TextView mCategoryTv;
    private TextView mOrganizationalTv;
    private ActiveStatePopWindow mOrganizationPopWindow;
    private ActiveCategoryPopupWindow mPopWindow;
    private ActiveCategoryPopupWindow mCategoryPopupWindow;
    private String activityCategoryCode;
    private String activityOrganizeModeId;
    private LaunchActiveMyActiveAdapter mActiveListXAdapter;//适配器
    private XRecyclerView mActiveListXRv;
    /**
     * One-based page number sent as pageNo; loadData(true) resets it to 1 and the load-more
     * listener raises it by one, never leaving it above mTotalPages.
     */
    private int mCurrentPageNo = 1;
    /**
     * Records whether the request in flight is a page-1 refresh; the reply handler replaces rows
     * when true and appends when false.
     */
    private boolean mIsRefreshed;
    /**
     * Total page count from the latest non-null list reply, used by the load-more listener as the
     * upper bound.
     */
    private int mTotalPages;
    private ActiveOrgModePopWindow mActiveOrgModePopWindow;
    /**
     * Set when the user picks a real category or organize mode rather than the "全部" entry; an
     * empty page arriving while it is set clears the shown rows, and the reply handler sets it
     * back to false after using it.
     */
    private boolean mIsSearchCondition = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_launch_active);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.launch_active_launch_my));
        getRightBtn().setText(getString(R.string.launch_active_launch));
        mDivideLine.setVisibility(View.GONE);
        initView();
        initData();
        // Called only here, so the condition lists, and the "全部" entry prepended to each, are
        // built once per instance of this screen.
        loadClassify();
        // the first page is asked for by onResume, which always follows
    }

    @Override
    protected void onStart() {
        super.onStart();
        //返回时清空内容
        DataHolder.getInstance().remove("activeData");
        DataHolder.getInstance().remove("activityId");
        DataHolder.getInstance().remove("tags");
        DataHolder.getInstance().remove("activityUserScopeList");
        DataHolder.getInstance().remove("mDesignatedRangeList");
        DataHolder.getInstance().remove("applyrange");
        DataHolder.getInstance().remove("scoreModel");
        DataHolder.getInstance().remove("hasSubActivity");
        DataHolder.getInstance().remove("certificateName");
        DataHolder.getInstance().remove("rewardTime");
        DataHolder.getInstance().remove("templeteId");
        DataHolder.getInstance().remove("hasCertificate");
        DataHolder.getInstance().remove("mStuNum");
        //second activity data
        DataHolder.getInstance().remove("firstSave");
        DataHolder.getInstance().remove("activeAudit");
    }

    private void initView() {
        mBackLl.setOnClickListener(this);
        mCategoryLl = (LinearLayout) findViewById(R.id.ll_launch_active_classify);
        mCategoryUpIv = (ImageView) findViewById(R.id.iv_launch_active_classify_up);
        mCategoryDownIv = (ImageView) findViewById(R.id.iv_launch_active_classify_down);
        mCategoryTv = (TextView) findViewById(R.id.tv_launch_active_classify_my);
        mOrganizationalLl = (LinearLayout) findViewById(R.id.ll_launch_active_organizational_units);
        mOrganizationalUpIv = (ImageView) findViewById(R.id.iv_launch_active_organizational_units_up);
        mOrganizationalDownIv = (ImageView) findViewById(R.id.iv_launch_active_organizational_units_down);
        mOrganizationalTv = (TextView) findViewById(R.id.tv_launch_active_organizational);
        mCategoryLl.setOnClickListener(this);
        mOrganizationalLl.setOnClickListener(this);
        mActiveSearchLl = (LinearLayout) findViewById(R.id.ll_launch_active_search);
        mActiveSearchLl.setOnClickListener(this);
        mPopWindowTopLl = (LinearLayout) findViewById(R.id.ll_launch_active_bottom);
        mActiveListXRv = (XRecyclerView) findViewById(R.id.rv_launch_active);
        mActiveListXRv.setLayoutManager(new LinearLayoutManager(this));
        // Only load-more paging is enabled; the page-1 request that onResume sends each time the
        // screen is shown takes the place of pull-to-refresh.
        mActiveListXRv.setPullRefreshEnabled(false);//下拉刷新
        mActiveListXRv.setLoadingMoreEnabled(true);
        mActiveListXRv.setLoadingMoreProgressStyle(22);
        mNoData = (LinearLayout) findViewById(R.id.ll_launch_active_no_data);
    }

    /**
     * 加载筛选条件
     */
    public void loadClassify() {
        // Sends the current filter values and page along with the condition request; before any
        // choice, activityCategoryCode and activityOrganizeModeId are null. This request names the
        // mode parameter activityOrganizeModeId, while loadData names it organizeMode.
        Map<String, String> paramsMap = new HashMap<String, String>();
        User currentUser = UserManager.getInstance().getCurrentUser();
        // With no current user the userId entry is put as null instead of the call failing on
        // getUserId.
        paramsMap.put("userId", currentUser != null ? currentUser.getUserId() : null);
        paramsMap.put("activityCategoryCode",activityCategoryCode);//分类code码
        paramsMap.put("activityOrganizeModeId",activityOrganizeModeId);//组织单位 活动组织形式ID
        paramsMap.put("pageNo",String.valueOf(mCurrentPageNo));
        paramsMap.put("pageSize",String.valueOf(10));
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The reply is posted to this screen's handler tagged with arg1 590358, which
        // handleMessage routes to loadConditionListData.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_CONDITIONLIST, "1.0", paramsMap, getActivityHandler(this), 590358, LoadConditionListEntity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen is shown, the list is requested again from page 1 with the current
        // filters, so returning from another screen replaces the shown rows with a fresh first
        // page.
        loadData(true);
    }

    private void loadData(boolean isRefreshed) {
        // Kept in a field because the reply is handled later, in loadMyLaunchActiveData, which
        // must know whether to replace or append. A refresh also clears the footer's no-more state
        // so paging can resume after it was set.
        mIsRefreshed = isRefreshed;
        if (mIsRefreshed) {
            mCurrentPageNo = 1;
            mActiveListXRv.setNoMore(false);
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("activityCategoryCode",activityCategoryCode);
        paramsMap.put("organizeMode",activityOrganizeModeId);
        paramsMap.put("userId", getCurrentUserId());
        paramsMap.put("pageNo",  String.valueOf(mCurrentPageNo));
        paramsMap.put("pageSize", String.valueOf(10));
        // taskName is always sent empty, so this list is not narrowed by name.
        paramsMap.put("taskName", "");
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The reply is tagged with arg1 590739 and handed to loadMyLaunchActiveData.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_OPERATION_LIST_PAGING_URI, "1.0", paramsMap,
                getActivityHandler(this), 590739, LaunchActiveMyActiveToTalEntity.class);
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // The loading dialog is cancelled for every reply, whichever request it answers, before
        // dispatch; replies with any other arg1 do nothing beyond that.
        LoadingProgressDialog.cancelLoadingDialog();
        switch (msg.arg1) {
            case 590739:  //我发起的活动
                loadMyLaunchActiveData(msg);
                break;
            case 590358://活动分类列表
                loadConditionListData(msg);
                break;
        }
    }

    /**
     * 获取我发起的活动列表条件
     * @param msg
     */
    public void loadConditionListData(Message msg) {
        // A nonzero arg2 means the request failed. The list area is replaced by the no-data view
        // only while no activity rows have been loaded.
        if (msg.arg2 != 0) {
            if (mActiveListXAdapter == null) {
                mNoData.setVisibility(View.VISIBLE);
                mActiveListXRv.setVisibility(View.INVISIBLE);
            }
        } else {
            try {
                LoadConditionListEntity loadConditionLists = (LoadConditionListEntity) msg.obj;
                // A null reply leaves both lists as they were, null on the first load, and the
                // filter bars then pass null to their popups.
                if (loadConditionLists == null) {
                    return;
                }
                mActivityCategoryResultList = loadConditionLists.getActivityCategoryResultList();
                // A missing list becomes an empty one, so the "全部" entry can still be added and
                // the popup has at least that row.
                if (mActivityCategoryResultList == null) {
                   mActivityCategoryResultList = new ArrayList<ActivityCategoryResultListEntity>();
                }
                // Each list gets a "全部" entry at index 0, with an empty code for categories and
                // "0" for organize modes. The choice handlers treat exactly these values as no
                // filter, so the two places must stay in step.
                mActivityCategoryResultList.add(0, new ActivityCategoryResultListEntity("", "全部", false));
                mActivityOrganizeModeResultList = loadConditionLists.getActivityOrganizeModeResultList();
                if (mActivityOrganizeModeResultList == null) {
                    mActivityOrganizeModeResultList = new ArrayList<ActivityOrganizeModeResultListEntity>();
                }
                mActivityOrganizeModeResultList.add(0, new ActivityOrganizeModeResultListEntity("0", "全部", false));
            }catch (Exception e)
            {

            }
        }
    }

    private void selectOrganizational(List<ActivityOrganizeModeResultListEntity> list) {

        // The popup and its listeners are built on the first open and then reused; later opens
        // only swap in the current list.
        if (mActiveOrgModePopWindow == null) {
            mActiveOrgModePopWindow = new ActiveOrgModePopWindow(this);
            mActiveOrgModePopWindow.setOnChildClickListener(new ActiveOrgModePopWindow.OnChildClickListener() {
                @Override
                public void onItemClick(ActivityOrganizeModeResultListEntity object) {
                    // A choice puts the arrow back down, writes the chosen name into the bar and
                    // stores the mode id that loadData sends, then reloads from page 1.
                    mOrganizationalDownIv.setVisibility(View.VISIBLE);
                    mOrganizationalUpIv.setVisibility(View.GONE);
                    mOrganizationalTv.setTextColor(getResources().getColor(R.color.gray_666666));
                    mOrganizationalTv.setText(object.getActivityOrganizeModeName());
                    activityOrganizeModeId = object.getActivityOrganizeModeId();
                    //判断请求的参数，确实是在筛选条件的情况下，显示、隐藏
                    if (!"0".equals(activityOrganizeModeId))
                    {
                        // Choosing "全部" (id "0") does not set the flag, and it also does not clear
                        // a true value left over from an earlier choice.
                        mIsSearchCondition = true;
                    }
                    loadData(true);//列表请求数据
                }
            });
            mActiveOrgModePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup without a choice restores the closed look: down arrow and
                    // the darker gray text.
                    mOrganizationalDownIv.setVisibility(View.VISIBLE);
                    mOrganizationalUpIv.setVisibility(View.GONE);
                    mOrganizationalTv.setTextColor(getResources().getColor(R.color.gray_444444));
                }
            });
        }
        mActiveOrgModePopWindow.setDataList(list);
        mActiveOrgModePopWindow.showPopupWindow(mOrganizationalLl);

        // Opening marks the bar as active with the up arrow and blue text; the item and dismiss
        // listeners undo this.
        mOrganizationalUpIv.setVisibility(View.VISIBLE);
        mOrganizationalDownIv.setVisibility(View.GONE);
        mOrganizationalTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
    }

    private void selectCategory(List<ActivityCategoryResultListEntity> list) {
        // Works like selectOrganizational but for categories; here an empty code means "全部", which
        // is checked with StringUtil.isNotEmpty instead of a comparison with "0".
        if (mCategoryPopupWindow == null) {
            mCategoryPopupWindow = new ActiveCategoryPopupWindow(this);
            mCategoryPopupWindow.setOnChildClickListener(new ActiveCategoryPopupWindow.OnChildClickListener() {
                @Override
                public void onItemClick(ActivityCategoryResultListEntity object) {
                    mCategoryDownIv.setVisibility(View.VISIBLE);
                    mCategoryUpIv.setVisibility(View.GONE);
                    mCategoryTv.setTextColor(getResources().getColor(R.color.gray_666666));
                    mCategoryTv.setText(object.getActivityCategoryName());
                    // The stored code is sent by both the list request and the condition request.
                    activityCategoryCode = object.getActivityCategoryCode();
                    if (StringUtil.isNotEmpty(activityCategoryCode))
                    {
                        mIsSearchCondition = true;
                    }
                    loadData(true);
                }
            });
            mCategoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mCategoryDownIv.setVisibility(View.VISIBLE);
                    mCategoryUpIv.setVisibility(View.GONE);
                    mCategoryTv.setTextColor(getResources().getColor(R.color.gray_444444));
                }
            });
        }
        mCategoryPopupWindow.setDataList(list);
        mCategoryPopupWindow.showPopupWindow(mCategoryLl);

        mCategoryUpIv.setVisibility(View.VISIBLE);
        mCategoryDownIv.setVisibility(View.GONE);
        mCategoryTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
    }


    /**
     * 加载我发起的活动
     * @param msg
     */
    private void loadMyLaunchActiveData(Message msg) {
        // Every reply, with rows or without, ends the footer's loading state from a load more.
        mActiveListXRv.loadMoreComplete();
        if (msg.arg2 != 0) {
            // On failure msg.obj is cast to String and shown as a toast; earlier rows stay in the
            // adapter, but the list is hidden behind the no-data view.
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            mNoData.setVisibility(View.VISIBLE);
            mActiveListXRv.setVisibility(View.INVISIBLE);
        } else {
            try {
                LaunchActiveMyActiveToTalEntity activeToTalEntity = (LaunchActiveMyActiveToTalEntity) msg.obj;
                if (activeToTalEntity == null) {
                    mActiveListXRv.setVisibility(View.INVISIBLE);
                    mNoData.setVisibility(View.VISIBLE);
                    return;
                }
                List<PaginateDataListEntity> lists = new ArrayList<PaginateDataListEntity>();
                lists = activeToTalEntity.getActivityList();//活动列表
                if (lists == null) {
                    mActiveListXRv.setVisibility(View.INVISIBLE);
                    mNoData.setVisibility(View.VISIBLE);
                    return;
                }
                // From here on the list stays visible even if the page turns out empty, so an
                // empty filtered result shows an empty list rather than the no-data view.
                mNoData.setVisibility(View.INVISIBLE);
                mActiveListXRv.setVisibility(View.VISIBLE);
                mTotalPages = activeToTalEntity.getTotalPageCount();
                // An empty page leaves the shown rows as they are, so an empty load-more page
                // keeps earlier pages. The rows are cleared when the request was a page-1 refresh
                // or came from a filter choice, shown by mIsRefreshed and mIsSearchCondition.
                if (lists == null || lists.isEmpty()) {
                    // Example: choosing a category with no activities sends a page-1 request whose
                    // reply is an empty page while mIsSearchCondition is true, so the adapter is
                    // reset to no rows. mIsRefreshed is not cleared on this path; loadData sets it
                    // again before the next request.
                    if (mIsSearchCondition || mIsRefreshed) {
                        if (mActiveListXAdapter != null) {
                            mActiveListXAdapter.resetData(new ArrayList<PaginateDataListEntity>());
                            mActiveListXAdapter.notifyDataSetChanged();
                        }
                        mIsSearchCondition = false;
                    }
                    return;
                }

                // The first non-empty page creates the adapter around that list. After that, a
                // refresh goes through resetData and a load-more page through addAll.
                if (null == mActiveListXAdapter) {
                    mActiveListXAdapter = new LaunchActiveMyActiveAdapter(MyLaunchActiveActivity.this, lists);
                    mActiveListXRv.setAdapter(mActiveListXAdapter);
                } else {
                    if (mIsRefreshed) {
                        mActiveListXAdapter.resetData(lists);
                        mActiveListXAdapter.notifyDataSetChanged();//刷新
                        mIsRefreshed = false;
                        if (mIsSearchCondition) {
                            mIsSearchCondition = false;
                        }

                    } else {
                        mActiveListXAdapter.addAll(lists);
                    }
                }

                //加载更多
                mActiveListXRv.setOnLoadMoreListener(new XRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The load-more listener is registered again after every non-empty page
                        // and reads the fields when it fires. Example: with mTotalPages 3 and page
                        // 3 shown, a pull raises the page to 4, which is above 3, so it is set
                        // back to 3 and the footer shows no more. From page 2 it becomes 3, and
                        // loadData(false) appends that page.
                        mCurrentPageNo++;
                        if (mCurrentPageNo > mTotalPages) {
                            mCurrentPageNo = mTotalPages;
                            mActiveListXRv.setNoMore(true);
                        } else {
                            loadData(false);
                        }
                    }
                });
                // Also registered again after every non-empty page, which replaces the earlier
                // listener on the same adapter.
                mActiveListXAdapter.setOnItemClickListener(new LaunchActiveMyActiveAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(PaginateDataListEntity data) {//活动详情
                        // Opens the detail screen with the row's task id, activity id, name and
                        // image URL, plus a myLaunchActive extra whose key and value are the same
                        // string.
                        Intent intent = new Intent(MyLaunchActiveActivity.this, OperatorActiveIntroductionActivity.class);
                        intent.putExtra("taskId",data.getTaskId());
                        intent.putExtra("activityId",data.getActivityId());
                        intent.putExtra("className",data.getTaskName());
                        intent.putExtra("myLaunchActive", "myLaunchActive");
                        intent.putExtra("headerImageUrl",data.getImageUrl());
                        startActivity(intent);
                    }
                });
                mActiveListXAdapter.notifyDataSetChanged();//刷新

            } catch (Exception e) {
                // Any exception, such as a reply object of another type failing the cast, is only
                // logged, and the list keeps whatever state it had reached.
                e.printStackTrace();
            }

        }
    }

    /*基础点击事件*/
    @Override
    public void onClick(View v) {
        // The base class handles its own views first (mBackLl was given this listener in
        // initView); the cases below cover this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_btn://发起活动
                startActivity(new Intent(MyLaunchActiveActivity.this, LaunchActiveHomeActivity.class));
                break;

            case R.id.ll_launch_active_classify://选择活动筛选
                // If the condition reply has not yet been handled, the list field is still null
                // and is passed on as it is.
                selectCategory(mActivityCategoryResultList);
                break;
            case R.id.ll_launch_active_organizational_units://选择活动筛选
                selectOrganizational(mActivityOrganizeModeResultList);
                break;
            case R.id.ll_launch_active_search:
                // The search screen gets the same myLaunchActive marker extra as the detail
                // screen.
                Intent intent = new Intent(this, ActiveSearchActivity.class);
                intent.putExtra("myLaunchActive", "myLaunchActive");
                startActivity(intent);
                break;
        }
    }
    private void initData() {

    }
}
