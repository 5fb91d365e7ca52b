/*
 * Checks, under Robolectric, what application start-up leaves in place and how the application's
 * static helpers behave: toasts, the offline dialog and its two buttons, scaling by width, crash
 * logging and the switchable task log. Each test relies on AppTestBase to clear the singletons and
 * delete the app folder afterwards, so files such as the re-login flag start out absent.
 */
package com.evvalio.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.ui.activity.GuaidActivity;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tpad.common.utils.logPrint.CrashHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends AppTestBase {

    @Test
    public void startUpSetsUpTheAppAndTheLauncherOpensTheGuide() {
        assertSame(app, TTApplication.getTTApplication());
        // Start-up must have called CrashHandler.init, because that is what replaces the default
        // handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(TTApplication.getFileSpUtils());
        assertNotNull(TTApplication.getFinalBitmap());
        assertNotNull(TTApplication.getSharedPreferences());
        assertTrue(ImageLoader.getInstance().isInited());
        // File logging starts switched off, and taskLogWritesOnlyWhileTheSwitchIsOn depends on
        // this.
        assertFalse(LogUtils.isLogSwitch());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuaidActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void toastShowsFromAnywhere() {
        TTApplication.showToast("short");
        // The main looper is drained before reading the latest toast, in case showToast posts its
        // work there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("short", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        TTApplication.showToast("long", Toast.LENGTH_LONG);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void offlineDialogShowsOnceAndReLoginOpensSignIn() {
        GuaidActivity guide = Robolectric.buildActivity(GuaidActivity.class).setup().get();
        TTApplication.showUnLineDialog(guide);
        // The second call, made while the dialog is still up, must not add another dialog, so only
        // one is counted.
        TTApplication.showUnLineDialog(guide);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        // Showing the dialog writes the re-login flag file, and pressing either button removes it.
        assertTrue(new File(Constant.FILE_FOR_RELOGIN_FLAG_PATH).exists());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(new File(Constant.FILE_FOR_RELOGIN_FLAG_PATH).exists());
        // The positive button starts the sign-in activity from the activity that was passed in.
        assertEquals(UserUtil.UserLoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // An argument that is not an activity gets a toast with the reload text instead of a
        // dialog.
        TTApplication.showUnLineDialog("no activity");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.reload), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineDialogExitClosesWithoutSignIn() {
        GuaidActivity guide = Robolectric.buildActivity(GuaidActivity.class).setup().get();
        TTApplication.showUnLineDialog(guide);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button starts no activity.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(new File(Constant.FILE_FOR_RELOGIN_FLAG_PATH).exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void scalingFollowsTheScreenWidth() {
        assertEquals(100, TTApplication.getScale(100));
        // A value of 48 for a 480 base becomes 48 * 720 / 480 = 72 on this 720-pixel-wide screen.
        assertEquals(72, TTApplication.get480Scale(48));
        assertEquals(360, TTApplication.getAppThemeUtil().get720WScale(app, R.integer.app_fir_install_btn_width));
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLogThenHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<Throwable>();
        // A collecting handler is installed first so that init records it as the one to hand
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        CrashHandler.getInstance().init(app);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // join returns only after the handler has run, because an uncaught-exception handler runs
        // on the dying thread itself.
        crashing.join();
        File[] logs = new File(Constant.FILE_UXLOCK_CRASH_LOG).listFiles();
        // Exactly one file shows that a single crash writes a single log.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom"));
        assertEquals("boom", handedOn.get(0).getMessage());
    }

    @Test
    public void taskLogWritesOnlyWhileTheSwitchIsOn() throws Exception {
        File log = new File(Constant.FILE_UXLOCK_LOG, "log_file_task");
        // With the switch off, printf creates no file.
        LogUtils.getInstance().printf("log_file_task", "tag", "title", LogType.INFO, "off");
        assertFalse(log.exists());
        LogUtils.setLogSwitch(true);
        LogUtils.getInstance().printf("log_file_task", "tag", "title", LogType.INFO, "on");
        // The written line holds the level, tag, title and message in that order.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("INFO tag title: on"));
    }
}
