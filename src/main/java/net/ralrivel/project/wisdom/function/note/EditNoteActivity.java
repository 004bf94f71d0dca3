/*
 * Lets the user write a new study note or edit an existing one; the isEditNote extra read in
 * onCreate chooses the mode. onCreate copies the intent extras into fields before initView, which
 * uses them to pick the title, the course row and the video-time row. Requests go through
 * WisdomHttpUtil with mHandler. handleMessage cancels the loading dialog and dispatches on
 * msg.arg1 to a result method, and every result method treats a nonzero arg2 as failure. In edit
 * mode the note is fetched first. The right header button later sends either an update or a save,
 * and the activity finishes when that request succeeds.
 */
package net.ralrivel.project.wisdom.function.note;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.NoteComTargetEnum;
import net.ralrivel.project.wisdom.entity.CourseListPopupEntity;
import net.ralrivel.project.wisdom.entity.StudyNoteItemEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.note.common.NoteDateTimeUtils;
import net.ralrivel.project.wisdom.function.note.popupwindow.CourseListPopupWindow;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 写笔记
 */

public class EditNoteActivity extends SubFragmentActivity {

    @BindView(R.id.select_course_name_tv)
    TextView mSelectCourseNameTv;
    @BindView(R.id.select_course_arrow_iv)
    ImageView mSelectCourseArrowIv;
    @BindView(R.id.select_course_rl)
    RelativeLayout mSelectCourseRl;

    @BindView(R.id.note_content_et)
    EditText mNoteContentEt;
    @BindView(R.id.note_content_num_tv)
    TextView mNoteContentNumTv;
    //录制精彩时刻
    @BindView(R.id.video_time_cb)
    CheckBox mVideoTimeCb;
    @BindView(R.id.video_time_tv)
    TextView mVideoTimeTv;
    @BindView(R.id.video_time_rl)
    RelativeLayout mVideoTimeRl;

    //笔记分享
    @BindView(R.id.note_share_btn)
    ToggleButton mNoteShareBtn;

    //传递过来的值
    private boolean mIsEditNote;
    /**
     * Note id, used both to fetch the note in edit mode and to update it.
     */
    private String mNoteId;
    private String mClassRoomId;
    private String mTermId;
    private String mCourseId;
    /**
     * Time passed to secToTime for display and sent as the anchor; -1 when the extra is absent,
     * which createNote treats as no anchor.
     */
    private int mNoteTime;
    private String mCourseVersionId;  //课程版本ID
    private String mCourseTopicCode; //课程标识
    private String mCourseActivityId; //课程活动ID
    private int mComTarget;
    //课程列表弹框
    private CourseListPopupWindow mCourseListPopupWindow;
    /**
     * Course list cached after a successful load; a null or empty cache makes the next course tap
     * send a new request.
     */
    private List<CourseListPopupEntity> mCourseListPopupList;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Cancelled before dispatch, so the dialog is hidden for every reply, whatever its
            // code or outcome.
            LoadingProgressDialog.cancelLoadingDialog();
            // Each case value is the code passed to sendAsyncPostRequest in updateNote,
            // createNote, editNoteData and loadCourseListData, so any new request needs a matching
            // case here.
            switch (msg.arg1) {
                case 590441:
                    updateNoteDataResult(msg);
                    break;
                case 590440:
                    saveNoteDataResult(msg);
                    break;
                case 590449:
                    editNoteDataResult(msg);
                    break;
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
        setContentView(R.layout.activity_edit_note);
        // Must follow setContentView so the views exist; the @BindView fields stay null until this
        // call.
        ButterKnife.bind(this);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);

        mIsEditNote = getIntent().getBooleanExtra("isEditNote", false);
        mNoteId = getIntent().getStringExtra("noteId");
        mClassRoomId = getIntent().getStringExtra("classroomId");
        mTermId = getIntent().getStringExtra("termId");
        mCourseId = getIntent().getStringExtra("courseId");
        mNoteTime = getIntent().getIntExtra("noteTime", -1);
        mCourseVersionId = getIntent().getStringExtra("courseVersionId");
        mCourseTopicCode = getIntent().getStringExtra("courseTopicCode");
        mCourseActivityId = getIntent().getStringExtra("courseActivityId");
        // A missing comTarget extra counts as My, which together with create mode makes the course
        // row visible and required.
        mComTarget = getIntent().getIntExtra("comTarget", NoteComTargetEnum.My.getValue());

        // initView reads mIsEditNote, mComTarget and mNoteTime, so it must run after all the
        // extras are copied.
        initView();
    }

    private void initView() {
        getRightBtn().setText("确定");
        getRightBtn().setTextColor(getResources().getColor(R.color.common_bg_txt_color));
        getRightBtn().setTextSize(getResources().getDimensionPixelSize(R.dimen.setting_text_size_12));

        // The course row shows only for a new note with target My; editing or another target keeps
        // the course passed in the intent.
        mSelectCourseRl.setVisibility(mComTarget == NoteComTargetEnum.My.getValue() && !mIsEditNote ? View.VISIBLE : View.GONE);
        mNoteShareBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Caps the note content at 200 characters and shows how many remain.
        mNoteContentEt.addTextChangedListener(new TextWatcher() {
            CharSequence word;
            int totalNum = 200;
            int selectionStart;
            int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                word = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 150 characters gives 50 remaining; 200 or more gives 0.
                int num = totalNum - s.length();
                if (num < 0) {
                    num = 0;
                }
                if (num >= 0) {
                    mNoteContentNumTv.setText(String.format(getString(R.string.announcement_release_content_num), num));
                }
                selectionStart = mNoteContentEt.getSelectionStart();
                selectionEnd = mNoteContentEt.getSelectionEnd();
                // Past 200 characters, the one character just before the cursor is removed. Typing
                // a 201st character at the end gives selectionStart 201 and deletes range 200 to
                // 201. setText then writes the shorter text back, which runs this watcher again.
                if (word.length() > totalNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mNoteContentEt.setText(s);
                    mNoteContentEt.setSelection(tempSelection);
                }
            }
        });
        // Unchecked shows the formatted mNoteTime in blue; checked shows "00:00" in gray.
        mVideoTimeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mVideoTimeTv.setText(NoteDateTimeUtils.secToTime(mNoteTime));
                    mVideoTimeTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
                } else {
                    mVideoTimeTv.setText("00:00");
                    mVideoTimeTv.setTextColor(getResources().getColor(R.color.gray_CDCDCD));
                }
            }
        });
        // Edit mode fetches the stored note to fill the form; create mode decides from mNoteTime
        // whether to offer the video-time row.
        if (mIsEditNote) {
            setHeaderTitle(getResources().getString(R.string.note_write_title));
            editNoteData();
        } else {
            setHeaderTitle(getResources().getString(R.string.note_creat_title));
            // A time of zero or more shows the row, unchecked, with the gray drawable.
            // setChecked(false) notifies the listener only if the box was checked, so otherwise
            // the time text stays as laid out.
            if (mNoteTime >= 0) {
                mVideoTimeRl.setVisibility(View.VISIBLE);
                mVideoTimeCb.setChecked(false);
                mVideoTimeCb.setButtonDrawable(R.drawable.selector_note_stationary_point_cb_gray);
            } else {
                mVideoTimeRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取笔记数据
     */
    private void editNoteData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("noteId", mNoteId);
        // The reply is handled by editNoteDataResult, which reads msg.obj as a
        // StudyNoteItemEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDYNOTE_GET_URI, "1.0", params, mHandler, 590449, StudyNoteItemEntity.class);
    }

    @Override
    @OnClick({R.id.select_course_rl, R.id.base_header_right_btn})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_btn:
                // Course ids are required only for a new note with target My: if any of the four
                // is empty there, it stops with "请先选择课程！". Every other case checks only that the
                // content is not empty. Example: editing with a null mCourseId still goes on to
                // the content check.
                if (!(mComTarget == NoteComTargetEnum.My.getValue() && !mIsEditNote) || !(StringUtil.isEmpty(mTermId)
                        || StringUtil.isEmpty(mCourseId)
                        || StringUtil.isEmpty(mCourseVersionId)
                        || StringUtil.isEmpty(mClassRoomId))) {
                    if (StringUtil.isEmpty(mNoteContentEt.getText().toString())) {
                        showShortToast("请先输入笔记内容！");
                        return;
                    }
                } else {
                    showShortToast("请先选择课程！");
                    return;
                }
                // Once the checks pass, the mode set in onCreate decides between updating and
                // creating.
                if (mIsEditNote) {
                    updateNote();
                } else {
                    createNote();
                }
                break;
            case R.id.select_course_rl:
                // The first tap, or a tap after an empty reply, loads the list from the server;
                // later taps reuse the cache.
                if (mCourseListPopupList == null || mCourseListPopupList.isEmpty()) {
                    loadCourseListData();
                } else {
                    selectCourse(mCourseListPopupList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载课程列表数据
     */
    private void loadCourseListData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("studentId", getCurrentUserId());
        // The anonymous TypeToken keeps the generic List type, so the reply can be parsed as a
        // list of CourseListPopupEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.CLASSROOM_LISTCOURSEBYSTUDENT_URI, "1.0", params, mHandler, 590851, new TypeToken<List<CourseListPopupEntity>>() {
        });
    }

    /**
     * 修改笔记
     */
    private void updateNote() {
        // Only the note id, content and shared flag are sent; the course fields are not part of an
        // update.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        params.put("noteId", mNoteId);
        params.put("content", mNoteContentEt.getText().toString());
        params.put("shared", String.valueOf(mNoteShareBtn.isChecked() ? 1 : 2)); //1公开,2私有

        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDYNOTE_UPDATE_URI, "1.0", params, mHandler, 590441, CommonEntity.class);
    }

    /**
     * 添加笔记
     */
    private void createNote() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        params.put("classRoomId", mClassRoomId);
        params.put("termId", mTermId);
        params.put("courseId", mCourseId);
        params.put("courseVersionId", mCourseVersionId);
        params.put("courseTopicCode", mCourseTopicCode);
        params.put("courseActivityId", mCourseActivityId);
        params.put("content", mNoteContentEt.getText().toString());
        params.put("shared", String.valueOf(mNoteShareBtn.isChecked() ? 1 : 2)); //1公开,2私有
        // The anchor depends only on mNoteTime. Example: -1 (no extra) sends anchorFlag "2" and
        // anchor "0"; 75 sends anchorFlag "1" and anchor "75".
        if (mNoteTime < 0) {
            params.put("anchorFlag", "2");
            params.put("anchor", "0");
        } else {
            params.put("anchorFlag", "1");
            params.put("anchor", String.valueOf(mNoteTime));
        }

        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDYNOTE_SAVE_URI, "1.0", params, mHandler, 590440, CommonEntity.class);
    }

    /**
     * 获取课程列表处理
     *
     * @param msg
     */
    private void loadCourseListDataResult(Message msg) {
        // On failure msg.obj is shown as the error text.
        if (msg.arg2 != 0) {
            showShortToast((String) msg.obj);
        } else {
            List<CourseListPopupEntity> list = (List<CourseListPopupEntity>) msg.obj;
            // A null list only shows a toast. An empty list is cached, selectCourse shows nothing,
            // and the next tap requests the list again.
            if (list == null) {
                showShortToast("没有可选择的课程！");
                return;
            }
            mCourseListPopupList = list;
            selectCourse(mCourseListPopupList);
        }
    }

    /**
     * 课程列表选择框处理
     *
     * @param list
     */
    private void selectCourse(List<CourseListPopupEntity> list) {
        // Nothing is shown for a null or empty list.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The popup and its listeners are built once, on first use, and reused for later taps.
        if (mCourseListPopupWindow == null) {
            mCourseListPopupWindow = new CourseListPopupWindow(this);
            mCourseListPopupWindow.setOnChildClickListener(new CourseListPopupWindow.OnChildClickListener() {
                @Override
                public void onItemClick(CourseListPopupEntity entity) {
                    mSelectCourseArrowIv.setImageResource(R.mipmap.arrow_down_gray_2);
                    mSelectCourseNameTv.setTextColor(getResources().getColor(R.color.gray_666666));
                    mSelectCourseNameTv.setText(entity.getCourseName());
                    // These four ids are what onClick checks and createNote sends, so picking a
                    // course clears the "请先选择课程！" check.
                    mTermId = entity.getTermId();
                    mCourseId = entity.getCourseId();
                    mCourseVersionId = entity.getCourseVersionId();
                    mClassRoomId = entity.getClassroomId();
                }
            });
            mCourseListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mSelectCourseArrowIv.setImageResource(R.mipmap.arrow_down_gray_2);
                    mSelectCourseNameTv.setTextColor(getResources().getColor(R.color.gray_444444));
                }
            });
        }
        // The list is set again on each show. The arrow and title switch to the open look until
        // onDismiss restores the gray style.
        mCourseListPopupWindow.setDataList(list);
        mCourseListPopupWindow.showPopupWindow(mSelectCourseRl);
        mSelectCourseArrowIv.setImageResource(R.mipmap.arrow_up_blue_2);
        mSelectCourseNameTv.setTextColor(getResources().getColor(R.color.blue_1B9EFC));
    }

    /**
     * 笔记数据赋值
     *
     * @param msg
     */
    private void editNoteDataResult(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        // On failure msg.obj is shown as the error text.
        if (msg.arg2 != 0) {
            showShortToast(String.valueOf(msg.obj));
        } else {
            StudyNoteItemEntity entity = (StudyNoteItemEntity) msg.obj;
            if (entity == null) {
                return;
            }
            mSelectCourseNameTv.setText(entity.getCourseName());
            mNoteContentEt.setText(entity.getContent());
            mNoteContentEt.setSelection(entity.getContent().length());
            mNoteShareBtn.setChecked(entity.getShared() == 1);
            // setChecked(true) runs the checkbox listener, which writes "00:00". The anchor text
            // is set afterwards to replace it, and the box is disabled so the stored anchor cannot
            // be toggled.
            if (entity.getAnchorFlag() == 1) {
                mVideoTimeRl.setVisibility(View.VISIBLE);
                mVideoTimeCb.setChecked(true);
                mVideoTimeCb.setEnabled(false);
                mVideoTimeCb.setButtonDrawable(R.drawable.selector_note_stationary_point_cb);
                mVideoTimeTv.setText(NoteDateTimeUtils.secToTime(entity.getAnchor()));
            } else {
                mVideoTimeRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加笔记处理
     *
     * @param msg
     */
    private void saveNoteDataResult(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        // On failure the screen stays open with the error toast so the user can retry; success
        // finishes the activity.
        if (msg.arg2 != 0) {
            showShortToast(String.valueOf(msg.obj));
        } else {
            showShortToast(getResources().getString(R.string.note_creat_success));
            finish();
        }
    }

    /**
     * 修改笔记处理
     *
     * @param msg
     */
    private void updateNoteDataResult(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        // Same outcome rule as saving: an error toast keeps the screen open, and success shows the
        // update message and finishes.
        if (msg.arg2 != 0) {
            showShortToast(String.valueOf(msg.obj));
        } else {
            showShortToast(getResources().getString(R.string.note_write_success));
            finish();
        }
    }
}
