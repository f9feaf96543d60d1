/*
 * Main screen of a speech-and-text translator. It loads a source and a target language from shared
 * preferences and takes a sentence that is typed, pasted or spoken through the platform speech
 * recognizer. It sends the sentence to Translator and adds each result to a history that is shown
 * in an expandable RecyclerView and saved as JSON. mDataList holds the history as flat pairs, with
 * the source Record at each even index and its translation at the next odd index. mDataItemList
 * holds one RecordItemModel per pair, and setAdapter builds it from mDataList. mIsToSelected picks
 * the direction: after the target-side mic is used, recognition and translation both run from the
 * target language back to the source language.
 */
package com.example.speaktotranslate.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.OnClickListener.OnItemClickListener;
import com.example.speaktotranslate.OnClickListener.SupportedLanguageListener;
import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.R;
import com.example.speaktotranslate.adapter.NewExpendableAdapter;
import com.example.speaktotranslate.helper.Constants;
import com.example.speaktotranslate.helper.DBManager;
import com.example.speaktotranslate.helper.DividerItemDecoration;
import com.example.speaktotranslate.helper.TextToSpeechHelper;
import com.example.speaktotranslate.helper.Translator;
import com.example.speaktotranslate.model.LanguageModel;
import com.example.speaktotranslate.model.LanguageParseModel;
import com.example.speaktotranslate.model.Record;
import com.example.speaktotranslate.model.RecordItemModel;
import com.example.speaktotranslate.model.RecordsParseModel;
import com.example.speaktotranslate.viewholders.ExpandableChildViewHolder;
import com.example.speaktotranslate.viewholders.ExpandableHeaderViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for translation results, supported-language results and option clicks from
 * the expandable header and child rows, so those callbacks all land on this activity's state.
 */
public class Main_Actitivty extends AppCompatActivity implements Translator.TranslateListener, SupportedLanguageListener, ExpandableChildViewHolder.iSelection, ExpandableHeaderViewHolder.iSelection {

    /**
     * Created the first time getTranslation runs and reused afterwards. It is dismissed when a
     * translation arrives or when speech starts.
     */
    public ProgressDialog mProgressDialog;
    ImageView mTransFromMic_rl, mTransToMic_rl;
    TextView mTransFrom_tv, mTransTo_tv;
    TextView mPressMic_tv;
    EditText mSearch_edtxtv;
    RecyclerView mData_rv;
    /**
     * Language models for the two sides. queryLanguageDetails replaces them with new objects and
     * initializeLanguages fills them from preferences, so queryLanguageDetails must run first.
     */
    public LanguageModel mFromLanguageModel;
    public LanguageModel mToLanguageModel;
    private static final String TAG = "InAppBilling";
    ImageButton paste_imgBtn;
    private Intent mSpeechRecognizerIntent;
    private boolean mGetTranslation = false;
    /**
     * Counts row expansions. Every third expansion sets isExpanded.
     */
    public int adCount = 0;
    /**
     * Alternates between 1 and 2 inside checkAd, which decides whether a request is translated at
     * once.
     */
    private int mAdCount = 1;
    NewExpendableAdapter expandableAdapter;
    public boolean isClicked=false;
    public boolean isExpanded = false;
    public boolean isLastIndex = false;
    private boolean mISSwap = false;
    private boolean mIsBreakAd = false;
    /**
     * True after the target-side mic was used. Recognition locale, translation direction and the
     * languages stored in the new Records all follow this flag.
     */
    public boolean mIsToSelected = false;
    /**
     * Set by onGetTranslation and cleared by the next setAdapter call, so the auto-speak step runs
     * only once for each new translation.
     */
    private boolean mSpeakNow = false;
    /**
     * Both flags start true. Each mic click listener does nothing while its flag is false.
     */
    public boolean mPromptFromSupported = true;
    public boolean mPromptToSupported = true;
    /**
     * One expanded state per history item. adapterSetting reallocates it at the current item
     * count, so every row starts collapsed.
     */
    private boolean[] expandFlag;
    /**
     * Wrapper around mDataList that saveData serializes to JSON and checkSavedData parses back.
     */
    private RecordsParseModel mRecordsResponseModel = new RecordsParseModel();
    /**
     * The pending input sentence. The search action, the translate button or a speech result sets
     * it, and checkAd and getTranslation read it.
     */
    public String mSentence = "";
    public ArrayList<RecordItemModel> mDataItemList = new ArrayList<>();
    public ArrayList<Record> mDataList = new ArrayList<>();
    private boolean mIsWordDayOn;
    private MenuItem item;
    ImageView rateapp, shareapp, privacyy, settingss;
    AdView mAdView;
    Toolbar mToolBar;
    private TextView titleTextView = null;
    ImageView fromLanguage_flag, toLanguage_flag;
    LinearLayout from_language_layout, to_language_layout;
    ImageView swap_Languages_Btn;
    String fromLanguageName, toLanguageName;
    Button translate_Btn;
    /**
     * Index into mDataItemList that speakData, insertHistory and checkLanguage read. Callers must
     * set it before calling them.
     */
    public int itemPosition;
    private FrameLayout adContainerView;

    /**
     * Converts the screen width from pixels to dp by dividing by density, then asks the ads
     * library for an anchored adaptive banner of that width. Example: 1080 px at density 2.75
     * gives 392.7, which is truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds the banner in code and places it in adContainerView, so that field must already be
     * bound; onCreate binds it first. The banner is hidden when loading fails and shown again when
     * an ad loads.
     */
    public void showBannerad() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainerView.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the adaptive ad size on the ad view.
        mAdView.setAdSize(getAdSize());

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int adError) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });

    }

    /**
     * Registered with the TextToSpeechHelper singleton in onResume. Its only effect is to close
     * the progress dialog once speech begins.
     */
    TextToSpeechHelper.iTextToSpeechHelper speechCallback = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String id) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onSpeechComplete(String id) {

        }

        @Override
        public void onSpeechError(String id) {

        }
    };

    /**
     * Views are bound before the preference, language and history steps, because those steps write
     * into the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);


        // Bound before showBannerad, which adds the banner to this container.
        adContainerView = findViewById(R.id.banner_container);

        showBannerad();
        InterstitialAdmob();
        rateapp = findViewById(R.id.rateapp);
        shareapp = findViewById(R.id.shareapp);
        privacyy = findViewById(R.id.privacyy);
        settingss = findViewById(R.id.settingss);
        mTransFromMic_rl = findViewById(R.id.from_mic_btn);
        mTransToMic_rl = findViewById(R.id.tomic_btn);
        mTransFrom_tv = findViewById(R.id.trans_from_txtv);
        mTransTo_tv = findViewById(R.id.trans_to_txtv);
        mSearch_edtxtv = findViewById(R.id.edtxtv_search);
        mData_rv = findViewById(R.id.rv_data);
        translate_Btn = findViewById(R.id.translate_btn);
        paste_imgBtn = findViewById(R.id.paste_imgbtn);
        mPressMic_tv = findViewById(R.id.press_mic_tv);
        fromLanguage_flag = findViewById(R.id.fromflag_img);
        toLanguage_flag = findViewById(R.id.toflag_img);
        from_language_layout = findViewById(R.id.from_lang_layout);
        to_language_layout = findViewById(R.id.to_lang_layout);
        swap_Languages_Btn = findViewById(R.id.language_swap_btn);
        mIsWordDayOn = SharedPref.getInstance(Main_Actitivty.this).getBooleanPref("is_daily", true);



        // On the first launch the daily alarm is always scheduled and is_alarms_set is recorded.
        // On later launches it is rescheduled only when is_daily is stored as true; a missing
        // value counts as false here, although the line above reads it with a default of true.
        if (!SharedPref.getInstance(Main_Actitivty.this).getBooleanPref("is_alarms_set", false)) {

            Constants.setDailyAlarm(this);

            SharedPref.getInstance(Main_Actitivty.this).savePref("is_alarms_set", true);

        } else {
            if (SharedPref.getInstance(Main_Actitivty.this).getBooleanPref("is_daily", false)) {
                Constants.setDailyAlarm(this);
            }
        }

        // Order matters: this creates the two language models, initializeLanguages fills them, and
        // checkSavedData defers building the list until layout.
        queryLanguageDetails();

        initializeViews();

        checkSavedData();

        initializeLanguages();
        // Text-to-speech state lives in a singleton shared across activities, so it is initialized
        // only when the singleton reports that it is not ready.
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(null);
            } catch (Exception e) {
                Toast.makeText(Main_Actitivty.this, e.toString(), Toast.LENGTH_LONG).show();

            }
        }
    }

    public static Main_Actitivty instance = null;

    /**
     * Sends an ordered broadcast asking for the recognizer's language details. The final receiver,
     * LanguageDetailsChecker, reads the answer from the result extras and records the supported
     * locales used by the mic buttons.
     */
    public void queryLanguageDetails() {

        // A static reference to the current activity, replaced each time onCreate runs and
        // cleared when that activity is destroyed.
        instance = this;
        mFromLanguageModel = new LanguageModel();
        mToLanguageModel = new LanguageModel();

        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);

        // Limits delivery to receivers in that one package. The final receiver passed below still
        // runs even when no receiver answers, and then it finds only the initial empty result.
        mSpeechRecognizerIntent.setPackage("com.google.android.googlequicksearchbox");

        Main_Actitivty.this.sendOrderedBroadcast(mSpeechRecognizerIntent, null, new LanguageDetailsChecker(), null, Activity.RESULT_OK, null, null);

    }

    /**
     * Takes the toolbar's internal title TextView by reflection and turns it into an endlessly
     * scrolling single-line marquee.
     */
    public void configureToolbarTitle() {

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(R.string.app_name);
        }


        /*
         * Get title text view by reflection. But this can be affected
         * when toolbar custom layout is changed.
         */
        Field f = null;
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses, and
            // the field is private, which is why setAccessible is needed next.
            f = mToolBar.getClass().getDeclaredField("mTitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);
        try {
            titleTextView = (TextView) f.get(mToolBar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // A TextView marquee only scrolls when the view is single-line and selected, which is why
        // the lines below set both.
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setFocusable(true);
        titleTextView.setFocusableInTouchMode(true);
        titleTextView.requestFocus();
        titleTextView.setSingleLine(true);
        titleTextView.setSelected(true);
        titleTextView.setMarqueeRepeatLimit(-1); //Set to -1 for infinite
    }


    /**
     * Sets up the history list and attaches every click and editor listener, so it must run after
     * all views are bound in onCreate.
     */
    private void initializeViews() {

        mData_rv.setLayoutManager(new LinearLayoutManager(Main_Actitivty.this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemAnimator animator = mData_rv.getItemAnimator();
        // With change animations off, updating a row redraws it in place instead of cross-fading
        // the old and new content.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        mData_rv.addItemDecoration(new DividerItemDecoration(Main_Actitivty.this, R.drawable.divider));

        // Both language rows open the same picker with request 1221. The static
        // Constants.mIsFromSelected tells the picker which side is being edited, and
        // onActivityResult reloads both languages from preferences when the picker returns.
        from_language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.mIsFromSelected = true;
                Intent intent = new Intent(Main_Actitivty.this, SlectLangTo.class);
                startActivityForResult(intent, 1221);
            }
        });

        to_language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.mIsFromSelected = false;
                Intent intent = new Intent(Main_Actitivty.this, SlectLangTo.class);
                startActivityForResult(intent, 1221);

            }
        });
        swap_Languages_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClicked=false;

                // Spins the swap icon from 180 to 0 degrees around its centre over 300 ms, then
                // swaps the stored languages.
                RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(300);
                rotate.setFillAfter(true); // set this as true to keep animation persistent i.e. stay at rotated state
                rotate.setInterpolator(new LinearInterpolator());
                swap_Languages_Btn.startAnimation(rotate);

                swap_Languages_Btn.animate().rotation(swap_Languages_Btn.getRotation() + 0).setInterpolator(new AccelerateDecelerateInterpolator());

                swapLangugesSettings();
            }
        });

        // Target-side mic. It marks the target language as the spoken one and checks whether the
        // recognizer supports its locale before prompting.
        mTransToMic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPromptToSupported) {
                    boolean isSupported;
                    mIsToSelected = true;
                    String languageCode = String.valueOf(mToLanguageModel.getLocale());
                    // Locale.toString gives a form such as en_US. Replacing the underscore gives
                    // en-US, the hyphen form that the recognizer's supported list is matched
                    // against.
                    String code = String.valueOf(mToLanguageModel.getLocale()).replace("_", "-");
                    isSupported = Constants.mSupportedLanguages.contains(code);
                    // These six codes are accepted even when they are missing from the supported
                    // list. If the list has not arrived yet, only these codes and the two Chinese
                    // variants below pass.
                    if (code.equalsIgnoreCase("ji-IL") || code.equalsIgnoreCase("iw-IL") || code.equalsIgnoreCase("ko-KP") ||
                            code.equalsIgnoreCase("in-ID") || code.equalsIgnoreCase("jw-ID") || code.equalsIgnoreCase("zh-HK")) {
                        if (code.equalsIgnoreCase("zh-HK")) {
                            code = "yue-Hant-HK";
                        }
                        if (code.equalsIgnoreCase("iw-IL")) {
                            code = "he_IL";
                        }
                        isSupported = true;
                    }
                    // zh-TW and zh-CN, in any letter case, always go straight to the prompt,
                    // whatever the supported list holds.
                    if (code.equalsIgnoreCase("zh-tw") || code.equalsIgnoreCase("zh-cn")) {
                        promptSpeechInput();
                    } else if (isSupported) {
                        promptSpeechInput();
                    } else {
                        Constants.showToast(Main_Actitivty.this, "Speak to text not supported for " + mToLanguageModel.getLanguage());
                    }
                }
            }
        });

        // Source-side mic. It runs the same support check as the target-side button, but clears
        // mIsToSelected so the source locale is used and translation runs forward.
        mTransFromMic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPromptFromSupported) {
                    mIsToSelected = false;
                    String code = String.valueOf(mFromLanguageModel.getLocale()).replace("_", "-");
                    boolean isSupported = Constants.mSupportedLanguages.contains(code);
                    if (code.equalsIgnoreCase("ji-IL") || code.equalsIgnoreCase("iw-IL") || code.equalsIgnoreCase("ko-KP") ||
                            code.equalsIgnoreCase("in-ID") || code.equalsIgnoreCase("jw-ID") || code.equalsIgnoreCase("zh-HK")) {
                        if (code.equalsIgnoreCase("zh-HK")) {
                            code = "yue-Hant-HK";
                        }
                        isSupported = true;
                    }
                    if (code.equalsIgnoreCase("zh-tw") || code.equalsIgnoreCase("zh-cn")) {
                        promptSpeechInput();
                    } else if (isSupported) {
                        promptSpeechInput();
                    } else {
                        Constants.showToast(Main_Actitivty.this, "Speak to text not Supported for " + mFromLanguageModel.getLanguage());

                    }
                }
            }
        });

        // Only the keyboard's search action is handled. Any other action returns false so the
        // default handling still runs.
        mSearch_edtxtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        mIsToSelected = false;
                        // Trimmed here, so a whitespace-only entry becomes empty and checkAd shows
                        // the prompt toast instead of translating.
                        mSentence = textView.getText().toString().trim();
                        handled = true;
                        checkAd(getResources().getString(R.string.speech_prompt_toast));
                        break;
                }
                return handled;
            }
        });
        translate_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path does not trim, so surrounding spaces stay in the sentence and count as
                // non-empty input in checkAd.
                mSentence = String.valueOf(mSearch_edtxtv.getText());
                mIsToSelected = false;
                checkAd(getResources().getString(R.string.speech_prompt_toast));
            }
        });

        // A null clipboard text and an empty one both show the same paste error. Otherwise the
        // text only fills the search box; the user must still start the translation.
        paste_imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String clipText = Constants.getClipboardText(Main_Actitivty.this);

                    if (clipText == null) {
                        Constants.showToast(Main_Actitivty.this, getResources().getString(R.string.paste_error));
                    } else if (clipText.equalsIgnoreCase("")) {
                        Constants.showToast(Main_Actitivty.this, getResources().getString(R.string.paste_error));
                    } else {
                        mSearch_edtxtv.setText(clipText);
                    }

                } catch (Exception e) {
                    Toast.makeText(Main_Actitivty.this, e.toString(), Toast.LENGTH_LONG).show();

                }
            }
        });

        // Opens settings with request 1222, then shows the interstitial over it if one has loaded.
        // onActivityResult reloads languages, and clears history when settings report that it was
        // cleared.
        settingss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Actitivty.this, Setting_Activity.class);
                startActivityForResult(intent, 1222);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        });

        // Tries the store app's market scheme first. If no app can handle it,
        // ActivityNotFoundException triggers the web store page instead.
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        // Shares a plain-text message made of the app name and the store page address for this
        // package.
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + ":\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(sendIntent);
            }
        });
        privacyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy"));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Created once in InterstitialAdmob. A new ad is requested after each close, so one can be
     * ready for the next settings click.
     */
    InterstitialAd mInterstitialAd;

    public void InterstitialAdmob() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        // Reloading on close is needed because a shown interstitial cannot be shown again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    protected void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Both stored languages are read completely before either is written, because the first write
     * would otherwise overwrite the values needed for the second. initializeLanguages then reloads
     * the models, labels and flags from the swapped preferences.
     */
    public void swapLangugesSettings() {


        HashMap<String, String> fromLanguage = SharedPref.getInstance(this).getFromLanguage();
        String fromId = fromLanguage.get("from_lang_id");
        String fromLangCode = fromLanguage.get("from_lang_code");
        String fromCountryCode = fromLanguage.get("from_country_code");
        String fromFlag = fromLanguage.get("from_flag");
        String fromLanguage1 = fromLanguage.get("from_language");

        HashMap<String, String> toLanguage = SharedPref.getInstance(this).getToLanguage();
        String toId = toLanguage.get("to_lang_id");
        String toLangCode = toLanguage.get("to_lang_code");
        String toCountryCode = toLanguage.get("to_country_code");
        String toFlag = toLanguage.get("to_flag");
        String toLanguage1 = toLanguage.get("to_language");

        // The source values go into the target slot, and the next line writes the target values
        // into the source slot.
        SharedPref.getInstance(this).setToLanguage(fromId, fromLangCode, fromCountryCode, fromFlag, fromLanguage1);

        SharedPref.getInstance(this).setFromLanguage(toId, toLangCode, toCountryCode, toFlag, toLanguage1);

        initializeLanguages();

    }


    /**
     * Copies both stored languages into the two LanguageModel objects, shows their short names and
     * flags, and seeds the recent-language lists. Integer.parseInt throws NumberFormatException if
     * a stored id is missing or not numeric.
     */
    private void initializeLanguages() {
        HashMap<String, String> fromLanguage = SharedPref.getInstance(Main_Actitivty.this).getFromLanguage();
        String langcode = fromLanguage.get("from_lang_code");
        String from_locale = fromLanguage.get("from_country_code");
        String flag_from = fromLanguage.get("from_flag");
        fromLanguageName = fromLanguage.get("from_language");
        mFromLanguageModel.setId(Integer.parseInt(fromLanguage.get("from_lang_id")));
        mFromLanguageModel.setLanguageCode(langcode);
        mFromLanguageModel.setCountryCode(from_locale);
        mFromLanguageModel.setFlag(flag_from);
        mFromLanguageModel.setLanguage(fromLanguageName);
        mFromLanguageModel.initializeLocale();


        HashMap<String, String> toLanguage = SharedPref.getInstance(Main_Actitivty.this).getToLanguage();
        langcode = toLanguage.get("to_lang_code");
        from_locale = toLanguage.get("to_country_code");
        flag_from = toLanguage.get("to_flag");
        toLanguageName = toLanguage.get("to_language");
        mToLanguageModel.setId(Integer.parseInt(toLanguage.get("to_lang_id")));
        mToLanguageModel.setLanguageCode(langcode);
        mToLanguageModel.setCountryCode(from_locale);
        mToLanguageModel.setFlag(flag_from);
        mToLanguageModel.setLanguage(toLanguageName);
        mToLanguageModel.initializeLocale();

        // Only the display label is shortened. A name containing a bracket keeps only its first
        // space-separated word, so "Chinese (Traditional)" is shown as "Chinese", while the model
        // keeps the full name.
        if (fromLanguageName.contains("(")) {
            String[] splited = fromLanguageName.split(" ");
            fromLanguageName = splited[0];
        }
        if (toLanguageName.contains("(")) {
            String[] splited = toLanguageName.split(" ");
            toLanguageName = splited[0];
        }

        mTransFrom_tv.setText(fromLanguageName);
        mTransTo_tv.setText(toLanguageName);

        String toFalg = toLanguage.get("to_flag");
        // Resolves the stored flag name to a drawable id by name. getIdentifier returns 0 when no
        // drawable has that name.
        int res_id = this.getResources().getIdentifier("drawable/" + toFalg, null, this.getPackageName());
        toLanguage_flag.setImageResource(res_id);


        String from_flag = fromLanguage.get("from_flag");
        int from_res_id = this.getResources().getIdentifier("drawable/" + from_flag, null, this.getPackageName());
        fromLanguage_flag.setImageResource(from_res_id);


        // Each recent-language list is seeded with the current language only when nothing is
        // stored yet, and it is saved as JSON that wraps a one-item list.
        String from_recent = SharedPref.getInstance(this).getStringPref("from_recent_data", "");
        String to_recent = SharedPref.getInstance(this).getStringPref("to_recent_data", "");

        if (TextUtils.isEmpty(from_recent)) {
            ArrayList<LanguageModel> list = new ArrayList<>();
            list.add(mFromLanguageModel);
            LanguageParseModel languageParseModel = new LanguageParseModel();
            languageParseModel.setData(list);
            SharedPref.getInstance(this).savePref("from_recent_data", Constants.toJSON(languageParseModel));
        }

        if (TextUtils.isEmpty(to_recent)) {
            ArrayList<LanguageModel> list = new ArrayList<>();
            list.add(mToLanguageModel);
            LanguageParseModel languageParseModel = new LanguageParseModel();
            languageParseModel.setData(list);
            SharedPref.getInstance(this).savePref("to_recent_data", Constants.toJSON(languageParseModel));
        }


    }

    /**
     * Builds a new adapter over mDataItemList with a fresh expandFlag array, so every row starts
     * collapsed. It also routes row clicks, expansions and sentence taps back into this activity.
     */
    public void adapterSetting() {

        expandFlag = new boolean[mDataItemList.size()];


        expandableAdapter = new NewExpendableAdapter(Main_Actitivty.this, mDataItemList, mData_rv, expandFlag, new OnItemClickListener() {
            @Override
            public void onClick(int position, int option) {
                // Stored before onChildClicked runs because speakData and checkLanguage read
                // itemPosition, not the position passed to them.
                itemPosition = position;
                onChildClicked(position, option, mDataItemList);
            }

            @Override
            public void onExpandChanged(int position, boolean expanded) {
                if (expanded) {

                    // Each expansion raises adCount, and counts 3, 6, 9 and so on set isExpanded.
                    // When the last row is expanded on any other count, for example count 4, the
                    // list scrolls to the end so the opened child row is visible.
                    if (position == mDataItemList.size() - 1) {
                        isLastIndex = true;
                        adCount++;
                        if (adCount % 3 == 0) {
                            isExpanded = true;
                            if (!SharedPref.getInstance(Main_Actitivty.this).getBooleanPref("removeads", false)) {
                            }
                        } else {
                            mData_rv.smoothScrollToPosition(mData_rv.getAdapter().getItemCount());
                        }
                    } else {
                        adCount++;
                        if (adCount % 3 == 0) {
                            isExpanded = true;
                            if (!SharedPref.getInstance(Main_Actitivty.this).getBooleanPref("removeads", false)) {
                            }
                        }
                    }

                }

            }

            @Override
            public void onSentenceClicked(String sentence) {
                // A blank sentence shows the "cannot copy" toast. Any other sentence is put into
                // the search box.
                if(sentence.equalsIgnoreCase("")){
                    Toast.makeText(Main_Actitivty.this, "Data connot copy !", Toast.LENGTH_LONG).show();
                }else {
                    mSearch_edtxtv.setText(sentence);
                }
            }
        });
        mData_rv.setAdapter(expandableAdapter);
    }


    /**
     * With no items yet, it builds one item per pair by stepping through mDataList two at a time,
     * which needs an even size: 6 records give items from (0,1), (2,3) and (4,5). With items
     * present, it appends only the last pair, so it expects exactly one new pair since the
     * previous call.
     */
    public void setAdapter() {

        if (mDataItemList.size() <= 0) {
            for (int i = 0; i < mDataList.size(); i += 2) {

                Record fromRecord = mDataList.get(i);
                Record toRecord = mDataList.get(i + 1);

                ArrayList<Record> recordList = new ArrayList<>();
                recordList.add(toRecord);

                mDataItemList.add(new RecordItemModel(fromRecord.getLanguageModel().getLanguage(), fromRecord, toRecord, recordList));
            }
        } else {
            Record fromRecord = mDataList.get(mDataList.size() - 2);
            Record toRecord = mDataList.get(mDataList.size() - 1);
            ArrayList<Record> recordList = new ArrayList<>();
            recordList.add(toRecord);
            // Appended items get an empty header label, while items rebuilt from saved data use
            // the source record's language name.
            mDataItemList.add(new RecordItemModel("", fromRecord, toRecord, recordList));
        }

        // Runs only right after a new translation. itemPosition is pointed at the newly added item
        // so that checkLanguage and speakData act on it. Auto-speak is on unless the autospeak
        // preference is stored as false.
        if (mSpeakNow) {
            mSpeakNow = false;
            String data = mDataItemList.get(mDataItemList.size() - 1).getToRecord().getLanguageModel().getLanguage();
            if (data != null) {
                itemPosition = mDataItemList.size() - 1;
                if (SharedPref.getInstance(Main_Actitivty.this).getBooleanPref("autospeak", true)) {
                    if (checkLanguage()) {
                        Constants.showToast(Main_Actitivty.this, "Coming Soon");
                    } else {
                        speakData(data);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Any exception raised while restoring view state is shown as a toast instead of stopping the
     * activity.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);

        } catch (Exception e) {
            Toast.makeText(Main_Actitivty.this, e.toString(), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Loads the saved history into mDataList, then waits for the first layout pass before building
     * the items and the adapter. The listener removes itself at once, so that work runs only once.
     */
    private void checkSavedData() {
        mDataList.clear();

        String savedJSON = SharedPref.getInstance(Main_Actitivty.this).getStringPref("saved_translation_data", "");
        if (!TextUtils.isEmpty(savedJSON)) {
            mRecordsResponseModel = Constants.fromJSON(savedJSON, RecordsParseModel.class);
            mDataList = mRecordsResponseModel.getData();
        }

        mData_rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // remove listener
                mData_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                setAdapter();

                adapterSetting();

                // With saved history the list is shown and scrolled to the newest item. With none,
                // the press-mic hint is shown instead.
                if (mDataList.size() > 0) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPressMic_tv.setVisibility(View.GONE);
                            mData_rv.setVisibility(View.VISIBLE);
                            mData_rv.scrollToPosition(mDataItemList.size() - 1);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPressMic_tv.setVisibility(View.VISIBLE);
                            mData_rv.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }


    /**
     * Writes the whole mDataList each time, but only when is_keep_history is true or unset. When
     * it is false, history lives only in memory for this activity.
     */
    private void saveData() {
        if (SharedPref.getInstance(Main_Actitivty.this).getBooleanPref("is_keep_history", true)) {
            mRecordsResponseModel.setData(mDataList);
            SharedPref.getInstance(Main_Actitivty.this).savePref("saved_translation_data", Constants.toJSON(mRecordsResponseModel));
        }
    }


    /**
     * mProgressDialog is not null here because getTranslation creates it before starting the
     * request. Only IllegalArgumentException is caught; other exceptions propagate.
     */
    @Override
    public void onGetTranslation(String translation) {
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (TextUtils.isEmpty(translation)) {
                Constants.showToast(Main_Actitivty.this, "No translation found!");

            } else {

                Record fromRecord;
                Record toRecord;
                // After target-side speech the sentence is in the target language, so the source
                // record is tagged with mToLanguageModel and the translation with
                // mFromLanguageModel. That keeps the language on each record equal to the language
                // of its text.
                if (mIsToSelected) {

                    if (mFromLanguageModel.getLanguageCode().equalsIgnoreCase("en")) {
                        // English text gets its first letter in upper case, so "hello there"
                        // becomes "Hello there". Both strings are non-empty here, because checkAd
                        // rejects an empty sentence and the branch above handles an empty
                        // translation.
                        translation = translation.toUpperCase().charAt(0) + translation.substring(1, translation.length());
                    }
                    if (mToLanguageModel.getLanguageCode().equalsIgnoreCase("en")) {
                        mSentence = mSentence.toUpperCase().charAt(0) + mSentence.substring(1, mSentence.length());
                    }
                    fromRecord = new Record(mSentence, mToLanguageModel);
                    toRecord = new Record(translation, mFromLanguageModel);
                } else {
                    if (mFromLanguageModel.getLanguageCode().equalsIgnoreCase("en")) {
                        mSentence = mSentence.toUpperCase().charAt(0) + mSentence.substring(1, mSentence.length());
                    }
                    if (mToLanguageModel.getLanguageCode().equalsIgnoreCase("en")) {
                        translation = translation.toUpperCase().charAt(0) + translation.substring(1, translation.length());

                    }
                    fromRecord = new Record(mSentence, mFromLanguageModel);
                    toRecord = new Record(translation, mToLanguageModel);
                }
                // Also clears the search box, so the next input starts empty.
                hideKeyboard();
                mSpeakNow = true;

                // The source record is added first, then the translation, which keeps the even/odd
                // pairing that setAdapter and the delete handlers rely on.
                mDataList.add(fromRecord);
                mDataList.add(toRecord);

                Constants.translationFlag = true;
                // Appends the new item and sets mSpeakNow's auto-speak in motion before the
                // adapter receives the updated list.
                setAdapter();
                expandableAdapter.addUpdatedData(mDataItemList);
                mData_rv.smoothScrollToPosition(mData_rv.getAdapter().getItemCount());

                mPressMic_tv.setVisibility(View.GONE);
                mData_rv.setVisibility(View.VISIBLE);


                saveData();

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHeaderOptionClicked(int itemPosition, Record model) {
        mSearch_edtxtv.setText("");
        mSearch_edtxtv.setText(model.getSentence());
    }


    /**
     * These option numbers differ from onChildClicked: here 1 only sets isClicked, 2 deletes, 3
     * copies and 4 shares.
     */
    @Override
    public void onChildOptionClicked(int option, int position, Record record) {
        if (option == 1) {
            isClicked = true;

        } else if (option == 3) {
            Constants.copyText(Main_Actitivty.this, record.getLanguageModel().getLanguageCode(),
                    record.getSentence(), getResources().getString(R.string.copied));
        } else if (option == 4) {
            share("", record.getSentence());
        } else if (option == 2) {
            try {
                mDataItemList.remove(position);
                // Item n owns records 2n and 2n+1. The higher index is removed first so the lower
                // index does not shift. Example: position 1 removes index 3, then index 2.
                int p = position + position;
                mDataList.remove(p + 1);
                mDataList.remove(p);
                if (mDataList.size() <= 0) {
                    mPressMic_tv.setVisibility(View.VISIBLE);
                    mData_rv.setVisibility(View.GONE);
                }
                saveData();
            } catch (Exception e) {
                Toast.makeText(Main_Actitivty.this, e.toString(), Toast.LENGTH_LONG).show();

            }
        }

    }


    /**
     * Callers pass an empty subject. The chooser always asks the user which app receives the text.
     */
    public void share(String SUBJECT, String TEXT) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, TEXT);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }


    /**
     * The speech listener is registered again on every resume because the TTS helper is a
     * singleton that other screens can also register with.
     */
    @Override
    public void onResume() {
        super.onResume();
        TextToSpeechHelper.getInstance().setTextToSpeechListener(Main_Actitivty.this, speechCallback);

    }

    /**
     * Speech is stopped when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        mIsBreakAd = true;

        TextToSpeechHelper.getInstance().stopSpeech();

    }

    /**
     * TTS is shut down before super.onDestroy. The static instance is cleared only when it still
     * points here, so a newer activity that has replaced it keeps its reference.
     */
    @Override
    public void onDestroy() {
        TextToSpeechHelper.getInstance().shutDownTts();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    @Override
    public void onGetSupportedLanguages(List<String> supportedLanguages) {
    }

    public void cancelClick() {
        finish();
    }


    public void okClick() {
    }


    /**
     * Besides hiding the keyboard, this empties the search box, which onGetTranslation relies on
     * after a successful translation.
     */
    private void hideKeyboard() {
        mSearch_edtxtv.setText("");
        Constants.hideSoftKeyboard(Main_Actitivty.this, mSearch_edtxtv);
    }

    /**
     * Needs a network connection. The recognizer locale comes from whichever side mIsToSelected
     * marks, and it is passed in Locale.toString form such as fr_FR. The result returns as request
     * 1220, and a device with no recognizer gets a toast instead.
     */
    public void promptSpeechInput() {

        if (Constants.isNetworkConnected(this)) {
            Locale locale;
            if (mIsToSelected) {
                locale = mToLanguageModel.getLocale();
            } else {
                locale = mFromLanguageModel.getLocale();
            }

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toString());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.speech_prompt));
            try {
                startActivityForResult(intent, 1220);
            } catch (ActivityNotFoundException a) {
                Constants.showToast(this, getString(R.string.speech_not_supported_simple));
            }
        } else {
            Constants.showToast(this, getString(R.string.internet_required));
        }
    }


    /**
     * Request codes: 1220 is speech input, 1221 is the language picker and 1222 is settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1220: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry in the result list is the recognizer's best match. It
                    // becomes the sentence and follows the same path as typed input.
                    mSentence = result.get(0);
                    checkAd(getString(R.string.speech_error));
                } else {
                    Constants.showToast(this, getString(R.string.speech_error));
                }
                break;
            }

            case 1221: {
                if (resultCode == RESULT_OK && null != data) {
                    initializeLanguages();
                } else {
                    Constants.showToast(this, getString(R.string.general_error));
                }
                break;
            }

            case 1222: {
                // Languages are always reloaded, whatever the result code. When settings report
                // IS_CLEARED, both lists are emptied in memory, the KEY_TRANSLATION entry is
                // removed from the SharedPref preferences file and the empty-state hint is shown.
                initializeLanguages();
                if (resultCode == RESULT_OK && data.getBooleanExtra("IS_CLEARED", false)) {
                    mDataList.clear();
                    mDataItemList.clear();
                    getSharedPreferences("SharedPref", MODE_PRIVATE).edit().remove("KEY_TRANSLATION").apply();
                    mPressMic_tv.setVisibility(View.VISIBLE);
                    mData_rv.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * An empty sentence only shows prompt_message. Otherwise, with a connection, calls alternate:
     * when mAdCount is 1 the translation starts and the count moves to 2. The next call resets it
     * to 1 and translates only when the removeads preference is true. Example: calls 1, 3 and 5
     * always translate, while calls 2 and 4 translate only with removeads set.
     */
    public void checkAd(String prompt_message) {

        if (TextUtils.isEmpty(mSentence)) {
            Constants.showToast(this, prompt_message);
        } else {
            if (Constants.isNetworkConnected(this)) {
                if (mAdCount == 1) {
                    mGetTranslation = false;
                    mAdCount++;

                    getTranslation();
                } else {
                    mGetTranslation = true;
                    mAdCount = 1;
                    if (SharedPref.getInstance(this).getBooleanPref("removeads", false)) {
                        getTranslation();
                    }
                }
            } else {

                Constants.showToast(this, "Please connect internet");

            }

        }

    }

    /**
     * Shows the progress dialog with a black message enlarged to 1.2 times its size, picks the
     * direction from mIsToSelected, and starts a new Translator for each request. The result comes
     * back through onGetTranslation.
     */
    private void getTranslation() {
        mGetTranslation = false;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(Main_Actitivty.this);
            mProgressDialog.setCancelable(true);
            SpannableString stringadd = new SpannableString(getResources().getString(R.string.translating_message));
            stringadd.setSpan(new ForegroundColorSpan(Color.BLACK), 0, stringadd.length(), 0);
            stringadd.setSpan(new RelativeSizeSpan(1.2f), 0, stringadd.length(), 0);
            mProgressDialog.setMessage(stringadd);
        } else {
            mProgressDialog.setCancelable(true);
            SpannableString stringadd = new SpannableString(getResources().getString(R.string.translating_message));
            stringadd.setSpan(new ForegroundColorSpan(Color.BLACK), 0, stringadd.length(), 0);
            stringadd.setSpan(new RelativeSizeSpan(1.2f), 0, stringadd.length(), 0);
            mProgressDialog.setMessage(stringadd);
        }
        mProgressDialog.show();
        String src_lng;
        String dest_lng;
        if (mIsToSelected) {
            src_lng = mToLanguageModel.getLanguageCode();
            dest_lng = mFromLanguageModel.getLanguageCode();
        } else {
            src_lng = mFromLanguageModel.getLanguageCode();
            dest_lng = mToLanguageModel.getLanguageCode();
        }

        // Passes this activity as both the context and the TranslateListener, so the result
        // reaches onGetTranslation. getTranslation stores the sentence and languages, and execute
        // then starts the request.
        Translator translator = new Translator(Main_Actitivty.this, Main_Actitivty.this);

        translator.getTranslation(mSentence, src_lng, dest_lng);
        translator.execute("");
    }

    /**
     * Final receiver for the language-details broadcast. getResultExtras(true) returns an empty
     * Bundle rather than null, so the key checks below are safe even when nothing answered.
     */
    public class LanguageDetailsChecker extends BroadcastReceiver {
        private String languagePreference;

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle results = getResultExtras(true);
            // The default language is the one that the user selects
            if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                languagePreference = results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
                Log.e("supportedLanguages", languagePreference);

            }
            if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                // Only an empty static list is replaced, so the first list that arrives stays in
                // use for later activities and broadcasts.
                if (Constants.mSupportedLanguages.size() == 0) {
                    Constants.mSupportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                }
            }
        }
    }


    /**
     * super is not called, so back never closes this screen directly. It opens the exit screen on
     * top instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Main_Actitivty.this, Exit_Activity.class);
        startActivity(intent);
    }

    /**
     * Starts initialization of the shared TTS engine. Both result callbacks are empty, and an
     * exception thrown while starting is shown as a toast.
     */
    private void initializeTts(final String path) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitializationError() {

                }

                @Override
                public void onInitialized() {

                }
            });
        } catch (Exception e) {
            Toast.makeText(Main_Actitivty.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The argument is only compared with "Serbian", which sets a static flag. What is spoken
     * always comes from mDataItemList at itemPosition. If TTS is not ready, this call only starts
     * initialization and nothing is spoken.
     */
    public void speakData(String language) {

        if (language.equalsIgnoreCase("Serbian")) {
            Constants.serbianflag = true;
        }

        TextToSpeechHelper.getInstance().stopSpeech();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(language);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
        } else {
            // The locale is set from the translated record before speaking, so each item is spoken
            // in its own language.
            TextToSpeechHelper.getInstance().setLocale(mDataItemList.get(itemPosition).getToRecord().getLanguageModel().getLocale(), true, false);

            TextToSpeechHelper.getInstance().speakData(mDataItemList.get(itemPosition).getToRecord().getSentence(), Main_Actitivty.this);
        }

    }

    /**
     * Stores the translated language name of the item at itemPosition as one row in tbl_history.
     */
    public void insertHistory() {
        ContentValues cv = new ContentValues();
        cv.put("input_language", mDataItemList.get(itemPosition).getToRecord().getLanguageModel().getLanguage());

        DBManager.getInstance(this).insert("tbl_history", null, cv);
    }


    /**
     * Looks up the translated language of the item at itemPosition through DBManager.checkHistory.
     * When it returns true, callers show "Coming Soon" instead of speaking.
     */
    private boolean checkLanguage() {
        return DBManager.getInstance(this).checkHistory(mDataItemList.get(itemPosition).getToRecord().getLanguageModel().getLanguage());
    }


    /**
     * Option numbers from the adapter: 1 speaks, 2 copies, 3 shares and 4 deletes. Speaking relies
     * on itemPosition already being set to parentPosition by the adapter's click callback.
     */
    public void onChildClicked(int parentPosition, int option, ArrayList<RecordItemModel> records) {
        if (option == 1) {
            isClicked = true;
            if (checkLanguage()) {
                Constants.showToast(Main_Actitivty.this, "Coming Soon!");

            } else {
                speakData(mDataItemList.get(parentPosition).getToRecord().getLanguageModel().getLanguage());
            }
        } else if (option == 2) {
            Constants.copyText(this, mDataItemList.get(parentPosition).getToRecord().
                            getLanguageModel().getLanguageCode(),
                    mDataItemList.get(parentPosition).getToRecord().getSentence(), getResources().getString(R.string.copied));
        } else if (option == 3) {
            share("", mDataItemList.get(parentPosition).getToRecord().getSentence());

        } else if (option == 4) {
            try {
                mDataItemList.remove(parentPosition);
                // Same pair arithmetic as onChildOptionClicked: the higher record index goes
                // first. Here the adapter also receives the updated list before the history is
                // saved.
                int p = parentPosition + parentPosition;
                mDataList.remove(p + 1);
                mDataList.remove(p);
                if (mDataList.size() <= 0) {
                    mPressMic_tv.setVisibility(View.VISIBLE);
                    mData_rv.setVisibility(View.GONE);
                }
                expandableAdapter.addUpdatedData(mDataItemList);
                saveData();
            } catch (Exception e) {
                Toast.makeText(Main_Actitivty.this, e.toString(), Toast.LENGTH_LONG).show();

            }
        }

    }


}
