package net.ralrivel.project.wisdom.function.secondclassroom.main;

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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class ActivityHomeActivityTest extends SecondClassroomTestSupport {

    @Test
    public void homeMenuOpensSecondClassroomHomeWhoseRowOpensTheDetail() {
        loginAs("u1001");
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        final GridView grid = (GridView) main.findViewById(R.id.middle_gv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        ListAdapter menu = grid.getAdapter();
        int index = -1;
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItem(i) == HomeItemItemMenu1Enum.PerfectEducation) {
                index = i;
            }
        }
        click(menu.getView(index, null, grid));
        Intent home = waitForStarted(main);
        assertEquals(ActivityHomeActivity.class.getName(), home.getComponent().getClassName());

        final ActivityHomeActivity activityHome = launch(home);
        final RecyclerView list = (RecyclerView) activityHome.findViewById(R.id.activity_home_activity_rv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        click(list.getChildAt(0).findViewById(R.id.activity_home_activity_list_item_container_rl));
        Intent detail = waitForStarted(activityHome);
        assertEquals(StudentActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
