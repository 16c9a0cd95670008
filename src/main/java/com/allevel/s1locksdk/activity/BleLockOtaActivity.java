package com.allevel.s1locksdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Firmware upgrade screen of the lock SDK (extras "mac" and "filePath"). No lock can be reached
 * here, so it shows which file would go to which lock and that the lock is not connected.
 */
public class BleLockOtaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mac = getIntent().getStringExtra("mac");
        String filePath = getIntent().getStringExtra("filePath");
        TextView text = new TextView(this);
        text.setText(filePath + " -> " + mac + "\nlock not connected");
        setContentView(text);
    }
}
