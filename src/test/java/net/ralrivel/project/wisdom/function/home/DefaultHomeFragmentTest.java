/*
 * Tests the student's home tab through SignedInTestSupport, where signIn sets the user and role
 * and openMain builds the main screen. The first test waits for the course list and menu adapters.
 * It then checks that the recommendation lists are filled, the welcome block is hidden, and each
 * of the four menu items starts its screen with its extra. The second test follows the notice
 * button into NoticeActivity and opens a notice's content in an alert dialog.
 */
package net.ralrivel.project.wisdom.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.function.course.CourseListActivity;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.main.SignedInTestSupport;
import net.ralrivel.project.wisdom.function.notice.list.NoticeActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.main.ActivityHomeActivity;
import net.ralrivel.project.wisdom.function.studyreport.StudyReportCourseListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

public class DefaultHomeFragmentTest extends SignedInTestSupport {

    @Test
    public void studentSeesCoursesActivitiesAndMenuWhoseItemsOpenTheirScreens() {
        signIn("student", RoleTypeEnum.Student.getValue());
        final MainTabActivity main = openMain();
        final RecyclerView courses = (RecyclerView) main.findViewById(R.id.current_course_rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return courses.getAdapter() != null // the menu waits for the batch's welcome state
                        && ((GridView) main.findViewById(R.id.middle_gv)).getAdapter() != null;
            }
        });
        // An adapter being set does not mean it has rows, so the counts are checked separately.
        assertTrue(courses.getAdapter().getItemCount() > 0);
        // These two lists are read without a wait of their own, only after the course and menu
        // adapters are set.
        assertTrue(((RecyclerView) main.findViewById(R.id.most_heat_rv)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) main.findViewById(R.id.guess_you_rv)).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.ll_welcome_new_stu_father).getVisibility());

        GridView menu = (GridView) main.findViewById(R.id.middle_gv);
        // Four menu items: index 0 is online study, 1 interaction, 2 second classroom and 3 study
        // report.
        assertEquals(4, menu.getAdapter().getCount());
        Intent online = clickItem(main, menu, 0);
        assertEquals(CourseListActivity.class.getName(), target(online));
        // Online study and interaction start the same CourseListActivity and differ only in
        // courseTag (0 and 1).
        assertEquals(0, online.getIntExtra("courseTag", -1));
        Intent interaction = clickItem(main, menu, 1);
        assertEquals(CourseListActivity.class.getName(), target(interaction));
        assertEquals(1, interaction.getIntExtra("courseTag", -1));
        Intent secondClassroom = clickItem(main, menu, 2);
        assertEquals(ActivityHomeActivity.class.getName(), target(secondClassroom));
        // activehomepage defaults to 0 here, so reading 2 shows that the extra was set.
        assertEquals(2, secondClassroom.getIntExtra("activehomepage", 0));
        assertEquals(StudyReportCourseListActivity.class.getName(), target(clickItem(main, menu, 3)));
    }

    @Test
    public void noticeSpeakerShowsMyNoticesAndARowOpensItsContent() {
        signIn("student", RoleTypeEnum.Student.getValue());
        MainTabActivity main = openMain();
        click(main.findViewById(R.id.header_right_image_btn));
        final NoticeActivity notices = launch(shadowOf(main).getNextStartedActivity());
        // The adapter is only set once the notices have loaded, hence the wait below.
        final ListView list = (ListView) notices.findViewById(R.id.notice_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // the school's and the user's own college's notices, newest first; not another college's
        assertEquals(2, list.getCount());
        assertEquals("关于国庆节放假安排的通知", text(list.getAdapter().getView(0, null, list), R.id.item_notice_title_tv));
        // The row view is built from the adapter and clicked at position 1 with id 1, which opens
        // the second notice.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        // The notice content is shown as the alert dialog's message text.
        assertEquals("下周进行期中教学检查，请各班按课表正常上课。",
                text(ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)));
    }

    /**
     * Reads the TextView with the given id inside a row view.
     */
    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
