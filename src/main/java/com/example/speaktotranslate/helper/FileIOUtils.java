package com.example.speaktotranslate.helper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the online services' URL templates from the settings file shipped in assets.
 */
public class FileIOUtils {

    private static final String SETTINGS_FILE = "services.properties";

    private static String read(Context context, String key) {
        Properties properties = new Properties();
        try {
            InputStream is = context.getAssets().open(SETTINGS_FILE);
            properties.load(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties.getProperty(key, "");
    }

    /**
     * The translation URL template: "##" source code, "**" target code, then the encoded text.
     */
    public static String getTranslateUrl(Context context) {
        return read(context, "translate_url");
    }

    /**
     * The remote audio URL template: "**" language code, "##" encoded text.
     */
    public static String getAudioUrl(Context context) {
        return read(context, "audio_url");
    }
}
