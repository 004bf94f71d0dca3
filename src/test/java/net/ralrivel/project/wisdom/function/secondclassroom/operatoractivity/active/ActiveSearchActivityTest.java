/*
 * Tests the activity search screen. It covers the toasts for an empty or too-short keyword, a name
 * search whose results open the student detail, and the history the next visit lists. It also
 * checks that a new search replaces earlier paged results. Searches go through the search helper,
 * which sets the box text and fires the IME search action.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.SecondClassroomTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActiveSearchActivityTest extends SecondClassroomTestSupport {

    private static final int NAME = R.id.tv_active_homepage_list_name;

    @Test
    public void searchByNameKeepsHistoryAndAHistoryEntrySearchesAgain() {
        loginAs("u1001");
        ActiveHomePageActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveHomePageActivity.class));
        click(page.findViewById(R.id.ll_active_search1));
        Intent searchIntent = waitForStarted(page);
        ActiveSearchActivity search = launch(searchIntent);

        // The empty keyword and the two-digit "12" are each refused with their own toast, while
        // the two-character "大赛" below is accepted.
        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(search, "12");
        assertEquals("至少输入3位数字", ShadowToast.getTextOfLatestToast());

        search(search, "大赛");
        RecyclerView results = (RecyclerView) search.findViewById(R.id.lv_active_search_finished);
        waitForTexts(results, NAME, asList("五四青年歌手大赛", "程序设计创新大赛"));
        // For u1001, a result row opens the student detail; row 1 is T21.
        click(rows(results, R.id.rv_active_list_container).get(1));
        Intent detail = waitForStarted(search);
        assertEquals(StudentActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T21", detail.getStringExtra("taskId"));

        // the next visit lists the earlier (valid) search; picking it and searching again finds the same
        ActiveSearchActivity again = launch(searchIntent);
        // A fresh screen from the same intent lists only 大赛, so the two refused keywords were not
        // stored.
        ListView history = (ListView) again.findViewById(R.id.lv_active_search_record);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("大赛", history.getAdapter().getItem(0));
        // Clicking the entry only fills the box; the search still has to be fired by the editor
        // action.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        assertEquals("大赛", ((EditText) again.findViewById(R.id.et_active_search)).getText().toString());
        ((EditText) again.findViewById(R.id.et_active_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForTexts((RecyclerView) again.findViewById(R.id.lv_active_search_finished), NAME,
                asList("五四青年歌手大赛", "程序设计创新大赛"));
    }

    @Test
    public void aNewSearchStartsAtTheFirstRowAgain() {
        loginAs("u1001");
        // Tasks dated 2099-01-11 to 2099-01-21 give eleven 加页 matches; page one shows ten, newest
        // first, 加页活动11 down to 加页活动2.
        for (int i = 1; i <= 11; i++) {
            addTask("P" + i, "加页活动" + i, "2099-01-" + (10 + i) + " 09:00");
        }
        ActiveSearchActivity search = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveSearchActivity.class));
        RecyclerView results = (RecyclerView) search.findViewById(R.id.lv_active_search_finished);
        search(search, "加页");
        waitForTexts(results, NAME, asList("加页活动11", "加页活动10", "加页活动9", "加页活动8", "加页活动7",
                "加页活动6", "加页活动5", "加页活动4", "加页活动3", "加页活动2"));
        // The second keyword must replace the list with just its two matches, neither appended to
        // the 加页 page nor starting after row ten.
        search(search, "大赛");
        waitForTexts(results, NAME, asList("五四青年歌手大赛", "程序设计创新大赛"));
    }

    /**
     * Sets the keyword and sends IME_ACTION_SEARCH, the path the keyboard's search key takes.
     */
    private static void search(ActiveSearchActivity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.et_active_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
