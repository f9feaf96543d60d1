/*
 * Forwards launch to the main screen with no layout of its own.
 */
package com.example.speaktotranslate.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the main screen and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Main_Actitivty.class));
        // Finishing here keeps Back on the main screen from returning to this empty screen.
        finish();
    }
}
