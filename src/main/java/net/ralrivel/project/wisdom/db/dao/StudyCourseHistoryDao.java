/*
 * Reads and updates the current user's course-viewing history in local SQLite.
 * findLastUnSyncCourseHistory picks the newest history row not marked as synced, then uses the
 * same open database to look up the matching assessment id in the table StudyCourseAssessmentDao
 * writes. Both public methods close the helper before returning. The user id is read from
 * UserManager on each call.
 */
package net.ralrivel.project.wisdom.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.entity.StudyCourseAssessmentEntity;
import net.ralrivel.project.wisdom.global.UserManager;

import static net.ralrivel.project.wisdom.db.dao.WisdomDbHelper.*;

/**
 * 课程观看记录
 */
public class StudyCourseHistoryDao {

    private WisdomDbHelper mDbHelper;

    public StudyCourseHistoryDao(Context context) {
        mDbHelper = new WisdomDbHelper(context);
    }

    /**
     * 当前用户最后一条未同步的观看记录，带上本地保存的考核记录ID；没有时为 null
     */
    public StudyCourseAssessmentEntity findLastUnSyncCourseHistory() {
        String userId = UserManager.getInstance().getCurrentUserId();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        StudyCourseAssessmentEntity entity = null;
        // Rows whose sync state equals BooleanEnum.True's value are skipped. Sorting by update
        // time descending, with id as the tie-breaker, plus the limit "1" returns only the most
        // recent row.
        Cursor cursor = db.query(TABLE_STUDY_COURSE_HISTORY,
                new String[]{COLUMN_COURSE_VERSION_ID, COLUMN_VIDEO_ID, COLUMN_RESOURCE_ID, COLUMN_HISTORY_POSITION, COLUMN_WATCH_LENGTH},
                COLUMN_USER_ID + " = ? AND " + COLUMN_SYNC_STATE + " != ?",
                new String[]{userId, String.valueOf(BooleanEnum.True.getValue())},
                null, null, COLUMN_UPDATE_TIME + " DESC, " + COLUMN_ID + " DESC", "1");
        try {
            // The column indexes follow the order of the projection array above.
            if (cursor.moveToFirst()) {
                entity = new StudyCourseAssessmentEntity();
                entity.setUserId(userId);
                entity.setCourseVersionId(cursor.getString(0));
                entity.setVideoId(cursor.getString(1));
                entity.setResourceId(cursor.getString(2));
                entity.setHistoryPosition(cursor.getInt(3));
                entity.setWatchLength(cursor.getInt(4));
            }
        } finally {
            cursor.close();
        }
        // The second query reuses db, so it must run before the helper is closed.
        if (entity != null) {
            entity.setAssessmentId(findAssessmentId(db, entity));
        }
        // The helper is closed only after both queries have finished with db.
        mDbHelper.close();
        return entity;
    }

    private String findAssessmentId(SQLiteDatabase db, StudyCourseAssessmentEntity entity) {
        // All four keys must match exactly, and the limit "1" returns at most one row.
        Cursor cursor = db.query(TABLE_STUDY_COURSE_ASSESSMENT, new String[]{COLUMN_ASSESSMENT_ID},
                COLUMN_USER_ID + " = ? AND " + COLUMN_COURSE_VERSION_ID + " = ? AND " + COLUMN_VIDEO_ID + " = ? AND " + COLUMN_RESOURCE_ID + " = ?",
                new String[]{entity.getUserId(), entity.getCourseVersionId(), entity.getVideoId(), entity.getResourceId()},
                null, null, null, "1");
        try {
            // Null when no assessment id has been saved for this history entry.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 按视频、资源和课程版本更新当前用户的观看记录
     */
    public int update(String videoId, String resourceId, String courseVersionId, ContentValues values) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            // Returns the number of rows updated; 0 means no row matched, and nothing is inserted.
            // The arguments follow the placeholder order: video, resource, course version, user.
            return db.update(TABLE_STUDY_COURSE_HISTORY, values,
                    COLUMN_VIDEO_ID + " = ? AND " + COLUMN_RESOURCE_ID + " = ? AND " + COLUMN_COURSE_VERSION_ID + " = ? AND " + COLUMN_USER_ID + " = ?",
                    new String[]{videoId, resourceId, courseVersionId, UserManager.getInstance().getCurrentUserId()});
        } finally {
            mDbHelper.close();
        }
    }
}
