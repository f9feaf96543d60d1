/*
 * Drives the main screen through clicks and checks its labels, what it saves in SharedPref and
 * which activities it starts. Each test starts the app afresh with startApp and reads views from
 * the window's decor view. Robolectric only records started activities and does not launch them,
 * so tests read the recorded intent with getNextStartedActivity. To see the screen that intent
 * opens, a test builds that activity itself with Robolectric.buildActivity.
 */
package com.example.speaktotranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.activities.Exit_Activity;
import com.example.speaktotranslate.activities.Main_Actitivty;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startShowsDefaultLanguagesAndHint() {
        Main_Actitivty main = startApp();
        View root = main.getWindow().getDecorView();
        assertEquals("English", text(root, R.id.trans_from_txtv));
        assertEquals("Spanish", text(root, R.id.trans_to_txtv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.press_mic_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rv_data).getVisibility());
    }

    @Test
    public void bracketedLanguageNameIsCutToItsFirstWord() {
        // The to-language is written before startApp so the screen reads it when it is created;
        // the saved name "Chinese (Simplified)" must show as just "Chinese".
        SharedPref.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .setToLanguage("5", "zh", "CN", "flag_zh", "Chinese (Simplified)");
        Main_Actitivty main = startApp();
        assertEquals("Chinese", text(main.getWindow().getDecorView(), R.id.trans_to_txtv));
    }

    @Test
    public void swapExchangesTheLanguages() {
        Main_Actitivty main = startApp();
        // A swap must change both the labels and SharedPref: the from side then holds Spanish's id
        // "26" and the to side the code "en".
        main.findViewById(R.id.language_swap_btn).performClick();
        View root = main.getWindow().getDecorView();
        assertEquals("Spanish", text(root, R.id.trans_from_txtv));
        assertEquals("English", text(root, R.id.trans_to_txtv));
        assertEquals("26", SharedPref.getInstance(main).getFromLanguage().get(SharedPref.FROM_LANG_ID));
        assertEquals("en", SharedPref.getInstance(main).getToLanguage().get(SharedPref.TO_LANG_CODE));
    }

    @Test
    public void pasteFillsTheFieldAndAnEmptyClipboardWarns() {
        Main_Actitivty main = startApp();
        EditText field = main.findViewById(R.id.edtxtv_search);
        // The first click, with an empty clipboard, must toast paste_error and leave the field
        // untouched; after a plain-text clip is set, the second click copies it as is.
        main.findViewById(R.id.paste_imgbtn).performClick();
        assertEquals(main.getString(R.string.paste_error), toast());
        assertEquals("", field.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "good morning"));
        main.findViewById(R.id.paste_imgbtn).performClick();
        assertEquals("good morning", field.getText().toString());
    }

    @Test
    public void rateShareAndPrivacyOpenTheirPages() {
        Main_Actitivty main = startApp();
        // Each button starts one activity, and getNextStartedActivity takes the oldest recorded
        // intent, so each click must be followed by its own read.
        main.findViewById(R.id.rateapp).performClick();
        assertEquals("market://details?id=com.example.speaktotranslate",
                shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.shareapp).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Speak to Translate:\n"));

        main.findViewById(R.id.privacyy).performClick();
        assertEquals("https://privacy.example/privacy-policy", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensExitWhoseButtonsLeaveStayOrRate() {
        Main_Actitivty main = startApp();
        // Back does not close the main screen but starts Exit_Activity; its recorded intent is
        // used to build the exit screen twice.
        main.onBackPressed();
        Intent exitIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Exit_Activity.class.getName(), exitIntent.getComponent().getClassName());

        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class, exitIntent).setup().get();
        // Rate opens the store page, and cancel then finishes the exit screen.
        exit.findViewById(R.id.exit_rate_btn).performClick();
        assertEquals("market://details?id=com.example.speaktotranslate",
                shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.exit_cancel_btn).performClick();
        assertTrue(exit.isFinishing());

        // A fresh exit screen is needed because the first one is already finishing after cancel;
        // OK must finish it too.
        exit = Robolectric.buildActivity(Exit_Activity.class, exitIntent).setup().get();
        exit.findViewById(R.id.exit_ok_btn).performClick();
        assertTrue(exit.isFinishing());
    }
}
