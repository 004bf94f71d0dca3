/*
 * Shows a paged list of the current user's study notes, filtered by note type and course, and lets
 * the user open, delete or create notes. Each request goes through WisdomHttpUtil with mHandler
 * and a numeric code. The handler closes the loading dialog and sends the reply, by that code, to
 * the matching result method. Paging state is held in mPageNo and mTotalPages. Every reload
 * (onStart, filter change, delete) resets both to -1 and requests page mPageNo + 1. Every
 * successful page stores the server's page number and total. The comTarget extra decides whether
 * the course filter can be changed.
 */
package net.ralrivel.project.wisdom.function.note;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.corelib.widget.xrecyclerview2.XRecyclerView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.NoteComTargetEnum;
import net.ralrivel.project.wisdom.dictionary.NoteTypeEnum;
import net.ralrivel.project.wisdom.entity.CourseListPopupEntity;
import net.ralrivel.project.wisdom.entity.StudyNoteDataEntity;
import net.ralrivel.project.wisdom.entity.StudyNotePageEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.note.adapter.NoteListAdapter;
import net.ralrivel.project.wisdom.function.note.popupwindow.CourseListPopupWindow;
import net.ralrivel.project.wisdom.function.note.popupwindow.NoteTypePopupWindow;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 笔记列表
 */
public class NoteListActivity extends SubFragmentActivity implements View.OnClickListener {
    /** 笔记类型 */
    @BindView(R.id.note_list_note_type_tv)
    TextView mNoteTypeTv;
    /** 笔记类型,是上箭头还是下箭头(蓝色箭头向上、灰色箭头向下) */
    @BindView(R.id.note_list_note_type_arrow_up_down_iv)
    ImageView mNoteTypeArrowUpDownIv;
    /** 笔记类型 */
    @BindView(R.id.note_list_note_type_ll)
    LinearLayout mNoteTypeLl;

    /**
     * Called from the Butter Knife binding of the two filter layouts and from the header button
     * that initView wires by hand. The parent's onClick runs first for every view.
     */
    @OnClick({R.id.note_list_note_type_ll, R.id.note_list_course_ll})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_image_btn:
                // 创建笔记
                createNote();
                break;
            case R.id.note_list_note_type_ll:
                List<NoteTypeEnum> list = NoteTypeEnum.getEnumValues();
                this.selectNoteType(list);
                break;
            case R.id.note_list_course_ll:
                // The course list is fetched only while nothing is cached, and the popup then
                // opens from loadCourseListDataResult. After a successful load the cache always
                // holds at least the all-courses entry, so later taps reuse it without a request.
                if (mCourseListPopupList == null || mCourseListPopupList.isEmpty()) {
                    // 加载课程列表信息
                    this.loadCourseListData();
                    return;
                }
                this.selectCourse(mCourseListPopupList);
                break;
            default:
                break;
        }
    }
    /** 课程名称 */
    @BindView(R.id.note_list_course_tv)
    TextView mCourseTv;
    /** 课程名称,是上箭头还是下箭头(蓝色箭头向上、灰色箭头向下) */
    @BindView(R.id.note_list_course_arrow_up_down_iv)
    ImageView mCourseArrowUpDownIv;
    /** 课程名称 */
    @BindView(R.id.note_list_course_ll)
    LinearLayout mCourseLl;
    @BindView(R.id.note_list_rv)
    XRecyclerView mNoteRv;
    @BindView(R.id.note_list_no_data_tv)
    TextView mNoDataTv;
    /**
     * Shown in place of mNoteRv when the first page fails or brings no notes.
     */
    @BindView(R.id.note_list_no_data_ll)
    LinearLayout mNoDataLl;
    /** 界面访问来源(我的课程、课程笔记) */
    private int mComTarget;
    /** 学期ID */
    private String mTermId;
    /** 课程ID */
    private String mCourseId;
    /** 课程名称 */
    private String mCourseName;
    /** 课程版本ID */
    private String mCourseVersionId;
    /** 课程班ID */
    private String mClassRoomId;
    /** 知识点代码（作用：创建笔记使用） */
    private String mCourseTopicCode;
    /** 课程节点ID */
    private String mCourseActivityId;
    /** 视频时间 */
    private int mVideoTime;
    /** 是否选择了分享笔记类型 */
    private boolean mShared = false;
    /** 笔记类型弹出框 */
    private NoteTypePopupWindow mNoteTypePopupWindow;
    /** 课程弹出框数据 */
    private List<CourseListPopupEntity> mCourseListPopupList;
    /** 课程弹出框 */
    private CourseListPopupWindow mCourseListPopupWindow;
    /** 笔记适配器 */
    private NoteListAdapter mNoteListAdapter;
    /** 当前页号 */
    private int mPageNo = -1;
    /** 每页显示的条目数，默认是10条 */
    private int mPageSize = 10;
    /** 总页数 */
    private int mTotalPages = -1;
    /**
     * 接收消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 取消进度条的显示
            LoadingProgressDialog.cancelLoadingDialog();
            // These codes must match the ones passed by loadNoteListData, deleteNote and
            // loadCourseListData. The dialog was cancelled above for every message, including
            // codes that no case matches.
            switch (msg.arg1) {
                // 笔记列表通信请求返回结果处理
                case 590852:
                    loadNoteListResult(msg);
                    break;
                // 笔记删除通信请求返回结果处理
                case 590439:
                    deleteNoteResult(msg);
                    break;
                // 学生课程列表通信请求返回结果处理
                case 590851:
                    loadCourseListDataResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        // Views must be bound before initView, which configures mNoteRv and mCourseLl, and before
        // onStart, which loads the list.
        ButterKnife.bind(this);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        setHeaderTitle("笔记");
        // 获取页面参数
        mComTarget = this.getIntent().getIntExtra("comTarget", NoteComTargetEnum.My.getValue());
        // Missing string extras leave these ids null. comTarget falls back to the My source, and
        // videoTime falls back to -1, which createNote forwards as noteTime.
        mTermId = this.getIntent().getStringExtra("termId");
        mCourseId = this.getIntent().getStringExtra("courseId");
        mCourseName = this.getIntent().getStringExtra("courseName");
        mCourseVersionId = this.getIntent().getStringExtra("courseVersionId");
        mClassRoomId = this.getIntent().getStringExtra("classroomId");
        mCourseTopicCode = this.getIntent().getStringExtra("courseTopicCode");
        mCourseActivityId = this.getIntent().getStringExtra("courseActivityId");
        mVideoTime = this.getIntent().getIntExtra("videoTime", -1);
        // 初始化界面
        this.initView();
    }

    @Override
    protected void onStart() {
        // Runs on the first show and again each time the screen comes back to the front, for
        // example after creating or viewing a note. The list is therefore reloaded from its first
        // page every time.
        super.onStart();
        // 恢复，初始值
        mPageNo = -1;
        mTotalPages = -1;
        // Clears any no-more state from the previous load so that load-more works again.
        mNoteRv.setNoMore(false);
        // 加载笔记列表信息
        this.loadNoteListData();
    }

    /**
     * 初始化界面
     */
    private void initView(){
        // 设置页面右上角加号按钮的图片
        getRightImageBtn().setImageResource(R.mipmap.bg_note_new_note);
        // The header button shares this activity's onClick, where its id leads to createNote.
        getRightImageBtn().setOnClickListener(this);

        // 初始化 RecyclerView 组件
        mNoteRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 显示刷新时间
        mNoteRv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // 设置下拉刷新(不用)
        mNoteRv.setPullRefreshEnabled(false);
        // 设置上拉加载
        mNoteRv.setLoadingMoreEnabled(true);
        // 设置上拉加载的样式
        mNoteRv.setLoadingMoreProgressStyle(22);
        // 判断是否可点击
        mCourseLl.setClickable(mComTarget == NoteComTargetEnum.My.getValue() ? true:false);
        // 判断是否是课程笔记
        if(mComTarget == NoteComTargetEnum.Course.getValue()){
            // 课程笔记，只显示课程名称，不能操作
            mCourseTv.setText(mCourseName);
            mCourseTv.setTextColor(Color.parseColor("#8A8A8F"));
            // Disabling the layout stops the bound click listener from firing, so the course
            // filter stays fixed to the course passed in. The setClickable call above only sticks
            // because it runs after ButterKnife.bind: setting a click listener makes a view
            // clickable again.
            mCourseLl.setEnabled(false);
        }
    }

    /** 加载课程列表信息 */
    private void loadCourseListData() {
        // 显示进度条
        LoadingProgressDialog.showLoadingProgressDialog(NoteListActivity.this);
        // 请求参数
        Map<String, String> params = new HashMap<>();
        // The list is requested for the current user as student. The reply comes back as code
        // 590851 and is parsed as a list of CourseListPopupEntity.
        params.put("studentId", this.getCurrentUserId());
        // 发送异步请求
        WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASSROOM_LISTCOURSEBYSTUDENT_URI, "1.0",
                params, mHandler, 590851, new TypeToken<List<CourseListPopupEntity>>() {
                });
    }

    /** 加载笔记列表信息 */
    private void loadNoteListData() {
        // 显示进度条
        LoadingProgressDialog.showLoadingProgressDialog(NoteListActivity.this);
        // 请求参数
        Map<String, String> params = new HashMap<>();
        // 学期ID
        if(StringUtil.isNotEmpty(mTermId)) {
            // Each filter id is sent only when it is not empty, so an absent extra leaves that
            // parameter out of the request.
            params.put("termId", mTermId);
        }
        // 课程ID
        if(StringUtil.isNotEmpty(mCourseId)) {
            params.put("courseId", mCourseId);
        }
        // 课程版本ID
        if(StringUtil.isNotEmpty(mCourseVersionId)) {
            params.put("courseVersionId", mCourseVersionId);
        }
        // 课程节点ID
        if(StringUtil.isNotEmpty(mCourseActivityId)) {
            params.put("courseActivityId", mCourseActivityId);
        }
        // 分享：选择分享笔记时为1，否则为2
        params.put("shared", String.valueOf(mShared == true ? "1":"2"));
        // 用户ID
        params.put("userId", this.getCurrentUserId());
        // 每页数据条数,默认10
        params.put("pageSize", String.valueOf(mPageSize));
        // 请求的页号为当前页号 + 1
        params.put("pageNo", String.valueOf(mPageNo + 1));
        // 发送异步请求
        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDYNOTE_LIST_URI, "1.0",
                params, mHandler, 590852, StudyNotePageEntity.class);
    }

    /**
     * 创建笔记
     */
    private void createNote(){
        // 跳转到新建笔记的界面
        Intent intent = new Intent(this, EditNoteActivity.class);
        // 视频时间
        intent.putExtra("noteTime", mVideoTime);
        // 课程班ID
        intent.putExtra("classroomId", mClassRoomId);
        // 学期ID
        intent.putExtra("termId", mTermId);
        // 课程ID
        intent.putExtra("courseId", mCourseId);
        // 课程版本ID
        intent.putExtra("courseVersionId", mCourseVersionId);
        // 知识点代码
        intent.putExtra("courseTopicCode", mCourseTopicCode);
        // 课程节点ID
        intent.putExtra("courseActivityId", mCourseActivityId);
        // 界面访问来源
        intent.putExtra("comTarget", mComTarget);
        // All current filter values are passed on, including ids changed through the course popup,
        // so the new note uses the filter shown on screen.
        startActivity(intent);
    }

    /**
     * 课程列表信息返回结果处理
     * @param msg 返回结果
     */
    private void loadCourseListDataResult(Message msg){
        // 判断是否请求失败
        if (msg.arg2 != 0) {
            // On failure, msg.obj is read as the error text. The cache is left unchanged, so if it
            // was still empty the next tap sends the request again.
            this.showShortToast((String) msg.obj);
        } else {
            // 获取返回结果
            List<CourseListPopupEntity> list = (List<CourseListPopupEntity>) msg.obj;
            // The reply list is kept and extended in place. A null reply becomes an empty list so
            // that the all-courses entry can still be added at index 0.
            mCourseListPopupList = list;
            if(mCourseListPopupList == null){
                mCourseListPopupList = new ArrayList<CourseListPopupEntity>();
            }
            // 增加一条表示全部课程的数据
            mCourseListPopupList.add(0, new CourseListPopupEntity("", "", "", "全部课程"));
            // 弹出框显示课程信息
            this.selectCourse(mCourseListPopupList);
        }
    }

    /**
     * 笔记删除返回结果处理
     * @param msg 返回结果
     */
    private void deleteNoteResult(Message msg){
        // 判断是否请求失败
        if (msg.arg2 != 0) {
            // A failed delete only shows the message and leaves the list as it is.
            this.showShortToast((String) msg.obj);
        } else {
            // 恢复，初始值
            mPageNo = -1;
            // On success, paging restarts at -1 so the reload replaces the whole list instead of
            // appending to it, which also removes the deleted note.
            mTotalPages = -1;
            mNoteRv.setNoMore(false);
            // 删除后，重新加载笔记列表信息
            this.loadNoteListData();
        }
    }

    /**
     * 笔记列表信息返回结果处理
     * @param msg 返回结果
     */
    private void loadNoteListResult(Message msg){
        // 判断是否请求失败
        if (msg.arg2 != 0) {
            // The load-more footer is completed on failure as well, so it does not keep spinning.
            mNoteRv.loadMoreComplete();
            // 显示无数据 only before a page is shown; a failed later page keeps the notes on screen.
            if (mPageNo < 0) {
                mNoteRv.setVisibility(View.GONE);
                mNoDataLl.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                mNoteRv.loadMoreComplete();
                // 获取返回结果
                StudyNotePageEntity entity = (StudyNotePageEntity) msg.obj;
                if(entity == null){
                    // A null page after a page was already shown only ends load-more; on the first
                    // load there are no notes at all and the empty view replaces the list.
                    if(mPageNo >= 0){
                        // 没有更多数据
                        mNoteRv.setNoMore(true);
                    } else {
                        // 显示无数据
                        mNoteRv.setVisibility(View.GONE);
                        mNoDataLl.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                List<StudyNoteDataEntity> list = entity.getPaginateData();
                if(list == null || list.isEmpty()){
                    // Same rule for an empty page: after a shown page it ends load-more, otherwise
                    // it shows the empty view.
                    if(mPageNo >= 0){
                        // 没有更多数据
                        mNoteRv.setNoMore(true);
                    } else {
                        // 显示无数据
                        mNoteRv.setVisibility(View.GONE);
                        mNoDataLl.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // 显示笔记列表信息
                mNoteRv.setVisibility(View.VISIBLE);
                // Brings the list back in case an earlier failed or empty first load had swapped
                // in the empty view.
                mNoDataLl.setVisibility(View.GONE);
                // The adapter and both listeners are created only for the first page that has
                // notes. Later loads reuse them through resetData or addData.
                if(mNoteListAdapter == null){
                    mNoteListAdapter = new NoteListAdapter(this, list);
                    // 设置点击事件监听
                    mNoteListAdapter.setOnItemClickListener(new NoteListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(StudyNoteDataEntity data) {
                            // 跳转到笔记详情界面
                            Intent intent = new Intent(NoteListActivity.this, NoteNoteDetailActivity.class);
                            // Only the note id is passed to the detail screen.
                            intent.putExtra("noteId", data.getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onItemDelete(StudyNoteDataEntity data) {
                            // 删除提示框
                            deleteNoteConfirm(data.getId());
                        }
                    });
                    mNoteRv.setAdapter(mNoteListAdapter);
                    // 监听上拉加载事件
                    mNoteRv.setLoadingListener(new XRecyclerView.LoadingListener() {
                        // Left empty because initView turns pull-to-refresh off.
                        @Override
                        public void onRefresh() {
                        }

                        @Override
                        public void onLoadMore() {
                            // 判断是否大于总页数
                            if(mPageNo >= mTotalPages && mTotalPages > 0){
                                // Example: with mTotalPages 3, mPageNo 3 stops here and mPageNo 5
                                // is clamped back to 3, while mPageNo 2 requests page 3. While
                                // mTotalPages is 0 or -1 this check never fires, so only a null or
                                // empty page ends load-more.
                                mPageNo = mTotalPages;
                                mNoteRv.setNoMore(true);
                                return;
                            }
                            // 加载笔记列表信息
                            loadNoteListData();
                        }
                    });
                } else {
                    // 初始化
                    if(mPageNo < 0){
                        // mPageNo below zero means a reset happened (onStart, filter change or
                        // delete). The page therefore replaces the adapter's data instead of
                        // extending it.
                        mNoteListAdapter.resetData(list);
                        mNoteListAdapter.notifyDataSetChanged();
                    } else {
                        // 更多
                        mNoteListAdapter.addData(list);
                        mNoteListAdapter.notifyDataSetChanged();
                    }
                }
                // 总页数
                mTotalPages = entity.getTotalPages();
                // 更新当前页号
                mPageNo = entity.getPageNo();
            } catch (Exception e) {
                // Exceptions are only printed. If one is thrown before mTotalPages and mPageNo are
                // set, both keep their old values, and the next load-more asks for the same page
                // again.
                e.printStackTrace();
            }
        }
    }

    /**
     * 笔记删除提示框
     * @param noteId 笔记ID
     */
    private void deleteNoteConfirm(final String noteId){
        // 创建删除提示框
        final NewConfirmAlertDialog confirmAlertDialog = new NewConfirmAlertDialog(this,
                getResources().getString(R.string.note_dialog_content), "取消", "确定");
        // 设置确认按钮样式
        confirmAlertDialog.setConfirmButtonTextColor(R.color.gray);
        confirmAlertDialog.setConfirmButtonBackground(R.drawable.btn_white_normal_shape);
        // 设置取消按钮样式
        confirmAlertDialog.setCancelButtonTextColor(R.color.royalblue);
        confirmAlertDialog.setCancelButtonBackground(R.drawable.btn_blue_bg);
        // The second listener deletes before dismissing. The delete result then arrives through
        // mHandler as code 590439.
        confirmAlertDialog.showDialog(new View.OnClickListener() {
            // 第一个按钮点击事件（关闭提示框）
            @Override
            public void onClick(View v) {
                confirmAlertDialog.dismiss();
            }
        }, new View.OnClickListener() {
            // 第二个按钮点击事件（删除笔记）
            @Override
            public void onClick(View v) {
                //删除笔记
                deleteNote(noteId);
                // 关闭提示框
                confirmAlertDialog.dismiss();
            }
        });
    }

    /**
     * 笔记删除
     * @param noteId 笔记ID
     */
    private void deleteNote(String noteId){
        // 显示进度条
        LoadingProgressDialog.showLoadingProgressDialog(NoteListActivity.this);
        // 请求参数
        Map<String, String> params = new HashMap<>();
        // The reply is parsed as CommonEntity and handled by deleteNoteResult, which reloads the
        // list from the first page on success.
        params.put("noteId", noteId);
        // 发送异步请求
        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDYNOTE_REMOVE_URI, "1.0",
                params, mHandler, 590439, CommonEntity.class);
    }

    /**
     * 笔记类型下拉列表
     * @param list 数据
     */
    private void selectNoteType(List<NoteTypeEnum> list) {
        // 判断是否第一次显示
        if (mNoteTypePopupWindow == null) {
            // The popup and its two listeners are created once and kept. Later calls only replace
            // its data and show it again.
            mNoteTypePopupWindow = new NoteTypePopupWindow(this);
            mNoteTypePopupWindow.setOnChildClickListener(new NoteTypePopupWindow.OnChildClickListener() {
                @Override
                public void onItemClick(NoteTypeEnum entity) {
                    // 恢复成初始图标、字体颜色
                    mNoteTypeArrowUpDownIv.setImageResource(R.mipmap.arrow_down_gray_2);
                    mNoteTypeTv.setTextColor(getResources().getColor(R.color.gray_666666));
                    // 显示选择的笔记类型名称
                    mNoteTypeTv.setText(entity.getLabel());
                    // 是否选择了分享笔记类型
                    mShared = (entity.getValue() == NoteTypeEnum.Share.getValue());
                    // 恢复，初始值
                    mPageNo = -1;
                    // A type change restarts paging so that the first page for the new filter
                    // replaces the list.
                    mTotalPages = -1;
                    mNoteRv.setNoMore(false);
                    // 点击类型后，重新加载笔记列表信息
                    loadNoteListData();
                }
            });
            // Dismissing without a choice restores the arrow and text colour that the code below
            // changes when the popup opens.
            mNoteTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 恢复成初始图标、字体颜色
                    mNoteTypeArrowUpDownIv.setImageResource(R.mipmap.arrow_down_gray_2);
                    mNoteTypeTv.setTextColor(getResources().getColor(R.color.gray_444444));
                }
            });
        }
        // 重新赋值
        mNoteTypePopupWindow.setDataList(list);
        // 显示弹出框
        mNoteTypePopupWindow.showPopupWindow(mNoteTypeLl);
        // 显示上箭头
        mNoteTypeArrowUpDownIv.setImageResource(R.mipmap.arrow_up_blue_2);
        // 设置字体颜色为蓝色
        mNoteTypeTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
    }

    /**
     * 课程下拉列表
     * @param list 数据
     */
    private void selectCourse(List<CourseListPopupEntity> list) {
        // Guards calls from onClick. The result handler always passes at least the all-courses
        // entry.
        if(list == null || list.isEmpty()){
            return;
        }
        // 判断是否第一次显示
        if (mCourseListPopupWindow == null) {
            // Created once, like the note type popup, so the listeners are registered only one
            // time.
            mCourseListPopupWindow = new CourseListPopupWindow(this);
            mCourseListPopupWindow.setOnChildClickListener(new CourseListPopupWindow.OnChildClickListener() {
                @Override
                public void onItemClick(CourseListPopupEntity entity) {
                    // 恢复成初始图标、字体颜色
                    mCourseArrowUpDownIv.setImageResource(R.mipmap.arrow_down_gray_2);
                    mCourseTv.setTextColor(getResources().getColor(R.color.gray_666666));
                    // 显示选择的课程名称
                    mCourseTv.setText(entity.getCourseName());
                    // 课程信息
                    mTermId = entity.getTermId();
                    // The chosen entry's term, course and version ids replace the filter fields
                    // used by loadNoteListData and createNote. The all-courses entry replaces them
                    // with its own values in the same way.
                    mCourseId = entity.getCourseId();
                    mCourseVersionId = entity.getCourseVersionId();
                    // 恢复，初始值
                    mPageNo = -1;
                    // Paging restarts so that the chosen course's first page replaces the list.
                    mTotalPages = -1;
                    mNoteRv.setNoMore(false);
                    // 点击课程后，重新加载笔记列表信息
                    loadNoteListData();
                }
            });
            // Dismissing without a choice restores the arrow and text colour changed when the
            // popup opened.
            mCourseListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 恢复成初始图标、字体颜色
                    mCourseArrowUpDownIv.setImageResource(R.mipmap.arrow_down_gray_2);
                    mCourseTv.setTextColor(getResources().getColor(R.color.gray_444444));
                }
            });
        }
        // 重新赋值
        mCourseListPopupWindow.setDataList(list);
        // 显示弹出框
        mCourseListPopupWindow.showPopupWindow(mCourseLl);
        // 显示上箭头
        mCourseArrowUpDownIv.setImageResource(R.mipmap.arrow_up_blue_2);
        // 设置字体颜色为蓝色
        mCourseTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
    }
}
