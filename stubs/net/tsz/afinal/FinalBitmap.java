// Plain stand-in for afinal's FinalBitmap, which no registry serves; nothing of it but create is called.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }
}
