// Plain stand-in for the sign-in service, which is not rebuilt here: nobody is ever signed in,
// and its sign-in screen says that sign-in is not available in this build.
package com.evvalio.unlock.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evvalio.unlock.R;

public class UserUtil {

    /** Signs out the current user; there is none here. */
    public static void HandleHandyRegister(Activity activity) {
    }

    public static void startUserLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserLoginActivity.class));
    }

    public static class UserLoginActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            text.setText(R.string.sign_in_unavailable);
            setContentView(text);
        }
    }
}
