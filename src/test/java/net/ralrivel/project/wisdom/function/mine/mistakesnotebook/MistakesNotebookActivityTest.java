/*
 * Opens the mistakes notebook as a signed-in student and checks its list. The list must have ten
 * data rows, row 3 must show the seeded name, and tapping that row must open
 * MistakesNotebookDetailActivity with the detail title.
 */
package net.ralrivel.project.wisdom.function.mine.mistakesnotebook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.mine.MineTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MistakesNotebookActivityTest extends MineTestSupport {

    @Test
    public void theNotebookListsItsRowsAndARowOpensItsDetail() {
        signIn("student");
        // as DefaultMyFragment's mistakes notebook row sends it
        Activity notebook = launch(new Intent(RuntimeEnvironment.getApplication(), MistakesNotebookActivity.class));
        RecyclerView rv = (RecyclerView) notebook.findViewById(R.id.mistakes_notebook_lv);
        // rowCount leaves out the header and footer, so 10 counts only data rows of the first
        // load.
        assertEquals(10, rowCount(rv));
        assertEquals("战狼3", ((TextView) row(rv, 3).findViewById(R.id.item_mistakes_notebook_name_tv)).getText().toString());
        // row() builds a fresh bound view for data index 3, which is adapter position 4, so the
        // click relies on the adapter's own wiring of that view.
        click(row(rv, 3));
        Activity detail = launch(waitForStarted(notebook));
        assertEquals(MistakesNotebookDetailActivity.class, detail.getClass());
        assertEquals(notebook.getString(R.string.scro_mistakes_notebook_detail_title), text(detail, R.id.core_sub_header_title_tv));
    }
}
