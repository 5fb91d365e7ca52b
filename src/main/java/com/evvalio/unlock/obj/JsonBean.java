package com.evvalio.unlock.obj;

/**
 * Plain holder of two ints; fields never set read as 0.
 */
public class JsonBean {
    private int voversionCode;
    private int show;
    public int getVoversionCode() {
        return voversionCode;
    }
    public void setVoversionCode(int voversionCode) {
        this.voversionCode = voversionCode;
    }
    public int getShow() {
        return show;
    }
    public void setShow(int show) {
        this.show = show;
    }


}
