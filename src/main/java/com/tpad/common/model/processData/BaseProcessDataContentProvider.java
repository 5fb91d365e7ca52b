package com.tpad.common.model.processData;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.tpad.common.application.CommonWithProcessDataApp;
import com.tpad.common.model.processData.entities.ProcessDataEntity;

import java.sql.SQLException;

/**
 * Keeps the settings that the app's processes share: code 1 (sp/#) in the named
 * SharedPreferences, code 2 (db/#) in the key/value table of the app's ORMLite database.
 * A query takes the key as its selection and answers one row with the value's text.
 */
public class BaseProcessDataContentProvider extends ContentProvider {
    /**
     * Must equal the codes the supplied UriMatcher maps to sp/# and db/#.
     */
    private static final int CODE_SP = 1;
    private static final int CODE_DB = 2;
    private final UriMatcher uriMatcher;
    private final String spName;

    /**
     * The matcher must already hold both paths under the provider's authority; the authority
     * itself is not kept.
     */
    public BaseProcessDataContentProvider(UriMatcher uriMatcher, String authority, String spName) {
        this.uriMatcher = uriMatcher;
        this.spName = spName;
    }

    @Override
    public boolean onCreate() {
        // Nothing to open eagerly: the preferences and the DAO are fetched on each call.
        return true;
    }

    private SharedPreferences sp() {
        // Opened on each call, so this provider's process is the one that writes and reads the
        // file.
        return getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private Dao<ProcessDataEntity, String> dao() throws SQLException {
        // The application must extend CommonWithProcessDataApp, or this cast fails.
        CommonWithProcessDataApp app = (CommonWithProcessDataApp) getContext().getApplicationContext();
        return DaoManager.createDao(app.getConnectionSource(), ProcessDataEntity.class);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String key, String[] selectionArgs, String sortOrder) {
        Object value;
        try {
            switch (uriMatcher.match(uri)) {
                case CODE_SP:
                    // getAll returns the value whatever its stored type, so a value stored as a
                    // Boolean, a Long or a String is found all the same.
                    value = sp().getAll().get(key);
                    break;
                case CODE_DB:
                    ProcessDataEntity entity = dao().queryForId(key);
                    // A missing row gives null, the same as a missing preference.
                    value = entity == null ? null : entity.getValue();
                    break;
                default:
                    // An unknown URI gives a null cursor, which ProcessDataOperator reads as no
                    // value.
                    return null;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // One column, value. The cursor has a single row holding the value's text, or no rows when
        // the key has no value.
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        if (value != null) {
            cursor.addRow(new Object[]{value.toString()});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert and update share one path; the URI comes back only when at least one key was
        // written.
        return update(uri, values, null, null) > 0 ? uri : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            switch (uriMatcher.match(uri)) {
                case CODE_SP:
                    SharedPreferences.Editor editor = sp().edit();
                    // Every key in values is written. Boolean and Long keep their types, and
                    // anything else, an Integer for example, is stored as its text; a null value
                    // stores null.
                    for (String key : values.keySet()) {
                        Object value = values.get(key);
                        if (value instanceof Boolean) {
                            editor.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Long) {
                            editor.putLong(key, (Long) value);
                        } else {
                            editor.putString(key, value == null ? null : value.toString());
                        }
                    }
                    // commit writes synchronously, so the next query from any process sees the
                    // value.
                    editor.commit();
                    break;
                case CODE_DB:
                    Dao<ProcessDataEntity, String> dao = dao();
                    for (String key : values.keySet()) {
                        // createOrUpdate replaces the row whose id is the key, so writing the same
                        // key twice keeps one row.
                        dao.createOrUpdate(new ProcessDataEntity(key, values.get(key)));
                    }
                    break;
                default:
                    return 0;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // The count of keys given, whichever side stored them.
        return values.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No deletion is supported; no rows are reported as removed.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
