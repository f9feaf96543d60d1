package com.example.speaktotranslate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.activities.Main_Actitivty;
import com.example.speaktotranslate.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: launches SplashActivity as Android would, follows the intent
 * it sends into the main screen and prints what that screen shows. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() {
        // an activity that finishes in onCreate is never started (Android skips to onDestroy)
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Main_Actitivty main = Robolectric.buildActivity(Main_Actitivty.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder screen = new StringBuilder("== " + main.getString(R.string.app_name) + " ==\n");
        screen.append("From: ").append(text(main, R.id.trans_from_txtv))
                .append("   To: ").append(text(main, R.id.trans_to_txtv)).append('\n');
        if (main.findViewById(R.id.press_mic_tv).getVisibility() == View.VISIBLE) {
            screen.append(text(main, R.id.press_mic_tv)).append('\n');
        }
        RecyclerView history = main.findViewById(R.id.rv_data);
        for (int i = 0; history.getVisibility() == View.VISIBLE && i < history.getChildCount(); i++) {
            View item = history.getChildAt(i);
            screen.append("* ").append(text(item, R.id.from_lang_sentense))
                    .append(" -> ").append(text(item, R.id.to_lang_sentense)).append('\n');
        }
        System.out.print(screen);
    }

    private static CharSequence text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((Main_Actitivty) parent).findViewById(id);
        return ((TextView) view).getText();
    }
}
