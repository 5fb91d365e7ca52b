/*
 * Tests two logic singletons. MakeMoneyShowLogic decides when the make-money feature shows, either
 * from a stored flag or three days after first open, and it sets stored flags from the
 * packing_config entry for this flavor and version. DownLoadLogic queues an APK download and opens
 * the installer once it completes.
 */
package com.evvalio.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvalio.unlock.logic.DownLoadLogic;
import com.evvalio.unlock.logic.MakeMoneyShowLogic;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

public class LogicTest extends AppTestBase {
    /**
     * Receives the callback's two booleans: the make-money flag first, then the ad flag.
     */
    private final boolean[] flags = new boolean[2];

    @Test
    public void makeMoneyShowsAfterThreeDaysOrWhenFlagged() {
        MakeMoneyShowLogic logic = MakeMoneyShowLogic.getInstance();
        logic.init();
        // A fresh init with no flag set shows nothing.
        assertFalse(logic.isShowMakeMoney());
        sp().putValue(MakeMoneyShowLogic.KEY_SHOW_MAKE_MONEY_FLAG, true);
        assertTrue(logic.isShowMakeMoney());
        sp().putValue(MakeMoneyShowLogic.KEY_SHOW_MAKE_MONEY_FLAG, false);
        // One minute short of three days (259,200,000 ms) is too early, while three days or more
        // shows the feature.
        sp().putValue("first_open_time", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L + 60000);
        assertFalse(logic.isShowMakeMoney());
        sp().putValue("first_open_time", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        assertTrue(logic.isShowMakeMoney());
    }

    private void showMakeMoneyFlag(int versionCode) throws Exception {
        // goapk is the flavor key, and versionCode must match the app's version; SHOW_AD is false
        // in this answer.
        onlineConfig("{\"packing_config\": {\"goapk\": {\"versionCode\": " + versionCode
                + ", \"SHOW_MAKE_MONEY\": true, \"SHOW_AD\": false}}}");
        MakeMoneyShowLogic.getInstance().getShowMakeMoneyFlag(app, (makeMoney, ad) -> {
            flags[0] = makeMoney;
            flags[1] = ad;
        });
    }

    @Test
    public void packingConfigOfThisFlavorAndVersionIsStoredAndCalledBack() throws Exception {
        showMakeMoneyFlag(531);
        assertTrue(flags[0]);
        assertFalse(flags[1]);
        assertTrue(sp().getValueByKey(MakeMoneyShowLogic.KEY_SHOW_MAKE_MONEY_FLAG, false));
        assertFalse(sp().getValueByKey(MakeMoneyShowLogic.KEY_SHOW_AD_FLAG, true));
    }

    @Test
    public void packingConfigOfAnotherVersionIsIgnored() throws Exception {
        showMakeMoneyFlag(530);
        // With version 530 the entry is ignored, the callback gets true for both flags, and the ad
        // flag reads back as true.
        assertTrue(flags[0]);
        assertTrue(flags[1]);
        assertTrue(sp().getValueByKey(MakeMoneyShowLogic.KEY_SHOW_AD_FLAG, true));
    }

    @Test
    public void downloadIsQueuedAndHandedToTheInstallerWhenComplete() throws Exception {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownLoadLogic.getInstance(app).download();
        // download queues its request from a background thread, so the test waits for it.
        waitFor(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        File apk = new File(Constant.BOSS_LOCK_SAVE_PATH);
        assertEquals("https", request.getUri().getScheme());
        assertEquals(Uri.fromFile(apk), request.getDestination());
        assertEquals("application/vnd.android.package-archive", request.getMimeType());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        assertEquals(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI,
                request.getAllowedNetworkTypes());
        // The APK file is created before the status changes, so the completion handling finds a
        // file to install.
        assertTrue(apk.createNewFile());
        // Marking the request successful sets off the completion path, which reaches the installer
        // through the main looper.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
