/*
 * Drives the transcript screen as student u1001 against the seeded backend data. It checks the
 * total score and the imported-score label, then expands the only category group and reads its one
 * detail row. Last, it picks the category tab with code C05 and expects the detail list to be
 * hidden. Views are filled from replies that arrive later, so each check is preceded by a waitFor
 * that runs the main looper until the expected state appears.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.transcript;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import net.ralrivel.project.corelib.widget.HorizontalListView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActivityCategoryEntity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The second-classroom score report, opened as the "my" tab's 成长记录 entry opens it. */
public class TranscriptActivityTest extends StudentActivityTestSupport {

    @Test
    public void scoresByCategoryWithDetails() {
        loginAs("u1001");
        final TranscriptActivity transcript = launch(new Intent(RuntimeEnvironment.getApplication(), TranscriptActivity.class));
        final ExpandableListView list = (ExpandableListView) transcript.findViewById(R.id.transcript_detail_lv);
        // The expandable adapter is set only once the transcript reply has been handled, so
        // reading groups before this would find no adapter.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        assertEquals("7.0", text(transcript, R.id.transcript_score_tv));
        assertEquals("志愿服务时长加分", text(transcript, R.id.transcript_import_score_name_tv));
        final ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("暑期社会实践", text(adapter.getGroupView(0, false, null, list), R.id.item_transcript_group_name_tv));

        // Clicking group 0's header expands it. The child count is polled afterwards because it
        // may reach 1 only after the click's work has run on the looper.
        list.performItemClick(adapter.getGroupView(0, false, null, list), 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getChildrenCount(0) == 1;
            }
        });
        View child = adapter.getChildView(0, 0, true, null, list);
        assertEquals("暑期社会实践", text(child, R.id.item_transcript_child_name_tv));
        assertEquals("4.5", text(child, R.id.item_transcript_child_score_tv));

        // a category the student has no scores in
        HorizontalListView categories = (HorizontalListView) transcript.findViewById(R.id.activity_category_lv);
        ListAdapter tabs = categories.getAdapter();
        // Scans every tab and keeps the index of the last one whose category code is C05; it stays
        // -1 if no tab matches.
        int culture = -1;
        for (int i = 0; i < tabs.getCount(); i++) {
            if ("C05".equals(((ActivityCategoryEntity) tabs.getItem(i)).getActivityCategoryCode())) {
                culture = i;
            }
        }
        click(tabs.getView(culture, null, categories));
        // For a category without scores the screen hides the detail list (GONE) rather than
        // showing an empty one, and that is the end state this test waits for.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.GONE;
            }
        });
    }
}
