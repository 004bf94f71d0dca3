/*
 * Shows a student's study-report courses grouped by term. Data is fetched asynchronously and
 * delivered through a Handler that routes each reply by its request code. onCreate requests the
 * grouped course list and the term list together. The term list feeds a popup: picking the all
 * entry reloads every group, while picking a term fetches that term's classrooms and wraps them
 * into one group named after the term. Both kinds of result share one RecyclerView and one
 * adapter, and they switch between the list and an empty-state view.
 */
package net.ralrivel.project.wisdom.function.studyreport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.ClassroomListEntity;
import net.ralrivel.project.wisdom.entity.CourseListGroupEntity;
import net.ralrivel.project.wisdom.entity.TermListEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.course.TermPopupWindow;
import net.ralrivel.project.wisdom.function.studyreport.adapter.StudyReportCourseListAdapter;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

public class StudyReportCourseListActivity extends SubFragmentActivity implements View.OnClickListener {

    private ImageButton mBackBtn;

    private TextView mHeaderTitle;

    /** 顶部指向选择课程条件的View */
    private LinearLayout mFilterLl;

    private ImageButton mFilterBtn;

    /** 选择课程条件的弹出窗 */
    private TermPopupWindow mTermPopupWindow;

    /** 课程列表数据 */
    private RecyclerView mCourseListRv;

    private StudyReportCourseListAdapter mStudyReportCourseListAdapter;

    private LinearLayout mCourseNoDataLl;

    /**
     * Terms from the server with an extra "全部" entry prepended at index 0. This stays null until
     * the term request succeeds, and selectTerm does nothing while it is null or empty.
     */
    private List<TermListEntity> mTermList;

    /**
     * Group built when a specific term is picked, carrying that term's name.
     * courseListByTermResult fills in its classrooms so that a per-term result renders as a single
     * group row.
     */
    private CourseListGroupEntity mCurrentCourseGroupData;

    /**
     * Receives replies from WisdomHttpUtil: arg1 is the request code passed with each request, and
     * an arg2 of zero marks success. The loading dialog is cancelled on every reply before
     * dispatch, including replies with unknown codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590130:
                    courseListByTermResult(msg);
                    break;
                case 590131:
                    courseGroupListResult(msg);
                    break;
                case 590132:
                    initTermList(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(true, R.layout.activity_study_report_course_list);
        initView();
        // Both requests are in flight at once, each showing the loading dialog, and their replies
        // can arrive in either order.
        initDataClassRoomListGroup();
        initDataTeamListAll();

    }

    private void initView() {
        mBackBtn = (ImageButton) findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mHeaderTitle.setText("学习报告");
        mFilterLl = (LinearLayout) findViewById(R.id.filter_ll);
        mFilterLl.setOnClickListener(this);
        mFilterBtn = (ImageButton) findViewById(R.id.filter_btn);
        mCourseListRv = (RecyclerView) findViewById(R.id.course_list_rv);
        mCourseListRv.setLayoutManager(new LinearLayoutManager(this));
        mCourseNoDataLl = (LinearLayout) findViewById(R.id.course_no_data_ll);
    }


    /**
     * 课程数据列表
     */
    private void initDataClassRoomListGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", getCurrentUserId());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The reply is parsed as a list of CourseListGroupEntity through the TypeToken and comes
        // back under code 590131, which is routed to courseGroupListResult.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASS_ROOM_LIST_GROUP_URI, "1.0", params, null,
                handler, 590131, new TypeToken<List<CourseListGroupEntity>>() {
                });
    }

    private void initDataTeamListAll() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("studentId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.TERM_LIST_ALL_URI, "1.0", params, null,
                handler, 590132, new TypeToken<List<TermListEntity>>() {
                });
    }

    /**
     * The reply is a flat classroom list with no group around it. The caller must set
     * mCurrentCourseGroupData before calling this, as selectTerm does, so the result has a group
     * to attach to.
     */
    private void initDataClassRoomListByTerm(String term) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", getCurrentUserId());
        params.put("termId", term);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASS_ROOM_LIST_BY_TERM_URI, "1.0", params, null,
                handler, 590130, new TypeToken<List<ClassroomListEntity>>() {
                });
        LoadingProgressDialog.showLoadingProgressDialog(this);
    }

    /**
     * A failed reply or a null or empty list shows the empty-state view and leaves the adapter
     * untouched. Otherwise the groups replace whatever the list showed before, including a
     * single-term result.
     */
    private void courseGroupListResult(Message msg) {
        if (msg.arg2 != 0) {
            mCourseListRv.setVisibility(View.GONE);
            mCourseNoDataLl.setVisibility(View.VISIBLE);
        } else {
            List<CourseListGroupEntity> courseListGroupEntityList = (List<CourseListGroupEntity>) msg.obj;
            if (courseListGroupEntityList == null || courseListGroupEntityList.isEmpty()) {
                mCourseListRv.setVisibility(View.GONE);
                mCourseNoDataLl.setVisibility(View.VISIBLE);
                return;
            } else {
                mCourseListRv.setVisibility(View.VISIBLE);
                mCourseNoDataLl.setVisibility(View.GONE);
            }
            // The adapter is created on the first successful result and reused afterwards.
            // resetDataList only swaps the reference, so notifyDataSetChanged must follow it.
            if (mStudyReportCourseListAdapter == null) {
                mStudyReportCourseListAdapter = new StudyReportCourseListAdapter(this, courseListGroupEntityList);
                mCourseListRv.setAdapter(mStudyReportCourseListAdapter);
            } else {
                mStudyReportCourseListAdapter.resetDataList(courseListGroupEntityList);
                mStudyReportCourseListAdapter.notifyDataSetChanged();
            }
            // Returns to the first row so that a switch of filter doesn't leave the view scrolled
            // partway into the new data.
            scrollToTop();
        }
    }

    /**
     * On failure msg.obj is shown as toast text, so a failed reply carries a String rather than a
     * list. On success, a null or empty list is stored as is and gets no "全部" entry.
     */
    private void initTermList(Message msg) {
        if (msg.arg2 != 0) {
            showShortToast((String) msg.obj);
        } else {
            mTermList = (List<TermListEntity>) msg.obj;
            if (mTermList == null || mTermList.isEmpty()) {
                return;
            }
            // The added entry carries only a name. selectTerm reloads the full grouped list for
            // any entry whose term id StringUtil.isEmpty reports as empty.
            TermListEntity termListEntity = new TermListEntity();
            termListEntity.setName("全部");
            mTermList.add(0, termListEntity);
        }
    }

    /**
     * Wraps one term's classrooms into a single group. For example, picking term "A" that has 3
     * classrooms yields one row titled "A" with 3 child rows.
     */
    private void courseListByTermResult(Message msg) {
        if (msg.arg2 != 0) {
            mCourseListRv.setVisibility(View.GONE);
            mCourseNoDataLl.setVisibility(View.VISIBLE);
        } else {
            List<ClassroomListEntity> classroomList = (List<ClassroomListEntity>) msg.obj;
            if (classroomList == null || classroomList.isEmpty()) {
                mCourseListRv.setVisibility(View.GONE);
                mCourseNoDataLl.setVisibility(View.VISIBLE);
                return;
            } else {
                mCourseListRv.setVisibility(View.VISIBLE);
                mCourseNoDataLl.setVisibility(View.GONE);
            }
            if (mCurrentCourseGroupData != null) {
                mCurrentCourseGroupData.setClassroomList(classroomList);
            }
            // The outer adapter only accepts groups, so the term's group is put into a one-element
            // list.
            List<CourseListGroupEntity> courseListGroupEntityList = new ArrayList<>();
            courseListGroupEntityList.add(mCurrentCourseGroupData);
            if (mStudyReportCourseListAdapter == null) {
                mStudyReportCourseListAdapter = new StudyReportCourseListAdapter(this, courseListGroupEntityList);
                mCourseListRv.setAdapter(mStudyReportCourseListAdapter);
            } else {
                mStudyReportCourseListAdapter.resetDataList(courseListGroupEntityList);
                mStudyReportCourseListAdapter.notifyDataSetChanged();
            }
            scrollToTop();
        }
    }

    /**
     * Posting queues the scroll on the view's message queue, so it runs after the code that
     * swapped the adapter's data has returned.
     */
    private void scrollToTop() {
        mCourseListRv.post(new Runnable() {
            @Override
            public void run() {
                mCourseListRv.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The superclass gets the click first, then the back and filter ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.filter_ll:
                //筛选课程
                selectTerm();
                break;
            default:
                break;
        }
    }

    /**
     * The popup and its listener are built once and reused. The data is set again on every open so
     * the popup reflects the current mTermList. The popup is anchored to mFilterBtn, although the
     * tap is caught on mFilterLl.
     */
    private void selectTerm() {
        if (mTermList == null || mTermList.isEmpty()) {
            return;
        }
        if (mTermPopupWindow == null) {
            mTermPopupWindow = new TermPopupWindow(this);
            mTermPopupWindow.setOnItemClickListener(new TermPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(TermListEntity termEntity) {
                    String term = termEntity.getTermId();
                    // An empty term id stands for all terms and reloads every group. Any other id
                    // fetches just that term.
                    if (StringUtil.isEmpty(term)) {
                        initDataClassRoomListGroup();
                    } else {
                        // A fresh group object is made on each pick, so the previous term's group
                        // isn't altered.
                        mCurrentCourseGroupData = new CourseListGroupEntity();
                        mCurrentCourseGroupData.setName(termEntity.getName());
                        initDataClassRoomListByTerm(term);
                    }
                }
            });
        }
        mTermPopupWindow.setData(mTermList);
        mTermPopupWindow.showPopupWindow(mFilterBtn);
    }

}
