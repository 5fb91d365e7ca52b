/*
 * An ORMLite SQLite helper whose create and upgrade callbacks both only ensure the
 * ProcessDataEntity table exists. The caller supplies the database name, cursor factory and
 * version.
 */
package com.tpad.common.model.db.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tpad.common.model.processData.entities.ProcessDataEntity;

import java.sql.SQLException;

/**
 * The app database, holding the process data provider's key/value table.
 */
public class BaseOrmLiteHelper extends OrmLiteSqliteOpenHelper {

    public BaseOrmLiteHelper(Context context, String databaseName,
                             SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    /** Keeps the stored values; only adds the table where it is missing. */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // createTableIfNotExists leaves an existing table as it is, so raising the version keeps
        // the rows, and changed columns in ProcessDataEntity are not applied to an old table.
        createTables(connectionSource);
    }

    private void createTables(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ProcessDataEntity.class);
        } catch (SQLException e) {
            // Rethrown unchecked because these callbacks cannot throw SQLException, so opening the
            // database fails instead.
            throw new IllegalStateException(e);
        }
    }
}
