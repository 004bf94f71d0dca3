/*
 * Writes one course assessment record into the local SQLite table named by the WisdomDbHelper
 * constants. Each save opens the writable database and closes the helper afterwards.
 */
package net.ralrivel.project.wisdom.db.dao;

import android.content.ContentValues;
import android.content.Context;

import net.ralrivel.project.wisdom.entity.StudyCourseAssessmentEntity;

import static net.ralrivel.project.wisdom.db.dao.WisdomDbHelper.*;

/**
 * 课程考核记录ID
 */
public class StudyCourseAssessmentDao {

    private WisdomDbHelper mDbHelper;

    public StudyCourseAssessmentDao(Context context) {
        mDbHelper = new WisdomDbHelper(context);
    }

    /**
     * 保存考核记录ID；同一用户、课程版本、视频和资源只保留最新一条
     */
    public long save(StudyCourseAssessmentEntity entity) {
        // Each key is a column name from WisdomDbHelper, filled from the matching entity getter.
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, entity.getUserId());
        values.put(COLUMN_COURSE_VERSION_ID, entity.getCourseVersionId());
        values.put(COLUMN_VIDEO_ID, entity.getVideoId());
        values.put(COLUMN_RESOURCE_ID, entity.getResourceId());
        values.put(COLUMN_ASSESSMENT_ID, entity.getAssessmentId());
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure. The finally block
            // closes the helper even if insert throws, and the next call reopens it.
            return mDbHelper.getWritableDatabase().insert(TABLE_STUDY_COURSE_ASSESSMENT, null, values);
        } finally {
            mDbHelper.close();
        }
    }
}
