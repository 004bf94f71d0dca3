/*
 * Robolectric tests for the organiser's list of activities they launched, driven against the stub
 * server's store with u2001 logged in. addMeetings seeds extra activities before the screen opens,
 * and waitForNames polls the list until its name column matches exactly. Each test opens
 * MyLaunchActiveActivity, waits for the first page, then sends a scroll-idle event to ask for the
 * next page. The first test goes on through the two filter popups, the detail screen and the
 * search screen. The others check the loading footer on an empty page and paging in search
 * results.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveSearchActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.OperatorActiveIntroductionActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class MyLaunchActiveActivityTest extends OperatorTestSupport {

    /**
     * Passes only when the adapter is set and the names, in row order, equal the arguments
     * exactly; with no names it waits for an empty list, as the search for a word with no match
     * does.
     */
    private static void waitForNames(RecyclerView list, String... names) {
        waitFor(() -> list.getAdapter() != null && texts(list, R.id.me_attend_activity_name_tv).equals(Arrays.asList(names)));
    }

    /** u2001's further launched activities 班会1..班会count; their names, newest first. */
    private static String[] addMeetings(int count) {
        String[] names = new String[count];
        for (int i = 1; i <= count; i++) {
            server().store().insert("activities", "activityId", Store.o("name", "班会" + i, "activityCategoryCode", "C01",
                    "organizeMode", 2, "organizerIds", Arrays.asList("u2001"), "state", 5, "createUserId", "u2001"));
            names[count - i] = "班会" + i;
        }
        return names;
    }

    /**
     * The list is looked up in the latest popup window, so the popup must already be open; the
     * click goes to the row's inner type container, not to the row view.
     */
    private static void choose(int listId, String text) {
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        click(row(popup, text).findViewById(R.id.ll_active_hompage_pop_type));
    }

    /** Browse my launched activities, page, filter by category and organise mode, open one, search. */
    @Test
    public void browsePageFilterOpenAndSearch() {
        loginAs("u2001");
        addMeetings(5);
        MyLaunchActiveActivity my = launch(new Intent(RuntimeEnvironment.getApplication(), MyLaunchActiveActivity.class));
        RecyclerView list = (RecyclerView) my.findViewById(R.id.rv_launch_active);
        // The five new meetings come first, then six activities that the store already holds for
        // u2001, eleven names in all.
        String[] all = {"班会5", "班会4", "班会3", "班会2", "班会1", "读书分享会（草稿）", "学院迎新晚会", "创新创业讲座", "暑期社会实践",
                "程序设计创新大赛", "校园志愿服务月"};
        // Only ten of the eleven arrive at first, so the first page ends after the tenth row.
        waitForNames(list, Arrays.copyOf(all, 10));
        // An idle scroll state is what asks for the next page; the eleventh name shows only after
        // it.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitForNames(list, all);

        // The field is private, so it is read reflectively; the organise-mode popup opened below
        // needs this reply to have arrived.
        waitFor(() -> ReflectionHelpers.getField(my, "mActivityOrganizeModeResultList") != null); // the filter conditions' own reply
        click(my.findViewById(R.id.ll_launch_active_classify));
        // The category filter leaves two rows; the organise-mode filter then narrows those to one,
        // so the two filters combine.
        choose(R.id.lv_active_hompage_popwindow, "创新创业");
        waitForNames(list, "创新创业讲座", "程序设计创新大赛");
        click(my.findViewById(R.id.ll_launch_active_organizational_units));
        choose(R.id.lv_active_hompage_orgnazition_popwindow, "自主预约");
        waitForNames(list, "创新创业讲座");

        click(row(list, "创新创业讲座").findViewById(R.id.me_attend_activity_rl));
        // waitForStarted hands back the intent the list screen started, and launch builds the
        // detail screen from it.
        OperatorActiveIntroductionActivity intro = launch(waitForStarted(my));
        waitFor(() -> text(intro, R.id.operator_active_introduction_description_tv).contains("校友创业者"));
        assertEquals("创新创业讲座", text(intro, R.id.operator_active_introduction_name_tv));

        click(my.findViewById(R.id.ll_launch_active_search));
        ActiveSearchActivity search = launch(waitForStarted(my));
        EditText box = (EditText) search.findViewById(R.id.et_active_search);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.lv_active_search_finished);
        box.setText("歌手");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForNames(found);
        box.setText("志愿");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForNames(found, "校园志愿服务月");
        click(row(found, "校园志愿服务月").findViewById(R.id.me_attend_activity_rl));
        // A search result row starts its screen with that activity's task id as an extra.
        assertEquals("T11", waitForStarted(search).getStringExtra("taskId"));
    }

    @Test
    public void anEmptyNextPageEndsTheFootersLoading() {
        loginAs("u2001");
        addMeetings(5);
        MyLaunchActiveActivity my = launch(new Intent(RuntimeEnvironment.getApplication(), MyLaunchActiveActivity.class));
        RecyclerView list = (RecyclerView) my.findViewById(R.id.rv_launch_active);
        // Ten rows means the first page is in, so the deletion below changes only what the next
        // request returns.
        waitFor(() -> list.getAdapter() != null && texts(list, R.id.me_attend_activity_name_tv).size() == 10);
        // meanwhile one is deleted, so the second page comes back empty
        server().store().rows("activities").remove(server().store().find("activities", "name", "班会1"));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        View footer = list.findViewById(R.id.wdg_xrv_footer_content); // "正在加载…" while the page is asked for
        // The footer is checked straight after the scroll event, before the reply, and must then
        // go away once the empty page comes back.
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> footer.getVisibility() == View.GONE);
    }

    @Test
    public void searchingMyActivitiesShowsTheNextPageAtTheListEnd() {
        loginAs("u2001");
        String[] names = addMeetings(11);
        MyLaunchActiveActivity my = launch(new Intent(RuntimeEnvironment.getApplication(), MyLaunchActiveActivity.class));
        click(my.findViewById(R.id.ll_launch_active_search));
        ActiveSearchActivity search = launch(waitForStarted(my));
        EditText box = (EditText) search.findViewById(R.id.et_active_search);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.lv_active_search_finished);
        box.setText("班会");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForNames(found, Arrays.copyOf(names, 10));
        found.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitForNames(found, names);
    }
}
