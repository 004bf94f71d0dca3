/*
 * Course screen. It shows the course header from Intent extras, loads the course's node list and
 * reacts to taps on playable nodes. A video node plays in the top VideoView, and any other node
 * opens the note file preview. While a video plays, a one-second ticker adds up watched seconds
 * and compares the playback position with that video's question events, pausing to show a question
 * dialog whose answer the server judges. The watch record goes to a local table, and the upload
 * service is started on video switch, completion and pause. All replies arrive on one handler,
 * keyed by arg1.
 */
package net.ralrivel.project.wisdom.function.course;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.db.dao.StudyCourseHistoryDao;
import net.ralrivel.project.wisdom.db.dao.WisdomDbHelper;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.NoteComTargetEnum;
import net.ralrivel.project.wisdom.entity.ActivityNodeEntity;
import net.ralrivel.project.wisdom.entity.PaperQuestionEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.course.dialog.VideoQuestionDialog;
import net.ralrivel.project.wisdom.function.note.NoteListActivity;
import net.ralrivel.project.wisdom.function.note.NotePreviewFileActivity;
import net.ralrivel.project.wisdom.function.study.WorkDoBaseFragment;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.service.UploadCourseRecordService;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 课程页面：课程信息和课程内容。文件打开文件预览，视频在页面上方播放，
 * 观看位置和时长存入本地并由上传服务上传，视频中的题目用 VideoQuestionDialog 作答
 */
public class CourseActivity1 extends SubFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * These identifiers come from the Intent. They are sent with requests and passed on to the
     * preview and note screens.
     */
    private String mClassroomId;
    private String mCourseId;
    private String mCourseVersionId;
    private String mTermId;
    private String mCourseName;

    /**
     * Null until the node list reply arrives. The list view gets its adapter at that same moment,
     * so no row can be tapped earlier.
     */
    private List<ActivityNodeEntity> mNodeList;
    private View mVideoFl;
    private VideoView mVideoView;
    private TextView mNoDataTv;

    /** 正在播放的视频活动 */
    private ActivityNodeEntity mVideoNode;
    /** 本次播放累计观看时长（秒） */
    private int mWatchLength;
    /**
     * Question events for mVideoNode. The field is cleared for each new video and filled when
     * their reply arrives.
     */
    private List<VideoEventEntity> mEventList;
    /**
     * The event whose question is on screen; answerResult marks it passed.
     */
    private VideoEventEntity mCurrentEvent;
    /**
     * Set while a question is shown and cleared by closeQuestion. While it is set, checkVideoEvent
     * opens no further question.
     */
    private VideoQuestionDialog mQuestionDialog;

    /**
     * Every request result and the ticker share this handler. A non-zero arg2 shows obj as a toast
     * and stops. Otherwise arg1 picks the reply: 590909 is the node list, 590910 the video events
     * and 590911 the answer verdict. The loading dialog is closed for every reply, including ones
     * that never opened it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            if (msg.arg2 != 0) {
                showShortToast((String) msg.obj);
                return;
            }
            switch (msg.arg1) {
                case 590909:
                    showNodeList((List<ActivityNodeEntity>) msg.obj);
                    break;
                case 590910:
                    mEventList = (List<VideoEventEntity>) msg.obj;
                    break;
                case 590911:
                    answerResult((Integer) msg.obj);
                    break;
            }
        }
    };

    /**
     * 播放时每秒累计观看时长并检查是否到了题目的时间点
     */
    private Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // Only seconds in which the video is playing are counted, so pauses and open questions
            // add nothing.
            if (mVideoNode != null && mVideoView.isPlaying()) {
                mWatchLength++;
                checkVideoEvent();
            }
            // The ticker reposts itself on every pass, even when idle, so it keeps running until
            // onPause removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course1);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        Intent intent = getIntent();
        mClassroomId = intent.getStringExtra("classroomId");
        mCourseId = intent.getStringExtra("courseId");
        mCourseVersionId = intent.getStringExtra("courseVersionId");
        mTermId = intent.getStringExtra("termId");
        mCourseName = intent.getStringExtra("courseName");
        setHeaderTitle(mCourseName);
        getRightBtn().setText(getString(R.string.scro_note));
        getRightBtn().setTextColor(getResources().getColor(R.color.blue_1B9EFC));

        ((TextView) findViewById(R.id.course1_name_tv)).setText(mCourseName);
        ((TextView) findViewById(R.id.course1_teacher_tv)).setText(intent.getStringExtra("teacherName"));
        // 评分和评分人数只用于显示，类型随实体而定
        ((TextView) findViewById(R.id.course1_grade_tv)).setText(String.format(getString(R.string.scro_course_grade),
                String.valueOf(intent.getExtras().get("gradeScore")), String.valueOf(intent.getExtras().get("gradeNum"))));
        // currentTerm：1 本学期，2 往期
        findViewById(R.id.course1_past_term_tv).setVisibility(intent.getIntExtra("currentTerm", 1) == 2 ? View.VISIBLE : View.GONE);
        Glide.with(this).load(intent.getStringExtra("courseImg")).placeholder(R.mipmap.default_course)
                .error(R.mipmap.default_course).into((ImageView) findViewById(R.id.course1_cover_iv));

        mVideoFl = findViewById(R.id.course1_video_fl);
        mVideoView = (VideoView) findViewById(R.id.course1_video_vv);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing a video saves its final position and length at once, rather than
                // waiting for onPause.
                saveWatchRecord();
            }
        });
        mNoDataTv = (TextView) findViewById(R.id.course1_no_data_tv);
        ((ListView) findViewById(R.id.course1_node_lv)).setOnItemClickListener(this);
        loadNodeList();
    }

    private void loadNodeList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("classroomId", mClassroomId);
        params.put("courseId", mCourseId);
        params.put("courseVersionId", mCourseVersionId);
        params.put("termId", mTermId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The reply comes back on handler with arg1 590909 and is parsed as a list of
        // ActivityNodeEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDY_COURSEVERSION_GETACTIVITYNODE_URI, "1.0", params, handler, 590909,
                new TypeToken<List<ActivityNodeEntity>>() {});
    }

    private void showNodeList(List<ActivityNodeEntity> list) {
        mNodeList = list;
        // A null or empty list shows the no-data text, and the adapter reports zero rows for a
        // null list.
        mNoDataTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.course1_node_lv)).setAdapter(new NodeAdapter());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityNodeEntity node = mNodeList.get(position);
        // 章、节只是标题
        if (node.getLevel() != 0 || StringUtil.isEmpty(node.getUrl())) {
            return;
        }
        // Only the address ending decides the path: .mp4, .3gp or .m3u8, in any letter case, play
        // inline, and every other address opens as a file.
        if (isVideo(node.getUrl())) {
            playVideo(node);
        } else {
            openFile(node);
        }
    }

    private boolean isVideo(String url) {
        // For example, 'A.MP4' lowers to 'a.mp4' and counts as video, while 'a.mp4?t=1' does not
        // end with an extension and takes the file path.
        String lower = url.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".m3u8");
    }

    /**
     * 文件交给文件预览页，它下载、打开，并可进入本课程的笔记
     */
    private void openFile(ActivityNodeEntity node) {
        String url = node.getUrl();
        String name = node.getCourseActivityName();
        // 本地文件名需要带文件地址的扩展名才能打开（"1.2 讲义" 中的点不是扩展名）
        String segment = Uri.parse(url).getLastPathSegment();
        // For example, an address ending in 'notes.pdf' with the name 'Week 3 Handout' gives the
        // extension '.pdf' and the file name 'Week 3 Handout.pdf'. A name already ending in '.PDF'
        // is kept as is, and a last segment with no dot adds nothing.
        int dot = segment == null ? -1 : segment.lastIndexOf(".");
        String extension = dot < 0 ? "" : segment.substring(dot);
        if (name == null || !name.toLowerCase().endsWith(extension.toLowerCase())) {
            name = (name == null ? "" : name) + extension;
        }
        Intent intent = new Intent(this, NotePreviewFileActivity.class);
        intent.putExtra("fileType", getFileType(url));
        intent.putExtra("fileName", name);
        intent.putExtra("fileUrl", url);
        intent.putExtra("courseName", mCourseName);
        intent.putExtra("classroomId", mClassroomId);
        intent.putExtra("termId", mTermId);
        intent.putExtra("courseId", mCourseId);
        intent.putExtra("courseVersionId", mCourseVersionId);
        // The topic code and activity id let notes opened from the preview belong to this node.
        intent.putExtra("courseTopicCode", node.getCourseTopicCode());
        intent.putExtra("courseActivityId", node.getCourseActivityId());
        startActivity(intent);
    }

    private void playVideo(ActivityNodeEntity node) {
        // The previous video's record is saved first, while mVideoNode and the view position still
        // refer to it. Reversing these steps would store the new node with the old position.
        saveWatchRecord();
        mVideoNode = node;
        mWatchLength = 0;
        // Events are fetched again for every playback, so replaying the same node asks its
        // unanswered questions again.
        mEventList = null;
        mVideoFl.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(node.getUrl()));
        mVideoView.start();
        loadVideoEvents(node);
    }

    /**
     * 视频中的题目及其时间点
     */
    private void loadVideoEvents(ActivityNodeEntity node) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("courseVersionId", mCourseVersionId);
        params.put("courseActivityId", node.getCourseActivityId());
        Handler eventHandler = new Handler() {
            public void handleMessage(Message msg) {
                // The node captured here is compared by identity with the video now playing, so
                // events for a video the user has since left are dropped.
                if (node == mVideoNode) {
                    // The reply is forwarded to the shared handler, which stores the list.
                    handler.handleMessage(msg);
                }
            }
        };
        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDY_ACTIVITY_VIDEO_EVENTLIST_URI, "1.0", params, eventHandler, 590910,
                new TypeToken<List<VideoEventEntity>>() {});
    }

    private void checkVideoEvent() {
        // There is nothing to check before the events arrive or while a question is open.
        if (mEventList == null || mQuestionDialog != null) {
            return;
        }
        // For example, at 65400 ms second is 65, and an event at 60 s fires if it is not yet
        // asked, not passed and carries a question.
        int second = mVideoView.getCurrentPosition() / 1000;
        for (VideoEventEntity event : mEventList) {
            // Events are tested in list order and at most one fires per tick. Because the test is
            // "at or past", seeking beyond several time points asks them one after another as each
            // question closes.
            if (!event.asked && event.passed != BooleanEnum.True.getValue() && event.questionData != null && second >= event.eventTime) {
                // The event is marked before showing, so a skip or a later tick never asks it
                // again during this playback.
                event.asked = true;
                showQuestion(event);
                return;
            }
        }
    }

    private void showQuestion(VideoEventEntity event) {
        // Pausing also stops the ticker's counting, since it counts only while isPlaying.
        mVideoView.pause();
        mCurrentEvent = event;
        Bundle args = new Bundle();
        args.putString("eventId", event.eventId);
        args.putInt("forced", event.forced);
        args.putInt("passed", event.passed);
        args.putSerializable("questionData", event.questionData);
        mQuestionDialog = new VideoQuestionDialog();
        mQuestionDialog.setArguments(args);
        mQuestionDialog.setOnClickListener(new VideoQuestionDialog.OnClickListener() {
            @Override
            public void onSubmit(PaperQuestionEntity questionEntity, String eventId) {
                // The question object passed in is not used; the answer is read from the dialog's
                // question fragment instead.
                submitAnswer(eventId);
            }

            @Override
            public void onSkip(PaperQuestionEntity questionEntity, String eventId) {
                closeQuestion();
            }

            @Override
            public void onReAnswer(PaperQuestionEntity questionEntity, String eventId) {
                mQuestionDialog.reAnswer();
            }
        });
        mQuestionDialog.show(getSupportFragmentManager(), "video_question");
    }

    /**
     * 提交所选答案，由服务端判断对错并记录
     */
    private void submitAnswer(String eventId) {
        // The answer comes from whatever WorkDoBaseFragment the dialog holds in question_fl. If
        // there is none, the empty-answer toast shows and nothing is sent.
        WorkDoBaseFragment questionFragment = (WorkDoBaseFragment) mQuestionDialog.getChildFragmentManager().findFragmentById(R.id.question_fl);
        String answer = questionFragment == null ? null : questionFragment.getUserAnswer();
        if (StringUtil.isEmpty(answer)) {
            showShortToast(getString(R.string.scro_question_no_answer));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("eventId", eventId);
        params.put("answer", answer);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The verdict returns on handler with arg1 590911, parsed as an Integer.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDY_ACTIVITY_VIDEO_SAVEUSEREVENT_URI, "1.0", params, handler, 590911,
                new TypeToken<Integer>() {});
    }

    /**
     * 答对（BooleanEnum.True）时关闭题目继续播放，答错时进入重新作答状态
     */
    private void answerResult(Integer passed) {
        // This guards against a verdict that arrives after the question was closed, for example by
        // skipping while the request was running.
        if (mQuestionDialog == null) {
            return;
        }
        // A null verdict counts as wrong, and the null check comes before unboxing.
        if (passed != null && passed == BooleanEnum.True.getValue()) {
            // Recording the pass on the event makes the passed test in checkVideoEvent exclude it
            // as well.
            mCurrentEvent.passed = BooleanEnum.True.getValue();
            closeQuestion();
        } else {
            mQuestionDialog.submitFail();
        }
    }

    /**
     * Both the skip and the correct-answer paths resume playback here.
     */
    private void closeQuestion() {
        mQuestionDialog.dismiss();
        mQuestionDialog = null;
        mVideoView.start();
    }

    /**
     * 保存当前视频的观看位置（毫秒）和本次观看时长（秒）为未同步记录，并启动上传服务
     */
    private void saveWatchRecord() {
        // With no video started there is nothing to save, and the upload service is not started.
        if (mVideoNode == null) {
            return;
        }
        String videoId = mVideoNode.getCourseActivityId();
        // A null target becomes the empty string, so the update match and the inserted row use the
        // same key.
        String resourceId = mVideoNode.getTargetId() == null ? "" : mVideoNode.getTargetId();
        ContentValues values = new ContentValues();
        values.put(WisdomDbHelper.COLUMN_HISTORY_POSITION, mVideoView.getCurrentPosition());
        values.put(WisdomDbHelper.COLUMN_WATCH_LENGTH, mWatchLength);
        // Each save resets the sync state to False, so a row that was already uploaded becomes
        // pending again.
        values.put(WisdomDbHelper.COLUMN_SYNC_STATE, BooleanEnum.False.getValue());
        values.put(WisdomDbHelper.COLUMN_UPDATE_TIME, System.currentTimeMillis());
        try {
            // This updates the row keyed by video, resource and course version. Only when no row
            // matched are the user id and key columns added and a new row inserted.
            if (new StudyCourseHistoryDao(this).update(videoId, resourceId, mCourseVersionId, values) == 0) {
                values.put(WisdomDbHelper.COLUMN_USER_ID, getCurrentUserId());
                values.put(WisdomDbHelper.COLUMN_COURSE_VERSION_ID, mCourseVersionId);
                values.put(WisdomDbHelper.COLUMN_VIDEO_ID, videoId);
                values.put(WisdomDbHelper.COLUMN_RESOURCE_ID, resourceId);
                WisdomDbHelper dbHelper = new WisdomDbHelper(this);
                try {
                    dbHelper.getWritableDatabase().insert(WisdomDbHelper.TABLE_STUDY_COURSE_HISTORY, null, values);
                } finally {
                    // The helper is closed even if insert throws.
                    dbHelper.close();
                }
            }
        } catch (Exception e) {
            // A database failure is only logged, and the upload service still starts below.
            e.printStackTrace();
        }
        startService(new Intent(this, UploadCourseRecordService.class));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_btn) {
            // 本课程的笔记，正在播放视频时带上视频位置
            Intent intent = new Intent(this, NoteListActivity.class);
            intent.putExtra("comTarget", NoteComTargetEnum.Course.getValue());
            intent.putExtra("courseName", mCourseName);
            intent.putExtra("classroomId", mClassroomId);
            intent.putExtra("termId", mTermId);
            intent.putExtra("courseId", mCourseId);
            intent.putExtra("courseVersionId", mCourseVersionId);
            // mVideoNode stays set after the first video, even when paused or finished, so later
            // taps still send that video's position.
            if (mVideoNode != null) {
                intent.putExtra("courseTopicCode", mVideoNode.getCourseTopicCode());
                intent.putExtra("courseActivityId", mVideoNode.getCourseActivityId());
                // The position is sent in whole seconds; for example, 83900 ms becomes 83.
                intent.putExtra("videoTime", mVideoView.getCurrentPosition() / 1000);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ticker starts one second after each resume, and onPause removes it, so it never runs
        // while the screen is hidden.
        handler.postDelayed(mTicker, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(mTicker);
        // Leaving the screen saves the current video's record, so time watched before switching
        // away is kept.
        saveWatchRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player; the last record was already saved in onPause.
        mVideoView.stopPlayback();
    }

    private class NodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A reply that held no list gives zero rows.
            return mNodeList == null ? 0 : mNodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNodeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view property is set below to keep a reused row from
            // showing a stale label, weight or padding.
            if (convertView == null) {
                convertView = LayoutInflater.from(CourseActivity1.this).inflate(R.layout.item_course1_node, parent, false);
            }
            ActivityNodeEntity node = mNodeList.get(position);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_course1_node_name_tv);
            TextView typeTv = (TextView) convertView.findViewById(R.id.item_course1_node_type_tv);
            nameTv.setText(node.getCourseActivityName());
            // 章节标题加粗，活动缩进
            nameTv.getPaint().setFakeBoldText(node.getLevel() != 0);
            // Level 0 is a playable activity and any other level is a title. Padding is in raw
            // pixels, not scaled for screen density.
            nameTv.setPadding(node.getLevel() == 0 ? 40 : 0, 0, 0, 0);
            // The label uses the same level, address and isVideo tests as onItemClick, so it
            // matches what a tap would do.
            if (node.getLevel() == 0 && StringUtil.isNotEmpty(node.getUrl())) {
                typeTv.setText(isVideo(node.getUrl()) ? R.string.scro_course_node_video : R.string.scro_course_node_file);
                typeTv.setVisibility(View.VISIBLE);
            } else {
                typeTv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 视频中的题目（wisdom.study.activity.video.eventList）
     */
    private static class VideoEventEntity {
        /** 事件ID */
        private String eventId;
        /** 出题时间点（秒） */
        private int eventTime;
        /** 是否必答（BooleanEnum），必答时不能跳过 */
        private int forced;
        /** 是否已答对（BooleanEnum） */
        private int passed;
        /** 题目 */
        private PaperQuestionEntity questionData;
        /** 本次播放是否已出过题 */
        private transient boolean asked;
    }
}
