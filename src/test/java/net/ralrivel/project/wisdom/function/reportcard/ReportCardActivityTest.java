/*
 * Robolectric tests of the report card list, run as the seeded student and opened with a plain
 * intent. Setup waits for the first page of 10 rows, and the fields cards and rv are shared by
 * helpers that read cells, pull to refresh, open the generate dialog and fill it in. One test
 * pages on to 12 rows, generates a card whose description is cut to 10 characters, refreshes until
 * that card is finished, and opens its PDF. The other test checks the server's refusals of an
 * empty description and of a second request while one card is generating.
 */
package net.ralrivel.project.wisdom.function.reportcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.mine.MineTestSupport;
import net.ralrivel.project.wisdom.function.reportcard.dialog.ReportCardDescriptionDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

public class ReportCardActivityTest extends MineTestSupport {

    private ReportCardActivity cards;
    private RecyclerView rv;

    @Before
    public void openFromMyTab() {
        signIn("student");
        // as DefaultMyFragment's report card row sends it
        cards = launch(new Intent(RuntimeEnvironment.getApplication(), ReportCardActivity.class));
        rv = (RecyclerView) cards.findViewById(R.id.report_card_rv);
        // The first page holds 10 rows; the tests rely on this count, and loadMore then brings the
        // total to 12.
        waitFor(() -> rowCount(rv) == 10);
    }

    private String cell(int index, int id) {
        return ((TextView) row(rv, index).findViewById(id)).getText().toString();
    }

    /** Back at the top of the list, pulls it down and lets go. */
    private void pullToRefresh() {
        // Scrolling to the top and idling the main looper first makes the drag start at position
        // 0.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // One down at y 10, then moves from y 40 to 790 in steps of 30 (26 moves), then an up at y
        // 800; event times rise with y and reach t + 900, so the gesture reads as a slow drag
        // down.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 800; y += 30) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** Taps "生成" and, once the server allows it, returns the description dialog. */
    private ReportCardDescriptionDialog askToGenerate() {
        click(cards.getRightBtn());
        // The dialog appears only after the server answers, so the test waits for it instead of
        // reading the latest dialog at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReportCardDescriptionDialog);
        return (ReportCardDescriptionDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm(Dialog dialog, String description) {
        ((EditText) dialog.findViewById(R.id.report_card_description_et)).setText(description);
        click(dialog.findViewById(R.id.report_card_sure_btn));
    }

    @Test
    public void listPageGenerateWithADescriptionAndOpenAFinishedCard() throws Exception {
        assertEquals("编号：CJD2024002", cell(0, R.id.report_card_list_item_code_tv));
        assertEquals("失败", cell(0, R.id.report_card_list_item_state_tv));
        loadMore(rv);
        waitFor(() -> rowCount(rv) == 12);

        Dialog dialog = askToGenerate();
        EditText et = (EditText) dialog.findViewById(R.id.report_card_description_et);
        // The field keeps only 10 characters: this 12-character text is cut to its first 10, and
        // the toast appears.
        et.setText("申请出国留学交流项目使用");
        assertEquals("最多输入10字！", ShadowToast.getTextOfLatestToast());
        assertEquals("申请出国留学交流项目", et.getText().toString());
        click(dialog.findViewById(R.id.report_card_sure_btn));
        // After success the list reloads to its first page of 10 rows with the new card on top;
        // index 12 in the store is that new row, because 12 rows were seeded.
        waitFor(() -> "成绩单生成成功！".equals(ShadowToast.getTextOfLatestToast()) && rowCount(rv) == 10);
        assertEquals("申请出国留学交流项目", server().store().rows("reportCards").get(12).get("description").getAsString());
        assertEquals("说明：申请出国留学交流项目", cell(0, R.id.report_card_list_item_description_tv));
        assertEquals("生成中", cell(0, R.id.report_card_list_item_state_tv));
        // A card that is still generating only shows the report_card_convertstate_generated toast
        // when tapped.
        click(row(rv, 0).findViewById(R.id.report_card_list_item_container));
        assertEquals(cards.getString(R.string.report_card_convertstate_generated), ShadowToast.getTextOfLatestToast());

        // After a refresh the top row turns 已完成; tapping it then starts ACTION_VIEW on a URL.
        pullToRefresh();
        waitFor(() -> "已完成".equals(cell(0, R.id.report_card_list_item_state_tv)));
        click(row(rv, 0).findViewById(R.id.report_card_list_item_container));
        Intent open = waitForStarted(cards);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        InputStream in = new URL(open.getDataString()).openStream();
        // The first four bytes of the content must be %PDF, the header every PDF file starts with.
        byte[] head = new byte[4];
        in.read(head);
        in.close();
        assertEquals("%PDF", new String(head, "US-ASCII"));
    }

    @Test
    public void anEmptyDescriptionAndASecondRequestWhileOneIsGeneratingAreRefused() {
        // An empty description is refused with a toast and adds no row, so the store still holds
        // its 12 seeded rows.
        confirm(askToGenerate(), "");
        waitFor(() -> "成绩单用途为1到50个字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, server().store().rows("reportCards").size());
        confirm(askToGenerate(), "评奖学金");
        waitFor(() -> "成绩单生成成功！".equals(ShadowToast.getTextOfLatestToast()) && server().store().rows("reportCards").size() == 13);
        // Clearing the latest dialog lets the check below see only a dialog that the third tap
        // might open.
        ShadowDialog.reset();
        // With one card generating, this tap must give the refusal toast and open no description
        // dialog.
        click(cards.getRightBtn());
        waitFor(() -> "已有成绩单正在生成中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ReportCardDescriptionDialog));
    }
}
