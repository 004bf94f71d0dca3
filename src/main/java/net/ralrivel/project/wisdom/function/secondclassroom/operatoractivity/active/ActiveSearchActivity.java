/*
 * Searches activities by keyword, showing saved past keywords until a result arrives. initView
 * reads the optional "myLaunchActive" extra and wires the search box, and initData loads,
 * deduplicates and lists the keyword history kept in preferences under "activeSearchResult". A
 * search calls loadData, which posts one of two paged requests. mHandler receives the reply and
 * dispatches it by request code to loadMyLaunchActiveData or loadTaskListData, which fill the
 * result list, install a load-more listener that calls loadData again, and route item taps to a
 * detail screen. The two modes page differently: by page number for launched activities, and by a
 * start row taken from each reply for the task list.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.SearchEditText;
import net.ralrivel.project.corelib.widget.WrapContentLinearLayoutManager;
import net.ralrivel.project.corelib.widget.xrecyclerview.XRecyclerView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.ActiveListExtraTaskResultEntity;
import net.ralrivel.project.wisdom.entity.ActiveTaskListEntity;
import net.ralrivel.project.wisdom.entity.LaunchActiveMyActiveToTalEntity;
import net.ralrivel.project.wisdom.entity.PaginateDataListEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter.ActiveListXAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter.ActiveSearchRecordAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter.LaunchActiveMyActiveAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.utils.PreferenceService;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 活动搜索界面
 *
 */
public class ActiveSearchActivity extends SubFragmentActivity{

    private ImageButton mBackBtn;
    private LinearLayout mBackLl;
    private ListView mSearchRecordLv;
    /**
     * 无数据layout
     */
    private LinearLayout mNoDataLayout;
    private XRecyclerView mActiveListXRv;
    /**
     * Holds the history as displayed: the stored list reversed, so later-added keywords come
     * first. It is only allocated when saved history exists.
     */
    private List<String> mData;
    private ActiveSearchRecordAdapter mSearchRecordAdapter;
    private ArrayList<ActiveListExtraTaskResultEntity> mActiveListExtraTaskResultEntityDatas;
    private ActiveListXAdapter mActiveListXAdapter;
    //搜索
    private SearchEditText mSearchEt;

    /**
     * 用于存放搜索历史
     */
    private List<String> mSearchHistoryList;
    protected AppContext mAppContext;
    protected PreferenceService mPreference;
    /**
     * 搜索关键字
     */
    private String mKeyWord;
    /**
     * 页码
     */
    private int mCurrentPageNo = 1;
    /**
     * 总页码
     */
    private int mTotalPages;
    /**
     * 起始行数 默认为0
     */
    private int mStartNum = 0;
    private Intent mIntent;
    /**
     * Set by loadData to tell the reply handlers whether to replace the shown rows (a new search)
     * or append them (a load more).
     */
    private boolean mIsRefreshed;
    private ActiveTaskListEntity mActiveTaskListEntity;
    //我发起的活动入参
    private String myLaunchActive;
    /**
     * Result adapter for the launched-activities mode. It stays null until that mode's first reply
     * with rows.
     */
    LaunchActiveMyActiveAdapter mLaunchActiveMyActiveAdapter;

    /**
     * Receives replies from WisdomHttpUtil. msg.arg1 carries the request code given in loadData. A
     * nonzero msg.arg2 marks a failure, and msg.obj is then a message string; otherwise msg.obj is
     * the parsed entity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog opened in loadData is closed for every reply, whatever its code, before
            // dispatch.
            LoadingProgressDialog.cancelLoadingDialog();
            // These codes match the ones passed to sendAsyncPostRequest in loadData; any other
            // code is ignored.
            switch (msg.arg1) {
                //获取活动列表
                case 590357:
                    loadTaskListData(msg);
                    break;
                //获取运营者我发起的活动
                case 590739:
                    loadMyLaunchActiveData(msg);
                    break;
                default:
                    break;
            }

        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(true, R.layout.activity_active_search);

        // initView must run first, because it assigns mSearchRecordLv and mSearchEt, which
        // initData's listeners use.
        initView();
        initData();
    }

    private void initData() {

        mAppContext = AppContext.getInstance();
        mPreference = mAppContext.getPreference();
        mSearchHistoryList = new ArrayList<>();

        // History is read from preferences only when the stored list is non-empty, and mData is
        // allocated only then, so the history list below is set up only in that case.
        if (!mPreference.getStringList("activeSearchResult",mSearchHistoryList).isEmpty()&&mPreference.getStringList("activeSearchResult",mSearchHistoryList)!=null&&mPreference.getStringList("activeSearchResult",mSearchHistoryList).size()!=0) {
            mSearchHistoryList =  mPreference.getStringList("activeSearchResult",mSearchHistoryList);
            mData = new ArrayList<>();
        }

        // When nothing is stored, no adapter is set, so keywords searched in this session are
        // saved but not listed.
        if (!mSearchHistoryList.isEmpty()) {
            // Duplicates are dropped before display, and each keyword keeps its first stored
            // position.
            mSearchHistoryList = removeSameData(mSearchHistoryList);

            // Copies back to front, so the keyword appended most recently heads the displayed
            // list.
            for (int i = mSearchHistoryList.size() - 1; i >= 0; i--) {
                mData.add(mSearchHistoryList.get(i));
            }

            mSearchRecordAdapter = new ActiveSearchRecordAdapter(this, mData);
            mSearchRecordLv.setAdapter(mSearchRecordAdapter);

            //删除搜索记录
            mSearchRecordAdapter.setOnDeleteClickListener(new ActiveSearchRecordAdapter.onDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // The position indexes mData, the reversed display list, not
                    // mSearchHistoryList, so the stored list is cleaned by value instead.
                    String removed = mData.remove(position);
                    // The stored (oldest-first) history, without the deleted keyword, is saved after a delete.
                    mSearchHistoryList.removeAll(Collections.singletonList(removed));
                    mPreference.save("activeSearchResult",mSearchHistoryList);
                    mSearchRecordAdapter.notifyDataSetChanged();
                }
            });

            //将搜索记录显示在输入框
            mSearchRecordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String keyWords = mData.get(position);
                    // This only fills the box; the search itself runs when the keyboard's search
                    // action is pressed.
                    mSearchEt.setText(keyWords);
                }
            });

        }

    }

    public void initView() {
        // The extra selects the request mode in loadData. When it is absent, myLaunchActive stays
        // null and the task-list request is used.
        if (getIntent().getStringExtra("myLaunchActive")!=null){
            myLaunchActive = getIntent().getStringExtra("myLaunchActive");
        }
        mBackBtn = (ImageButton) findViewById(R.id.ibtn_active_homepage_back_button);
        // Both back views report to onClick, where only the layout's id is matched; other ids are
        // left to the superclass.
        mBackBtn.setOnClickListener(this);
        mBackLl = (LinearLayout) findViewById(R.id.ll_active_homepage_back);
        mBackLl.setOnClickListener(this);
        mSearchRecordLv = (ListView) findViewById(R.id.lv_active_search_record);
        mActiveListXRv = (XRecyclerView) findViewById(R.id.lv_active_search_finished);
        // The history shows first, and the result list stays invisible until a reply with rows
        // arrives.
        mSearchRecordLv.setVisibility(View.VISIBLE);
        mActiveListXRv.setVisibility(View.INVISIBLE);
        mActiveListXRv.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Only load-more paging is used; with pull-to-refresh off, a new search is the only way to
        // restart the list.
        mActiveListXRv.setPullRefreshEnabled(false);
        mActiveListXRv.setLoadingMoreEnabled(true);
        mActiveListXRv.setLoadingMoreProgressStyle(22);

        mNoDataLayout = (LinearLayout) findViewById(R.id.ll_active_search_no_data);

        mSearchEt = (SearchEditText) findViewById(R.id.et_active_search);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so they are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    mKeyWord = mSearchEt.getText().toString();
                    if (mKeyWord==null||"".equals(mKeyWord)){
                        Toast.makeText(ActiveSearchActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // A digits-only keyword needs at least 3 digits: "12" shows a toast and sends
                    // nothing, while "123" searches. A keyword with any non-digit searches at any
                    // length.
                    if (isNumeric(mKeyWord)) {
                        if (mKeyWord.length() < 3) {
                            Toast.makeText(ActiveSearchActivity.this,"至少输入3位数字",Toast.LENGTH_SHORT).show();
                        } else {

                            loadData(true);
                            // The keyword is appended to the oldest-first history and saved before
                            // any reply arrives, so searches that fail or find nothing are kept
                            // too.
                            mSearchHistoryList.add(mKeyWord);
                            mPreference.save("activeSearchResult",mSearchHistoryList);
                        }
                    } else {

                        loadData(true);
                        mSearchHistoryList.add(mKeyWord);
                        mPreference.save("activeSearchResult",mSearchHistoryList);
                    }

                    // True is returned even when a short number was rejected, so the action counts
                    // as handled.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Matches the whole string against zero or more ASCII digits: "123" is true, "12a" is false,
     * and "" would be true, but the caller rejects empty input first.
     */
    public boolean isNumeric(String str) {
        Pattern loPattern = Pattern.compile("[0-9]*");
        if (!loPattern.matcher(str).matches()) {
            return false;
        }

        return true;
    }

    /**
     * 加载数据
     */
    public void loadData(boolean isRefreshed) {
        this.mIsRefreshed = isRefreshed;
        // A refresh restarts paging at page 1 (offset 0) and re-enables load-more, which was
        // switched off after the last page.
        if (mIsRefreshed) {
            mCurrentPageNo = 1;
            mStartNum = 0;
            mActiveListXRv.setNoMore(false);
        }

        Map<String, String> map = new HashMap<>();
        // Both modes ask for 10 rows per request.
        map.put("userId", getCurrentUserId());
        map.put("pageSize", String.valueOf(10));
        // The dialog stays up until mHandler receives the reply.
        LoadingProgressDialog.showLoadingProgressDialog(this);

        // The launched-activities mode is used only when the extra equals "myLaunchActive"
        // exactly; any other value, or none, uses the task list.
        if (!StringUtil.isEmpty(myLaunchActive)&&myLaunchActive.equals("myLaunchActive")){
            //此判断成立操作者的活动中进入搜索界面
            map.put("taskName",mKeyWord);
            // This mode pages by page number, which loadMyLaunchActiveData's load-more listener
            // advances.
            map.put("pageNo", String.valueOf(mCurrentPageNo));
            WisdomHttpUtil.sendAsyncPostRequest(Urls.LAUNCH_ACTIVE_OPERATION_LIST_PAGING_URI,
                    "1.0", map, mHandler, 590739, LaunchActiveMyActiveToTalEntity.class);
        }else {
            // The task list is filtered by name only; the category, mode, level and state filters
            // are sent empty.
            map.put("activityName", mKeyWord);
            map.put("activityCategoryCode", "");
            map.put("activityOrganizeModeId", "");
            map.put("activityOrgLevelCode", "");
            map.put("extraActivityStateId", "");
            // This mode pages by start row, which loadTaskListData takes from each reply.
            map.put("startNum", String.valueOf(mStartNum));
            WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TASKLIST,
                    "2.0", map, mHandler, 590357, ActiveTaskListEntity.class);

        }
    }
    /**
     * 加载我发起的活动数据
     */
    private void loadMyLaunchActiveData(Message msg) {
        // Every reply, with rows or without, ends the footer's loading state from a load more.
        mActiveListXRv.loadMoreComplete();
        // A failed request shows its message and leaves the views as they were.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
        } else {
            try {
                LaunchActiveMyActiveToTalEntity entity = (LaunchActiveMyActiveToTalEntity) msg.obj;
                // A reply without an entity or an activity list returns without changing which
                // view is visible.
                if(null == entity){
                    return ;
                }
                if(null == entity.getActivityList()){
                    return ;
                }
                List<PaginateDataListEntity> list = entity.getActivityList();
                if(null==list){
                    mActiveListXRv.setVisibility(View.GONE);
                    mSearchRecordLv.setVisibility(View.VISIBLE);
                    mNoDataLayout.setVisibility(View.GONE);
                    return;
                }
                // The results replace the history list on screen.
                mActiveListXRv.setVisibility(View.VISIBLE);
                mSearchRecordLv.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.GONE);
                // A new search replaces the adapter; a load-more page is appended to it.
                if (mIsRefreshed || mLaunchActiveMyActiveAdapter == null) {
                    mLaunchActiveMyActiveAdapter = new LaunchActiveMyActiveAdapter(this, list);
                    mActiveListXRv.setAdapter(mLaunchActiveMyActiveAdapter);
                    mIsRefreshed = false;
                } else {
                    mLaunchActiveMyActiveAdapter.addAll(list);
                    mLaunchActiveMyActiveAdapter.notifyDataSetChanged();
                }
                // The page bound is taken from each reply, so it follows the latest count
                // returned.
                mTotalPages = entity.getTotalPageCount();
                // The page number is raised until the last page has been shown.
                mActiveListXRv.setOnLoadMoreListener(new XRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Example: with 3 total pages and page 3 shown, the next scroll makes 4,
                        // which is clamped back to 3 and marks no more without sending a request.
                        mCurrentPageNo++;
                        if (mCurrentPageNo > mTotalPages) {
                            mCurrentPageNo = mTotalPages;
                            mActiveListXRv.setNoMore(true);
                        } else {
                            loadData(false);
                        }
                    }
                });
                // Opens the introduction screen with the row's ids, name and image, plus the
                // "myLaunchActive" marker.
                mLaunchActiveMyActiveAdapter.setOnItemClickListener(new LaunchActiveMyActiveAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(PaginateDataListEntity entity) {
                        Intent intent = new Intent(ActiveSearchActivity.this,OperatorActiveIntroductionActivity.class);
                        intent.putExtra("taskId", entity.getTaskId());
                        intent.putExtra("activityId",entity.getActivityId());
                        intent.putExtra("className",entity.getTaskName());
                        intent.putExtra("myLaunchActive","myLaunchActive");
                        intent.putExtra("headerImageUrl",entity.getImageUrl());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // A failed cast or a throwing getter is only logged; the screen keeps its last
                // state.
                e.printStackTrace();
            }
        }
    }

    public void loadTaskListData(Message msg) {
        // Every reply, with rows or without, ends the footer's loading state from a load more.
        mActiveListXRv.loadMoreComplete();
        if (msg.arg2 != 0) {
            String result = (String) msg.obj;
            Toast.makeText(WisdomApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
        } else {
            try {
                mActiveTaskListEntity = (ActiveTaskListEntity) msg.obj;
                // A reply without paginated data shows the no-data layout and hides both lists.
                if (mActiveTaskListEntity != null && mActiveTaskListEntity.getPaginateData() != null) {
                    mNoDataLayout.setVisibility(View.GONE);
                    mActiveListXRv.setVisibility(View.VISIBLE);
                    mTotalPages = mActiveTaskListEntity.getTotalPages();
                    // The reply's start row becomes the offset for the next load more, and the
                    // listener below treats 0 as the end.
                    mStartNum = mActiveTaskListEntity.getStartNum();
                    mActiveListExtraTaskResultEntityDatas = (ArrayList<ActiveListExtraTaskResultEntity>) mActiveTaskListEntity.getPaginateData().getExtraActivityTaskResult();
                    // The first reply with rows creates the adapter. Later replies either replace
                    // the rows on a new search or append them on a load more.
                    if (mActiveListXAdapter == null) {
                        mActiveListXAdapter = new ActiveListXAdapter(this, mActiveListExtraTaskResultEntityDatas);
                        mSearchRecordLv.setVisibility(View.INVISIBLE);
                        mActiveListXRv.setVisibility(View.VISIBLE);
                        mActiveListXRv.setAdapter(mActiveListXAdapter);
                        mActiveListXAdapter.notifyDataSetChanged();
                    } else {
                        if (mIsRefreshed) {
                            mActiveListXAdapter.resetData(mActiveListExtraTaskResultEntityDatas);
                            mIsRefreshed = false;
                        } else {
                            mActiveListXAdapter.addAll(mActiveListExtraTaskResultEntityDatas);
                        }
                    }
                    mActiveListXAdapter.notifyDataSetChanged();
                    mActiveListXRv.setOnLoadMoreListener(new XRecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            //大于0时实施加载功能
                            if (mStartNum == 0) {
                                // Example: after a reply with start row 0, the next scroll shows
                                // the no-more footer; after one with 20, it requests rows from
                                // offset 20.
                                mActiveListXRv.setNoMore(true);
                            } else {
                                loadData(false);
                            }

                        }
                    });

                    mActiveListXAdapter.setOnItemClickListener(new ActiveListXAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ActiveListExtraTaskResultEntity item) {
                            jumpToDetailPage(item, mIntent);
                        }
                    });
                } else {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mActiveListXRv.setVisibility(View.GONE);
                    mSearchRecordLv.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Chooses the operator detail screen when the row's organizer flag equals BooleanEnum.True's
     * value, and the student detail screen otherwise. The intent argument is replaced in both
     * cases and then filled with the row's ids, mode, member counts, name, times and image.
     */
    public void jumpToDetailPage(ActiveListExtraTaskResultEntity item, Intent intent) {
        if (item.getOrganizer() == BooleanEnum.True.getValue()) {
            intent = new Intent(this, ActiveDetailOperatorActivity.class);
        } else {
            intent = new Intent(this, StudentActivityDetailActivity.class);
        }
        intent.putExtra("activityId", item.getActivityId());
        intent.putExtra("taskId", item.getTaskId());
        intent.putExtra("organizeMode", item.getOrganizeMode());
        intent.putExtra("memberNum", item.getMemberNum());
        intent.putExtra("maxMemberNum", item.getMaxMemberNum());
        intent.putExtra("taskName", item.getTaskName());
        intent.putExtra("startTime", item.getStartTime());
        intent.putExtra("endTime", item.getEndTime());
        intent.putExtra("imageUrl",item.getImageUrl());
        startActivity(intent);
    }

    //去重list中相同的元素
    private List<String> removeSameData(List<String> list) {
        // Keeps each value's first occurrence and works in place on the given list. The inner loop
        // runs from the end down to i+1, so a removal never shifts an index still to be checked.
        // Example: for [a,b,a,c,b], i=0 removes index 2, giving [a,b,c,b], then i=1 removes index
        // 3, giving [a,b,c].
        for ( int i = 0 ; i < list.size(); i++ ) {
            for ( int j = list.size() - 1 ; j > i; j-- ) {
                if (list.get(i).equals(list.get(j))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // The superclass sees every click first; only the back layout's id finishes the screen
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_active_homepage_back:
                finish();
                break;
            default:
                break;
        }
    }


}
