/*
 * Exercises the guide activity under Robolectric: the four-page pager and its dots, the download
 * offer driven by the online config, finishing the guide, the first-install records in the
 * process-data stores, and the hidden-title parameter. It also covers the details screen and the
 * background service that the guide leads to. Most tests build the activity through pager(), which
 * must run before dot() because dot() reads the guide field it sets.
 */
package com.evvalio.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ui.activity.GuaidActivity;
import com.evvalio.unlock.ui.activity.LocalDetailsActivity;
import com.tpad.common.utils.CacheUtils;
import com.tpad.common.utils.TimeUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

public class GuideTest extends AppTestBase {
    /**
     * Four entries, with %d filling the third. With 0 the offer is hidden even though the last
     * entry says 1, so an earlier entry wins; the first entry for 531, which has SHOW 2, does not
     * decide the outcome, and the entry for version 1 is ignored.
     */
    private static final String OFFER = "{\"show_boss_down\": {\"data\": [{\"versionCode\": 531, \"SHOW\": 2},"
            + " {\"versionCode\": 1, \"SHOW\": 0}, {\"versionCode\": 531, \"SHOW\": %d}, {\"versionCode\": 531, \"SHOW\": 1}]}}";

    private GuaidActivity guide;

    /**
     * Builds and fully sets up a new GuaidActivity on each call and keeps it in guide.
     */
    private ViewPager pager() {
        guide = Robolectric.buildActivity(GuaidActivity.class).setup().get();
        return guide.findViewById(R.id.guideViewPager);
    }

    private View dot(int index) {
        // The dots are the children of R.id.ll, one for each page, in page order.
        return ((LinearLayout) guide.findViewById(R.id.ll)).getChildAt(index);
    }

    @Test
    public void fourPagesWithDotsThatFollowThePage() {
        ViewPager pager = pager();
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(guide.findViewById(R.id.loading0_bg).getBackground());
        // The current page's dot is disabled and the others are enabled.
        assertFalse(dot(0).isEnabled());
        pager.setCurrentItem(1);
        assertTrue(dot(0).isEnabled());
        assertFalse(dot(1).isEnabled());
        pager.setCurrentItem(3);
        // On the last page the dot row is hidden, but the dots still follow the page.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.ll).getVisibility());
        assertFalse(dot(3).isEnabled());
        assertTrue(dot(1).isEnabled());
        // onKeyDown returns false for the back key.
        assertFalse(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void downloadOfferTakesTheFirstDecidingEntryForThisVersion() throws Exception {
        onlineConfig(String.format(OFFER, 0));
        ViewPager pager = pager();
        pager.setCurrentItem(3);
        // The offer row is forced visible and ticked first, so the move to page 2 proves the offer
        // logic actively hides and unticks it.
        guide.findViewById(R.id.bottom_rr_check).setVisibility(View.VISIBLE);
        ((CheckBox) guide.findViewById(R.id.install_guid_check)).setChecked(true);
        pager.setCurrentItem(2);
        assertEquals(View.GONE, guide.findViewById(R.id.bottom_rr_check).getVisibility());
        assertFalse(((CheckBox) guide.findViewById(R.id.install_guid_check)).isChecked());
    }

    @Test
    public void downloadOfferShownAndTicked() throws Exception {
        onlineConfig(String.format(OFFER, 1));
        pager().setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.bottom_rr_check).getVisibility());
        assertTrue(((CheckBox) guide.findViewById(R.id.install_guid_check)).isChecked());
    }

    @Test
    public void finishingTheGuideDownloadsStartsTheServiceAndOpensTheDetails() throws Exception {
        onlineConfig(String.format(OFFER, 1));
        pager().setCurrentItem(2);
        // Clicked twice, yet the assertions below find only one service start and one download
        // request.
        guide.findViewById(R.id.install_guid_success).performClick();
        guide.findViewById(R.id.install_guid_success).performClick();
        assertTrue(sp().getValueByKey("3.6.12.20", false));
        assertTrue(guide.isFinishing());
        assertEquals(TodoService.class.getName(), shadowOf(guide).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(guide).getNextStartedService());
        Intent details = shadowOf(guide).getNextStartedActivity();
        assertEquals(LocalDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name), details.getStringExtra("currNameForZh"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The download is queued off the main thread, so the test waits for it.
        waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void openCounterIsResetOnlyBeforeThisVersionIsMarked() {
        pager();
        // With a count of 7, the first call resets it to 0 and marks this version; the second call
        // finds the mark and leaves 7 untouched.
        sp().putValue("fir_enter_client", true);
        sp().putValue("record_open_client_nums", "7");
        guide.handleOnClickGirlOrBoy("f");
        assertEquals("0", sp().getValueByKey("record_open_client_nums", ""));
        sp().putValue("record_open_client_nums", "7");
        guide.handleOnClickGirlOrBoy("f");
        assertEquals("7", sp().getValueByKey("record_open_client_nums", ""));
    }

    @Test
    public void firstResumeSetsUpTheFirstInstall() throws Exception {
        // Only created at this point, so the cached file can be placed before start and resume,
        // where the first-install work runs.
        ActivityController<GuaidActivity> controller = Robolectric.buildActivity(GuaidActivity.class).create();
        File cached = new File(CacheUtils.getDiskCacheDir(app), "old");
        assertTrue(cached.createNewFile());
        controller.start().resume();
        assertTrue(sp().getValueByKey("upline_notice", false));
        assertTrue(sp().getValueByKey("is_onStartCommand", false));
        assertEquals("0", db().getValueByKey("record_open_client_nums", ""));
        assertTrue(db().getValueByKey("fir_install_client_open", false));
        assertTrue(sp().getValueByKey("sqlite_key_fir_install_min_sec", "").matches("[45]_\\d+"));
        assertEquals(TimeUtils.getDateForCurrent(), sp().getValueByKey("sqlite_fir_install_client_data", ""));
        assertTrue(new File(Constant.FILE_SETTING).exists());
        assertTrue(new File(Constant.FILE_UXLOCK_DOWNLOAD_CPA).isDirectory());
        assertTrue(new File(Constant.FILE_UXLOCK_PATH, "CHANGEUnlock/lock.json").exists());
        assertTrue(new String(Files.readAllBytes(new File(Constant.fmfile).toPath())).contains(app.getPackageName()));
        // The disk cache has been emptied, so the file placed earlier is gone.
        assertFalse(cached.exists());
    }

    @Test
    public void repeatInstallMarksTheMiddlePageAndKeepsTheSettings() {
        // A value already present under this key makes the activity treat this as a repeat
        // install.
        sp().putValue("sqlite_key_fir_install_min_sec", "5_1");
        sp().putValue("is_using_unlock_make_money", true);
        pager();
        assertTrue(sp().getValueByKey("showed_middle_page_guide", false));
        assertFalse(sp().getValueByKey("upline_notice", false));
    }

    @Test
    public void hiddenTitlesAreStoredWhenTheParametersArrive() throws Exception {
        // The trailing comma adds no empty item, so a,b, is stored as two titles.
        onlineConfig("{\"hide_title\": \"a,b,\"}");
        pager();
        // The parameters arrive through the main looper, so it is drained before the store is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[\"a\",\"b\"]", db().getValueByKey("db_key_hide_title_unlock", ""));
        guide.initHideParams("c");
        assertEquals("[\"c\"]", db().getValueByKey("db_key_hide_title_unlock", ""));
        guide.initHideParams("");
        // A parameter that is only an empty string is still stored as one empty title, unlike the
        // dropped trailing item above.
        assertEquals("[\"\"]", db().getValueByKey("db_key_hide_title_unlock", ""));
    }

    @Test
    public void detailsScreenShowsTheLockScreenInUse() {
        Intent intent = new Intent(app, LocalDetailsActivity.class).putExtra("currNameForZh", "Slide");
        LocalDetailsActivity details = Robolectric.buildActivity(LocalDetailsActivity.class, intent).setup().get();
        assertEquals("Slide", ((TextView) details.findViewById(R.id.details_name)).getText().toString());
    }

    @Test
    public void serviceStaysWhileOnStartCommandIsOn() {
        TodoService service = Robolectric.buildService(TodoService.class).create().get();
        // With is_onStartCommand absent the service is not sticky, and setting it to true makes it
        // sticky.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
        sp().putValue("is_onStartCommand", true);
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }
}
