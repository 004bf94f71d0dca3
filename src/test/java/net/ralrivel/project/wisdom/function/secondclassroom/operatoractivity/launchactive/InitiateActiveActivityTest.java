/*
 * Tests the arrangement step of launching an activity that has sub-activities. Each sub-activity
 * is a card in a ListView, filled with times, a place and contacts through picker screens started
 * for a result, plus a role with ability scores. Cards are saved to the server one by one, then
 * the test goes on to the award step or deletes a card. open() seeds the activity, clears
 * DataHolder's "activeData" and launches the screen, setting the arrange and subs fields every
 * other helper reads, so it must run first. For each card, fill comes before save.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util.DataHolder;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

public class InitiateActiveActivityTest extends OperatorTestSupport {

    /**
     * Next year's March, so every picked date lies ahead of the day the tests run.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
    private InitiateActiveActivity arrange;
    private ListView subs;

    /**
     * Looks up a view by id inside the card at that index in the sub-activity list.
     */
    private View sub(int index, int id) {
        return rows(subs).get(index).findViewById(id);
    }

    /** Opens the picker the click starts for a result, lets the user act in it, confirms and hands the result back. */
    private void pickIn(int index, int clickId, Consumer<SubFragmentActivity> user) {
        click(sub(index, clickId));
        IntentForResult request = shadowOf(arrange).getNextStartedActivityForResult();
        SubFragmentActivity picker = launch(request.intent);
        user.accept(picker);
        click(picker.getRightBtn());
        waitFor(() -> picker.isFinishing());
        shadowOf(arrange).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void clickWhenLoaded(Activity picker, int listId, String text) {
        // Waits until the picker's list has rows from its reply, then clicks the row showing the
        // given text.
        ListView list = (ListView) picker.findViewById(listId);
        waitFor(() -> list.getCount() > 0);
        clickItem(list, text);
    }

    /** Adds a sub-activity and fills it in as the user would: times, place, contacts, a role. */
    private void fill(int index, String name, int day, String role, String... contacts) {
        click(arrange.findViewById(R.id.tv_activity_initiate_activity_add_activity));
        // The new card must exist before its views are read; index + 1 is the count once it is
        // added.
        waitFor(() -> subs.getCount() == index + 1);
        ((EditText) sub(index, R.id.tv_item_initiate_activity_add_activity_name)).setText(name);
        // Each entry is a layout id, month, day and hour for pickTime. With day 10, the card runs
        // March 10 09:00–17:00, and enrolment runs from February 1 08:00 to March 5 18:00.
        int[][] times = {{R.id.ll_item_initiate_active_start_layout, 3, day, 9}, {R.id.ll_item_initiate_active_end_layout, 3, day, 17},
                {R.id.ll_item_initiate_active_enrol_start_layout, 2, 1, 8}, {R.id.ll_item_initiate_active_enrol_end_layout, 3, 5, 18}};
        for (int[] time : times) {
            click(sub(index, time[0]));
            pickTime(year, time[1], time[2], time[3]);
        }
        // The place picker needs a place and a time; the time matches the card's start.
        pickIn(index, R.id.rl_item_initiate_activity_add_activity_location, picker -> {
            clickWhenLoaded(picker, R.id.select_address_place_lv, "图书馆报告厅");
            click(picker.findViewById(R.id.select_address_time_ll));
            pickTime(year, 3, day, 9);
        });
        pickIn(index, R.id.rl_item_initiate_activity_add_oranges, picker -> {
            // Each contact name is clicked once the list has loaded, adding it to the card.
            waitFor(() -> ((ListView) picker.findViewById(R.id.add_oranges_lv)).getCount() > 0);
            for (String contact : contacts) {
                clickWhenLoaded(picker, R.id.add_oranges_lv, contact);
            }
        });
        ListView roles = (ListView) sub(index, R.id.lv_item_initiate_activity_add_active_joiner);
        ((CompoundButton) row(roles, role).findViewById(R.id.cb_item_initiate_join_person)).setChecked(true);
    }

    /** Confirms the sub-activity and waits, as the user does, for the screen to say that it is saved. */
    private void save(int index) {
        // Counting toasts before the click tells a new toast from an earlier one with the same
        // text, such as the first card's.
        int shown = ShadowToast.shownToastCount();
        click(sub(index, R.id.btn_item_initiate_activity_confirm));
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("活动安排保存成功", ShadowToast.getTextOfLatestToast());
    }

    private List<String> taskNames(String activityId) {
        List<String> names = new ArrayList<String>();
        for (JsonObject task : server().store().where("tasks", "activityId", activityId)) {
            names.add(Store.s(task, "taskName"));
        }
        return names;
    }

    /** A teacher opens the arrangement screen of a new activity that has sub-activities; the activity's id. */
    private String open() {
        loginAs("u2001");
        // The activity is inserted with organiser u2001 and ability tags at1 and at3, the tags the
        // role dialog offers.
        String activityId = Store.s(server().store().insert("activities", "activityId", Store.o("name", "科技文化节",
                "organizerIds", Arrays.asList("u2001"), "abilityTagIds", Arrays.asList("at1", "at3"), "createUserId", "u2001")), "activityId");
        // Clearing "activeData" keeps cards left by an earlier test from appearing in the list.
        DataHolder.getInstance().remove("activeData");
        // The extras give the activity's March span, category C04, level 002 and hasSubActivity 1.
        arrange = launch(new Intent(RuntimeEnvironment.getApplication(), InitiateActiveActivity.class)
                .putExtra("title", "科技文化节").putExtra("activityId", activityId).putExtra("categoryCode", "C04")
                .putExtra("orgLevelCode", "002").putExtra("startTime", year + "-03-01 08:00")
                .putExtra("endTime", year + "-03-31 20:00").putExtra("hasSubActivity", 1));
        subs = (ListView) arrange.findViewById(R.id.lv_activity_initiate_activity_add_activity);
        return activityId;
    }

    /** Arrange two sub-activities (place and time, contacts, role ability scores), save them, go on, delete one. */
    @Test
    public void arrangeSaveAndDeleteSubActivities() {
        String activityId = open();

        fill(0, "开幕式", 10, "志愿者", "刘静", "钱立群");
        // Removing 钱立群 leaves 刘静; the saved organiserIds below are u2001 and u2002.
        click(row((ListView) sub(0, R.id.lv_item_initiate_activity_add_activity_oranges_list), "钱立群")
                .findViewById(R.id.item_initiate_contact_person_delete_iv));
        waitFor(() -> ReflectionHelpers.getField(arrange, "mAbilityTagList") != null); // the tags come in their own reply
        click(row((ListView) sub(0, R.id.lv_item_initiate_activity_add_active_joiner), "志愿者").findViewById(R.id.ai_task_ability_tv));
        RecyclerView tags = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.ability_tag_rv);
        // Stars 4 and 2.5, set in tag order at1 then at3, are stored as expectScore 8 and 5, twice
        // the star value.
        float[] stars = {4f, 2.5f};
        for (int i = 0; i < 2; i++) {
            RatingBar bar = (RatingBar) rows(tags).get(i).findViewById(R.id.ability_score_rb);
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars[i], true);
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        click(sub(0, R.id.iv_item_initiate_activity_add_activity_audit)); // only the opening needs an audit
        save(0);
        assertEquals(Arrays.asList("开幕式"), taskNames(activityId));

        fill(1, "闭幕式", 20, "参与者"); // 刘静 stays chosen from the first
        save(1);
        assertEquals(Arrays.asList("开幕式", "闭幕式"), taskNames(activityId));
        // Rows come back in the order saved, as the name lists above show, so index 0 is 开幕式.
        JsonObject opening = server().store().where("tasks", "activityId", activityId).get(0);
        JsonObject role = Store.arr(opening, "roles").get(0).getAsJsonObject();
        assertEquals(year + "-03-10 09:00 图书馆报告厅 [\"u2001\",\"u2002\"] 志愿者", Store.s(opening, "startTime") + " "
                + Store.s(Store.arr(opening, "places").get(0).getAsJsonObject(), "placeName") + " "
                + Store.arr(opening, "organizerIds") + " " + Store.s(role, "roleName"));
        assertEquals("[{\"abilityTagId\":\"at1\",\"expectScore\":8},{\"abilityTagId\":\"at3\",\"expectScore\":5}]",
                Store.arr(role, "abilityTags").toString());
        assertEquals("[\"u2001\",\"u2002\"]", Store.arr(server().store().where("tasks", "activityId", activityId).get(1), "organizerIds").toString());
        // needAudit is 1 for the card whose audit box was clicked and 2 for the card left alone.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(Store.n(opening, "needAudit"),
                Store.n(server().store().where("tasks", "activityId", activityId).get(1), "needAudit")));

        // With both cards saved, the right button starts the award step.
        click(arrange.getRightBtn());
        assertEquals(LaunchActiveAwardActivity.class.getName(), waitForStarted(arrange).getComponent().getClassName());

        // Deleting card 0 must remove its task on the server and its card, leaving 闭幕式 at index 0.
        click(sub(0, R.id.ll_item_initiate_activity_delete_activity));
        waitFor(() -> taskNames(activityId).equals(Arrays.asList("闭幕式")) && subs.getCount() == 1);
        assertEquals("闭幕式", ((EditText) sub(0, R.id.tv_item_initiate_activity_add_activity_name)).getText().toString());
    }

    @Test
    public void goingOnWithAnEarlierSubActivityUnsavedIsRefused() {
        open();
        // Card 0 is filled but never saved, while card 1 is saved.
        fill(0, "开幕式", 10, "志愿者", "刘静");
        fill(1, "闭幕式", 20, "参与者");
        save(1);

        shadowOf(arrange).clearNextStartedActivities(); // the pickers opened while filling in
        // The unsaved earlier card blocks going on: nothing starts, and the toast says 有未保存的子活动.
        click(arrange.getRightBtn());
        assertNull(shadowOf(arrange).getNextStartedActivity());
        assertEquals("有未保存的子活动", ShadowToast.getTextOfLatestToast());
    }
}
