/*
 * Covers the study notes list and its editors as a signed-in student: paging, filtering by note
 * type and by course through popups, deleting, reading a shared note, and writing or editing notes
 * that the store then holds. Row texts come from binding fresh views through MineTestSupport.row,
 * and waits poll until the list shows the expected rows. Each test starts from the plain list
 * opened in @Before. The video-note test reopens the list with course and video extras, which
 * replaces listCtl and list.
 */
package net.ralrivel.project.wisdom.function.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.mine.MineTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NoteListActivityTest extends MineTestSupport {

    private ActivityController<NoteListActivity> listCtl;
    private NoteListActivity list;

    @Before
    public void openFromMyTab() {
        signIn("student");
        // as DefaultMyFragment's StudyNote item sends it
        open(new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class));
    }

    /**
     * Replaces both fields, so later lifecycle calls in a test act on the list opened most
     * recently.
     */
    private void open(Intent intent) {
        listCtl = Robolectric.buildActivity(NoteListActivity.class, intent).setup();
        list = listCtl.get();
    }

    static View row(NoteListActivity a, int index) {
        return row((RecyclerView) a.findViewById(R.id.note_list_rv), index);
    }

    /** The note texts the list shows, top to bottom. */
    static List<String> rows(NoteListActivity a) {
        // Rows are counted by rowCount, so a hidden list gives an empty result instead of failing.
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.note_list_rv);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rowCount(rv); i++) {
            texts.add(((TextView) row(rv, i).findViewById(R.id.note_list_item_content_tv)).getText().toString());
        }
        return texts;
    }

    static void waitForRows(final NoteListActivity a, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rows() rebinds every row on each poll, so the count always reflects the
                // adapter's current data.
                return rows(a).size() == count;
            }
        });
    }

    /** Taps the row of the open popup that shows the label. */
    static void pick(String label) {
        // Takes the popup the app showed most recently; the first child of its content view must
        // be the ListView of options.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            ArrayList<View> found = new ArrayList<View>();
            // findViewsWithText matches text that contains the label, ignoring case, so the first
            // option that contains it wins.
            lv.getAdapter().getView(i, null, lv).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The parent of the matching text view is clicked, which requires the row's click
                // handler to sit on that parent.
                click((View) found.get(0).getParent());
                return;
            }
        }
        throw new AssertionError("no " + label + " in the popup");
    }

    @Test
    public void browseMyAndSharedNotesFilterByTypeAndCourseAndLoadMore() {
        // The first page holds 10 notes, and scrolling to the end loads 2 more, for 12 in all.
        waitForRows(list, 10);
        assertEquals("课后习题2.3、2.5。", rows(list).get(0));
        loadMore((RecyclerView) list.findViewById(R.id.note_list_rv));
        waitForRows(list, 12);

        click(list.findViewById(R.id.note_list_note_type_ll));
        // Choosing shared notes reloads the list from the start with 5 rows, and the course filter
        // then narrows it to 2.
        pick("共享笔记");
        waitForRows(list, 5);

        click(list.findViewById(R.id.note_list_course_ll));
        // The test waits for the course popup to show because pick reads the latest popup and
        // would otherwise still find the note type popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        pick("数据结构");
        waitForRows(list, 2);
        // The header shows the chosen course.
        assertEquals("数据结构", text(list, R.id.note_list_course_tv));
    }

    @Test
    public void aFilterWithoutNotesShowsTheEmptyViewAndAllCoursesClearsTheCourse() {
        waitForRows(list, 10);
        click(list.findViewById(R.id.note_list_course_ll));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pick("高等数学");
        waitForRows(list, 2);
        click(list.findViewById(R.id.note_list_note_type_ll));
        pick("共享笔记");
        // This course combined with shared notes matches nothing, so the empty view shows and no
        // rows remain.
        waitFor(() -> list.findViewById(R.id.note_list_no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list).size());
        click(list.findViewById(R.id.note_list_course_ll));
        // Choosing all courses clears the course filter and brings back the 5 shared notes.
        pick("全部课程");
        waitForRows(list, 5);
        loadMore((RecyclerView) list.findViewById(R.id.note_list_rv)); // one page only: nothing is added twice
        // Idling the main looper lets any reply to the extra page request arrive before the count
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, rows(list).size());
        // The empty view hides again once rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.note_list_no_data_ll).getVisibility());
    }

    @Test
    public void anEmptyNextPageKeepsTheShownNotesOnScreen() {
        waitForRows(list, 10);
        List<String> shown = rows(list);
        // the two oldest notes are deleted elsewhere: the ten shown are all there are now
        server().store().rows("notes").remove(server().store().find("notes", "id", "note05"));
        server().store().rows("notes").remove(server().store().find("notes", "id", "note11"));
        // The next page request now returns nothing, and the ten rows already shown must stay as
        // they were.
        loadMore((RecyclerView) list.findViewById(R.id.note_list_rv));
        // The loading dialog closing marks the end of the page request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(shown, rows(list));
        assertEquals(View.GONE, list.findViewById(R.id.note_list_no_data_ll).getVisibility());
    }

    @Test
    public void deleteMyNoteWhileOthersNotesOfferNoDelete() {
        waitForRows(list, 10);
        // Row 0 is the user's newest note, note12, and the confirm dialog's second button deletes
        // it.
        click(row(list, 0).findViewById(R.id.note_list_item_delete_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.core_confirm_dialog_button2));
        // The next note moves to the top, and the store no longer holds note12.
        waitFor(() -> rows(list).get(0).equals("抽象数据类型ADT包括数据对象、关系和操作。"));
        assertNull(server().store().find("notes", "id", "note12"));

        click(list.findViewById(R.id.note_list_note_type_ll));
        pick("共享笔记");
        waitForRows(list, 5);
        // Among the shared notes, the delete button shows only on the user's own notes.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.note_list_item_delete_btn).getVisibility()); // 王浩然's
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.note_list_item_delete_btn).getVisibility()); // mine
    }

    @Test
    public void openAnotherStudentsSharedNoteAndReadIt() {
        waitForRows(list, 10); // my notes first, so their late reply cannot replace the shared ones
        click(list.findViewById(R.id.note_list_note_type_ll));
        pick("共享笔记");
        waitForRows(list, 5);
        click(row(list, 0).findViewById(R.id.note_list_item_container_ll));
        final NoteNoteDetailActivity detail = launch(waitForStarted(list));
        waitFor(() -> text(detail, R.id.iv_note_note_detail_content).equals("分享：基尔霍夫定律的记忆方法。"));
        assertEquals("王浩然", text(detail, R.id.tv_note_note_detail_creater));
        assertEquals("电路分析 > 第一章 电路模型 > 1.1 基本元件 > 1.1 电路元件", text(detail, R.id.tv_note_note_detail_path));
        assertEquals("02:30", text(detail, R.id.tv_note_note_detail_time));
        assertEquals("", text(detail, R.id.base_header_right_btn)); // not the owner: no edit
    }

    @Test
    public void writeANoteForAChosenCourseAfterAnEmptyOneIsRefused() {
        waitForRows(list, 10);
        // The right header image button opens EditNoteActivity for a new note.
        click(list.getRightImageBtn());
        final EditNoteActivity edit = launch(waitForStarted(list));
        click(edit.findViewById(R.id.select_course_rl));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pick("大学英语");
        click(edit.getRightBtn());
        // The empty note is refused with a toast, and the store is counted only after this
        // refusal, so the check below measures only the real save.
        assertEquals("请先输入笔记内容！", ShadowToast.getTextOfLatestToast());
        int before = server().store().rows("notes").size();
        ((EditText) edit.findViewById(R.id.note_content_et)).setText("Unit 2 单词表");
        // The share button makes the stored row carry shared = 1.
        click(edit.findViewById(R.id.note_share_btn));
        click(edit.getRightBtn());
        waitFor(() -> edit.isFinishing());
        assertEquals(before + 1, server().store().rows("notes").size());
        com.google.gson.JsonObject note = server().store().find("notes", "content", "Unit 2 单词表");
        assertEquals("c2", note.get("classroomId").getAsString());
        assertEquals(1, note.get("shared").getAsInt());
        // A note written from the list without a video is stored with anchorFlag 2, and its
        // classroom c2 comes from the chosen course.
        assertEquals(2, note.get("anchorFlag").getAsInt());
        // Coming back to the list reloads it with the new note first.
        listCtl.pause().stop().restart().resume();
        waitFor(() -> rows(list).get(0).equals("Unit 2 单词表"));
    }

    @Test
    public void writeANoteFromAPlayingVideoAnchorsItsTimeAndKeeps200Characters() {
        // as CourseActivity1's "笔记" button sends it while a video plays at 95 s
        open(new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)
                .putExtra("comTarget", 2).putExtra("courseName", "数据结构").putExtra("classroomId", "c1")
                .putExtra("termId", "t2024b").putExtra("courseId", "k1").putExtra("courseVersionId", "kv1")
                .putExtra("courseTopicCode", "T1-1").putExtra("courseActivityId", "a101").putExtra("videoTime", 95));
        // Opened with course extras, the list is already filtered to that course, which holds 3
        // notes.
        waitForRows(list, 3);
        assertEquals("数据结构", text(list, R.id.note_list_course_tv));
        click(list.getRightImageBtn());
        final EditNoteActivity edit = launch(waitForStarted(list));
        // With a course given, the editor hides the course picker and shows the video time: 95 s
        // is 1 min 35 s, shown as 01:35.
        assertEquals(View.GONE, edit.findViewById(R.id.select_course_rl).getVisibility());
        assertEquals("01:35", text(edit, R.id.video_time_tv));
        EditText et = (EditText) edit.findViewById(R.id.note_content_et);
        // Builds 205 letters cycling a to z. The first 199 are set at once and the last 6 are
        // typed one at a time at the cursor, so the editor's length limit is tested as the text
        // crosses 200.
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < 205; i++) {
            typed.append((char) ('a' + i % 26));
        }
        et.setText(typed.substring(0, 199));
        et.setSelection(199);
        for (int i = 199; i < 205; i++) {
            et.getText().insert(et.getSelectionStart(), typed.substring(i, i + 1));
        }
        // Only the 200th character was accepted, and the five later inserts were dropped.
        assertEquals(200, et.length());
        click(edit.getRightBtn());
        waitFor(() -> edit.isFinishing());
        // The stored content is exactly the first 200 letters.
        com.google.gson.JsonObject note = server().store().find("notes", "content", typed.substring(0, 200));
        assertEquals("a101", note.get("courseActivityId").getAsString());
        // A note written from a video is stored with anchorFlag 1 and anchor 95, the seconds
        // passed as videoTime.
        assertEquals(1, note.get("anchorFlag").getAsInt());
        assertEquals(95, note.get("anchor").getAsInt());
    }

    @Test
    public void editMyNoteFromItsDetailAndTheListShowsTheChange() {
        waitForRows(list, 10);
        click(row(list, 0).findViewById(R.id.note_list_item_container_ll));
        Intent toDetail = waitForStarted(list);
        // The list is paused and stopped by hand because the detail runs under its own controller,
        // so the list can later be restarted as a return.
        listCtl.pause().stop();
        ActivityController<NoteNoteDetailActivity> detailCtl = Robolectric.buildActivity(NoteNoteDetailActivity.class, toDetail).setup();
        final NoteNoteDetailActivity detail = detailCtl.get();
        // The header button reads 编辑 only after the detail has loaded this note of the user's own.
        waitFor(() -> text(detail, R.id.base_header_right_btn).equals("编辑"));
        click(detail.getRightBtn());
        final EditNoteActivity edit = launch(waitForStarted(detail));
        final EditText et = (EditText) edit.findViewById(R.id.note_content_et);
        // The editor fills in the note's text after opening, so the test waits for the old text
        // before typing over it.
        waitFor(() -> et.getText().toString().equals("课后习题2.3、2.5。"));
        et.setText("课后习题2.3、2.5、2.7。");
        click(edit.getRightBtn());
        waitFor(() -> edit.isFinishing());
        assertEquals("课后习题2.3、2.5、2.7。", server().store().find("notes", "id", "note12").get("content").getAsString());
        // Each screen is resumed in stack order, the detail first and then the list, and each must
        // reload to show the edited text.
        detailCtl.pause().stop().restart().resume();
        waitFor(() -> text(detail, R.id.iv_note_note_detail_content).equals("课后习题2.3、2.5、2.7。"));
        listCtl.restart().resume();
        waitFor(() -> rows(list).get(0).equals("课后习题2.3、2.5、2.7。"));
    }
}
