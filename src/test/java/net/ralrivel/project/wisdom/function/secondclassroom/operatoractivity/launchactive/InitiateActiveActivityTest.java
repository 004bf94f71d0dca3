package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public class InitiateActiveActivityTest extends OperatorTestSupport {

    private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
    private InitiateActiveActivity arrange;
    private ListView subs;

    private View sub(int index) {
        return rows(subs).get(index);
    }

    private View rowWith(ListView list, String text) {
        for (View row : rows(list)) {
            if (hasText(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Opens the picker the click starts for a result, lets the user act in it and hands its result back. */
    private void pickIn(int clickId, int index, PickerUser user) {
        click(sub(index).findViewById(clickId));
        ShadowActivity.IntentForResult request = shadowOf(arrange).getNextStartedActivityForResult();
        final Activity picker = launch(request.intent);
        user.use(picker);
        click(((SubFragmentActivity) picker).getRightBtn());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picker.isFinishing();
            }
        });
        shadowOf(arrange).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private interface PickerUser {
        void use(Activity picker);
    }
    private static void clickListRow(Activity picker, int listId, String text) {
        final ListView list = (ListView) picker.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        for (int i = 0; i < list.getCount(); i++) {
            if (hasText(rows(list).get(i), text)) {
                list.performItemClick(rows(list).get(i), i, i);
            }
        }
    }

    /** Adds a sub-activity and fills it in as the user would, contacts and the role included. */
    private void fill(final int index, String name, final int day, final String... contacts) {
        click(arrange.findViewById(R.id.tv_activity_initiate_activity_add_activity));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return subs.getAdapter() != null && subs.getCount() == index + 1;
            }
        });
        ((EditText) sub(index).findViewById(R.id.tv_item_initiate_activity_add_activity_name)).setText(name);
        click(sub(index).findViewById(R.id.ll_item_initiate_active_start_layout));
        pickTime(year, 3, day, 9);
        click(sub(index).findViewById(R.id.ll_item_initiate_active_end_layout));
        pickTime(year, 3, day, 17);
        click(sub(index).findViewById(R.id.ll_item_initiate_active_enrol_start_layout));
        pickTime(year, 2, 1, 8);
        click(sub(index).findViewById(R.id.ll_item_initiate_active_enrol_end_layout));
        pickTime(year, 3, 5, 18);
        pickIn(R.id.rl_item_initiate_activity_add_activity_location, index, new PickerUser() {
            public void use(Activity picker) {
                clickListRow(picker, R.id.select_address_place_lv, "图书馆报告厅");
                click(picker.findViewById(R.id.select_address_time_ll));
                pickTime(year, 3, day, 9);
            }
        });
        pickIn(R.id.rl_item_initiate_activity_add_oranges, index, new PickerUser() {
            public void use(Activity picker) {
                for (String contact : contacts) {
                    clickListRow(picker, R.id.add_oranges_lv, contact);
                }
            }
        });
    }

    private List<String> taskNames(String activityId) {
        List<String> names = new ArrayList<String>();
        for (JsonObject task : server().store().where("tasks", "activityId", activityId)) {
            names.add(Store.s(task, "taskName"));
        }
        return names;
    }

    /** Job 46: arrange two sub-activities (place and time, contacts, role ability scores), save, go on, delete one. */
    @Test
    public void arrangeSaveAndDeleteSubActivities() {
        loginAs("u2001");
        final String activityId = Store.s(server().store().insert("activities", "activityId", Store.o("name", "科技文化节",
                "activityCategoryCode", "C04", "organizeMode", 1, "activityOrgLevelCode", "002", "imageUrl", "cover.jpg",
                "organizerIds", Arrays.asList("u2001"), "abilityTagIds", Arrays.asList("at1", "at3"), "state", 5,
                "createUserId", "u2001", "hasSubActivity", 1)), "activityId");
        DataHolder.getInstance().remove("activeData");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InitiateActiveActivity.class)
                .putExtra("title", "科技文化节").putExtra("activityId", activityId).putExtra("categoryCode", "C04")
                .putExtra("orgLevelCode", "002").putExtra("startTime", year + "-03-01 08:00")
                .putExtra("endTime", year + "-03-31 20:00").putExtra("hasSubActivity", 1);
        arrange = launch(intent);
        subs = (ListView) arrange.findViewById(R.id.lv_activity_initiate_activity_add_activity);

        fill(0, "开幕式", 10, "刘静", "钱立群");
        ListView contacts = (ListView) sub(0).findViewById(R.id.lv_item_initiate_activity_add_activity_oranges_list);
        click(rowWith(contacts, "钱立群").findViewById(R.id.item_initiate_contact_person_delete_iv));
        ListView roles = (ListView) sub(0).findViewById(R.id.lv_item_initiate_activity_add_active_joiner);
        View volunteer = rowWith(roles, "志愿者");
        ((CompoundButton) volunteer.findViewById(R.id.cb_item_initiate_join_person)).setChecked(true);
        click(volunteer.findViewById(R.id.ai_task_ability_tv));
        RecyclerView tags = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.ability_tag_rv);
        for (String tag : new String[] {"沟通表达", "组织策划"}) {
            RatingBar bar = (RatingBar) rows(tags, R.id.ability_score_rb).get(tag.equals("沟通表达") ? 0 : 1);
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, tag.equals("沟通表达") ? 4f : 2.5f, true);
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        click(sub(0).findViewById(R.id.btn_item_initiate_activity_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return taskNames(activityId).contains("开幕式");
            }
        });

        fill(1, "闭幕式", 20); // 刘静 stays chosen from the first
        ((CompoundButton) rowWith((ListView) sub(1).findViewById(R.id.lv_item_initiate_activity_add_active_joiner), "参与者")
                .findViewById(R.id.cb_item_initiate_join_person)).setChecked(true);
        click(sub(1).findViewById(R.id.btn_item_initiate_activity_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return taskNames(activityId).equals(Arrays.asList("开幕式", "闭幕式"));
            }
        });
        JsonObject opening = server().store().where("tasks", "activityId", activityId).get(0);
        assertEquals(year + "-03-10 09:00", Store.s(opening, "startTime"));
        assertEquals("图书馆报告厅", Store.s(Store.arr(opening, "places").get(0).getAsJsonObject(), "placeName"));
        assertEquals("[\"u2001\",\"u2002\"]", Store.arr(opening, "organizerIds").toString());
        JsonObject role = Store.arr(opening, "roles").get(0).getAsJsonObject();
        assertEquals("志愿者", Store.s(role, "roleName"));
        assertEquals("[{\"abilityTagId\":\"at1\",\"expectScore\":8},{\"abilityTagId\":\"at3\",\"expectScore\":5}]",
                Store.arr(role, "abilityTags").toString());

        click(arrange.getRightBtn());
        assertEquals(LaunchActiveAwardActivity.class.getName(), waitForStarted(arrange).getComponent().getClassName());

        click(sub(0).findViewById(R.id.ll_item_initiate_activity_delete_activity));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return taskNames(activityId).equals(Arrays.asList("闭幕式")) && subs.getCount() == 1;
            }
        });
        assertEquals("闭幕式", ((EditText) sub(0).findViewById(R.id.tv_item_initiate_activity_add_activity_name)).getText().toString());
    }
}
