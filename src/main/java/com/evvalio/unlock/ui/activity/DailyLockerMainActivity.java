/*
 * An activity with no behaviour of its own that only exposes its class name as TAG.
 */
package com.evvalio.unlock.ui.activity;

import android.app.Activity;

public class DailyLockerMainActivity extends Activity {
    public static final String TAG = DailyLockerMainActivity.class.getName();
}
