/*
 * Shows the local_details layout and puts the intent extra currNameForZh into the details_name
 * text.
 */
package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evvalio.unlock.R;

/** Shows the lock screen in use, named by the extra currNameForZh. */
public class LocalDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, which searches this layout. If the extra is absent, the
        // text stays empty.
        setContentView(R.layout.local_details);
        ((TextView) findViewById(R.id.details_name)).setText(getIntent().getStringExtra("currNameForZh"));
    }
}
