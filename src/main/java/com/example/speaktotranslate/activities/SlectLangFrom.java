/*
 * Lets the user pick a language for either the source or the target side, chosen by
 * Constants.mIsFromSelected, from a list that shows recently picked languages above all languages.
 * onCreate builds the RecyclerView and starts an AsyncTask that parses languages.json and restores
 * both recent lists from SharedPref. onPostExecute then creates the search adapter and calls
 * changeView to fill mDataList for the current side. A tap in the main list or in the search
 * results goes through onSelectedFromAll, which stores the choice, moves it into the matching
 * recent list and rebuilds mDataList; both recent lists are then written back as JSON. Typing in
 * the SearchView swaps the RecyclerView for a filtered ListView, and the mSearchSelected and
 * mChangeViewCalled flags stop the query callback from filtering when the code itself clears the
 * query.
 */
package com.example.speaktotranslate.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.R;
import com.example.speaktotranslate.adapter.LanguageAdapter1;
import com.example.speaktotranslate.adapter.SearchListAdapter;
import com.example.speaktotranslate.helper.Constants;
import com.example.speaktotranslate.helper.HeaderItemDecoration;
import com.example.speaktotranslate.helper.TextToSpeechHelper;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SearchView listener for typing in the action bar and
 * SearchListAdapter.SelectedItemListener so that a tap on a search result reaches selectedItem.
 */
public class SlectLangFrom extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchListAdapter.SelectedItemListener {
    private SegmentedGroup segmentedGroup;
    RelativeLayout adsLayout;
    private RadioButton urduBtn, englishBtn;
    ListView lvRecords;
    RelativeLayout mProgress_rl;
    RecyclerView mData_rv;
    // ads banner
    private FrameLayout adContainerView;
    /**
     * Adapter behind mData_rv; it is recreated each time initializeRecyclerView runs, and it
     * receives mDataList plus the id to highlight through addData.
     */
    public LanguageAdapter1 mLanguageAdapter1;
    /**
     * Updates the recent list first, then saves both lists, then speaks the name. The name and
     * codes are read from fromModelCopy: onSelectedFromAll may rebuild mDataList, so pos no longer
     * indexes the picked language there.
     */
    private LanguageAdapter1.iSelection allSelectionInterface = new LanguageAdapter1.iSelection() {
        @Override
        public void onSelected(int pos, LanguageModel fromModelCopy) {

            onSelectedFromAll(pos, fromModelCopy);
            saveFromRecentData();
            saveToRecentData();
            String languageCode = String.valueOf(fromModelCopy.getLanguageCode());
            String name = fromModelCopy.getLanguage();
            // The Locale pairs the language code with the country code of the picked model, so
            // regional variants of one language get distinct locales.
            Locale locale = new Locale(languageCode, String.valueOf(fromModelCopy.getCountryCode()));
            speakData(locale, name);
        }
    };
    /**
     * Every language from the asset, each created with the recent flag false; it is appended after
     * the recent entries in mDataList and is the only source of the search adapter.
     */
    public ArrayList<LanguageModel> mAllDataList = new ArrayList<>();
    int languageId;
    private String langCode, countryCode, flag, language;
    /**
     * True only while changeView runs, so that its own setQuery("") call is ignored by
     * onQueryTextChange instead of starting a filter.
     */
    private boolean mChangeViewCalled = false;
    private static final String FROM_RECENT_DATA = "from_recent_data";
    private static final String TO_RECENT_DATA = "to_recent_data";
    /**
     * Rows shown in mData_rv: the recent entries of the current side followed by all languages.
     * The same object is captured by getSectionCallback, so it is always changed in place with
     * clear and addAll; reassigning it would leave the header decoration reading an old list.
     */
    public ArrayList<LanguageModel> mDataList = new ArrayList<>();
    /**
     * Recent source-side languages, restored from FROM_RECENT_DATA, with the newest pick at index
     * 0.
     */
    private ArrayList<LanguageModel> mFromRecentDataList = new ArrayList<>();
    /**
     * Set when a search result is picked; the next onQueryTextChange then returns early, and any
     * pending checkFilterResult runnable leaves the views alone.
     */
    public boolean mSearchSelected = false;
    private SearchView mSearchView = null;
    /**
     * Registered with TextToSpeechHelper in onResume; its callbacks do nothing.
     */
    TextToSpeechHelper.iTextToSpeechHelper speechListener = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String locale) {


        }

        @Override
        public void onSpeechComplete(String id) {


        }

        @Override
        public void onSpeechError(String error) {


        }
    };

    private ArrayList<LanguageModel> mToRecentDataList = new ArrayList<>();
    public SearchListAdapter mSearchAdapter;
    AdView mAdView;

    LanguageParseModel languageParseModel = new LanguageParseModel();
    private String title = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up before initializeRecyclerView and startAsyncTask, because
        // onPostExecute later uses mProgress_rl, lvRecords and mData_rv.
        setContentView(R.layout.select_lang_layout);
        // show banner ads
        adContainerView = findViewById(R.id.banner_container);
        showBannerad();
        mData_rv = findViewById(R.id.recyclerview_data);
        lvRecords = findViewById(R.id.lv_records);
        mProgress_rl = findViewById(R.id.layout_progress);
        initializeRecyclerView();
        startAsyncTask();

    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner,
     * e.g. 1080 px at density 3.0 gives a 360 dp ad width.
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

    /**
     * Creates the AdView in code, places it in banner_container and sets its size before loadAd.
     * The listener shows the view when an ad loads and hides it with GONE when loading fails.
     */
    public void showBannerad() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Create a new ad view.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainerView.addView(mAdView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(getAdSize());

        mAdView.loadAd(adRequest);


        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * Starts the shared TextToSpeechHelper with a listener whose callbacks are empty; any
     * exception thrown while starting is shown to the user as a long toast.
     */
    private void initializeTts(final Locale locale, final String name) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {

                }

                @Override
                public void onInitializationError() {

                }

            });

        } catch (Exception e) {

            Toast.makeText(SlectLangFrom.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops any speech in progress first. If the engine is not ready, this call only starts
     * initialization. Otherwise it switches the engine to the given locale and shows the value
     * returned by setLocale in a toast.
     */
    public void speakData(Locale locale, String name) {
        TextToSpeechHelper.getInstance().stopSpeech();

        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, name);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }

        } else {

            Constants.showToast(SlectLangFrom.this, String.valueOf(TextToSpeechHelper.getInstance().setLocale(locale, true, false)));
        }
    }


    /**
     * Picks the title for the current side, shows or hides adsLayout according to the "removeads"
     * preference, then rebuilds the list and reloads the data.
     */
    public void refreshScreen(Bundle savedInstanceState) {

        if (Constants.mIsFromSelected) {
            title = getResources().getString(R.string.select_from_language);
        } else {
            title = getResources().getString(R.string.select_to_language);
        }

        // hide the ads container once ads were removed
        if (!SharedPref.getInstance(SlectLangFrom.this).getBooleanPref("removeads", false)) {

            adsLayout.setVisibility(View.VISIBLE);

        } else {

            adsLayout.setVisibility(View.GONE);

        }
        initializeRecyclerView();

        startAsyncTask();
    }

    /**
     * Adds a divider and a sticky header decoration. The header callback is bound to mDataList, so
     * section headers follow whatever that list holds when it is drawn.
     */
    private void initializeRecyclerView() {
        mData_rv.addItemDecoration(new DividerItemDecoration(this,
                new LinearLayoutManager(this).getOrientation()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mData_rv.setLayoutManager(layoutManager);
        mData_rv.addItemDecoration(new HeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen._50sdp), true, getSectionCallback(mDataList)));
        mLanguageAdapter1 = new LanguageAdapter1(this, allSelectionInterface);
        mData_rv.setAdapter(mLanguageAdapter1);
    }

    private HeaderItemDecoration.SectionCallback getSectionCallback(final List<LanguageModel> list) {
        return new HeaderItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A header starts at position 0 and wherever the recent flag changes between
                // neighbours; with two recent rows followed by all languages, positions 0 and 2
                // start sections.
                return position == 0
                        || list.get(position).isRecent() != list.get(position - 1).isRecent();
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // The header text depends only on the recent flag of the row that opens the
                // section.
                if (list.get(position).isRecent()) {
                    return getResources().getString(R.string.recenlty_used);
                } else {
                    return getResources().getString(R.string.all_languages);

                }
            }
        };
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; on
     * IOException it prints the trace and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is;
            if (SharedPref.getInstance(this).getIntPref("pos", 0) == 0) {
                is = getAssets().open("languages.json");
            } else {
                is = getAssets().open("languages.json");
            }

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Runs on the AsyncTask worker thread. Each entry of the "data" array becomes a non-recent
     * LanguageModel appended to mAllDataList; a JSONException ends the loop and keeps the entries
     * already added. The saved recent lists are then restored, and each restored entry is marked
     * recent so the header decoration can tell the sections apart.
     */
    public void initializeData() {
        try {
            JSONObject jsonObject = new JSONObject(loadJSONFromAsset());
            JSONArray jsonArrayArticle = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArrayArticle.length(); i++) {
                jsonObject = jsonArrayArticle.getJSONObject(i);

                // These fields are reused as scratch values for each entry; a missing key throws
                // JSONException and stops the parse at that entry.
                languageId = jsonObject.getInt("id");
                langCode = jsonObject.getString("language_code");
                countryCode = jsonObject.getString("country_code");
                flag = jsonObject.getString("flag");
                language = jsonObject.getString("language");

                LanguageModel languageModel = new LanguageModel(languageId, langCode, countryCode, flag, language, false);
                mAllDataList.add(languageModel);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonFromRecentData = SharedPref.getInstance(this).getStringPref(FROM_RECENT_DATA, "");
        // An empty preference means no list was saved, so the initial empty list stays in place.
        if (!TextUtils.isEmpty(jsonFromRecentData)) {
            mFromRecentDataList = Constants.fromJSON(jsonFromRecentData, LanguageParseModel.class).getData();
            for (LanguageModel languageModel : mFromRecentDataList) {
                languageModel.setRecent(true);
            }
        }

        String jsonToRecentData = SharedPref.getInstance(this).getStringPref(TO_RECENT_DATA, "");
        if (!TextUtils.isEmpty(jsonToRecentData)) {
            mToRecentDataList = Constants.fromJSON(jsonToRecentData, LanguageParseModel.class).getData();
            for (LanguageModel toLanguageModel : mToRecentDataList) {
                toLanguageModel.setRecent(true);
            }
        }
    }

    /**
     * Requires mSearchAdapter, so it is only called from onPostExecute, after that adapter exists.
     * It reads the saved id for the current side, rebuilds mDataList as recent entries followed by
     * all languages, and hands both to the adapter so that row is highlighted. It also clears the
     * search query and shows the RecyclerView again.
     */
    public void changeView() {
        int id = 0;
        mChangeViewCalled = true;
        if (Constants.mIsFromSelected) {
            // The id is stored as a string and parsed here; a non-numeric value throws, which
            // onPostExecute catches.
            id = Integer.parseInt(SharedPref.getInstance(this).getStringPref("from_lang_id", "21"));
            mLanguageAdapter1.notifyItemRangeChanged(0, mDataList.size());
            mDataList.clear();

            mDataList.addAll(mFromRecentDataList);

            mDataList.addAll(mAllDataList);
        } else {
            id = Integer.parseInt(SharedPref.getInstance(this).getStringPref("to_lang_id", "26"));
            mLanguageAdapter1.notifyItemRangeRemoved(0, mDataList.size());
            mDataList.clear();
            mDataList.addAll(mToRecentDataList);

            mDataList.addAll(mAllDataList);
        }
        // The same id goes to both adapters, so the highlight matches in the main list and in the
        // search results.
        mLanguageAdapter1.addData(mDataList, id);
        mSearchAdapter.setSelectedLanguageId(id);
        mData_rv.smoothScrollToPosition(0);
        // mSearchView stays null until the options menu is created, so clearing the query is
        // skipped before that.
        if (mSearchView != null) {
            mSearchView.setQuery("", false);
            mSearchView.clearFocus();
        }
        if (lvRecords.getVisibility() == View.VISIBLE) {
            lvRecords.setVisibility(View.GONE);
            mData_rv.setVisibility(View.VISIBLE);
        }
        mChangeViewCalled = false;
    }

    /**
     * Copies the picked model into a new object, so the entry stored in the recent list is
     * separate from the one in mAllDataList. The choice is saved to SharedPref for the current
     * side. A language already in the recent list only changes the highlight and keeps the order.
     * A new language drops index 2 when the list holds more than two entries and is inserted at
     * the front: recent [A, B, C] plus D gives [D, A, B].
     */
    public void onSelectedFromAll(int position, LanguageModel languageModel) {
        LanguageModel modelNew = new LanguageModel();
        modelNew.copy(languageModel, true);
        if (Constants.mIsFromSelected) {
            SharedPref.getInstance(this).setFromLanguage(String.valueOf(modelNew.getId()), modelNew.getLanguageCode(), modelNew.getCountryCode(), modelNew.getFlag(), modelNew.getLanguage());
            boolean alreadyRecent = false;
            for (LanguageModel languageModel1 : mFromRecentDataList) {
                if (languageModel1.getId() == modelNew.getId()) {
                    alreadyRecent = true;
                    break;
                }
            }
            if (alreadyRecent) {
                mLanguageAdapter1.setSelectedLanguageId(modelNew.getId());
            } else {
                if (mFromRecentDataList.size() > 2) {
                    mFromRecentDataList.remove(2);
                }
                mFromRecentDataList.add(0, modelNew);
                // mDataList is cleared and refilled in place so the header callback keeps seeing
                // the same list object.
                mLanguageAdapter1.notifyItemRangeChanged(0, mDataList.size());
                mDataList.clear();
                mDataList.addAll(mFromRecentDataList);

                mDataList.addAll(mAllDataList);
                mLanguageAdapter1.addData(mDataList, modelNew.getId());
            }
        } else {
            SharedPref.getInstance(this).setToLanguage(String.valueOf(modelNew.getId()), modelNew.getLanguageCode(), modelNew.getCountryCode(), modelNew.getFlag(), modelNew.getLanguage());
            boolean alreadyRecent = false;
            for (LanguageModel languageModel1 : mToRecentDataList) {
                if (languageModel1.getId() == modelNew.getId()) {
                    alreadyRecent = true;
                    break;
                }
            }
            if (alreadyRecent) {
                mLanguageAdapter1.setSelectedLanguageId(modelNew.getId());
            } else {
                if (mToRecentDataList.size() > 2) {
                    mToRecentDataList.remove(2);
                }
                mToRecentDataList.add(0, modelNew);
                mLanguageAdapter1.notifyItemRangeChanged(0, mDataList.size());
                mDataList.clear();
                mDataList.addAll(mToRecentDataList);

                mDataList.addAll(mAllDataList);
                mLanguageAdapter1.addData(mDataList, modelNew.getId());
            }
        }
        // Runs on every path, so the highlight always follows the latest pick, even when the
        // recent list was not rebuilt.
        mLanguageAdapter1.setSelectedLanguageId(modelNew.getId());
    }

    /**
     * Wraps the list in a LanguageParseModel and stores its JSON under the key that initializeData
     * reads back.
     */
    public void saveFromRecentData() {
        LanguageParseModel model = new LanguageParseModel();
        model.setData(mFromRecentDataList);
        SharedPref.getInstance(this).savePref(FROM_RECENT_DATA, Constants.toJSON(model));
    }

    public void saveToRecentData() {
        LanguageParseModel model = new LanguageParseModel();
        model.setData(mToRecentDataList);
        SharedPref.getInstance(this).savePref(TO_RECENT_DATA, Constants.toJSON(model));
    }

    /**
     * Saves both recent lists before finishing. The result carries no extras; the chosen language
     * was already written to SharedPref in onSelectedFromAll.
     */
    @Override
    public void onBackPressed() {
        saveFromRecentData();
        saveToRecentData();
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Keeps a reference to the SearchView so changeView and selectedItem can clear its query
     * later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu

        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        TextToSpeechHelper.getInstance().setTextToSpeechListener(this, speechListener);
    }


    /**
     * Fetches the SearchView again on every menu preparation, restyles its icons and text colours,
     * and registers the listener again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem menuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) menuItem.getActionView();

        ImageView icon = mSearchView.findViewById(R.id.search_button);
        icon.setImageResource(R.drawable.ic_search);

        ImageView cancel = mSearchView.findViewById(R.id.search_close_btn);
        cancel.setImageResource(R.drawable.ic_close_nav);

        SearchView.SearchAutoComplete searchAutoComplete = mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(ContextCompat.getColor(this, R.color.white));
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.off_white));
        searchAutoComplete.setHint(getString(R.string.action_search));

        mSearchView.setOnQueryTextListener(this);

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Changes caused by the code itself, from changeView or from picking a search result, return
     * early and reset mSearchSelected so that later typing filters again. Before the data task has
     * created mSearchAdapter, typing has no effect.
     */
    @Override
    public boolean onQueryTextChange(String query) {

        if (mChangeViewCalled || mSearchSelected) {
            mSearchSelected = false;
            return false;
        }

        if (mSearchAdapter != null) {
            mSearchSelected = false;
            mSearchAdapter.getFilter().filter(query);


            checkFilterResult(query);
            return true;
        }
        return true;
    }

    /**
     * mSearchSelected is set before setQuery("") so the query change this causes is ignored rather
     * than reopening the search list. The activity stays open; the result is only set here and
     * returned when it finishes.
     */
    @Override
    public void selectedItem(int pos, LanguageModel data) {

        mSearchSelected = true;
        mSearchView.setQuery("", false);
        mSearchView.clearFocus();
        lvRecords.setVisibility(View.GONE);
        mData_rv.setVisibility(View.VISIBLE);
        onSelectedFromAll(pos, data);
        mSearchView.clearFocus();
        // Both lists are saved, as in the selection callback and in onBackPressed.
        saveFromRecentData();
        saveToRecentData();
        setResult(Activity.RESULT_OK, new Intent());
    }


    /**
     * Filter.filter works asynchronously, so the visibility check is posted 100 ms later, when
     * getCount should reflect the new query. The results list is shown only for a non-empty query
     * with at least one match; otherwise the full list returns. The RecyclerView becomes INVISIBLE
     * rather than GONE while results are shown.
     */
    public void checkFilterResult(final String query) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A search pick made during the delay already restored the main list, so this
                // runnable does nothing.
                if (mSearchSelected) {
                    return;
                }
                if (TextUtils.isEmpty(query) || mSearchAdapter.getCount() <= 0) {
                    lvRecords.setVisibility(View.GONE);
                    mData_rv.setVisibility(View.VISIBLE);
                } else {
                    lvRecords.setVisibility(View.VISIBLE);
                    mData_rv.setVisibility(View.INVISIBLE);
                }
            }
        }, 100);

    }


    /**
     * onPreExecute shows the progress layout on the UI thread, doInBackground parses the data off
     * it, and onPostExecute fills the adapters back on the UI thread.
     */
    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mProgress_rl.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                initializeData();
            } catch (Exception e) {
                // Any exception from parsing is only printed, so onPostExecute still runs with
                // whatever data was loaded.
                e.printStackTrace();
            }
            return "";
        }


        @Override
        public void onPostExecute(String s) {
            // Data is first passed with -1 as the id; changeView then supplies the stored id for
            // the current side.
            mLanguageAdapter1.addData(mDataList, -1);
            // The search adapter is built on mAllDataList, so search results never include the
            // recent section.
            mSearchAdapter = new SearchListAdapter(SlectLangFrom.this, mAllDataList, SlectLangFrom.this);
            lvRecords.setAdapter(mSearchAdapter);
            try {
                changeView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgress_rl.setVisibility(View.GONE);
        }
    }


    /**
     * Each call starts a new AsyncTaskHandler; it is called from onCreate and refreshScreen.
     */
    public void startAsyncTask() {
        new AsyncTaskHandler().execute("");

    }

    /**
     * Returning false leaves submission to the SearchView's default handling; filtering happens
     * only in onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
