/*
 * Declares the schema of a local SQLite database with two tables. The first holds playback
 * progress rows and the second holds assessment IDs, each keyed by user, course version, video and
 * resource. SQLiteOpenHelper calls onCreate on first open and onUpgrade when an installed database
 * has a lower version than DATABASE_VERSION. The column constants are public, so other code can
 * name the same columns in its queries.
 */
package net.ralrivel.project.wisdom.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：课程观看记录及考核记录ID
 */
public class WisdomDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wisdom.db";
    /**
     * Raising this number makes the framework call onUpgrade on existing installs, and onUpgrade
     * here drops both tables with all their rows.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * 课程观看记录
     */
    public static final String TABLE_STUDY_COURSE_HISTORY = "study_course_history";
    /**
     * 课程考核记录ID
     */
    public static final String TABLE_STUDY_COURSE_ASSESSMENT = "study_course_assessment";

    /**
     * Android's CursorAdapter requires a column named _id, so both tables use this name for their
     * row key.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_COURSE_VERSION_ID = "course_version_id";
    public static final String COLUMN_VIDEO_ID = "video_id";
    public static final String COLUMN_RESOURCE_ID = "resource_id";
    /* 观看点（毫秒） */
    public static final String COLUMN_HISTORY_POSITION = "history_position";
    /* 观看时长 */
    public static final String COLUMN_WATCH_LENGTH = "watch_length";
    /* 是否已同步到服务器（BooleanEnum 的值） */
    public static final String COLUMN_SYNC_STATE = "sync_state";
    public static final String COLUMN_UPDATE_TIME = "update_time";
    public static final String COLUMN_ASSESSMENT_ID = "assessment_id";

    public WisdomDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This table has no unique constraint, so inserting twice for the same user and video
        // gives two rows. Inserts that leave out the numeric columns get 0 from their defaults.
        db.execSQL("CREATE TABLE " + TABLE_STUDY_COURSE_HISTORY + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_USER_ID + " TEXT, "
                + COLUMN_COURSE_VERSION_ID + " TEXT, "
                + COLUMN_VIDEO_ID + " TEXT, "
                + COLUMN_RESOURCE_ID + " TEXT, "
                + COLUMN_HISTORY_POSITION + " INTEGER DEFAULT 0, "
                + COLUMN_WATCH_LENGTH + " INTEGER DEFAULT 0, "
                + COLUMN_SYNC_STATE + " INTEGER DEFAULT 0, "
                + COLUMN_UPDATE_TIME + " INTEGER DEFAULT 0)");
        // ON CONFLICT REPLACE deletes any row with the same four key values and inserts the new
        // row with a fresh _id, which keeps at most one assessment ID per key. SQLite treats NULLs
        // as distinct in a UNIQUE constraint, so a row with a null key column never replaces
        // another.
        db.execSQL("CREATE TABLE " + TABLE_STUDY_COURSE_ASSESSMENT + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_USER_ID + " TEXT, "
                + COLUMN_COURSE_VERSION_ID + " TEXT, "
                + COLUMN_VIDEO_ID + " TEXT, "
                + COLUMN_RESOURCE_ID + " TEXT, "
                + COLUMN_ASSESSMENT_ID + " TEXT, "
                + "UNIQUE (" + COLUMN_USER_ID + ", " + COLUMN_COURSE_VERSION_ID + ", " + COLUMN_VIDEO_ID + ", " + COLUMN_RESOURCE_ID + ") ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is attempted: any stored progress is discarded, including rows whose
        // sync_state is still unsynced.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDY_COURSE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDY_COURSE_ASSESSMENT);
        // Recreates both tables, empty, with the current schema.
        onCreate(db);
    }
}
