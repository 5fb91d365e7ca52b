// Plain stand-in for Umeng's push SDK, which no registry serves: there is no push server here.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    public static PushAgent getInstance(Context context) {
        // A new agent comes back on every call, where Umeng's getInstance returns one shared
        // agent.
        return new PushAgent();
    }

    public void enable() {
    }
}
