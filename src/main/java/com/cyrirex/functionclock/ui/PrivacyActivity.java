/*
 * Shows the privacy statement page from the activity_privacy layout; the back icon only finishes
 * this activity, so the user returns to whichever screen started it.
 */
package com.cyrirex.functionclock.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrirex.functionclock.R;

/**
 * Shows the privacy statement, opened from the privacy icon on each page.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // finish pops this activity off the back stack; nothing is saved or returned to the
        // caller.
        findViewById(R.id.iv_privacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
