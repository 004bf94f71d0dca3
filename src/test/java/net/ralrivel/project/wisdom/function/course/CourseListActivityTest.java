/*
 * Tests the course list reached from the two course entries of the home menu. Each entry passes a
 * courseTag extra (0 for online study, 1 for interaction) to CourseListActivity, which lists the
 * student's courses grouped under term headers. ALL is the whole list flattened by texts. The
 * filter test narrows ALL with pickTerm. The interaction test follows a tapped course into
 * CourseActivity1 and checks the extras it carries.
 */
package net.ralrivel.project.wisdom.function.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu1Enum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class CourseListActivityTest extends CourseTestSupport {

    /**
     * Each term header is followed by its courses, and each course by its teacher line, in the
     * order texts reads the RecyclerView.
     */
    static final List<String> ALL = Arrays.asList("2024-2025学年第二学期", "数据结构", "授课教师：赵明远", "大学英语", "授课教师：赵明远",
            "2024-2025学年第一学期", "高等数学", "授课教师：赵明远", "2023-2024学年第二学期", "程序设计基础", "授课教师：刘静");

    @Before
    public void logIn() {
        loginAs("student");
    }

    /** The home menu's 在线学习 lists my courses grouped by term. */
    @Test
    public void onlineStudyListsMyCoursesByTerm() {
        Intent intent = tapHomeMenu(home(), HomeItemItemMenu1Enum.OnLineStudy);
        // Online study starts the list with courseTag 0; the interaction entry uses 1.
        assertEquals(0, intent.getIntExtra("courseTag", -1));
        CourseListActivity list = launch(intent);

        assertShown(ALL, list.findViewById(R.id.course_list_rv));
        assertEquals("在线学习", text(list, R.id.header_title));
    }

    /** The interactive course list opens a course, which CourseActivity1 shows. */
    @Test
    public void courseInteractionOpensTheTappedCourse() {
        Intent intent = tapHomeMenu(home(), HomeItemItemMenu1Enum.CourseInteraction);
        assertEquals(1, intent.getIntExtra("courseTag", -1));
        CourseListActivity list = launch(intent);
        assertShown(ALL, list.findViewById(R.id.course_list_rv));
        assertEquals("课程互动", text(list, R.id.header_title));

        tapText(list.findViewById(R.id.course_list_rv), "高等数学");
        Intent open = waitForStarted(list);
        assertEquals(CourseActivity1.class.getName(), open.getComponent().getClassName());
        // The tapped row carries its classroom, term and the list's courseTag into
        // CourseActivity1.
        assertEquals("c3", open.getStringExtra("classroomId"));
        assertEquals("t2024a", open.getStringExtra("termId"));
        assertEquals(1, open.getIntExtra("courseTag", -1));

        final CourseActivity1 course = launch(open);
        // launch does not wait for server data, so the test waits until a known section of this
        // course appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(course.findViewById(R.id.course1_node_lv)).contains("1.1 函数");
            }
        });
        assertEquals("高等数学", text(course, R.id.course1_name_tv));
        assertEquals("赵明远", text(course, R.id.course1_teacher_tv));
        // This course sits under an earlier term in ALL, so the past-term label is VISIBLE; for a
        // current course it is GONE.
        assertEquals(View.VISIBLE, course.findViewById(R.id.course1_past_term_tv).getVisibility());
    }

    /** The term filter shows one term's courses; 全部 brings every term back. */
    @Test
    public void termFilterNarrowsTheListAndAllRestoresIt() {
        CourseListActivity list = launch(tapHomeMenu(home(), HomeItemItemMenu1Enum.OnLineStudy));
        assertShown(ALL, list.findViewById(R.id.course_list_rv));

        // The popup offers 全部 first, then the terms in the same order as the list's headers.
        assertEquals(Arrays.asList("全部", "2024-2025学年第二学期", "2024-2025学年第一学期", "2023-2024学年第二学期"),
                pickTerm(list, "2024-2025学年第一学期"));
        assertShown(Arrays.asList("2024-2025学年第一学期", "高等数学", "授课教师：赵明远"), list.findViewById(R.id.course_list_rv));

        pickTerm(list, "全部");
        assertShown(ALL, list.findViewById(R.id.course_list_rv));
    }

    /** Opens the term filter, taps the term and returns the terms it offered. */
    public static List<String> pickTerm(final android.app.Activity screen, String term) {
        // A one-element array lets the anonymous Callable hand the popup back, since it can only
        // capture effectively final locals.
        final PopupWindow[] shown = new PopupWindow[1];
        // the terms come from the server: the filter opens once they are there
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The filter is clicked again on each poll, because a click made before the terms
                // arrive opens no popup.
                click(screen.findViewById(R.id.filter_ll));
                shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return shown[0] != null && shown[0].isShowing();
            }
        });
        PopupWindow popup = shown[0];
        List<String> terms = texts(popup.getContentView());
        tapText(popup.getContentView(), term);
        // Tapping a term must also dismiss the popup.
        assertFalse(popup.isShowing());
        return terms;
    }
}
