/*
 * Tests the activity list screen. It is reached from the home tab's "more" button and filtered
 * through the level/organisation, category and state popups. It pages ten rows at a time with
 * pull-to-refresh, and its refresh must end even when nothing is found. After returning from the
 * operator detail it reloads the row, and an organiser's row passes extras to that detail. Each
 * test logs in, launches a screen from an intent and waits for the RecyclerView's name texts to
 * reach an expected list, because server replies arrive asynchronously. The seeded data holds
 * seven tasks, listed in a fixed order.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.SecondClassroomTestSupport;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

public class ActiveHomePageActivityTest extends SecondClassroomTestSupport {

    /**
     * Id of a row's name text; most assertions compare these names in display order.
     */
    private static final int NAME = R.id.tv_active_homepage_list_name;

    @Test
    public void homeMoreListsActivitiesAndEachPopupFilters() {
        loginAs("u1001");
        MainTabActivity main = openHome();
        click(main.findViewById(R.id.most_heat_more_btn));
        // The "more" button only records its intent; launching it gives the list page.
        ActiveHomePageActivity page = launch(waitForStarted(main));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_active_hompage1);
        waitForTexts(list, NAME, asList("五四青年歌手大赛", "程序设计创新大赛", "社区关爱老人", "图书馆志愿整理",
                "创新创业讲座", "学院迎新晚会", "暑期社会实践"));

        // organising level: 院级, then its org 计算机学院 (the filter conditions come in their own reply)
        waitFor(() -> ReflectionHelpers.getField(page, "mActivityOrgLevelResultList") != null);
        // Opening the filter shows a PopupWindow, and latestPopup returns it to read its level
        // list.
        click(page.findViewById(R.id.filter_ll));
        final RecyclerView levels = (RecyclerView) latestPopup().getContentView().findViewById(R.id.rv_active_homepage_popwindow);
        assertEquals(asList("全部", "校级", "院级", "班级"), texts(levels, R.id.tv_active_level_item_level));
        // Index 2 is 院级 in the order asserted above; choosing it adds one tag row of its
        // organisations, which the wait below counts.
        click(rows(levels, R.id.rl_active_level_item_level_top).get(2));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(levels, R.id.tfl_active_level_item_level).size() == 1;
            }
        });
        ViewGroup orgs = (ViewGroup) rows(levels, R.id.tfl_active_level_item_level).get(0);
        // The 院级 tag row holds two organisations; the first is 计算机学院, as the result label
        // confirms.
        assertEquals(2, orgs.getChildCount());
        click(orgs.getChildAt(0));
        waitForTexts(list, NAME, asList("程序设计创新大赛", "创新创业讲座", "暑期社会实践"));
        // The result label joins the chosen level and organisation as the screen renders them.
        assertEquals("在院级级-计算机学院 搜索结果", text(page, R.id.tv_some_active_search_result));

        // category 创新创业 (the org is dropped, the level stays)
        click(page.findViewById(R.id.ll_active_homepage_classify1));
        // Category position 4 is 创新创业, as the header text checked below shows; the level filter
        // stays, the organisation does not, and two rows remain.
        pick(latestPopup(), R.id.lv_active_hompage_popwindow, 4);
        waitForTexts(list, NAME, asList("程序设计创新大赛", "创新创业讲座"));
        assertEquals("创新创业", text(page, R.id.tv_active_homepage_classify1));

        // state 进行中
        click(page.findViewById(R.id.ll_active_homepage_state));
        // State position 2 is 进行中; together with the category, it leaves one row.
        pick(latestPopup(), R.id.lv_active_hompage_orgnazition_popwindow, 2);
        waitForTexts(list, NAME, asList("创新创业讲座"));
        assertEquals("进行中", text(page, R.id.tv_active_homepage_organizational1));
    }

    /**
     * Builds the row view for the position from the popup list's adapter, then clicks its
     * ll_active_hompage_pop_type child.
     */
    private static void pick(PopupWindow popup, int listId, int position) {
        ListView items = (ListView) popup.getContentView().findViewById(listId);
        click(items.getAdapter().getView(position, null, items).findViewById(R.id.ll_active_hompage_pop_type));
    }

    @Test
    public void listPagesByTenAndPullingDownReloadsTheFirstPage() {
        loginAs("u1001");
        // Eight tasks dated 2099-01-01 to 2099-01-08 sort ahead of the seeded seven, newest first,
        // so page one is 加页活动8 down to 加页活动1 plus the first two seeded names.
        for (int i = 1; i <= 8; i++) {
            addTask("P" + i, "加页活动" + i, "2099-01-0" + i + " 09:00");
        }
        ActiveHomePageActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveHomePageActivity.class));
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_active_hompage1);
        waitForTexts(list, NAME, asList("加页活动8", "加页活动7", "加页活动6", "加页活动5", "加页活动4", "加页活动3",
                "加页活动2", "加页活动1", "五四青年歌手大赛", "程序设计创新大赛"));

        // Reaching the end loads page two, the remaining five seeded rows, for 15 in all.
        scrollToEnd(list);
        waitForTexts(list, NAME, asList("加页活动8", "加页活动7", "加页活动6", "加页活动5", "加页活动4", "加页活动3",
                "加页活动2", "加页活动1", "五四青年歌手大赛", "程序设计创新大赛", "社区关爱老人", "图书馆志愿整理",
                "创新创业讲座", "学院迎新晚会", "暑期社会实践"));
        // A further load finds no rows, and the footer must say 没有更多了.
        scrollToEnd(list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list, R.id.wdg_xrv_footer_tv).equals(asList("没有更多了"));
            }
        });

        // P9, dated 2099-02-01, is now the newest. Pulling down reloads only page one, so ten
        // names remain, with P9 first and 五四青年歌手大赛 last.
        addTask("P9", "加页活动9", "2099-02-01 09:00");
        pullDown(list);
        waitForTexts(list, NAME, asList("加页活动9", "加页活动8", "加页活动7", "加页活动6", "加页活动5", "加页活动4",
                "加页活动3", "加页活动2", "加页活动1", "五四青年歌手大赛"));
    }

    @Test
    public void aPullThatFindsNothingStillEndsTheRefresh() {
        loginAs("u1001");
        ActiveHomePageActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveHomePageActivity.class));
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_active_hompage1);
        // All seven rows must be in before the tasks table is cleared, so the pull below is the
        // one that finds nothing.
        waitFor(() -> texts(list, NAME).size() == 7);
        server().store().rows("tasks").clear();
        pullDown(list);
        String refreshing = page.getString(R.string.wdg_xrv_refreshing);
        // The header status must leave the refreshing text even though the reply has no rows.
        waitFor(() -> !texts(list, R.id.wdg_xrv_header_status_tv).contains(refreshing));
    }

    @Test
    public void aFailedReloadOnReturnFromTheDetailClosesTheLoadingDialog() {
        // u2001 organises 程序设计创新大赛 (T21), the second row, so clicking it opens the operator
        // detail.
        loginAs("u2001");
        ActiveHomePageActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveHomePageActivity.class));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_active_hompage1);
        waitFor(() -> texts(list, NAME).contains("程序设计创新大赛"));
        click(rows(list, R.id.rv_active_list_container).get(1));
        Intent open = waitForStarted(page);
        ActiveDetailOperatorActivity detail = launch(open);
        // Waiting for the detail's own loading dialog to close makes the dialog checked below the
        // list's.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // meanwhile the task is deleted, so the reload of its row fails
        server().store().rows("tasks").remove(server().store().find("tasks", "taskId", "T21"));
        detail.finish();
        // The returned result makes the list reload that row at once behind a loading dialog; with
        // T21 removed the reload fails, and the dialog must still close.
        shadowOf(page).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrganisersRowOpensTheOrganiserDetail() {
        loginAs("u2001");
        ActiveHomePageActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveHomePageActivity.class));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_active_hompage1);
        waitForTexts(list, NAME, asList("五四青年歌手大赛", "程序设计创新大赛", "社区关爱老人", "图书馆志愿整理",
                "创新创业讲座", "学院迎新晚会", "暑期社会实践"));
        // Row 1 is 程序设计创新大赛, and its intent must carry taskId T21, activityId A2 and the task
        // name.
        click(rows(list, R.id.rv_active_list_container).get(1));
        Intent intent = waitForStarted(page);
        assertEquals(ActiveDetailOperatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T21", intent.getStringExtra("taskId"));
        assertEquals("A2", intent.getStringExtra("activityId"));
        assertEquals("程序设计创新大赛", intent.getStringExtra("taskName"));
        ActiveDetailOperatorActivity detail = launch(intent);
        // Launched with those extras, the detail must not finish itself on start.
        assertFalse(detail.isFinishing());
    }
}
