package com.example.speaktotranslate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.activities.Main_Actitivty;

import org.junit.Test;

/**
 * The app's start under Robolectric: launches SplashActivity as Android would, follows the intent
 * it sends into the main screen and prints what that screen shows. Run: mvn test -Dtest=LaunchApp
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void start() {
        Main_Actitivty main = startApp();
        View root = main.getWindow().getDecorView();

        StringBuilder screen = new StringBuilder("== " + main.getString(R.string.app_name) + " ==\n");
        screen.append("From: ").append(text(root, R.id.trans_from_txtv))
                .append("   To: ").append(text(root, R.id.trans_to_txtv)).append('\n');
        if (main.findViewById(R.id.press_mic_tv).getVisibility() == View.VISIBLE) {
            screen.append(text(root, R.id.press_mic_tv)).append('\n');
        }
        RecyclerView history = main.findViewById(R.id.rv_data);
        for (int i = 0; history.getVisibility() == View.VISIBLE && i < history.getChildCount(); i++) {
            View item = history.getChildAt(i);
            screen.append("* ").append(text(item, R.id.from_lang_sentense))
                    .append(" -> ").append(text(item, R.id.to_lang_sentense)).append('\n');
        }
        System.out.print(screen);
    }
}
