/*
 * Requests one student's learning report for a classroom and fills the page with it. onCreate
 * shows a loading dialog and posts an async request tagged 590908. The handler cancels the dialog
 * on every reply and toasts the message when arg2 is nonzero. Otherwise it passes the parsed
 * LearnStatusEntity to showLearnStatus, which derives a completion percentage and formats the
 * remaining figures into the page's text views.
 */
package net.ralrivel.project.wisdom.function.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 学习情况分析：当前学生在一个课堂的学习进度、时长、笔记和成绩（extras classroomId、courseName）
 */
public class LearnStatusAnalysisActivity extends SubFragmentActivity {

    /**
     * Only replies tagged 590908 reach the page; a successful reply with a null body just closes
     * the dialog and leaves the page unchanged.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            if (msg.arg1 == 590908) {
                if (msg.arg2 != 0) {
                    showShortToast((String) msg.obj);
                } else if (msg.obj != null) {
                    showLearnStatus((LearnStatusEntity) msg.obj);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_status_analysis);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scro_learn_status_title));
        ((TextView) findViewById(R.id.learn_status_course_name_tv)).setText(getIntent().getStringExtra("courseName"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("classroomId", getIntent().getStringExtra("classroomId"));
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // The TypeToken gives the reply type that the handler later casts msg.obj to.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.REPORT_CLASSROOM_INDEX_URI, "1.0", params, handler, 590908,
                new TypeToken<LearnStatusEntity>() {});
    }

    /**
     * The progress string takes the finished count, the total and the percentage, in that order;
     * the score is passed through String.valueOf, so a score of 85 shows as 85.0.
     */
    private void showLearnStatus(LearnStatusEntity entity) {
        // Integer percentage rounded down, with zero activities shown as 0 instead of dividing by
        // zero; for example, 3 of 8 finished gives 300 / 8 = 37.
        int percent = entity.activityNum == 0 ? 0 : entity.finishedActivityNum * 100 / entity.activityNum;
        ((ProgressBar) findViewById(R.id.learn_status_progress_pb)).setProgress(percent);
        ((TextView) findViewById(R.id.learn_status_progress_tv)).setText(
                String.format(getString(R.string.scro_learn_status_progress), entity.finishedActivityNum, entity.activityNum, percent));
        ((TextView) findViewById(R.id.learn_status_study_length_tv)).setText(
                String.format(getString(R.string.scro_learn_status_study_length), entity.studyLength));
        ((TextView) findViewById(R.id.learn_status_note_num_tv)).setText(
                String.format(getString(R.string.scro_learn_status_note_num), entity.noteNum));
        ((TextView) findViewById(R.id.learn_status_score_tv)).setText(
                String.format(getString(R.string.scro_learn_status_score), String.valueOf(entity.score)));
    }

    /**
     * wisdom.report.classroom.index 返回的学习情况
     */
    private static class LearnStatusEntity {
        /** 学习活动总数 */
        private int activityNum;
        /** 已完成的学习活动数 */
        private int finishedActivityNum;
        /** 学习时长（分钟） */
        private int studyLength;
        /** 笔记数 */
        private int noteNum;
        /** 成绩 */
        private double score;
    }
}
