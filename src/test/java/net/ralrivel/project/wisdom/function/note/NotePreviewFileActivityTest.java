/*
 * Robolectric tests of the course file preview screen, run as the seeded student with both
 * external storage permissions granted before each test. Each test opens the 数据结构 course from
 * home, taps a node row, and launches the preview that tap starts. The first test taps the bottom
 * bar, checks the saved bytes against the server store's sample.pdf, and checks the extras of the
 * notes intent. The second test points the node at a file the server lacks and checks the error
 * toast.
 */
package net.ralrivel.project.wisdom.function.note;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.NoteComTargetEnum;
import net.ralrivel.project.wisdom.function.course.CourseActivity1;
import net.ralrivel.project.wisdom.function.course.CourseTestSupport;
import net.ralrivel.project.wisdom.global.Configs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class NotePreviewFileActivityTest extends CourseTestSupport {

    @Before
    public void logIn() {
        loginAs("student");
        // Granted before every test because the download writes under
        // Configs.PREVIEW_FILES_SAVE_PATH and the test reads the file back from there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A course file downloads from the server and opens; 笔记 opens this course's notes. */
    @Test
    public void courseFileDownloadsOpensAndLeadsToItsNotes() throws Exception {
        NotePreviewFileActivity preview = openFile("1.2 课程讲义");
        assertEquals("1.2 课程讲义.pdf", text(preview, R.id.preview_file_name));

        // Tapping the bottom bar downloads the file and then starts an ACTION_VIEW intent on it.
        click(preview.findViewById(R.id.preview_file_bottom_ll));
        Intent open = waitForStarted(preview);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith(".pdf"));
        // The saved file is named after the shown file name, and its bytes must equal the store's
        // sample.pdf exactly.
        File file = new File(Configs.PREVIEW_FILES_SAVE_PATH + "1.2 课程讲义.pdf");
        assertArrayEquals(server().store().file("sample.pdf"), Files.readAllBytes(file.toPath()));

        // The header's right button opens NoteListActivity scoped to this course node (activity
        // a102); -1 is the default so that a missing comTarget extra fails the comparison.
        click(preview.findViewById(R.id.base_header_right_btn));
        Intent notes = waitForStarted(preview);
        assertEquals(NoteListActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(NoteComTargetEnum.Course.getValue(), notes.getIntExtra("comTarget", -1));
        assertEquals("数据结构", notes.getStringExtra("courseName"));
        assertEquals("c1", notes.getStringExtra("classroomId"));
        assertEquals("kv1", notes.getStringExtra("courseVersionId"));
        assertEquals("a102", notes.getStringExtra("courseActivityId"));
        // Launching the notes intent also covers that screen starting from exactly these extras.
        launch(notes);
    }

    /** A file the server no longer has is reported, and the bar can be tapped again. */
    @Test
    public void aMissingFileIsReported() {
        // Rewrites node a202's url in the server store before the screen opens, so the download
        // asks for a file the server does not have.
        server().store().find("courseNodes", "courseActivityId", "a202").addProperty("url", "gone.doc");
        final NotePreviewFileActivity preview = openFile("2.2 实验指导书");

        click(preview.findViewById(R.id.preview_file_bottom_ll));
        // The bar becoming clickable again marks the failed load as finished; only then are the
        // latest toast and the started activities checked.
        waitFor(() -> preview.findViewById(R.id.preview_file_bottom_ll).isClickable());
        assertEquals(preview.getString(R.string.preview_file_load_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
    }

    /**
     * The name must match the visible text of a node row in course1_node_lv; the intent that tap
     * starts is launched and returned.
     */
    private static NotePreviewFileActivity openFile(String name) {
        CourseActivity1 course = openCourseFromHome("数据结构");
        tapText(course.findViewById(R.id.course1_node_lv), name);
        return launch(waitForStarted(course));
    }
}
