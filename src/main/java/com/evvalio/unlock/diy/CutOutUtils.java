/*
 * Computes a centred crop rectangle that has the screen's aspect ratio. The constructor reads the
 * screen size, calcCutMode fills x, y, width and height, and Utils.getMoudleBitmap then cuts the
 * picture and scales it with them.
 */
package com.evvalio.unlock.diy;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Which centred part of a picture to keep so that it has the screen's proportions.
 */
public class CutOutUtils {
    public final int screenWidth;
    public final int screenHeight;
    public int x, y, width, height;

    public CutOutUtils(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** A picture wider than the screen loses its sides, a taller one its top and bottom. */
    public void calcCutMode(int width, int height) {
        // Cross-multiplies in long to compare the two ratios without division or int overflow. For
        // example, a 2000x1000 picture on a 1080x1920 screen keeps height 1000 and width
        // 1000*1080/1920 = 562, giving x = 719 and y = 0.
        if ((long) width * screenHeight > (long) height * screenWidth) {
            this.height = height;
            this.width = (int) ((long) height * screenWidth / screenHeight);
        } else {
            this.width = width;
            this.height = (int) ((long) width * screenHeight / screenWidth);
        }
        x = (width - this.width) / 2;
        y = (height - this.height) / 2;
    }
}
