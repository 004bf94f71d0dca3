/*
 * Checks how UploadCourseRecordService uploads a watch record stored locally. The test writes one
 * history row with sync state 0 and starts the service through Robolectric. It then inspects the
 * server's stored rows and its call log. The first run makes one assessment call and uploads the
 * record, with position 65000 arriving as watchSpot 65. Next, the assessment row is removed from
 * the server, and after 1+5 record calls the row must still be unsynced. Putting the row back lets
 * a third run upload, and the assessment call count stays at 1.
 */
package net.ralrivel.project.wisdom.service;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;

import net.ralrivel.project.wisdom.db.dao.WisdomDbHelper;
import net.ralrivel.project.wisdom.function.course.CourseTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class UploadCourseRecordServiceTest extends CourseTestSupport {

    /** The assessment id is fetched once and kept; a failing upload is retried four times, stays unsynced and goes up on the next run. */
    @Test
    public void failedUploadIsRetriedAndKeptForTheNextRun() throws Exception {
        loginAs("student");
        // The list is fetched once and read again after later runs: index 0 holds the first run's
        // upload and index 1 the third run's.
        List<JsonObject> records = server().store().rows("videoRecords");
        // The position is given in milliseconds and is expected on the server in seconds (65000 →
        // 65), while the watch length of 30 arrives unchanged.
        watched(65000, 30);
        run();
        waitFor(() -> synced());
        assertEquals(1, calls("megrez.video.assessment"));
        assertEquals(65, records.get(0).get("watchSpot").getAsInt());
        assertEquals(30, records.get(0).get("watchLength").getAsInt());

        // Without this row on the server, the second run's record uploads fail. The removed row is
        // kept so it can be added back before the third run.
        JsonObject assessment = server().store().rows("videoAssessments").remove(0);
        watched(90000, 20);
        run();
        // The 1 is the first run's record call; the other 5 come from the second run's attempts.
        waitFor(() -> calls("megrez.video.record") == 1 + 5);
        // Sleeping and then idling once more gives the service time for any further attempt. That
        // makes the next assert show that the calls stop at six, not merely that they reached six.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(1 + 5, calls("megrez.video.record"));
        // After the failed attempts the row's sync state is not 1, so it remains for the next run.
        assertEquals(false, synced());

        server().store().rows("videoAssessments").add(assessment);
        run();
        waitFor(() -> synced());
        assertEquals(90, records.get(1).get("watchSpot").getAsInt());
        assertEquals(20, records.get(1).get("watchLength").getAsInt());
        // Still one assessment call after three runs, so the value fetched on the first run was
        // kept and reused.
        assertEquals(1, calls("megrez.video.assessment"));
    }

    private static void run() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadCourseRecordService.class);
        // Each run builds a new service instance and delivers one start command, with flags 0 and
        // start id 1.
        Robolectric.buildService(UploadCourseRecordService.class, intent).create().startCommand(0, 1);
    }

    /** The course page's record of video a101 of 数据结构, unsynced. */
    private static void watched(int position, int length) {
        ContentValues values = new ContentValues();
        values.put(WisdomDbHelper.COLUMN_USER_ID, "u1001");
        values.put(WisdomDbHelper.COLUMN_COURSE_VERSION_ID, "kv1");
        values.put(WisdomDbHelper.COLUMN_VIDEO_ID, "a101");
        values.put(WisdomDbHelper.COLUMN_RESOURCE_ID, "res101");
        values.put(WisdomDbHelper.COLUMN_HISTORY_POSITION, position);
        values.put(WisdomDbHelper.COLUMN_WATCH_LENGTH, length);
        values.put(WisdomDbHelper.COLUMN_SYNC_STATE, 0);
        values.put(WisdomDbHelper.COLUMN_UPDATE_TIME, System.currentTimeMillis());
        SQLiteDatabase db = new WisdomDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Clearing the table first leaves exactly one row, which synced() depends on because it
        // checks for a count of exactly one synced row.
        db.delete(WisdomDbHelper.TABLE_STUDY_COURSE_HISTORY, null, null);
        db.insert(WisdomDbHelper.TABLE_STUDY_COURSE_HISTORY, null, values);
    }

    private static boolean synced() {
        return new WisdomDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().query(WisdomDbHelper.TABLE_STUDY_COURSE_HISTORY,
                null, WisdomDbHelper.COLUMN_SYNC_STATE + " = 1", null, null, null, null).getCount() == 1;
    }

    private static int calls(String method) {
        // Counts under the store's lock because the server is reached from other threads while the
        // test polls.
        synchronized (server().store()) {
            return server().store().where("calls", "method", method).size();
        }
    }
}
