/*
 * Tests the teacher and admin home tabs. The role given to signIn decides which fragment class
 * sits under the "main_tab_home" tag. The teacher test walks the menu, a course's classroom, the
 * launched-activity entry and the "my" tab. The admin test follows the role switch.
 * RoleTypeSelectActivity returns FINISHRRESULT, the main screen is handed that result and
 * finishes, and the new main screen that the chooser starts shows the teacher home.
 */
package net.ralrivel.project.wisdom.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu4Enum;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.dictionary.SourceTypeEnum;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.main.SignedInTestSupport;
import net.ralrivel.project.wisdom.function.mine.DefaultTeacherMyFragment;
import net.ralrivel.project.wisdom.function.mine.NewPersonalInformationActivity;
import net.ralrivel.project.wisdom.function.scanlogin.ScanLoginActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.MyLaunchActiveActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.function.teacher.course.CourseActivity;
import net.ralrivel.project.wisdom.function.teacher.weclass.VideoRecorderActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

public class TeacherAndAdminHomeTest extends SignedInTestSupport {

    @Test
    public void teacherSeesCoursesAndMenuAndReachesLaunchedActivitiesAndTheMyTab() {
        signIn("teacher", RoleTypeEnum.Teacher.getValue());
        MainTabActivity main = openMain();
        // The fragment class under the home tag shows which home the role selected.
        assertEquals(DefaultTeacherHomeFragment.class, main.getSupportFragmentManager().findFragmentByTag("main_tab_home").getClass());

        GridView menu = (GridView) main.findViewById(R.id.teacher_home_menu_gv);
        assertEquals(HomeItemItemMenu4Enum.AllCourse, menu.getAdapter().getItem(0));
        // AllCourse is the first item and starts no activity, so clickItem returns null.
        assertNull(clickItem(main, menu, 0));
        assertEquals(VideoRecorderActivity.class.getName(), target(clickItem(main, menu, 1)));
        assertEquals(ScanLoginActivity.class.getName(), target(clickItem(main, menu, 2)));

        // The current term's courses (数据结构, 大学英语), each with its classrooms.
        final RecyclerView courses = (RecyclerView) main.findViewById(R.id.teacher_home_course_rv);
        // The wait needs laid-out children, not just an adapter, because the first row view is
        // read below.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return courses.getAdapter() != null && courses.getChildCount() > 0;
            }
        });
        assertEquals(2, courses.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which holds the first course.
        View course = courses.getChildAt(0);
        assertEquals("数据结构", ((android.widget.TextView) course.findViewById(R.id.course_name_tv)).getText().toString());
        RecyclerView rooms = (RecyclerView) course.findViewById(R.id.course_activity_detail_rv);
        // A holder for the nested classroom list is created and bound by hand for position 0,
        // using view type 0, so that its click can be tested without the nested list being laid
        // out.
        RecyclerView.ViewHolder room = rooms.getAdapter().createViewHolder(rooms, 0);
        rooms.getAdapter().bindViewHolder(room, 0);
        click(room.itemView.findViewById(R.id.course_detail_parent_rl));
        Intent classroom = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), target(classroom));
        // The classroom tapped is passed to the teacher CourseActivity as classroomId.
        assertEquals("c1", classroom.getStringExtra("classroomId"));

        click(main.findViewById(R.id.teacher_home_launch_active_rl));
        assertEquals(MyLaunchActiveActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));

        click(main.findViewById(R.id.main_tab_my_tv));
        // Tapping the "my" tab replaces the fragment under "main_tab_my" with the teacher's
        // version.
        assertEquals(DefaultTeacherMyFragment.class, main.getSupportFragmentManager().findFragmentByTag("main_tab_my").getClass());
        click(main.findViewById(R.id.my_header_rl));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(NewPersonalInformationActivity.class.getName(), target(info));
        // The personal information screen is told through fromWhere that it was opened from the
        // "my" tab; it defaults to 0 when absent.
        assertEquals(SourceTypeEnum.MYFRAGMENT.getValue(), info.getIntExtra("fromWhere", 0));
    }

    @Test
    public void adminReachesLaunchedActivitiesAndSwitchingRoleClosesTheMainScreen() {
        signIn("dean", RoleTypeEnum.Admin.getValue());
        MainTabActivity main = openMain();
        assertEquals(DefaultAdminHomeFragment.class, main.getSupportFragmentManager().findFragmentByTag("main_tab_home").getClass());
        click(main.findViewById(R.id.admin_home_launch_active_rl));
        assertEquals(MyLaunchActiveActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));

        click(main.findViewById(R.id.admin_home_change_role_tv));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(RoleTypeSelectActivity.class.getName(), target(chooser));
        RoleTypeSelectActivity select = launch(chooser);
        ((ListView) select.findViewById(R.id.role_type_select_lv)).performItemClick(null, 0, 0);
        // Picking row 0 sets FINISHRRESULT as the chooser's result code.
        assertEquals(DefaultAdminHomeFragment.FINISHRRESULT, shadowOf(select).getResultCode());
        // Robolectric does not deliver results between activities, so the code is handed to the
        // main screen explicitly, as onActivityResult would receive it.
        shadowOf(main).receiveResult(chooser, shadowOf(select).getResultCode(), null);
        assertTrue(main.isFinishing());
        // The chooser also starts a new main screen; for row 0 it opens the teacher home, although
        // this test signed in as an admin.
        MainTabActivity teacherMain = launch(shadowOf(select).getNextStartedActivity());
        assertEquals(DefaultTeacherHomeFragment.class, teacherMain.getSupportFragmentManager().findFragmentByTag("main_tab_home").getClass());
    }
}
