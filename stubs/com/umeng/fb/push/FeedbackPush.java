// Plain stand-in for Umeng's feedback SDK, which no registry serves: it does nothing.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {

    public static FeedbackPush getInstance(Context context) {
        return new FeedbackPush();
    }

    public void init(boolean enabled) {
    }
}
