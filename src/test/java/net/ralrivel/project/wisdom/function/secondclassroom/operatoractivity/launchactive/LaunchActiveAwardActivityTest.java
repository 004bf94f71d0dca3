/*
 * Tests the award step that ends the launch wizard. The user chooses a certificate template and a
 * level from list dialogs, an incomplete choice is refused, and the no-award path also ends the
 * wizard. reachAwards seeds a C04 activity of level 002 and puts one uploaded sub-activity into
 * DataHolder's "activeData". It then presses the arrangement's right button and launches the award
 * screen from the intent that starts. Both endings must open MyLaunchActiveActivity and finish the
 * award screen.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.InitiateAddActiveEntity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util.DataHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchActiveAwardActivityTest extends OperatorTestSupport {

    /**
     * The stored activity row; the assertions read hasCertificate and reward from it after the
     * screen saves.
     */
    private JsonObject activity;
    private LaunchActiveAwardActivity award;

    /** An innovation activity (category C04) of a college (level 002) whose one sub-activity is saved; "下一步" on the arrangement. */
    private void reachAwards() {
        loginAs("u2001");
        activity = server().store().insert("activities", "activityId", Store.o("name", "科技文化节", "activityCategoryCode", "C04",
                "activityOrgLevelCode", "002", "organizerIds", Arrays.asList("u2001"), "createUserId", "u2001"));
        InitiateAddActiveEntity saved = new InitiateAddActiveEntity();
        // Marking the card uploaded lets the arrangement's right button go on instead of refusing
        // an unsaved sub-activity.
        saved.setUpload(true);
        DataHolder.getInstance().remove("activeData");
        DataHolder.getInstance().save("activeData", new ArrayList<InitiateAddActiveEntity>(Arrays.asList(saved)));
        InitiateActiveActivity arrange = launch(new Intent(RuntimeEnvironment.getApplication(), InitiateActiveActivity.class)
                .putExtra("title", "科技文化节").putExtra("activityId", Store.s(activity, "activityId")).putExtra("categoryCode", "C04")
                .putExtra("orgLevelCode", "002").putExtra("hasSubActivity", 1));
        click(arrange.getRightBtn());
        award = launch(waitForStarted(arrange));
    }

    /** Clicks the row until its list dialog shows (once the list is loaded); the dialog's items. */
    private static List<String> open(View row) {
        // The click is repeated inside waitFor because the list arrives in a reply; a latest
        // dialog that differs by identity from the earlier one shows the list opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> {
            click(row);
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        List<String> items = new ArrayList<String>();
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    private void assertFinished() {
        assertEquals(MyLaunchActiveActivity.class.getName(), waitForStarted(award).getComponent().getClassName());
        assertTrue(award.isFinishing());
    }

    /** The last step of arranging an activity: the templates of the category, the template's levels for the organising level; the choice is saved. */
    @Test
    public void saveChosenReward() {
        reachAwards();
        // The template list belongs to category C04; the levels of 创新创业获奖证书 for organising level
        // 002 are 银奖 and 铜奖.
        assertEquals(Arrays.asList("荣誉证书", "创新创业获奖证书"), open(award.findViewById(R.id.launch_active_award_templete_ll)));
        chooseItem("创新创业获奖证书");
        assertEquals(Arrays.asList("银奖", "铜奖"), open(award.findViewById(R.id.launch_active_award_level_ll)));
        chooseItem("银奖");
        click(award.getRightBtn());
        assertFinished();
        // Saving sets hasCertificate to 1 and stores the reward with template ct2 and level L6
        // alongside their names.
        assertEquals("1 {\"templeteId\":\"ct2\",\"templeteName\":\"创新创业获奖证书\",\"certificateLevelCode\":\"L6\",\"certificateLevelName\":\"银奖\"}",
                Store.s(activity, "hasCertificate") + " " + activity.get("reward"));
    }

    /** "完成" with no template or no level is refused and saves nothing; "不设奖项" marks the activity and ends the wizard. */
    @Test
    public void refuseIncompleteChoiceOrSaveNoReward() {
        reachAwards();
        // With no template chosen, 完成 is refused with the no-template toast.
        click(award.getRightBtn());
        assertEquals(award.getString(R.string.sca_launch_active_award_no_templete), ShadowToast.getTextOfLatestToast());
        open(award.findViewById(R.id.launch_active_award_templete_ll));
        chooseItem("荣誉证书");
        click(award.getRightBtn());
        // A template without a level is refused with the no-level toast, and hasCertificate is
        // still unset.
        assertEquals(award.getString(R.string.sca_launch_active_award_no_level), ShadowToast.getTextOfLatestToast());
        assertEquals("", Store.s(activity, "hasCertificate"));

        // 不设奖项 sets hasCertificate to 2 and ends the wizard without a template.
        click(award.findViewById(R.id.launch_active_award_no_reward_tv));
        assertFinished();
        assertEquals("2", Store.s(activity, "hasCertificate"));
    }
}
