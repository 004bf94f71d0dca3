/*
 * Shows the current student's courses as grouped rows in a RecyclerView, with a popup that filters
 * them by term. onCreate sends two async POSTs, one for all course groups and one for the term
 * list, and each term picked in the popup sends a third, per-term request. Every reply reaches the
 * shared handler, which switches on msg.arg1 (the code passed with the request) and treats arg2 ==
 * 0 as success. The popup callback and the handler share mCourseGroupList, mCourseListGroupEntity
 * and the adapter, so a term selection must create mCourseListGroupEntity before its reply
 * arrives.
 */
package net.ralrivel.project.wisdom.function.course;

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
import net.ralrivel.project.wisdom.function.course.adapter.CourseListAdapter;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 *
 * <p>
 *  Title: CourseListActivity
 * </p>
 * <p>
 *  Description: 课程列表
 * </p>
 */
public class CourseListActivity extends SubFragmentActivity implements View.OnClickListener  {
    private ImageButton mBackBtn;//返回
    private TextView mHeaderTitle;//标题

    /**
     * Read from the "courseTag" intent extra, 0 when absent, and passed unchanged to each
     * CourseListAdapter built here.
     */
    private int mCourseTag;//课程类型

    /**
     * Filled by reply 590132 with a synthetic first entry prepended; until then it is null, and
     * selectTerm returns without opening the popup.
     */
    private List<TermListEntity> mTermList;
    /**
     * Created on the first filter tap and reused afterwards, so its item listener is installed
     * only once.
     */
    private TermPopupWindow mTermPopupWindow;
    private LinearLayout mFilterLl;
    private ImageButton mFilterBtn;

    private CourseListAdapter mCourseListAdapter;

    private RecyclerView mCourseListRv;//课程列表

    private List<CourseListGroupEntity> mCourseGroupList;
    /**
     * Group being built for a term query: the popup callback names it, then reply 590130 gives it
     * its classrooms and appends it to mCourseGroupList.
     */
    private CourseListGroupEntity mCourseListGroupEntity;

    private LinearLayout mCourseNoDataLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(true,R.layout.activity_course_list);
        mCourseTag = getIntent().getIntExtra("courseTag",0);
        initView();
        // Both requests are sent without waiting for each other; each shows the loading dialog,
        // and each reply calls cancelLoadingDialog whichever request it answers.
        initDataClassRoomListGroup();
        initDataTeamListAll();
    }

    /**
     * 
     * <p>Title: initView</p>
     * <p>Description: 初始化布局</p>
     */
    private void initView() {
        mBackBtn = (ImageButton) findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mHeaderTitle.setText(getIntent().getStringExtra("title"));
        mFilterLl = (LinearLayout)findViewById(R.id.filter_ll);
        mFilterLl.setOnClickListener(this);
        mFilterBtn = (ImageButton)findViewById(R.id.filter_btn);
        mCourseListRv =  (RecyclerView) findViewById(R.id.course_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCourseListRv.setLayoutManager(layoutManager);
        mCourseNoDataLl = (LinearLayout)findViewById(R.id.course_no_data_ll);
    }

    /**
     * 参数：
     * studentId	是	String	用户id
     * 课程列表
     */
    private void initDataClassRoomListGroup(){
        Map<String, String> params = new HashMap();
        params.put("studentId",getCurrentUserId());
        // The handler matches 590131 in msg.arg1; the TypeToken carries the list type the reply is
        // expected in.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASS_ROOM_LIST_GROUP_URI, "1.0", params, null, handler, 590131, new TypeToken<List<CourseListGroupEntity>>(){});
        //显示进度条
        LoadingProgressDialog.showLoadingProgressDialog(this);
    }

    /**
     * 学年学期列表
     */
    private void initDataTeamListAll(){
        Map<String, String> params = new HashMap();
        params.put("studentId",getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.TERM_LIST_ALL_URI, "1.0", params, null, handler, 590132, new TypeToken<List<TermListEntity>>(){});
        //显示进度条
        LoadingProgressDialog.showLoadingProgressDialog(this);
    }

    /**
     * 按学期查询课程列表
     * 参数：
     * studentId	是	String	用户id
     * termId	是	String	学期id
     */
    private void initDataClassRoomListByTerm(String classTypeId){
        Map<String, String> params = new HashMap();
        params.put("studentId",getCurrentUserId());
        // The argument goes out as termId; the popup callback passes the selected entry's term id
        // here.
        params.put("termId",classTypeId);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASS_ROOM_LIST_BY_TERM_URI, "1.0", params, null, handler, 590130, new TypeToken<List<ClassroomListEntity>>(){});
        //显示进度条
        LoadingProgressDialog.showLoadingProgressDialog(this);
    }
    
    /**
     * 
     * <p>Title: scrollToTop</p>
     * <p>Description: 滑到第一条数据</p>
     */
    private void scrollToTop() {
        // Posted to the view rather than called directly, so the scroll runs after the handler
        // pass that swapped or notified the adapter.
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn://返回
                finish();
                break;
            case R.id.filter_ll://筛选
                selectTerm();
                break;

            default:
                break;
        }
    }

    /**
     * 
     * <p>Title: selectTerm</p>
     * <p>Description: 选择学年学期</p>
     */
    private void selectTerm(){
        // A filter tap does nothing until the term reply has filled mTermList.
        if(mTermList == null || mTermList.isEmpty()){
            return;
        }
        if(mTermPopupWindow == null){
            mTermPopupWindow = new TermPopupWindow(this);
            mTermPopupWindow.setOnItemClickListener(new TermPopupWindow.OnItemClickListener() {
                
                @Override
                public void onItemClick(TermListEntity item) {
                    String termId = item.getTermId();
                    // An empty term id reloads every group; the synthetic first entry added in the
                    // term reply is created with only its name set.
                    if(StringUtil.isEmpty(termId)){
                        initDataClassRoomListGroup();
                    }else{
                        // Clearing the shown groups first means the later reply appends to an
                        // empty list. For example, three groups on screen become none now and one,
                        // the chosen term, after the reply.
                        if(mCourseGroupList != null && !mCourseGroupList.isEmpty()){
                            mCourseGroupList.clear();
                            if (mCourseListAdapter != null) {
                                mCourseListAdapter.notifyDataSetChanged();
                            }
                        }
                        mCourseListGroupEntity = new CourseListGroupEntity();
                        mCourseListGroupEntity.setName(item.getName());
                        initDataClassRoomListByTerm(termId);
                    }
                }
            });
        }
        // Data is reapplied on every open, so the popup shows the latest term list.
        mTermPopupWindow.setData(mTermList);
        mTermPopupWindow.showPopupWindow(mFilterBtn);
    }
    
    /**
     * handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //取消进度条
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                //按学期查询课程列表回调
                case 590130:
                    // arg2 of 0 is the success case; any other value shows the no-data panel in
                    // place of the list.
                    if (msg.arg2 == 0) {
                        List<ClassroomListEntity> mCourseListEntityList = (List<ClassroomListEntity>) msg.obj;
                        if(mCourseListEntityList == null || mCourseListEntityList.isEmpty()){
                            mCourseListRv.setVisibility(View.GONE);
                            mCourseNoDataLl.setVisibility(View.VISIBLE);
                            return;
                        }
                        mCourseListRv.setVisibility(View.VISIBLE);
                        mCourseNoDataLl.setVisibility(View.GONE);
                        // Relies on mCourseListGroupEntity having been created by the popup
                        // callback that sent this request.
                        mCourseListGroupEntity.setClassroomList(mCourseListEntityList);
                        if(mCourseGroupList == null){
                            mCourseGroupList = new ArrayList<>();
                        }
                        mCourseGroupList.add(mCourseListGroupEntity);
                        // Keeps an existing adapter and only notifies it of the appended group; a
                        // new one is built only when none exists yet.
                        if (mCourseListAdapter == null) {
                            mCourseListAdapter = new CourseListAdapter(CourseListActivity.this, mCourseGroupList, mCourseTag);
                            mCourseListRv.setAdapter(mCourseListAdapter);
                        } else {
                            mCourseListAdapter.notifyDataSetChanged();
                        }
                        scrollToTop();
                    } else {
                        mCourseListRv.setVisibility(View.GONE);
                        mCourseNoDataLl.setVisibility(View.VISIBLE);
                    }
                    break;
                //查询课程列表组集合回调
                case 590131:
                    if (msg.arg2 == 0) {
                        mCourseGroupList = (List<CourseListGroupEntity>)msg.obj;
                        if(mCourseGroupList == null || mCourseGroupList.isEmpty()){
                            mCourseListRv.setVisibility(View.GONE);
                            mCourseNoDataLl.setVisibility(View.VISIBLE);
                            return;
                        }
                        mCourseListRv.setVisibility(View.VISIBLE);
                        mCourseNoDataLl.setVisibility(View.GONE);
                        // A fresh adapter is built on every full reload, since mCourseGroupList
                        // was just replaced by the reply's list.
                        mCourseListAdapter = new CourseListAdapter(CourseListActivity.this, mCourseGroupList, mCourseTag);
                        mCourseListRv.setAdapter(mCourseListAdapter);
                        scrollToTop();
                    } else {
                        mCourseListRv.setVisibility(View.GONE);
                        mCourseNoDataLl.setVisibility(View.VISIBLE);
                    }
                    break;
                //学年学期列表回调
                case 590132:
                    if (msg.arg2 == 0) {
                        mTermList = (List<TermListEntity>) msg.obj;
                        if(mTermList == null  || mTermList.isEmpty()){
                            return;
                        }
                        TermListEntity entity = new TermListEntity();
                        entity.setName("全部");
                        // The synthetic entry goes to index 0 so it appears first in the popup; a
                        // null or empty reply returns early and adds nothing.
                        mTermList.add(0,entity);
                    } else {
                        String str = (String)msg.obj;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
