/*
 * Checks the two process-data stores behind the one ProcessDataOperator interface. Values of each
 * type round-trip through single and batch puts on both the SharedPreferences side and the ORMLite
 * side. The content provider ignores any URI other than its sp and db paths, and a legacy
 * key/value database is imported into the SP store and then deleted.
 */
package com.evvalio.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evvalio.unlock.model.ormLite.DailyLockerOrmLiteHelper;
import com.evvalio.unlock.model.processData.ProcessDataContentProvider;
import com.evvalio.unlock.utils.FileHelper;
import com.tpad.common.model.processData.ProcessDataOperator;

import java.io.File;

import org.junit.Test;

public class ProcessDataTest extends AppTestBase {

    @Test
    public void eachTypeRoundTripsOnTheSpAndTheDbSide() {
        // Both sides run the same steps, since the interface is meant to hide which store lies
        // underneath.
        for (ProcessDataOperator side : new ProcessDataOperator[]{sp(), db()}) {
            side.putValue("text", "abc");
            side.putValue("flag", true);
            side.putValue("time", 1234567890123L);
            ContentValues batch = new ContentValues();
            batch.put("batchText", "x");
            batch.put("batchFlag", true);
            batch.put("batchTime", 7L);
            side.batchPutValue(batch);
            assertEquals("abc", side.getValueByKey("text", ""));
            assertTrue(side.getValueByKey("flag", false));
            // The long is beyond int range, which shows it is not narrowed along the way.
            assertEquals(1234567890123L, side.getValueByKey("time", 0L));
            assertEquals("x", side.getValueByKey("batchText", ""));
            assertTrue(side.getValueByKey("batchFlag", false));
            assertEquals(7L, side.getValueByKey("batchTime", 0L));
            // A missing key returns the caller's default, whatever its type.
            assertEquals("none", side.getValueByKey("missing", "none"));
            assertTrue(side.getValueByKey("missing", true));
        }
        // The SP side stores into the sp_content_provider preferences file as a real boolean.
        assertTrue(app.getSharedPreferences("sp_content_provider", Context.MODE_PRIVATE).getBoolean("flag", false));
        // The ORMLite database is at schema version 5 and is named db_jone.
        assertEquals(5, DailyLockerOrmLiteHelper.getInstance(app).getReadableDatabase().getVersion());
        assertTrue(app.getDatabasePath("db_jone").exists());
    }

    @Test
    public void uriOutsideSpAndDbChangesNothing() {
        // A path under sp with an extra segment matches neither route, so insert, update and query
        // all do nothing.
        Uri other = Uri.parse("content://" + ProcessDataContentProvider.AUTHORITY + "/sp/abc");
        ContentValues values = new ContentValues();
        values.put("key", "value");
        assertNull(app.getContentResolver().insert(other, values));
        assertEquals(0, app.getContentResolver().update(other, values, null, null));
        assertNull(app.getContentResolver().query(other, null, "key", null, null));
        assertEquals("none", sp().getValueByKey("key", "none"));
    }

    @Test
    public void legacyDatabaseIsImportedIntoTheSpStoreAndDeleted() {
        File dir = new File("/data/data/" + app.getPackageName() + "/databases");
        File created = dir;
        // Walks up to the highest folder that does not yet exist, so that finally removes only
        // what this test created.
        while (!created.getParentFile().exists()) {
            created = created.getParentFile();
        }
        File old = new File(dir, "tpad_funlocker.db");
        try {
            dir.mkdirs();
            SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(old, null);
            legacy.execSQL("CREATE TABLE tpad_funlocker_attrinfo (Key TEXT, Value TEXT)");
            // The rows cover true, false, a capitalised True, an empty value and a key that
            // appears twice.
            for (String[] row : new String[][]{{"on", "true"}, {"off", "false"}, {"capital", "True"},
                    {"empty", ""}, {"repeated", "first"}, {"repeated", "last"}}) {
                legacy.execSQL("INSERT INTO tpad_funlocker_attrinfo VALUES (?, ?)", row);
            }
            legacy.close();
            DailyLockerOrmLiteHelper.getInstance(app).importTpad_funlockerDb();
            assertTrue(sp().getValueByKey("on", false));
            assertFalse(sp().getValueByKey("off", true));
            // The capitalised True comes back as text when it is read with a string default.
            assertEquals("True", sp().getValueByKey("capital", ""));
            assertEquals("", sp().getValueByKey("empty", "none"));
            // For the repeated key, the later row wins.
            assertEquals("last", sp().getValueByKey("repeated", ""));
            assertFalse(old.exists());
        } finally {
            FileHelper.delDir(created);
        }
    }
}
