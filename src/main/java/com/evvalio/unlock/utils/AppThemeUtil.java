/*
 * A lazily created singleton that scales integer resources given for a 720-pixel-wide design to
 * this screen. init must supply PhoneUtils before get720WScale is called.
 */
package com.evvalio.unlock.utils;

import android.content.Context;

import com.tpad.common.utils.PhoneUtils;

public class AppThemeUtil {
    private static AppThemeUtil instance;
    private PhoneUtils phoneUtils;

    public static AppThemeUtil getInstance() {
        // Not synchronized; the first caller creates the instance.
        if (instance == null) {
            instance = new AppThemeUtil();
        }
        return instance;
    }

    public AppThemeUtil init(PhoneUtils phoneUtils) {
        this.phoneUtils = phoneUtils;
        return this;
    }

    /** The R.integer value integerRes, given for a 720-wide screen, scaled to this screen. */
    public int get720WScale(Context context, int integerRes) {
        // The result is cast to int, so any fractional part is dropped.
        return (int) (context.getResources().getInteger(integerRes) * phoneUtils.getWScale(720));
    }
}
