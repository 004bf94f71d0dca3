/*
 * Walks from the home menu to the second-classroom home and on to a task's detail, as seeded user
 * u1001. The PerfectEducation menu tile is clicked through the view its adapter builds. The home
 * list must show six seeded task names in order, and its second row must open
 * StudentActivityDetailActivity for task T21 of activity A2, whose screen then shows that task's
 * name.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListAdapter;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu1Enum;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.SecondClassroomTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;

import org.junit.Test;

public class ActivityHomeActivityTest extends SecondClassroomTestSupport {

    @Test
    public void homeMenuOpensSecondClassroomHomeWhoseRowOpensTheDetail() {
        loginAs("u1001");
        MainTabActivity main = openHome();
        GridView menu = (GridView) main.findViewById(R.id.middle_gv);
        ListAdapter items = menu.getAdapter();
        // Each tile is matched by its adapter item, not by its text; if no item is
        // PerfectEducation, nothing is clicked.
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) == HomeItemItemMenu1Enum.PerfectEducation) {
                click(items.getView(i, null, menu));
            }
        }
        Intent home = waitForStarted(main);
        assertEquals(ActivityHomeActivity.class.getName(), home.getComponent().getClassName());

        ActivityHomeActivity activityHome = launch(home);
        RecyclerView list = (RecyclerView) activityHome.findViewById(R.id.activity_home_activity_rv);
        waitForTexts(list, R.id.activity_home_activity_list_item_name_tv, asList("五四青年歌手大赛", "程序设计创新大赛",
                "社区关爱老人", "图书馆志愿整理", "创新创业讲座", "学院迎新晚会"));
        // Row index 1 is 程序设计创新大赛, the second name expected above, so the detail must carry its
        // task and activity ids.
        click(rows(list, R.id.activity_home_activity_list_item_container_rl).get(1));
        Intent detail = waitForStarted(activityHome);
        assertEquals(StudentActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T21", detail.getStringExtra("taskId"));
        assertEquals("A2", detail.getStringExtra("activityId"));
        StudentActivityDetailActivity shown = launch(detail);
        waitFor(() -> text(shown, R.id.student_activity_detail_activity_name_tv).equals("程序设计创新大赛"));
    }
}
