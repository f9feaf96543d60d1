/*
 * Wires the three buttons of the exit layout to this screen's own DialogClickListener callbacks,
 * so a tap and a direct call to okClick, cancelClick or rateUsClick behave the same.
 */
package com.example.speaktotranslate.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.speaktotranslate.OnClickListener.DialogClickListener;
import com.example.speaktotranslate.R;

/**
 * Asks whether to leave the app: OK closes all its screens, cancel goes back to the main screen,
 * rate us opens the app's store page.
 */
public class Exit_Activity extends AppCompatActivity implements DialogClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);

        findViewById(R.id.exit_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okClick();
            }
        });
        findViewById(R.id.exit_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
            }
        });
        findViewById(R.id.exit_rate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUsClick();
            }
        });
    }

    @Override
    public void okClick() {
        // Finishes this screen together with every screen below it in the same task, which closes
        // the app's visible stack rather than only the dialog.
        finishAffinity();
    }

    @Override
    public void cancelClick() {
        // Only this screen finishes, so the user lands on whichever screen opened it.
        finish();
    }

    @Override
    public void rateUsClick() {
        // Tries the market: link first so a store app can open the listing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
