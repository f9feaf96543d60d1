package com.example.speaktotranslate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;

import com.example.speaktotranslate.activities.Main_Actitivty;
import com.example.speaktotranslate.model.RecordItemModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Checks the two mic buttons. The app asks the recognizer which languages it supports through an
 * ordered broadcast, starts speech recognition for a result and translates the first sentence
 * heard. The two helpers play the recognizer's part: one registers a receiver that answers the
 * language-details broadcast, the other answers the recorded recognition request.
 */
public class SpeechTest extends AppTestBase {

    /** The recognizer's part: answers the language details broadcast with its languages. */
    static void recognizerSupports(String... languages) {
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(true) creates the result bundle when there is none, so the
                // supported list reaches the sender of the ordered broadcast.
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,
                        new ArrayList<>(Arrays.asList(languages)));
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), Context.RECEIVER_EXPORTED);
    }

    /** The recognizer's part: returns what it heard for the last recognition request. */
    static void recognizerHears(Main_Actitivty main, String sentence) {
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(sentence, "alternative")));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void fromMicTranslatesWhatWasHeard() throws Exception {
        // Both sides' languages must be listed, or the mic toasts instead of listening, as the
        // last test shows.
        recognizerSupports("en-US", "es-ES");
        Main_Actitivty main = startApp();
        main.findViewById(R.id.from_mic_btn).performClick();
        recognizerHears(main, "hello friend");
        waitFor(() -> main.mDataItemList.size() == 1);
        // The English sentence comes back capitalised, and the Spanish translation is kept as
        // given.
        assertEquals("Hello friend", main.mDataItemList.get(0).getFromRecord().getSentence());
        assertEquals("hola amigo", main.mDataItemList.get(0).getToRecord().getSentence());
    }

    @Test
    public void toMicTranslatesBackIntoTheFromLanguage() throws Exception {
        recognizerSupports("en-US", "es-ES");
        Main_Actitivty main = startApp();
        // The to mic listens in Spanish and translates into English, so the item's from record
        // holds Spanish and its to record English.
        main.findViewById(R.id.tomic_btn).performClick();
        recognizerHears(main, "buenos días");
        waitFor(() -> main.mDataItemList.size() == 1);
        RecordItemModel item = main.mDataItemList.get(0);
        assertEquals("buenos días", item.getFromRecord().getSentence());
        assertEquals("Spanish", item.getFromRecord().getLanguageModel().getLanguage());
        assertEquals("Good morning", item.getToRecord().getSentence());
        assertEquals("English", item.getToRecord().getLanguageModel().getLanguage());
    }

    @Test
    public void unsupportedLanguageCancelledOrMissingRecognizerShowToasts() {
        // Only Spanish is supported, so the from mic (English) toasts with the language name and
        // starts nothing.
        recognizerSupports("es-ES");
        Main_Actitivty main = startApp();
        main.findViewById(R.id.from_mic_btn).performClick();
        assertEquals("Speak to text not Supported for English", toast());

        main.findViewById(R.id.tomic_btn).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The language extra joins code and country with an underscore: es_ES.
        assertEquals("es_ES", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.speech_error), toast());

        // checkActivities(true) makes Robolectric refuse intents that no activity handles, so the
        // launch fails and speech_not_supported_simple is toasted.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.tomic_btn).performClick();
        assertEquals(main.getString(R.string.speech_not_supported_simple), toast());
    }
}
