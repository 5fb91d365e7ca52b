/*
 * Plain data holder for a version code and an integer show value, read and written only through
 * its getters and setters.
 */
package com.evvalio.unlock.obj;

public class JsonBean {
    private int versionCode;
    private int show;
    public int getVersionCode() {
        return versionCode;
    }
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    public int getShow() {
        return show;
    }
    public void setShow(int show) {
        this.show = show;
    }


}
