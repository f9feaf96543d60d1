package com.example.speaktotranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.activities.Main_Actitivty;
import com.example.speaktotranslate.helper.Constants;
import com.example.speaktotranslate.helper.TextToSpeechHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/**
 * Checks what typing text on the main screen leads to. A translation adds a history row, is spoken
 * and is saved. The tests also cover the wait put on every second request, the way removeads lifts
 * it, empty input, having no network and a service that does not answer.
 */
public class TranslateTest extends AppTestBase {

    @Test
    public void typedTextIsTranslatedShownSpokenAndSaved() throws Exception {
        // Lets Robolectric's engine accept es_ES so the result can be spoken.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        Main_Actitivty main = startApp();
        translated(main, "good morning");

        RecyclerView list = main.findViewById(R.id.rv_data);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.press_mic_tv).getVisibility());
        View item = list.getChildAt(0);
        // English is capitalised, Spanish kept as the service gave it
        assertEquals("Good morning", text(item, R.id.from_lang_sentense));
        assertEquals("buenos días", text(item, R.id.to_lang_sentense));
        // After a translation the field is cleared, the Spanish text is the last spoken, and it is
        // stored under KEY_TRANSLATION.
        assertEquals("", text(main.getWindow().getDecorView(), R.id.edtxtv_search));
        assertEquals("buenos días", shadowOf(TextToSpeechHelper.getInstance().mTts).getLastSpokenText());
        assertTrue(SharedPref.getInstance(main).getStringPref(SharedPref.KEY_TRANSLATION, "").contains("buenos días"));
    }

    @Test
    public void everySecondRequestWaitsUnlessAdsAreRemoved() throws Exception {
        Main_Actitivty main = startApp();
        EditText field = main.findViewById(R.id.edtxtv_search);
        translated(main, "hello");

        // The second request is held: after idling nothing is added and no progress dialog shows.
        field.setText("good night");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, main.mDataItemList.size());
        assertFalse(main.mProgressDialog.isShowing());

        // Sending the same action again goes through, and the service's "buenos noches" becomes
        // the second item.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> main.mDataItemList.size() == 2);
        assertEquals("buenos noches", main.mDataItemList.get(1).getToRecord().getSentence());

        // With removeads true, the third and fourth requests both go through, four items in all.
        SharedPref.getInstance(main).savePref("removeads", true);
        translated(main, "thank you");
        translated(main, "water");
        assertEquals(4, main.mDataItemList.size());
    }

    @Test
    public void emptyTextPromptsAndSendsNothing() throws Exception {
        Main_Actitivty main = startApp();
        // Empty text toasts speech_prompt_toast; mProgressDialog is never created and stays null.
        translate(main, "");
        assertEquals(main.getString(R.string.speech_prompt_toast), toast());
        assertNull(main.mProgressDialog);

        EditText field = main.findViewById(R.id.edtxtv_search);
        // Text made only of spaces is refused the same way.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(main.mProgressDialog);

        // the empty requests did not count: the next one is translated at once
        translated(main, "hello");
        assertEquals(1, main.mDataItemList.size());
    }

    @Test
    public void offlineShowsConnectToast() {
        Main_Actitivty main = startApp();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the toast appears and no dialog is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        translate(main, "hello");
        assertEquals("Please connect internet", toast());
        assertNull(main.mProgressDialog);
    }

    @Test
    public void unreachableServiceShowsNoTranslation() throws Exception {
        // Points the service address at a local port with no server, so the request fails; once
        // the dialog closes, "No translation found!" is toasted and no item is added.
        Constants.dataProvider = "http://127.0.0.1:9/translate?sl=##&tl=**&q=";
        Main_Actitivty main = startApp();
        translate(main, "hello");
        waitFor(() -> !main.mProgressDialog.isShowing());
        assertEquals("No translation found!", toast());
        assertTrue(main.mDataItemList.isEmpty());
    }
}
