/*
 * Displays the activity_lev1st1 layout; menulev1 starts it for stage 1, either directly or after
 * an ad closes.
 */
package com.garrirel.davidgalanguevara.tenorpianoprojections;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class lev1st1 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lev1st1);
    }
}
