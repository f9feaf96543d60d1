package com.example.speaktotranslate.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.speaktotranslate.R;

import java.util.HashMap;

/**
 * Single wrapper around one SharedPreferences file. Every setter commits straight away, so a value
 * is written before the call returns.
 */
public class SharedPref {

    /**
     * Renaming this points every key at a new, empty file, so all stored settings fall back to
     * their defaults.
     */
    private static final String PREF_NAME = "SharedPref";

    // Define all key which you want to use in the whole application
    public static final String IS_DAILY = "is_daily";
    public static final String IS_KEEP_HISTORY = "is_keep_history";
    public static final String IS_RATEUS_SHOWN= "is_rateus_shown";

    public static final String IS_ALARMS_SET = "is_alarms_set";
    public static final String ALARM_TYPE = "alarm_type";

    // Text To Speech
    public static final String TEXT_TO_SPEECH_LANG_ID = "text_to_spech_lang_id";
    public static final String TEXT_TO_SPEECH_LANG_CODE = "text_to_spech_from_lang_code";
    public static final String TEXT_TO_SPEECH_COUNTRY_CODE = "text_to_spech_from_country_code";
    public static final String TEXT_TO_SPEECH_LANGUAGE = "text_to_spech_from_language";
    public static final String TEXT_TO_SPEECH_FLAG = "text_to_spech_from_flag";


    // Speech To Text
    public static final String SPEECH_TO_TEXT_LANG_ID = "speech_to_text_from_lang_id";
    public static final String SPEECH_TO_TEXT_LANG_CODE = "speech_to_text_from_lang_code";
    public static final String SPEECH_TO_TEXT_COUNTRY_CODE = "speech_to_text_from_country_code";
    public static final String SPEECH_TO_TEXT_LANGUAGE = "speech_to_text_from_language";
    public static final String SPEECH_TO_TEXT_FLAG = "speech_to_text_from_flag";

    // From
    public static final String FROM_LANG_ID = "from_lang_id";
    public static final String FROM_LANG_CODE = "from_lang_code";
    public static final String FROM_COUNTRY_CODE = "from_country_code";
    public static final String FROM_LANGUAGE = "from_language";
    public static final String FROM_FLAG = "from_flag";

    // To
    public static final String TO_LANG_ID = "to_lang_id";
    public static final String TO_LANG_CODE = "to_lang_code";
    public static final String TO_COUNTRY_CODE = "to_country_code";
    public static final String TO_LANGUAGE = "to_language";
    public static final String TO_FLAG = "to_flag";


    /**
     * Holds the saved translation history; Setting_Activity clears history by storing an empty
     * string here.
     */
    public static final String KEY_TRANSLATION = "saved_translation_data";
    /**
     * The recent keys hold LanguageParseModel JSON. Setting_Activity seeds each one with the
     * current language when it is empty.
     */
    public static final String FROM_RECENT_SAVED = "from_recent_data";
    public static final String TO_RECENT_SAVED = "to_recent_data";

    public static final String ALARM_DAILY = "alarm_daily";

    private SharedPreferences pref;
    /**
     * One editor is shared by every writer, so a put left uncommitted is written by whichever
     * commit runs next.
     */
    private SharedPreferences.Editor editor;
    private Context _context;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static SharedPref sSharedPref;

    private SharedPref(Context context) {
        // Keeping the application context, not the caller's, stops the static instance from
        // holding on to an Activity passed in.
        this._context = context.getApplicationContext();
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static SharedPref getInstance(Context context) {
        if (sSharedPref == null) {
            sSharedPref = new SharedPref(context);
        }
        return sSharedPref;
    }

    /**
     * Save preferences value using key and value
     * @param key String
     * @param value String
     */
    public void savePref(String key, String value) {
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Save preference value using key and INT value
     * @param key String
     * @param value int
     */
    public void savePref(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Save preference value using key and LONG value
     * @param key String
     * @param value long
     */
    public void savePref(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Save preferences value using key and Boolean value
     * @param key String
     * @param value BOOL
     */
    public void savePref(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Get Stored preference value using key and default string value
     * @param key String
     * @param defValue String
     */
    public String getStringPref(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    /**
     * Get Stored preference value using key and default int value
     * @param key String
     * @param defValue int
     */
    public int getIntPref(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    /**
     * Get Stored preference value using key and default long value
     * @param key String
     * @param defValue int
     */
    public long getLongPref(String key, int defValue) {
        // The int default is widened to long, so only defaults within int range can be passed.
        return pref.getLong(key, defValue);
    }

    /**
     * Get Stored preference value using key and default boolean value
     * @param key String
     * @param defValue boolean
     */
    public boolean getBooleanPref(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    /**
     * Set the speech to text to language preference
     * @param lang_id String
     * @param lang_code String
     * @param country_code String
     * @param flag String
     * @param language String
     */
    public void setSpeechToTextLanguage(String lang_id, String lang_code, String country_code, String flag, String language) {
        // All five values go out in one commit, so a reader never sees a half-updated language.
        editor.putString(SPEECH_TO_TEXT_LANG_ID, lang_id);
        editor.putString(SPEECH_TO_TEXT_LANG_CODE, lang_code);
        editor.putString(SPEECH_TO_TEXT_COUNTRY_CODE, country_code);
        editor.putString(SPEECH_TO_TEXT_FLAG, flag);
        editor.putString(SPEECH_TO_TEXT_LANGUAGE, language);
        editor.commit();
    }


    /**
     * Set text to speech language preference
     * @param lang_id String
     * @param lang_code String
     * @param country_code String
     * @param flag String
     * @param language String
     */
    public void setTextToSpeechLanguage(String lang_id, String lang_code, String country_code, String flag, String language) {
        // The five values are committed together, as in setSpeechToTextLanguage.
        editor.putString(TEXT_TO_SPEECH_LANG_ID, lang_id);
        editor.putString(TEXT_TO_SPEECH_LANG_CODE, lang_code);
        editor.putString(TEXT_TO_SPEECH_COUNTRY_CODE, country_code);
        editor.putString(TEXT_TO_SPEECH_FLAG, flag);
        editor.putString(TEXT_TO_SPEECH_LANGUAGE, language);
        editor.commit();
    }

    /**
     * Set from language preference
     * @param lang_id String
     * @param lang_code String
     * @param country_code String
     * @param flag String
     * @param language String
     */
    public void setFromLanguage(String lang_id, String lang_code, String country_code, String flag, String language) {
        // The five values are committed together, so the from language is never partly updated.
        editor.putString(FROM_LANG_ID, lang_id);
        editor.putString(FROM_LANG_CODE, lang_code);
        editor.putString(FROM_COUNTRY_CODE, country_code);
        editor.putString(FROM_FLAG, flag);
        editor.putString(FROM_LANGUAGE, language);
        editor.commit();
    }

    /**
     * Set To language preference
     * @param lang_id String
     * @param lang_code String
     * @param country_code String
     * @param flag String
     * @param language String
     */
    public void setToLanguage(String lang_id, String lang_code, String country_code, String flag, String language) {
        // The five values are committed together, so the to language is never partly updated.
        editor.putString(TO_LANG_ID, lang_id);
        editor.putString(TO_LANG_CODE, lang_code);
        editor.putString(TO_COUNTRY_CODE, country_code);
        editor.putString(TO_FLAG, flag);
        editor.putString(TO_LANGUAGE, language);
        editor.commit();
    }

    /**
     * Get text to speech language preferences
     * @return HashMap
     */
    public HashMap<String, String> getTextToSpeechLanguage() {
        // Keys never saved fall back to the from_* string resources. The returned map is keyed by
        // these same constants.
        HashMap<String, String> map = new HashMap<>();
        map.put(TEXT_TO_SPEECH_LANG_ID, pref.getString(TEXT_TO_SPEECH_LANG_ID, _context.getResources().getString(R.string.from_lang_id)));
        map.put(TEXT_TO_SPEECH_LANG_CODE, pref.getString(TEXT_TO_SPEECH_LANG_CODE, _context.getResources().getString(R.string.from_lang_code)));
        map.put(TEXT_TO_SPEECH_COUNTRY_CODE, pref.getString(TEXT_TO_SPEECH_COUNTRY_CODE, _context.getResources().getString(R.string.from_lang_country_code)));
        map.put(TEXT_TO_SPEECH_FLAG, pref.getString(TEXT_TO_SPEECH_FLAG, _context.getResources().getString(R.string.from_lang_flag)));
        map.put(TEXT_TO_SPEECH_LANGUAGE, pref.getString(TEXT_TO_SPEECH_LANGUAGE, _context.getResources().getString(R.string.from_lang_name)));
        return map;
    }

    /**
     * Get speech to text language preferences
     * @return HashMap
     */
    public HashMap<String, String> getSpeechToTextLanguage() {
        // Keys never saved fall back to the same from_* resources as text to speech and the from
        // language.
        HashMap<String, String> map = new HashMap<>();
        map.put(SPEECH_TO_TEXT_LANG_ID, pref.getString(SPEECH_TO_TEXT_LANG_ID, _context.getResources().getString(R.string.from_lang_id)));
        map.put(SPEECH_TO_TEXT_LANG_CODE, pref.getString(SPEECH_TO_TEXT_LANG_CODE, _context.getResources().getString(R.string.from_lang_code)));
        map.put(SPEECH_TO_TEXT_COUNTRY_CODE, pref.getString(SPEECH_TO_TEXT_COUNTRY_CODE, _context.getResources().getString(R.string.from_lang_country_code)));
        map.put(SPEECH_TO_TEXT_FLAG, pref.getString(SPEECH_TO_TEXT_FLAG, _context.getResources().getString(R.string.from_lang_flag)));
        map.put(SPEECH_TO_TEXT_LANGUAGE, pref.getString(SPEECH_TO_TEXT_LANGUAGE, _context.getResources().getString(R.string.from_lang_name)));
        return map;
    }

    /**
     * Get from language preferences
     * @return HashMap
     */
    public HashMap<String, String> getFromLanguage() {
        // Keys never saved fall back to the from_* string resources.
        HashMap<String, String> map = new HashMap<>();
        map.put(FROM_LANG_ID, pref.getString(FROM_LANG_ID, _context.getResources().getString(R.string.from_lang_id)));
        map.put(FROM_LANG_CODE, pref.getString(FROM_LANG_CODE, _context.getResources().getString(R.string.from_lang_code)));
        map.put(FROM_COUNTRY_CODE, pref.getString(FROM_COUNTRY_CODE, _context.getResources().getString(R.string.from_lang_country_code)));
        map.put(FROM_FLAG, pref.getString(FROM_FLAG, _context.getResources().getString(R.string.from_lang_flag)));
        map.put(FROM_LANGUAGE, pref.getString(FROM_LANGUAGE, _context.getResources().getString(R.string.from_lang_name)));
        return map;
    }

    /**
     * Get To language preferences
     * @return HashMap
     */
    public HashMap<String, String> getToLanguage() {
        // Keys never saved fall back to the to_* string resources, unlike the other three getters.
        HashMap<String, String> map = new HashMap<>();
        map.put(TO_LANG_ID, pref.getString(TO_LANG_ID, _context.getResources().getString(R.string.to_lang_id)));
        map.put(TO_LANG_CODE, pref.getString(TO_LANG_CODE, _context.getResources().getString(R.string.to_lang_code)));
        map.put(TO_COUNTRY_CODE, pref.getString(TO_COUNTRY_CODE, _context.getResources().getString(R.string.to_lang_country_code)));
        map.put(TO_FLAG, pref.getString(TO_FLAG, _context.getResources().getString(R.string.to_lang_flag)));
        map.put(TO_LANGUAGE, pref.getString(TO_LANGUAGE, _context.getResources().getString(R.string.to_lang_name)));
        return map;
    }

    /**
     * Get stored  settings preferences
     * @return HashMap
     */
    public HashMap<String, Boolean> checkSettings() {
        // Both settings read as true until they have been saved. Both keys are always present in
        // the returned map.
        HashMap<String, Boolean> map = new HashMap<>();
        map.put(IS_DAILY, pref.getBoolean(IS_DAILY, true));
        map.put(IS_KEEP_HISTORY, pref.getBoolean(IS_KEEP_HISTORY,true));
        return map;
    }

    /**
     * clear all the stored data using pref
     */
    public void clearStoredData() {
        // Removes every key in this file, including the language choices and history. The getters
        // then return their defaults again.
        editor.clear();
        editor.commit();
    }

}
