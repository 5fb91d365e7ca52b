/*
 * Provides one shared ORMLite SQLite helper for the database "db_jone" at schema version 5, with
 * creation and upgrade passed straight to BaseOrmLiteHelper. It also offers a one-time migration
 * that reads key/value rows from an older on-disk database into the process data preferences
 * store, then removes that file.
 */
package com.evvalio.unlock.model.ormLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evvalio.unlock.TTApplication;
import com.j256.ormlite.support.ConnectionSource;
import com.tpad.common.model.db.ormlite.BaseOrmLiteHelper;

import java.io.File;

public class DailyLockerOrmLiteHelper extends BaseOrmLiteHelper {

    private static final String TAG = DailyLockerOrmLiteHelper.class.getSimpleName();

    private static final String DATABASE_NAME = "db_jone";
    private static final int DATABASE_VERSION = 5;

    /**
     * Created lazily by getInstance and kept for the rest of the process, so the Context passed on
     * the first call is the one the helper keeps.
     */
    private static DailyLockerOrmLiteHelper instance = null;

    private DailyLockerOrmLiteHelper(Context context, String name,
                                     SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static DailyLockerOrmLiteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DailyLockerOrmLiteHelper(
                    context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        super.onCreate(database, connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        super.onUpgrade(database, connectionSource, oldVersion, newVersion);
    }

    /**
     * Copies the key/value pairs of the legacy tpad_funlocker database into the
     * process data preferences, converting "true"/"false" to booleans, then deletes the old file.
     */
    public void importTpad_funlockerDb() {
        String tpad_funlockerDbPath = "/data/data/com.tpad.change.unlock.content.dong1jing1shi2shi1gui2/databases/tpad_funlocker.db";
        File db_file = new File(tpad_funlockerDbPath);
        // Only an existing file is opened, so openOrCreateDatabase below never creates an empty
        // database here; when the file is absent, only a log line is written.
        if (db_file.exists()) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                // Collects every row so that all pairs reach the preferences in one batch call
                // rather than one call per row.
                ContentValues values = new ContentValues();
                db = SQLiteDatabase.openOrCreateDatabase(tpad_funlockerDbPath, null);
                cursor = db.rawQuery("SELECT * FROM tpad_funlocker_attrinfo", null);
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex("Key"));
                    String value = cursor.getString(cursor.getColumnIndex("Value"));
                    Log.e(TAG, "tpad_funlocker_attrinfo>>Key: " + key + ", Value: " + value);
                    // Null or empty values are stored unchanged as strings. Only the exact
                    // lowercase "true" and "false" become booleans, so "True" or "1" stay strings.
                    if (TextUtils.isEmpty(value)) {
                        values.put(key, value);
                    } else {
                        if (value.equals("true")) {
                            values.put(key, true);
                        } else if (value.equals("false")) {
                            values.put(key, false);
                        } else {
                            values.put(key, value);
                        }
                    }
                }
                // Skips the write when the table had no rows.
                if (values.size() > 0) {
                    TTApplication.getProcessDataSPOperator().batchPutValue(values);
                }
                cursor.close();
                db.close();
                // The file is deleted only after a successful import; any exception jumps to the
                // catch and leaves the file in place, so a later call tries again.
                db_file.delete();
            } catch (Exception e) {
                Log.e(TAG, "importTpad_funlockerDb", e);
                // Closes whatever was opened before the failure; either may still be null.
                if (cursor != null) cursor.close();
                if (db != null) db.close();
            }
        } else {
            Log.e(TAG, "Tpad_funlockerDb不存在");
        }
    }
}
