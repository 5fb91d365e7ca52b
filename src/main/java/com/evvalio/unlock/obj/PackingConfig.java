/*
 * A read-only holder of a version code and two switches, one for showing make-money content and
 * one for ads.
 */
package com.evvalio.unlock.obj;

/**
 * One flavor's entry of the online parameter packing_config.
 */
public class PackingConfig {
    private int versionCode;
    private boolean SHOW_MAKE_MONEY;
    private boolean SHOW_AD;

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isSHOW_MAKE_MONEY() {
        return SHOW_MAKE_MONEY;
    }

    public boolean isSHOW_AD() {
        return SHOW_AD;
    }
}
