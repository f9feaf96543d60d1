/*
 * Title-less relay activity: when LifecycleHandler.isAppRunningNotif returns true it launches
 * SplashActivity, and in either case it closes itself at once.
 */
package com.example.speaktotranslate.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.example.speaktotranslate.helper.LifecycleHandler;

public class AlarmActivity extends Activity {

    /**
     * A callback method invoked when the Activity is starting.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(LifecycleHandler.isAppRunningNotif(this))
        {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }

        // Runs on both branches, so this activity never remains on screen after onCreate.
        finish();

    }
}
