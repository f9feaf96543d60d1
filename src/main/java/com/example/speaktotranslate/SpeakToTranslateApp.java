package com.example.speaktotranslate;

import android.app.Application;

import com.example.speaktotranslate.helper.LifecycleHandler;
import com.example.speaktotranslate.helper.TextToSpeechHelper;

/**
 * Starts what the whole app shares: the screen tracking for the daily alarm and the TTS helper.
 */
public class SpeakToTranslateApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new LifecycleHandler());
        TextToSpeechHelper.getInstance().initialize(this);
    }
}
