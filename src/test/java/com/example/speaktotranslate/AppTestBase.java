package com.example.speaktotranslate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.activities.Main_Actitivty;
import com.example.speaktotranslate.activities.SplashActivity;
import com.example.speaktotranslate.helper.Constants;
import com.example.speaktotranslate.helper.DBManager;
import com.example.speaktotranslate.helper.TextToSpeechHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import translatestub.TranslateServer;

/**
 * Starts the translation stand-in once, and gives every test a fresh process state: the app's
 * singletons outlive Robolectric's per-test application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static boolean sServerStarted;

    @Before
    public void freshProcess() throws Exception {
        if (!sServerStarted) {
            try {
                TranslateServer.start(TranslateServer.PORT, Path.of("stubs/translate-server/glossary.tsv"));
            } catch (BindException alreadyRunning) {
                // started by hand (README)
            }
            sServerStarted = true;
        }
        SharedPref.sSharedPref = null;
        set(DBManager.class, null, "sInstance", null);
        Constants.mSupportedLanguages = new ArrayList<>();
        Constants.translationFlag = false;
        Constants.serbianflag = false;
        Constants.dataProvider = "";
        Constants.mIsFromSelected = true;
        TextToSpeechHelper tts = TextToSpeechHelper.getInstance();
        set(TextToSpeechHelper.class, tts, "mLocale", null);
        set(TextToSpeechHelper.class, tts, "mIsLocaleSupported", false);
        tts.mProgressDialog = null;
        tts.mMediaPlayer = null;
    }

    static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The main screen that startApp opened. */
    static ActivityController<Main_Actitivty> mainController;

    /** Starts the app from its launcher and returns the main screen it opens. */
    static Main_Actitivty startApp() {
        // an activity that finishes in onCreate is never started (Android skips to onDestroy)
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(Main_Actitivty.class, next).setup();
        Main_Actitivty main = mainController.get();
        idle();
        // the TTS engine binds (the host's part)
        TextToSpeech tts = TextToSpeechHelper.getInstance().mTts;
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return main;
    }

    /** Types the sentence and presses Translate. */
    static void translate(Main_Actitivty main, String sentence) {
        ((TextView) main.findViewById(R.id.edtxtv_search)).setText(sentence);
        main.findViewById(R.id.translate_btn).performClick();
    }

    /** Translates and waits for the history item it adds. */
    static void translated(Main_Actitivty main, String sentence) throws InterruptedException {
        int before = main.mDataItemList.size();
        translate(main, sentence);
        waitFor(() -> main.mDataItemList.size() > before);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work such as AsyncTasks). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
