/*
 * Robolectric tests drive the course page (CourseActivity1) through its content list, its in-video
 * questions and its watch records, against the test server's store reached through server(). Each
 * test opens the course from the home tab with openCourseFromHome and starts a video node with
 * play. questionAt seeks the VideoView and alternates real sleeps with looper idling until the
 * "video_question" dialog is attached. answer waits for the server's verdict before returning, so
 * later assertions see the dialog's new state. passedFlags reads the server's userEvents rows
 * back, and localRecord reads the local study_course_history table.
 */
package net.ralrivel.project.wisdom.function.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.VideoView;

import com.google.gson.JsonObject;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.db.dao.WisdomDbHelper;
import net.ralrivel.project.wisdom.function.course.dialog.VideoQuestionDialog;
import net.ralrivel.project.wisdom.service.UploadCourseRecordService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class CourseActivity1Test extends CourseTestSupport {

    /**
     * Runs before each test, so every test starts with "student" as the current user and with the
     * tenant URLs pointed at the test server, which loginAs sets up.
     */
    @Before
    public void logIn() {
        loginAs("student");
    }

    /** A current course on the home tab opens the course page with its content. */
    @Test
    public void homeCurrentCourseOpensTheCoursePage() {
        CourseActivity1 course = openCourseFromHome("数据结构");

        assertEquals("数据结构", text(course, R.id.course1_name_tv));
        assertEquals("赵明远", text(course, R.id.course1_teacher_tv));
        assertEquals("评分 4.6（38人评）", text(course, R.id.course1_grade_tv));
        // For a course of the current term the past-term label stays hidden;
        // CourseListActivityTest checks the opposite case, an earlier term's course, where it is
        // VISIBLE.
        assertEquals(View.GONE, course.findViewById(R.id.course1_past_term_tv).getVisibility());
        // texts flattens the node list depth-first, so each chapter header is followed by its
        // sections, and each section by its type label.
        assertEquals(Arrays.asList("第一章 绪论", "1.1 什么是数据结构", "视频", "1.2 课程讲义", "文件",
                "第二章 线性表", "2.1 顺序表", "视频", "2.2 实验指导书", "文件"), texts(course.findViewById(R.id.course1_node_lv)));
    }

    /** A forced question can't be skipped; a wrong answer is re-answered, a right one resumes the video; an optional one is skipped. */
    @Test
    public void videoQuestionsAreAnsweredReansweredAndSkipped() {
        CourseActivity1 course = openCourseFromHome("数据结构");
        VideoView video = play(course, "1.1 什么是数据结构");

        // The question at second 2 is forced, so its skip button is GONE and the video stays
        // paused while the dialog is up.
        VideoQuestionDialog dialog = questionAt(course, video, 2);
        assertFalse(video.isPlaying());
        assertTrue(texts(dialog.getView()).contains("数据结构研究的是数据的逻辑结构、存储结构和什么？"));
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.skip_btn).getVisibility());

        // A wrong answer locks the options (B is disabled) and shows the re-answer button and the
        // answer tip.
        answer(dialog, "A. 数据的类型");
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.reanswer_btn).getVisibility());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.answer_tip_tv).getVisibility());
        assertFalse(option(dialog, "B. 数据的运算").isEnabled());

        // Re-answering clears the earlier choice, so A is no longer checked when B is picked.
        click(dialog.getView().findViewById(R.id.reanswer_btn));
        assertFalse(option(dialog, "A. 数据的类型").isChecked());
        answer(dialog, "B. 数据的运算");
        assertFalse(dialog.isAdded());
        assertTrue(video.isPlaying());
        // Two userEvents rows for e1 in submit order: the wrong answer with passed 0, then the
        // right one with passed 1.
        assertEquals(Arrays.asList(0, 1), passedFlags("e1"));

        // The question at second 5 is optional; skipping closes it, resumes the video and sends no
        // userEvents row, so e2 has no flags.
        dialog = questionAt(course, video, 5);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.skip_btn).getVisibility());
        click(dialog.getView().findViewById(R.id.skip_btn));
        assertFalse(dialog.isAdded());
        assertTrue(video.isPlaying());
        assertTrue(passedFlags("e2").isEmpty());
    }

    /** No choice sends nothing; the server checks every letter of a multiple choice; a passed question is not asked again. */
    @Test
    public void questionCheckingRules() {
        CourseActivity1 course = openCourseFromHome("数据结构");
        VideoView video = play(course, "1.1 什么是数据结构");
        VideoQuestionDialog dialog = questionAt(course, video, 2);
        // Submitting with nothing checked only shows a toast, so no userEvents row is written.
        click(dialog.getView().findViewById(R.id.submit_btn));
        assertEquals("请先作答", ShadowToast.getTextOfLatestToast());
        assertTrue(server().store().rows("userEvents").isEmpty());
        // e1 must be passed here so the video can go on to the question at second 5.
        answer(dialog, "B. 数据的运算");

        dialog = questionAt(course, video, 5);
        // With A alone the multiple choice is judged wrong. After re-answer, A is checked again
        // and answer adds C, so the second submission holds A and C and is the only e2 row with
        // passed 1.
        answer(dialog, "A. 栈");
        click(dialog.getView().findViewById(R.id.reanswer_btn));
        option(dialog, "A. 栈").performClick();
        answer(dialog, "C. 队列");
        assertFalse(dialog.isAdded());
        assertEquals(Arrays.asList(0, 1), passedFlags("e2"));

        // The course is reopened with e1 and e2 both passed; after seeking to 6000 ms and 3 s of
        // looper time, no "video_question" fragment is attached.
        pause(course);
        course = openCourseFromHome("数据结构");
        video = play(course, "1.1 什么是数据结构");
        video.seekTo(6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(course.getSupportFragmentManager().findFragmentByTag("video_question"));
    }

    /** Leaving a video stores where and how long it was watched; the service uploads it and marks it synced. */
    @Test
    public void watchedTimeIsStoredAndUploaded() {
        CourseActivity1 course = openCourseFromHome("数据结构");
        VideoView video = play(course, "2.1 顺序表");
        // Two seconds of looper time are what give the stored watch_length of 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The position is kept locally in milliseconds (1500), while the uploaded watchSpot is 1,
        // so the upload carries whole seconds.
        video.seekTo(1500);
        pause(course);
        // Pausing is what stores the record and starts UploadCourseRecordService; the service is
        // only captured here, not run.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadCourseRecordService.class.getName(), service.getComponent().getClassName());
        // sync_state is "0" until the upload succeeds.
        assertEquals(Arrays.asList("a201", "1500", "2", "0"), localRecord());

        // Robolectric does not run a started service by itself, so the test builds one from the
        // captured intent and calls startCommand.
        Robolectric.buildService(UploadCourseRecordService.class, service).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(localRecord().get(3));
            }
        });
        JsonObject record = server().store().rows("videoRecords").get(0);
        assertEquals("a201", record.get("courseActivityId").getAsString());
        assertEquals(1, record.get("watchSpot").getAsInt());
        assertEquals(2, record.get("watchLength").getAsInt());

        // another student watching the same video gets a record of his own
        loginAs("student2");
        course = openCourseFromHome("数据结构");
        play(course, "2.1 顺序表");
        pause(course);
        // localRecord reads only the first row, which is still the first student's record, now
        // synced; the row count of 2 shows that the second student got a row of his own.
        assertEquals(Arrays.asList("a201", "1500", "2", "1"), localRecord());
        assertEquals(2, new WisdomDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("study_course_history", null, null, null, null, null, null).getCount());
    }

    /** The user leaves the course page. */
    static void pause(CourseActivity1 course) {
        // Only onPause is called, which is enough for the course page to write its watch record
        // and start the upload service.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(course);
    }

    /**
     * Taps the video node and asserts the VideoView is shown and playing, so a tap that missed
     * fails here rather than in a later assertion.
     */
    static VideoView play(CourseActivity1 course, String video) {
        tapText(course.findViewById(R.id.course1_node_lv), video);
        VideoView view = (VideoView) course.findViewById(R.id.course1_video_vv);
        assertTrue(view.isShown());
        assertTrue(view.isPlaying());
        return view;
    }

    /** Seeks to the second and lets the video play until its question comes up. */
    static VideoQuestionDialog questionAt(final CourseActivity1 course, VideoView video, int second) {
        video.seekTo(second * 1000);
        // There are at most 40 rounds of 100 ms real sleep plus 500 ms of looper time, so a
        // question has about 4 s of real time and 20 s of video time to appear before the
        // AssertionError.
        for (int i = 0; i < 40; i++) {
            // the question list comes from the server in real time, the video in the looper's time
            sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            VideoQuestionDialog dialog = (VideoQuestionDialog) course.getSupportFragmentManager().findFragmentByTag("video_question");
            // A fragment found by tag may not have created its view yet; callers use getView()
            // right away, so both conditions are required.
            if (dialog != null && dialog.getView() != null) {
                return dialog;
            }
        }
        throw new AssertionError("no question at " + second + " s");
    }

    static CompoundButton option(VideoQuestionDialog dialog, String text) {
        // The search is limited to question_fl so that a matching text elsewhere in the dialog is
        // not taken as an option; options are cast to CompoundButton so they can be checked and
        // asserted.
        View options = dialog.getView().findViewById(R.id.question_fl);
        return (CompoundButton) findText(options, text);
    }

    /** Checks the option and submits; waits for the server's verdict. */
    static void answer(final VideoQuestionDialog dialog, String text) {
        // The row count is taken before submitting so that the wait below needs a new row from
        // this submission, not an earlier one.
        final int before = server().store().rows("userEvents").size();
        option(dialog, text).performClick();
        click(dialog.getView().findViewById(R.id.submit_btn));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A right answer removes the dialog, and a wrong one shows re-answer; either ends
                // the wait once the server has recorded the event.
                return server().store().rows("userEvents").size() > before
                        && (!dialog.isAdded() || dialog.getView().findViewById(R.id.reanswer_btn).getVisibility() == View.VISIBLE);
            }
        });
    }

    static List<Integer> passedFlags(String eventId) {
        List<Integer> flags = new java.util.ArrayList<Integer>();
        // The flags come in the order where returns the rows, which the tests treat as submit
        // order.
        for (JsonObject e : server().store().where("userEvents", "eventId", eventId)) {
            flags.add(e.get("passed").getAsInt());
        }
        return flags;
    }

    /** The local watch record: video, position (ms), watched seconds, sync state. */
    static List<String> localRecord() {
        // A new helper is opened on each call; every column is read as a string, so positions
        // compare as "1500" and sync states as "0" or "1".
        Cursor c = new WisdomDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT video_id, history_position, watch_length, sync_state FROM study_course_history", null);
        try {
            // The assertion fails when no watch record has been stored yet.
            assertTrue(c.moveToFirst());
            return Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
        } finally {
            // Closes the cursor in finally, even when the assertion above throws.
            c.close();
        }
    }

    private static void sleep(long millis) {
        try {
            // The InterruptedException is wrapped in an unchecked exception so that questionAt
            // need not declare it.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
