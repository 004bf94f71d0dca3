/*
 * Follows the study report from the home menu as "student". The course list shows each term
 * heading before its courses and narrows to a single term when one is picked. Tapping 数据结构 starts
 * LearnStatusAnalysisActivity for classroom c1, whose course name, progress, note count and score
 * are checked. The test also checks that the "my" tab's menu entry targets the same list activity.
 * It then logs in as student2 and expects that user's own score, 92.0, instead of 86.5.
 * openAnalysis holds the tap, check, launch and wait sequence that both users share.
 */
package net.ralrivel.project.wisdom.function.studyreport;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu1Enum;
import net.ralrivel.project.wisdom.dictionary.MyMenuItemEnum;
import net.ralrivel.project.wisdom.function.course.CourseListActivityTest;
import net.ralrivel.project.wisdom.function.course.CourseTestSupport;
import net.ralrivel.project.wisdom.function.course.LearnStatusAnalysisActivity;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class StudyReportCourseListActivityTest extends CourseTestSupport {

    /** The study report lists my courses by term, filters by term, and a course opens its learning analysis. */
    @Test
    public void studyReportOpensTheLearningAnalysisOfACourse() {
        loginAs("student");
        MainTabActivity main = home();
        Intent intent = tapHomeMenu(main, HomeItemItemMenu1Enum.StudyReport);
        StudyReportCourseListActivity report = launch(intent);
        // The expected texts are ordered with the newest term first, and each term heading comes
        // directly before its courses.
        assertShown(Arrays.asList("2024-2025学年第二学期", "数据结构", "大学英语", "2024-2025学年第一学期", "高等数学",
                "2023-2024学年第二学期", "程序设计基础"), report.findViewById(R.id.course_list_rv));
        assertEquals("学习报告", text(report, R.id.header_title));

        // After picking this term, only its heading and its two courses should remain in the list.
        CourseListActivityTest.pickTerm(report, "2024-2025学年第二学期");
        assertShown(Arrays.asList("2024-2025学年第二学期", "数据结构", "大学英语"), report.findViewById(R.id.course_list_rv));

        LearnStatusAnalysisActivity analysis = openAnalysis(report);
        assertEquals("数据结构", text(analysis, R.id.learn_status_course_name_tv));
        assertEquals("学习进度：0/4（0%）", text(analysis, R.id.learn_status_progress_tv));
        assertEquals("笔记：8 条", text(analysis, R.id.learn_status_note_num_tv));
        assertEquals("成绩：86.5", text(analysis, R.id.learn_status_score_tv));

        // the "my" tab's 学习报告 opens the same list
        click(main.findViewById(R.id.main_tab_my_tv));
        // Only the target class of the Intent that the tap would start is checked; that Intent is
        // not launched.
        Intent fromMy = tapMenu(main, R.id.my_menu_gv, MyMenuItemEnum.StudyReport);
        assertEquals(StudyReportCourseListActivity.class.getName(), fromMy.getComponent().getClassName());

        // a classmate sees her own score in the same classroom, not the course's rating
        loginAs("student2");
        analysis = openAnalysis(launch(tapHomeMenu(home(), HomeItemItemMenu1Enum.StudyReport)));
        assertEquals("成绩：92.0", text(analysis, R.id.learn_status_score_tv));
    }

    /** Taps 数据结构 in the study report and returns the learning analysis it opens, its reply shown. */
    private static LearnStatusAnalysisActivity openAnalysis(StudyReportCourseListActivity report) {
        // The course row appears only after the list reply is handled, so its text must be present
        // before the tap can hit it.
        waitFor(() -> findText(report.findViewById(R.id.course_list_rv), "数据结构") != null);
        tapText(report.findViewById(R.id.course_list_rv), "数据结构");
        // waitForStarted only captures the Intent. The test checks its target and its classroomId
        // extra first, then launches it itself.
        Intent open = waitForStarted(report);
        assertEquals(LearnStatusAnalysisActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", open.getStringExtra("classroomId"));
        final LearnStatusAnalysisActivity analysis = launch(open);
        // The score text stays empty until the analysis reply is shown, so a non-empty score marks
        // the screen as filled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(analysis, R.id.learn_status_score_tv).length() > 0;
            }
        });
        return analysis;
    }
}
