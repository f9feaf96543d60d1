package com.example.speaktotranslate.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.widget.Toast;

import com.example.speaktotranslate.R;
import com.example.speaktotranslate.activities.Main_Actitivty;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/* ***************************************************************
  This is a singlton helper class for Text To Speech generation.
  Locales the device's TTS engine does not support are played
  from a remote audio URL instead.
  For supported locales we will use the default TTS engine.
*/

public class TextToSpeechHelper {

    /**
     * Created eagerly, so every caller in the process shares these fields, including the listener,
     * activity and locale set by whichever caller ran last.
     */
    private static final TextToSpeechHelper mTtsHelper = new TextToSpeechHelper();
    private String mAudioUrl;

    private static final String ERROR_LANGUAGE_SUPPORT = "Coming Soon";
    private static final String ERROR_TTS = "Error occurred in Text To Speech!";
    private static final String ERROR_INTERNET_REQUIRED = "Internet Connection Required";

    private static final String MALE_1 = "en-us-x-sfg#male_1-local";
    private static final String MALE_2 = "en-us-x-sfg#male_2-local";
    private static final String FEMALE_1 = "en-us-x-sfg#female_1-local";
    private static final String FEMALE_2 = "en-us-x-sfg#female_2-local";

    public static final int SPEED_SLOW = 0;
    public static final int SPEED_NORMAL = 1;
    public static final int SPEED_FAST = 2;

    public Context mContext;
    public boolean mIsInitialized = false;
    public TextToSpeech mTts;
    public Activity mActivity;
    private Locale mLocale;
    private boolean mIsLocaleSupported = false;
    public boolean mIsTtsStopped = false;
    public ProgressDialog mProgressDialog = null;
    public MediaPlayer mMediaPlayer;
    int languageStatus;

    // These voices will work for devices above the 5.0
    public Voice mMaleVoice1;
    public Voice mFemaleVoice1;
    public Voice mMaleVoice2;
    public Voice mFemaleVoice2;

    // To notify the listeners
    public interface iTextToSpeechHelper {
        void onSpeechStart(String str);
        void onSpeechError(String str);
        void onSpeechComplete(String str);
    }

    // To notify the listeners
    public interface iTtsListener {
        void onInitialized();
        void onInitializationError();
    }

    public iTextToSpeechHelper iTtsHelperListener;

    // private constructor to prevent instantiation
    private TextToSpeechHelper() {
    }

    // get the singleton instance
    public static TextToSpeechHelper getInstance() {
        return mTtsHelper;
    }

    // initialize the TTS and its voices
    public void initialize(Context context) {

        // call this function once from your base activity
        mContext = context.getApplicationContext();
        // Voices are built before the engine exists; below Lollipop the voice fields stay null.
        createVoices();

        // This URL template is what getUrl fills in for every remote playback.
        mAudioUrl = FileIOUtils.getAudioUrl(mContext);

        try {
            // With a null listener, an init failure here shows only as mIsInitialized staying
            // false.
            initializeTts(null);
        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
        }

    }
    // this function will check whether the TTS is initialized or not
    public boolean isTtsInitialized() {
        return mIsInitialized;
    }

    // initialize TTS with the Google TTS engine
    public void initializeTts(final iTtsListener ttslistener) {

        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if(mTts == null) {
                    return;
                }

                if (status == TextToSpeech.SUCCESS) {
                    mIsInitialized = true;
                    // The progress listener is attached only after a successful init. The
                    // iTtsListener passed in is never told about success, so callers poll
                    // isTtsInitialized.
                    setTtsListener();

                } else {

                    mIsInitialized = false;

                    if (ttslistener != null) {
                        ttslistener.onInitializationError();
                    }
                }

            }
        }, "com.google.android.tts" );
    }

    // set the TTS listeners
    public void setTtsListener() {

        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                // Progress callbacks arrive off the main thread, so they are posted to the
                // activity. With no activity set, the events are dropped.
                if (iTtsHelperListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iTtsHelperListener.onSpeechStart(utteranceId);
                        }
                    });
                }
            }

            @Override
            public void onDone(final String utteranceId) {
                if (iTtsHelperListener != null && mActivity != null) {
                    // Set by stopSpeech, so the onDone caused by a manual stop does not report
                    // completion.
                    if (mIsTtsStopped == false) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iTtsHelperListener.onSpeechComplete(utteranceId);
                            }
                        });
                    }
                }
                // Cleared on every onDone so the next utterance reports completion normally.
                mIsTtsStopped = false;
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                // Engines that end a stopped utterance here instead of in onDone clear the flag too.
                mIsTtsStopped = false;
            }

            @Override
            public void onError(final String utteranceId) {
                if (iTtsHelperListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iTtsHelperListener.onSpeechError(utteranceId);
                        }
                    });
                }
            }

        });
    }

    // set the activity and listener
    public void setTextToSpeechListener(Activity activity, iTextToSpeechHelper texttospeechlistener) {

        iTtsHelperListener = texttospeechlistener;
        mActivity = activity;
    }

    // create default MALE and FEMALE voice for US English locale
    private void createVoices() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            HashSet<String> mFeatures = new HashSet<>();

            // create MALE voice
            mFeatures.add("male");
            // The last boolean marks the voice as requiring network.
            mMaleVoice1 = new Voice(MALE_1, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, mFeatures);
            mMaleVoice2 = new Voice(MALE_2, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, mFeatures);

            // create FEMALE voice
            mFeatures = new HashSet<>();
            mFeatures.add("female");
            mFemaleVoice1 = new Voice(FEMALE_1, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, mFeatures);
            mFemaleVoice2 = new Voice(FEMALE_2, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, mFeatures);

        }
    }

    // set the default speed of the speech
    public void setDefaultSpeed() {

        if (mTts != null)
            mTts.setSpeechRate(1f);
    }

    // set the desired speed
    // assuming SLOW = 0, NORMAL = 1, FAST = 2
    public void setSpeechSpeed(int speed) {

        if (mTts != null) {

            if (speed == SPEED_SLOW) {
                // Rates are relative to 1.0; 0.3 is about a third of normal speed and 2.0 double.
                // Any other value leaves the rate unchanged.
                mTts.setSpeechRate(0.3f);
            } else if (speed == SPEED_NORMAL) {
                mTts.setSpeechRate(1f);
            } else if (speed == SPEED_FAST) {
                mTts.setSpeechRate(2f);
            }

        }
    }

    // set the specified language pack
    public int setLocale(Locale locale) {

        // 0 when mTts is null; an unchanged locale keeps the result of its last setLanguage.
        // The MediaPlayer error listener reads this last value.
            if (mTts != null) {
                // setLanguage runs only when the locale changes. Repeating the same locale keeps
                // the earlier mIsLocaleSupported.
                if (mLocale == null || !mLocale.equals(locale)) {
                    mLocale = locale;

                    languageStatus = mTts.setLanguage(locale);

                    // Only these two results route speakData to remote audio. Other non-zero
                    // results still count as supported.
                    if (languageStatus == TextToSpeech.LANG_MISSING_DATA || languageStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        mIsLocaleSupported = false;
                    } else {
                        mIsLocaleSupported = true;
                    }
                }
            } else {
                languageStatus = 0;
            }

        return languageStatus;
    }

    public int setLocale(Locale locale, boolean setDefaultVoice, boolean isMaleVoice) {

        int result = setLocale(locale);

        // Only exactly Locale.US gets a default voice. locale must not be null here.
        if (setDefaultVoice && locale.equals(Locale.US)) {

            if (isMaleVoice) {
                setDefaultMaleVoice();

            } else {

                setDefaultFemaleVoice();
            }
        }

        return result;

    }

    // set the desired voice of the speech
    public void setVoice(Voice voice) {

        if (mTts != null && mLocale != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For any other locale the requested voice is ignored, so a US voice is never
                // applied to another language.
                if (mLocale.equals(Locale.US)) {
                    mTts.setVoice(voice);
                }
            }
        }
    }

    // set the default Male voice of US English
    public void setDefaultMaleVoice() {

        if (mTts != null && mLocale != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mLocale.equals(Locale.US)) {
                    mTts.setVoice(mMaleVoice2);
                }
            }
        }
    }

    // set the default Female voice of US English
    public void setDefaultFemaleVoice() {
        if (mTts != null && mLocale != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mLocale.equals(Locale.US)) {
                    mTts.setVoice(mFemaleVoice2);
                }
            }
        }
    }

    // returns whether the speech is continuing or not
    public boolean isSpeaking() {

        // When an engine object exists, the MediaPlayer is not consulted.
        if (mTts != null) {
            return mTts.isSpeaking();
        } else if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    /**
     * this method should be called just in case of - if tts engine is being initializing or any error occured at failed response
     */
    public void speakFaildData(String str){
        // Uses the current mLocale, so setLocale must have run first.
        getAudio(str, mLocale.getLanguage());
    }

    /**
     * Speaks the text with the TTS engine, or plays it from the remote audio URL
     * when the current locale is not supported.
     */
    public void speakData(String SpText, Context context) {
        // While this flag is set, the remote audio path is used even for a supported locale. It is
        // cleared after one call.
        if (Constants.serbianflag){

            if (Constants.isNetworkConnected(mContext)){
                getAudio(SpText, mLocale.getLanguage());
            }else{
                // if there is no network then display below message
                Constants.showToast(mContext, ERROR_INTERNET_REQUIRED);

                // to keep giving callback
                if (iTtsHelperListener != null){
                    // Called directly on the caller's thread with an empty id, so the UI still
                    // gets an end-of-speech signal.
                    iTtsHelperListener.onSpeechError("");

                }
            }
            Constants.serbianflag = false;

        }else {
            if (mIsLocaleSupported) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    ttsGreater21(SpText);
                } else {

                    ttsUnder20(SpText);

                }

            } else {
                if (Constants.isNetworkConnected(mContext)) {

                    // The dialog is built once per screen (shutDownTts drops it), bound to the
                    // context passed in, and starts non-cancelable. Later calls reuse it and make it
                    // cancelable.
                    if (mProgressDialog == null) {

                        mProgressDialog = new ProgressDialog(context);
                        mProgressDialog.setCancelable(false);
                        SpannableString ss1 = new SpannableString(context.getString(R.string.speaking_message));
                        // Both spans cover the whole message: black text at 1.2 times size.
                        ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss1.length(), 0);
                        ss1.setSpan(new RelativeSizeSpan(1.20f), 0, ss1.length(), 0);
                        mProgressDialog.setMessage(ss1);

                    } else {
                        mProgressDialog.setCancelable(true);
                        SpannableString ss1 = new SpannableString(context.getResources().getString(R.string.speaking_message));
                        ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss1.length(), 0);
                        ss1.setSpan(new RelativeSizeSpan(1.20f), 0, ss1.length(), 0);
                        mProgressDialog.setMessage(ss1);
                    }
                    mProgressDialog.show();

                    // The dialog is dismissed in onPrepared or in the error listener.
                    getAudio(SpText, mLocale.getLanguage());

                } else {
                    // if there is no network than call below function

                    Constants.showToast(mContext, ERROR_INTERNET_REQUIRED);

                    // to keep giving callback
                    if (iTtsHelperListener != null) {
                        iTtsHelperListener.onSpeechError("");
                    }
                }
            }
        }
    }

    private void getAudio(String sPtext, String language) {

        try {
            // A new player is made on every call; the previous one is released first.
            if (mMediaPlayer != null) {
                release(mMediaPlayer);
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mContext,Uri.parse(getUrl(sPtext, language)));
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        if (iTtsHelperListener != null){
                            iTtsHelperListener.onSpeechStart("");
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        mediaPlayer.start();
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

                    // what and extra are joined with no separator; what 1 and extra -1004 log
                    // "Error(1-1004)".
                    Log.e("error", String.format("Error(%s%s)", what, extra));

                    if (languageStatus != 0) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Cleared so the next remote request builds a fresh, non-cancelable
                        // dialog.
                        mProgressDialog = null;
                        Constants.showToast(mContext, ERROR_LANGUAGE_SUPPORT);
                        Main_Actitivty.instance.insertHistory();
                    }
                    if (iTtsHelperListener != null) {
                        iTtsHelperListener.onSpeechError("");
                    }
                    // Returning true marks the error handled, so the completion listener is not
                    // called as well: the failed player is released here.
                    release(mediaPlayer);
                    return true;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.stop();
                    // The player is released after each playback; the next request creates a new
                    // one.
                    release(mediaPlayer);
                    if (iTtsHelperListener != null){
                        iTtsHelperListener.onSpeechComplete("");
                    }
                }
            });

        }catch (IOException e){
            e.printStackTrace();
            if (iTtsHelperListener != null){
                iTtsHelperListener.onSpeechError("");
            }
        }catch (Exception e){
            e.printStackTrace();
            if (iTtsHelperListener != null){
                iTtsHelperListener.onSpeechError("");
            }
        }
    }

    // for devices below 5.0
    private void ttsUnder20(String SpText) {
        if (mTts != null) {
            HashMap<String, String> myHashAlarm = new HashMap<>();
            // Every utterance on this path uses the same id.
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            mTts.speak(SpText, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        }
    }

    // for devices above 5.0
    private void ttsGreater21(String SpText) {
        if (mTts != null) {
            // The id is the singleton's hashCode, so it is the same for every utterance.
            // QUEUE_FLUSH drops anything still queued.
            mTts.speak(SpText, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(hashCode()));
        }
    }

    private String getUrl(String sptext, String language) throws UnsupportedEncodingException {

        // "**" takes the language and "##" the URL-encoded text. For language "sr" and text "dobar
        // dan", "**" becomes "sr" and "##" becomes "dobar+dan".
        return mAudioUrl.replace("**", language).replace("##", URLEncoder.encode(sptext,"UTF-8"));
    }

    // stop the speech
    public void stopSpeech() {

        try {

            if (mTts != null) {
                if (mTts.isSpeaking()) {
                    // Set before stop() so that the resulting onDone is suppressed. Only set when
                    // the engine is speaking.
                    mIsTtsStopped = true;
                    mTts.stop();
                }

            }
            if (mMediaPlayer != null){
                // A playing player is stopped and released. A player that is still preparing is
                // released too, with its dialog, so it never starts after the stop.
                if (mMediaPlayer.isPlaying()){
                    mMediaPlayer.pause();
                    mMediaPlayer.stop();
                }
                release(mMediaPlayer);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Releases the player, and forgets it when it is the current one.
    private void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        if (mMediaPlayer == mediaPlayer) {
            mMediaPlayer = null;
        }
    }

    // shutdown the Text To Speech object
    public void shutDownTts() {

        try {
            if (mTts != null) {
                // Releases the engine; clearing the flag makes the next caller create a new one
                // through initializeTts before speaking again.
                mTts.shutdown();
                mIsInitialized = false;
                // The new engine gets the locale set again.
                mLocale = null;
            }
            // The dialog belongs to the screen that is going away; the next one builds its own.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            if (mMediaPlayer != null){
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
                release(mMediaPlayer);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
