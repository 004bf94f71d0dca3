/*
 * Shows the current user's score report: it fetches the activity categories first, then a paged
 * score report for the chosen category, and fetches one activity's detail rows when its group is
 * tapped. All three requests go out through WisdomHttpUtil with this activity's handler. Each
 * reply comes back to handleMessage, tagged by msg.arg1; a nonzero msg.arg2 is treated as a failed
 * request. mPageNo, mTotalPages and mActivityCategoryCode carry the paging and filter state from
 * one request to the next. The report list is only requested after the category reply succeeds,
 * because that reply sets the starting category code.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.transcript;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.HorizontalListView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.ActivityCategoryEntity;
import net.ralrivel.project.wisdom.entity.ActivityCategoryListEntity;
import net.ralrivel.project.wisdom.entity.TranscriptChildEntity;
import net.ralrivel.project.wisdom.entity.TranscriptGroupEntity;
import net.ralrivel.project.wisdom.entity.TranscriptSecondEntity;
import net.ralrivel.project.wisdom.entity.TranscriptfirstEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.transcript.adapter.ActivityCategoryAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.transcript.adapter.TranscriptExpandableAdapter;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 学员成绩单页面
 */
public class TranscriptActivity extends SubFragmentActivity implements IActivityHandleMessage {

    /**
     * Set in onCreate so that the anonymous listeners can use the activity as the Toast context.
     */
    private TranscriptActivity mInstance;
    /**
     * Stays null until the first non-empty report page arrives; the detail handler returns early
     * while it is still null.
     */
    private TranscriptExpandableAdapter mTranscriptExpandableListAdapter;
    // ListView加载当前页
    private int mPageNo = -1;
    /**
     * Sent unchanged as pageSize with every report-list request.
     */
    private int mPageSize = 10;

    /**
     * Total pages as reported by the last non-empty reply; -1 or 0 means unknown, and then
     * scrolling to the end always requests another page. Together with mPageNo set to -1, it marks
     * a fresh load.
     */
    private int mTotalPages = -1;

    /**
     * 成绩，成绩单明细，暂无数据页面，数据页面
     */
    private TextView mScore;
    private ExpandableListView mExpandableListView;
    private LinearLayout mNoDataLl, mTranscriptDataLl;
    private HorizontalListView mActivityCategoryLv;

    /**
     * Sent as activityCategoryCode; it is set to "" once categories load, and to the tapped
     * entry's code after each category click.
     */
    private String mActivityCategoryCode;

    // 总分布局
    private RelativeLayout mTotalScoreParentRl;
    // 导入成绩布局，显示对应处理的隐藏
    private RelativeLayout mImportScoreRl;
    // 导入成绩名称，导入时间
    private TextView mImportScoreNameTv, mImportScoreTimeTv;
    /**
     * Filled with the imported score total only when the reply's import flag equals
     * BooleanEnum.True.
     */
    private TextView mImportScoreTv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcript);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.transcript));
        mInstance = this;
        initView();
        // Only the category request starts here; if it fails or comes back empty, no score report
        // is ever requested.
        initDataCategoryList();
    }

    private void initView() {
        mTranscriptDataLl = (LinearLayout) findViewById(R.id.ll_transcript_data);
        mScore = (TextView) findViewById(R.id.transcript_score_tv);
        mExpandableListView = (ExpandableListView) findViewById(R.id.transcript_detail_lv);
        // Passing null removes the default expand/collapse arrow from each group row.
        mExpandableListView.setGroupIndicator(null);
        mNoDataLl = (LinearLayout) findViewById(R.id.ll_transcript_no_data);
        mActivityCategoryLv = (HorizontalListView) findViewById(R.id.activity_category_lv);
        mTotalScoreParentRl = (RelativeLayout) findViewById(R.id.total_score_parent_rl);
        mImportScoreRl = (RelativeLayout) findViewById(R.id.transcript_import_score_rl);
        mImportScoreNameTv = (TextView) findViewById(R.id.transcript_import_score_name_tv);
        mImportScoreTimeTv = (TextView) findViewById(R.id.transcript_import_score_time_tv);
        mImportScoreTv = (TextView) findViewById(R.id.tv_transcript_import_score);
    }

    private void initDataCategoryList() {
        Map<String, String> params = new HashMap<String, String>();
        // The request carries no parameters; 590679 is the tag that handleMessage routes to
        // activityCategoryListHandle.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.ACTIVITY_CATEGORYLIST_URI, "1.0",
                params, getActivityHandler(this), 590679,
                ActivityCategoryListEntity.class);
    }

    // 列表点击下拉加载更多触发
    private void initData() {
        // The dialog shown here is cancelled in handleMessage when any reply arrives, whichever
        // request it belongs to.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("activityCategoryCode", mActivityCategoryCode);
        // 添加分页参数
        params.put("pageNo", String.valueOf(mPageNo + 1));
        params.put("pageSize", String.valueOf(mPageSize));
        // Asks for mPageNo + 1, so a fresh load (mPageNo = -1) requests page 0; after a reply that
        // reports pageNo 2, the next request asks for page 3.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.MYSCOREREPORT, "1.0",
                params, getActivityHandler(this), 590608,
                TranscriptfirstEntity.class);
    }

    /**
     * The activityId put in params is what myScorereportDetailRequest later reads back from the
     * message bundle's "params" map to find the matching group.
     */
    private void loadChildData(String activityId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("activityId", activityId);
        // The anonymous TypeToken keeps the generic element type, so the reply is parsed as a List
        // of TranscriptChildEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.MYSCOREREPORTDETAIL, "1.0",
                params, getActivityHandler(this), 590609,
                new TypeToken<List<TranscriptChildEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity mActivity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // msg.arg1 holds the tag passed with each request; replies with any other tag are ignored,
        // after the dialog has been cancelled.
        switch (msg.arg1) {
            // 活动分类列表
            case 590679:
                activityCategoryListHandle(msg);
                break;
            // 成绩单列表
            case 590608:
                myScorereportRequest(msg);
                break;
            // 成绩单明细
            case 590609:
                myScorereportDetailRequest(msg);
                break;
        }
    }

    /**
     * 活动分类列表接口
     *
     * @param msg
     */
    private void activityCategoryListHandle(Message msg) {
        // A nonzero arg2 marks a failed request, so the category strip is hidden and the empty
        // view is shown.
        if (msg.arg2 != 0) {
            // 请求出错，显示暂无数据
            mNoDataLl.setVisibility(View.VISIBLE);
            mActivityCategoryLv.setVisibility(View.GONE);
        } else {
            try {
                ActivityCategoryListEntity activityCategoryListEntity = (ActivityCategoryListEntity) msg.obj;
                // 如果没有数据
                if (activityCategoryListEntity == null) {
                    mNoDataLl.setVisibility(View.VISIBLE);
                    mActivityCategoryLv.setVisibility(View.GONE);
                    return;
                }
                final List<ActivityCategoryEntity> list = activityCategoryListEntity.getActivityCategoryList();
                if (list == null || list.isEmpty()) {
                    mNoDataLl.setVisibility(View.VISIBLE);
                    mActivityCategoryLv.setVisibility(View.GONE);
                    return;
                }
                mNoDataLl.setVisibility(View.GONE);
                mActivityCategoryLv.setVisibility(View.VISIBLE);
                // A synthetic "全部" entry, checked by default, is put in front of the server's
                // list; it changes the list object taken from the reply.
                ActivityCategoryEntity activityCategoryEntity = new ActivityCategoryEntity();
                activityCategoryEntity.setActivityCategoryName("全部");
                activityCategoryEntity.setChecked(true);
                list.add(0, activityCategoryEntity);

                // 为适配器添加数据
                final ActivityCategoryAdapter adapter = new ActivityCategoryAdapter(list, this);
                mActivityCategoryLv.setAdapter(adapter);
                adapter.setOnItemClickListener(new ActivityCategoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ActivityCategoryEntity activityCategoryEntity) {
                        // Selection is matched by category name, so every entry that shares the
                        // tapped entry's name ends up checked.
                        for (ActivityCategoryEntity selected : list) {
                            if (activityCategoryEntity.getActivityCategoryName().equals(selected.getActivityCategoryName())) {
                                selected.setChecked(true);
                            } else {
                                selected.setChecked(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        mActivityCategoryCode = activityCategoryEntity.getActivityCategoryCode();
                        /**
                         * 清除页面缓存，重新加载第一页
                         */
                        mPageNo = -1;
                        mTotalPages = -1;
                        initData();
                    }
                });

                // The first load after categories arrive uses the empty code, which matches the
                // checked "全部" entry.
                mActivityCategoryCode = "";
                initData();
            } catch (Exception e) {
                // Any exception is only printed, and the views keep whatever visibility was set
                // before it was thrown.
                e.printStackTrace();
            }
        }
    }

    /**
     * 我的成绩单列表接口处理
     *
     * @param msg
     */
    private void myScorereportRequest(Message msg) {
        if (msg.arg2 != 0) {
            // 请求出错，显示暂无数据
            if (mPageNo < 0) {
                mNoDataLl.setVisibility(View.VISIBLE);
                mTranscriptDataLl.setVisibility(View.GONE);
            }
        } else {
            try {
                TranscriptfirstEntity transcriptfirst = (TranscriptfirstEntity) msg.obj;
                // 如果没有数据
                if (transcriptfirst == null) {
                    // mPageNo still holds the previous page here. The empty view replaces the list
                    // only before a page is shown (mPageNo < 0), so empty later pages leave the
                    // current rows in place.
                    if (mPageNo < 0) {
                        mNoDataLl.setVisibility(View.VISIBLE);
                        mTranscriptDataLl.setVisibility(View.GONE);
                    }
                    return;
                }
                mNoDataLl.setVisibility(View.GONE);
                mTranscriptDataLl.setVisibility(View.VISIBLE);
                double score = transcriptfirst.getScore();
                // The total is shown as the double's string form, for example 85.0.
                mScore.setText(String.valueOf(score));

                /**
                 * 导入成绩处理
                 */

                int isHaveSpecialScore = transcriptfirst.getIsHaveSpecialImportScore();
                // The name, total and date fields are filled only when the flag equals True;
                // otherwise they keep their earlier text.
                if (isHaveSpecialScore == BooleanEnum.True.getValue()) {
                    String name = transcriptfirst.getSpecialScoreTotalTitle();
                    mImportScoreNameTv.setText(name);

                    double  mImportScore = transcriptfirst.getSpecialScoreTotal();
                    mImportScoreTv.setText(String.valueOf(mImportScore));

                    String  time = transcriptfirst.getLastSpecialScoreImportDate();
                    mImportScoreTimeTv.setText(time);
                }
                // Visibility is set on every successful reply, so a later reply without imported
                // scores hides a row that was shown before.
                mImportScoreRl.setVisibility(isHaveSpecialScore == BooleanEnum.True.getValue() ? View.VISIBLE : View.GONE);


                TranscriptSecondEntity paginateResult = transcriptfirst.getPaginateResult();
                // 如果没有数据
                if (paginateResult == null) {
                    // On a first load with no paged data, the detail list is hidden. The whole
                    // empty view replaces the data only when the flag equals False, so an imported
                    // total can still show with no rows under it.
                    if (mPageNo < 0) {
                        mExpandableListView.setVisibility(View.GONE);
                        // 若果没有导入成绩 显示没有成绩内容
                        if (isHaveSpecialScore == BooleanEnum.False.getValue()){
                            mNoDataLl.setVisibility(View.VISIBLE);
                            mTranscriptDataLl.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                List<TranscriptGroupEntity> paginateData = paginateResult.getPaginateData();
                // 如果没有数据
                if (paginateData == null || paginateData.isEmpty()) {
                    if (mPageNo < 0) {
                        mExpandableListView.setVisibility(View.GONE);
                        // 若果没有导入成绩 显示没有成绩内容
                        if (isHaveSpecialScore == BooleanEnum.False.getValue()){
                            mNoDataLl.setVisibility(View.VISIBLE);
                            mTranscriptDataLl.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                mExpandableListView.setVisibility(View.VISIBLE);
                // The adapter and both listeners are created once, on the first non-empty page;
                // later pages reuse them.
                if (mTranscriptExpandableListAdapter == null) {
                    //为适配器添加数据
                    mTranscriptExpandableListAdapter = new TranscriptExpandableAdapter(this, paginateData);
                    mExpandableListView.setAdapter(mTranscriptExpandableListAdapter);
                    mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                            // Each tap sends a detail request, whether the group is opening or
                            // closing, and then toggles it by hand. Returning true stops the list
                            // from also toggling the group itself.
                            try {
                                TranscriptGroupEntity transcriptgroupentity =
                                        (TranscriptGroupEntity) mTranscriptExpandableListAdapter.getGroup(groupPosition);
                                if (transcriptgroupentity != null) {
                                    // 每个组对应的子成绩请求接口
                                    loadChildData(transcriptgroupentity.getActivityId());
                                }
                                if (parent.isGroupExpanded(groupPosition)) {
                                    parent.collapseGroup(groupPosition);
                                } else {
                                    parent.expandGroup(groupPosition);
                                }
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });

                    mExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            // More rows load when scrolling stops with the last row visible. With
                            // mTotalPages = 3 and mPageNo = 3 a toast is shown instead; with
                            // mPageNo = 1, page 2 is requested.
                            if (scrollState == SCROLL_STATE_IDLE) {
                                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                    if (mPageNo >= mTotalPages && mTotalPages > 0) {
                                        mPageNo = mTotalPages;
                                        Toast.makeText(mInstance, "无更多数据", Toast.LENGTH_SHORT).show();
                                    } else {
                                        initData();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem,
                                             int visibleItemCount, int totalItemCount) {

                        }
                    });
                } else {
                    // An existing adapter with mPageNo < 0 means a category switch, so its rows
                    // are replaced; otherwise the new page is appended.
                    if (mPageNo < 0) {
                        mTranscriptExpandableListAdapter.resetData(paginateData);
                    } else {
                        mTranscriptExpandableListAdapter.addAll(paginateData);
                    }
                    mTranscriptExpandableListAdapter.notifyDataSetChanged();
                }
                // The page counters are copied from the reply rather than counted up here, and
                // only on a non-empty page, so empty or failed pages leave them unchanged.
                mPageNo = paginateResult.getPageNo();
                mTotalPages = paginateResult.getTotalPages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 我的成绩单列表明细接口处理
     *
     * @param msg
     */
    private void myScorereportDetailRequest(Message msg) {
        if (msg.arg2 != 0) {
            // On failure the reply object is cast to String and shown as a toast.
            String errorMsg = (String) msg.obj;
            Toast.makeText(mInstance, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Unchecked cast: the reply is parsed through the TypeToken given in
                // loadChildData.
                List<TranscriptChildEntity> datas = (List<TranscriptChildEntity>) msg.obj;
                //如果没有数据
                if (datas == null || datas.isEmpty()) return;
                if (mTranscriptExpandableListAdapter == null) return;
                List<TranscriptGroupEntity> datasource = mTranscriptExpandableListAdapter.getParentDataList();
                if (datasource == null || datasource.isEmpty()) return;
                Bundle extra = msg.getData();
                if (extra == null) return;
                HashMap<String, String> params = (HashMap<String, String>) extra.get("params");
                if (params == null || params.isEmpty()) return;
                String activityId = params.get("activityId");
                if (StringUtil.isEmpty(activityId)) return;
                // Only the first group whose activityId matches gets the child rows;
                // notifyDataSetChanged then redraws the list so they show under that group.
                for (TranscriptGroupEntity transcriptgroupentity : datasource) {
                    if (activityId.equals(transcriptgroupentity.getActivityId())) {
                        transcriptgroupentity.setmChildEntitiesList(datas);
                        break;
                    }
                }
                mTranscriptExpandableListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
