/*
 * Shares setup across the Robolectric tests: the started application, the process-data stores
 * backed by SharedPreferences and by the database, a way to place the online-config answer, and a
 * bounded wait that pumps the main looper. The @After step resets state in a fixed order: it
 * closes the ORMLite helper, then nulls each singleton's instance field, and finally removes the
 * app's folder.
 */
package com.evvalio.unlock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvalio.unlock.diy.MyJsonUtils;
import com.evvalio.unlock.logic.DownLoadLogic;
import com.evvalio.unlock.logic.MakeMoneyShowLogic;
import com.evvalio.unlock.model.ormLite.DailyLockerOrmLiteHelper;
import com.evvalio.unlock.utils.FileHelper;
import com.tpad.common.model.processData.ProcessDataOperator;
import com.tpad.common.utils.PhoneUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as Robolectric joins it from the manifest. The app's singletons outlive a test in
 * Robolectric's sandbox, so each test ends by dropping them with the app's folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The cast holds because Robolectric creates the application class that the manifest names.
     */
    protected final TTApplication app = (TTApplication) RuntimeEnvironment.getApplication();

    protected static ProcessDataOperator sp() {
        return TTApplication.getProcessDataSPOperator();
    }

    protected static ProcessDataOperator db() {
        return TTApplication.getProcessDataDBOperator();
    }

    /** What the online-config stand-in's server answers. */
    protected void onlineConfig(String json) throws Exception {
        // The answer has to be written before the code under test reads it, which usually means
        // before the activity is built.
        try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), OnlineConfigAgent.FILE_NAME))) {
            writer.write(json);
        }
    }

    /** Runs the main looper until done holds, for work that a background thread hands to it. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 250 rounds of 20 ms, about five seconds, without failing, so the caller's
        // own assertion is what reports a timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling after each sleep runs whatever the background thread has posted in the
            // meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void dropSingletons() throws Exception {
        // Closed before its instance is dropped, so the next test's helper opens a new database
        // connection.
        DailyLockerOrmLiteHelper.getInstance(app).close();
        for (Class<?> type : new Class<?>[]{DailyLockerOrmLiteHelper.class, DownLoadLogic.class,
                MyJsonUtils.class, MakeMoneyShowLogic.class, PhoneUtils.class}) {
            // Each listed class must declare a field named exactly instance, or getDeclaredField
            // throws NoSuchFieldException and the test errors.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null target works because the field is static.
            instance.set(null, null);
        }
        FileHelper.delDir(new File(Constant.FILE_UXLOCK_PATH));
    }
}
