/*
 * Settings screen that mirrors stored SharedPref values into three on/off segmented controls and
 * two language rows, and writes each change back as soon as it is made. onCreate starts a banner
 * ad, binds the views, tints the segments, and then calls Intitilize. Intitilize checks the stored
 * choices before it attaches any listeners, then fills the language rows through
 * initializeLanguages. Either language row opens SlectLangTo with request code 1221, and a
 * successful result reloads both rows from SharedPref. On back, the result tells the caller
 * whether history was cleared during this visit.
 */
package com.example.speaktotranslate.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.R;
import com.example.speaktotranslate.helper.Constants;
import com.example.speaktotranslate.model.LanguageModel;
import com.example.speaktotranslate.model.LanguageParseModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class Setting_Activity extends AppCompatActivity {


    /**
     * Each pair sits in one SegmentedGroup, so checking one button unchecks its partner.
     */
    RadioButton dailyNotificationOff_Btn, dailyNotificationOn_Btn;
    RadioButton historyOn_Btn, historyOff_Btn;
    RadioButton autoSpeakOn_Btn, autoSpeakOff_Btn;
    SegmentedGroup dailyNotification_Segment, keepHistory_Segment, autoSpeak_Segment;

    LinearLayout from_language_layout, to_language_layout;
    ImageView toLanguage_flag, fromLanguage_flag;
    TextView mTransFrom_tv, mTransTo_tv;
    String fromLanguageName, toLanguageName;
    RelativeLayout adsLayout;
    AdView mAdView;

    /**
     * Created in Intitilize and reused by every later initializeLanguages call, so they must exist
     * before that method runs.
     */
    private LanguageModel mFromLanguageModel;
    private LanguageModel mToLanguageModel;
    private FrameLayout adContainerView;

    /**
     * Set from stored settings in Intitilize and updated by the segment listeners.
     */
    boolean dailyNotificationEnabled;
    boolean keepHistoryEnabled;
    /**
     * Set only by onClickClear; onBackPressed reads it to choose the activity result.
     */
    boolean historyCleared = false;
    /**
     * The false initializer is overwritten in Intitilize from the "autospeak" key, which defaults
     * to true.
     */
    boolean autoSpeakEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);


        // Must be bound before showBannerad, which adds the AdView into this container.
        adContainerView = findViewById(R.id.banner_container);


        showBannerad();


        dailyNotification_Segment = findViewById(R.id.daily_notification_segment);
        keepHistory_Segment = findViewById(R.id.keep_history_segment);
        autoSpeak_Segment = findViewById(R.id.auto_speak_segment);

        historyOff_Btn = findViewById(R.id.keep_hisotry_off_btn);
        historyOn_Btn = findViewById(R.id.keep_history_on_btn);
        dailyNotificationOn_Btn = findViewById(R.id.daily_notification_on_btn);
        dailyNotificationOff_Btn = findViewById(R.id.daily_notification_off_btn);
        autoSpeakOn_Btn = findViewById(R.id.autospeak_on_btn);
        autoSpeakOff_Btn = findViewById(R.id.autospeak_off_btn);

        from_language_layout = findViewById(R.id.from_lang_layout);
        to_language_layout = findViewById(R.id.to_lang_layout);

        mTransFrom_tv = findViewById(R.id.trans_from_txtv);
        mTransTo_tv = findViewById(R.id.trans_to_txtv);
        fromLanguage_flag = findViewById(R.id.fromflag_img);
        toLanguage_flag = findViewById(R.id.toflag_img);

        // Both calls need the views found above; Intitilize toggles the buttons and attaches
        // listeners to the segments.
        setSegmentTintColors();
        Intitilize();
    }

    /**
     * Converts the screen width from pixels to density-independent units, truncated by the int
     * cast: 1080 px at density 2.625 gives 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void showBannerad() {
        // The completion callback does nothing, and the request below is made without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainerView.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();

        // The unit id and size are both set before loadAd, because an AdView needs them before it
        // can load.
        mAdView.setAdSize(adSize);

        mAdView.loadAd(adRequest);

        // The listener is attached after loadAd. Only load success and load failure act on it, by
        // showing or hiding the view; the other callbacks are empty.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

    }

    public void setSegmentTintColors() {
        // Set segmented tint color and checked text color
        dailyNotification_Segment.setTintColor(Color.rgb(23, 126, 223),Color.rgb(255, 255, 225)); //darker blue color
        keepHistory_Segment.setTintColor(Color.rgb(23, 125, 223),Color.rgb(255, 255, 225)); //darker blue color
        autoSpeak_Segment.setTintColor(Color.rgb(23, 125, 223),Color.rgb(255, 255, 225)); //darker blue color
    }

    /**
     * The "autospeak" key is a literal rather than a SharedPref constant. checkSettings defaults
     * both flags to true, so on a first run all three segments show On.
     */
    public void Intitilize() {

        mFromLanguageModel = new LanguageModel();
        mToLanguageModel = new LanguageModel();
        autoSpeakEnabled = SharedPref.getInstance(this).getBooleanPref("autospeak", true);

        HashMap<String, Boolean> map = SharedPref.getInstance(this).checkSettings();
        // Unboxing is safe because checkSettings always puts both keys.
        dailyNotificationEnabled = map.get(SharedPref.IS_DAILY);
        keepHistoryEnabled = map.get(SharedPref.IS_KEEP_HISTORY);

        // Buttons are checked before any listener is attached further down, so restoring the saved
        // state fires no toasts, alarm calls or saves.
        if(keepHistoryEnabled) {
            historyOn_Btn.toggle();
        } else {
            historyOff_Btn.toggle();
        }

        if(dailyNotificationEnabled) {
            dailyNotificationOn_Btn.toggle();
        } else {
            dailyNotificationOff_Btn.toggle();
        }

        if(autoSpeakEnabled){
            autoSpeakOn_Btn.toggle();
        }else {
            autoSpeakOff_Btn.toggle();
        }


        // Relies on the two models created at the top of this method.
        initializeLanguages();


        autoSpeak_Segment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the On button counts as off.
                if(checkedId==autoSpeakOn_Btn.getId()){
                    autoSpeakEnabled = true;
                    Constants.showToast(Setting_Activity.this, getResources().getString(R.string.autospeak_on));
                }
                else{
                    autoSpeakEnabled = false;
                    Constants.showToast(Setting_Activity.this, getResources().getString(R.string.autospeak_off));
                }
                SharedPref.getInstance(Setting_Activity.this).savePref("autospeak", autoSpeakEnabled);
            }
        });


        dailyNotification_Segment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turning the setting on calls Constants.setDailyAlarm; turning it off cancels
                // Constants.Alarm_Id. The new value is saved in both cases.
                if(checkedId==dailyNotificationOn_Btn.getId()){

                    dailyNotificationEnabled = true;
                    Constants.setDailyAlarm(Setting_Activity.this);
                    Constants.showToast(Setting_Activity.this, getResources().getString(R.string.notification_on));

                }
                else{
                    dailyNotificationEnabled = false;
                    Constants.cancelAlarm(Setting_Activity.this, Constants.Alarm_Id);
                    Constants.showToast(Setting_Activity.this, getResources().getString(R.string.notification_off));

                }
                SharedPref.getInstance(Setting_Activity.this).savePref(SharedPref.IS_DAILY, dailyNotificationEnabled);
            }
        });

        // Only the flag is saved here; stored history is not touched.
        keepHistory_Segment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==historyOn_Btn.getId()){
                    keepHistoryEnabled = true;
                    Constants.showToast(Setting_Activity.this, getResources().getString(R.string.history_on));
                }
                else{
                    keepHistoryEnabled = false;
                    Constants.showToast(Setting_Activity.this, getResources().getString(R.string.history_off));
                }
                SharedPref.getInstance(Setting_Activity.this).savePref(SharedPref.IS_KEEP_HISTORY, keepHistoryEnabled);
            }
        });


        from_language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows open the same picker with request code 1221. They differ only in the
                // static Constants.mIsFromSelected value, which is true for the from row.
                Constants.mIsFromSelected = true;
                Intent intent = new Intent(Setting_Activity.this, SlectLangTo.class);
                startActivityForResult(intent, 1221);
            }
        });

        to_language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.mIsFromSelected = false;
                Intent intent = new Intent(Setting_Activity.this, SlectLangTo.class);
                startActivityForResult(intent, 1221);
            }
        });
    }

    /**
     * Overwrites stored translations with an empty string, whether or not any were stored, and
     * records the clear for onBackPressed.
     */
    public void onClickClear(View v)
    {
        historyCleared = true;
        SharedPref sharedPref = SharedPref.getInstance(this);
        sharedPref.savePref(SharedPref.KEY_TRANSLATION, "");
        Constants.showToast(this, getResources().getString(R.string.history_cleared));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. A non-OK or data-less result shows the general error,
        // and the returned intent's contents are never read, only SharedPref.
        if (requestCode == 1221) {
            if (resultCode == RESULT_OK && data != null) {
                initializeLanguages();
            } else {
                Constants.showToast(this, getString(R.string.general_error));
            }
        }
    }

    /**
     * Rebuilds both models and labels from SharedPref, falling back to resource defaults when a
     * value is missing. Integer.parseInt throws NumberFormatException if a stored or default id is
     * not an integer.
     */
    private void initializeLanguages() {
        HashMap<String, String> from = SharedPref.getInstance(Setting_Activity.this).getFromLanguage();
        mFromLanguageModel.setId( Integer.parseInt(from.get(SharedPref.FROM_LANG_ID)) );
        mFromLanguageModel.setLanguageCode(from.get(SharedPref.FROM_LANG_CODE));
        mFromLanguageModel.setCountryCode(from.get(SharedPref.FROM_COUNTRY_CODE));
        mFromLanguageModel.setFlag(from.get(SharedPref.FROM_FLAG));
        fromLanguageName = from.get(SharedPref.FROM_LANGUAGE);
        mFromLanguageModel.setLanguage(fromLanguageName);
        mFromLanguageModel.initializeLocale();

        HashMap<String, String> to = SharedPref.getInstance(Setting_Activity.this).getToLanguage();
        mToLanguageModel.setId( Integer.parseInt(to.get(SharedPref.TO_LANG_ID)) );
        mToLanguageModel.setLanguageCode(to.get(SharedPref.TO_LANG_CODE));
        mToLanguageModel.setCountryCode(to.get(SharedPref.TO_COUNTRY_CODE));
        mToLanguageModel.setFlag(to.get(SharedPref.TO_FLAG));
        toLanguageName = to.get(SharedPref.TO_LANGUAGE);
        mToLanguageModel.setLanguage(toLanguageName);
        mToLanguageModel.initializeLocale();


        // The model was given the full name above, so only the label is shortened, to its first
        // space-separated word: "Chinese (Simplified)" is shown as "Chinese".
        if(fromLanguageName.contains("("))
        {
            String[] n = fromLanguageName.split(" ");
            fromLanguageName = n[0];
        }

        if(toLanguageName.contains("("))
        {
            String[] n = toLanguageName.split(" ");
            toLanguageName = n[0];
        }


        mTransFrom_tv.setText(fromLanguageName);
        mTransTo_tv.setText(toLanguageName);

        String toFlag = to.get(SharedPref.TO_FLAG);
        // The flag string is used as a drawable resource name; getIdentifier returns 0 when no
        // drawable has that name.
        int toFlagId = getResources().getIdentifier("drawable/" + toFlag, null, getPackageName());
        toLanguage_flag.setImageResource(toFlagId);

        String fromFlag = from.get(SharedPref.FROM_FLAG);
        int fromFlagId = getResources().getIdentifier("drawable/"+ fromFlag, null, getPackageName());
        fromLanguage_flag.setImageResource(fromFlagId);

        // Each recent list is seeded only when nothing is stored, which the empty default also
        // covers. The seed is a LanguageParseModel holding the current language, serialized by
        // Constants.toJSON. Lists that already exist are left unchanged here.
        String fromJson = SharedPref.getInstance(Setting_Activity.this).getStringPref(SharedPref.FROM_RECENT_SAVED, "");
        String toJson = SharedPref.getInstance(Setting_Activity.this).getStringPref(SharedPref.TO_RECENT_SAVED, "");
        if(TextUtils.isEmpty(fromJson))
        {
            ArrayList<LanguageModel> mList = new ArrayList<>();
            mList.add(mFromLanguageModel);
            LanguageParseModel model = new LanguageParseModel();
            model.setData(mList);
            SharedPref.getInstance(Setting_Activity.this).savePref(SharedPref.FROM_RECENT_SAVED, Constants.toJSON(model));
        }

        if(TextUtils.isEmpty(toJson))
        {
            ArrayList<LanguageModel> mList = new ArrayList<>();
            mList.add(mToLanguageModel);
            LanguageParseModel model = new LanguageParseModel();
            model.setData(mList);
            SharedPref.getInstance(Setting_Activity.this).savePref(SharedPref.TO_RECENT_SAVED, Constants.toJSON(model));
        }
    }

    /**
     * RESULT_OK with IS_CLEARED true is returned only if history was cleared during this visit;
     * otherwise RESULT_CANCELED is returned with an empty intent. finish() closes the activity
     * because super is not called.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        if(historyCleared) {
            returnIntent.putExtra("IS_CLEARED", true);
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED, returnIntent);
        }
        finish();
    }
}
