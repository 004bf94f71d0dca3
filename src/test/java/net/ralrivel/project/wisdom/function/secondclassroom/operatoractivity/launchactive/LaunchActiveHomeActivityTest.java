package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class LaunchActiveHomeActivityTest extends OperatorTestSupport {

    /** Job 45: "发起" on my launched list, the wizard's first step creates the activity. */
    @Test
    public void firstStepCreatesTheActivityAndOpensTheArrangement() {
        loginAs("u2001");
        MyLaunchActiveActivity my = launch(new Intent(RuntimeEnvironment.getApplication(), MyLaunchActiveActivity.class));
        click(my.getRightBtn());
        LaunchActiveHomeActivity home = launch(waitForStarted(my));
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

        ((EditText) home.findViewById(R.id.launch_active_home_title_et)).setText("科技文化节");
        click(home.findViewById(R.id.launch_active_home_category_ll));
        chooseItem("创新创业");
        click(home.findViewById(R.id.launch_active_home_level_ll));
        chooseItem("院级");
        click(home.findViewById(R.id.launch_active_home_start_time_ll));
        pickTime(year, 3, 1, 8);
        click(home.findViewById(R.id.launch_active_home_end_time_ll));
        pickTime(year, 3, 31, 20);
        click(home.findViewById(R.id.launch_active_home_has_sub_rb));
        click(home.getRightBtn());

        Intent next = waitForStarted(home);
        assertEquals(InitiateActiveActivity.class.getName(), next.getComponent().getClassName());
        JsonObject created = server().store().find("activities", "activityId", next.getStringExtra("activityId"));
        assertNotNull(created);
        assertEquals("科技文化节", Store.s(created, "name"));
        assertEquals("C04", Store.s(created, "activityCategoryCode"));
        assertEquals("002", Store.s(created, "activityOrgLevelCode"));
        assertEquals(year + "-03-01 08:00", Store.s(created, "startTime"));
        assertEquals(year + "-03-31 20:00", next.getStringExtra("endTime"));
        assertEquals(1, next.getIntExtra("hasSubActivity", 0));
        assertEquals("科技文化节", next.getStringExtra("title"));
    }
}
