/*
 * Shows a language picker whose list is built from a bundled JSON asset, with a "recently used"
 * section above the full list and a search box that swaps in a filtered list. An AsyncTask loads
 * the data: initializeData fills mAllDataList and both recent lists off the main thread, then
 * onPostExecute creates the search adapter and calls changeView, which merges the recent list for
 * the current direction with the full list into mDataList. Constants.mIsFromSelected decides
 * whether a pick updates the "from" or the "to" preference and recent list. A pick from either
 * list, or the back button, saves both recent lists, sets RESULT_OK and finishes.
 */
package com.example.speaktotranslate.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlectLangTo extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchListAdapter.SelectedItemListener {


    private FrameLayout adContainerView;
    AdView mAdView;
    ListView lvRecords;
    RecyclerView mData_rv;
    RelativeLayout mProgress_rl;
    public LanguageAdapter1 mLanguageAdapter1;
    public SearchListAdapter mSearchAdapter;
    /**
     * Scratch fields that initializeData overwrites for each JSON row before building a
     * LanguageModel from them.
     */
    int languageId;
    private String langCode, countryCode, flag, language;

    RelativeLayout adsLayout;
    /**
     * Callback from the main list adapter: it records the pick, persists both recent lists and
     * closes the screen in that order, so the saved lists already include the new pick.
     */
    private LanguageAdapter1.iSelection allSelectionInterface = new LanguageAdapter1.iSelection() {
        @Override
        public void onSelected(int position, LanguageModel selectedLanguage) {
            onSelectedFromAll(position, selectedLanguage);
            saveFromRecentData();
            saveToRecentData();
            setResult(RESULT_OK, new Intent());
            finish();
        }
    };
    /**
     * Every language parsed from the asset, each with recent set to false; it is also the only
     * source for the search adapter, so search never shows the recent copies.
     */
    public ArrayList<LanguageModel> mAllDataList = new ArrayList<>();
    /**
     * Raised only while changeView clears the search query, so the resulting onQueryTextChange
     * call returns without filtering.
     */
    private boolean mChangeViewCalled = false;
    /**
     * The list the main adapter shows: recent entries first, then all entries. The section
     * callback holds this same list object, so headers follow each clear and addAll made on it.
     */
    public ArrayList<LanguageModel> mDataList = new ArrayList<>();
    private ArrayList<LanguageModel> mFromRecentDataList = new ArrayList<>();
    /**
     * Set when a search result is picked, so the query reset and the delayed filter check do not
     * bring the search list back.
     */
    public boolean mSearchSelected = false;
    private SearchView mSearchView = null;
    private ArrayList<LanguageModel> mToRecentDataList = new ArrayList<>();
    LanguageParseModel parseModel = new LanguageParseModel();
    private SegmentedGroup segmentedGroup;
    private RadioButton englishBtn;
    private RadioButton urduBtn;
    private String title = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_lang_layout);
        mData_rv = findViewById(R.id.recyclerview_data);
        lvRecords = findViewById(R.id.lv_records);
        mProgress_rl = findViewById(R.id.layout_progress);
        adContainerView = findViewById(R.id.banner_container);
        showBannerad();

        initializeRecyclerView();
        // Data loading is asynchronous, so mSearchAdapter stays null until onPostExecute runs;
        // onQueryTextChange checks for that.
        startAsyncTask();

    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at
        // density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void showBannerad() {

        // The completion callback is empty and the ad request below is sent without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainerView.addView(mAdView);


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(getAdSize());

        mAdView.loadAd(adRequest);
        // The listener only toggles visibility: the banner is shown once an ad loads and removed
        // from the layout on failure.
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
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    private void initializeRecyclerView() {
        // A fresh LinearLayoutManager is used only for its default vertical orientation, matching
        // the manager set on the next line.
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this, new LinearLayoutManager(this).getOrientation());
        mData_rv.addItemDecoration(dividerItemDecoration);
        mData_rv.setLayoutManager(new LinearLayoutManager(this));
        // Header height comes from the _50sdp dimension; the callback reads mDataList by
        // reference, so it sees the list after later reloads.
        mData_rv.addItemDecoration(new HeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen._50sdp), true, getSectionCallback(mDataList)));
        mLanguageAdapter1 = new LanguageAdapter1(this, allSelectionInterface);
        mData_rv.setAdapter(mLanguageAdapter1);
    }

    private HeaderItemDecoration.SectionCallback getSectionCallback(final List<LanguageModel> dataList) {
        return new HeaderItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A section starts at position 0 or wherever the recent flag changes from the
                // previous row; with three recent entries followed by all languages, positions 0
                // and 3 start sections.
                return position == 0 || dataList.get(position).isRecent() != dataList.get(position - 1).isRecent();
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                if (dataList.get(position).isRecent()) {
                    return getResources().getString(R.string.recenlty_used);
                }
                return getResources().getString(R.string.all_languages);
            }
        };
    }

    public String loadJSONFromAsset() {
        String json;
        try {


            InputStream is;

            if (SharedPref.getInstance(this).getIntPref("pos", 0) == 0) {
                is = getAssets().open("languages.json");
            } else {
                is = getAssets().open("languages.json");
            }

            // Reads the whole asset in a single read sized by available() and decodes it as UTF-8;
            // on an IOException it returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }


    public void initializeData() {
        try {
            // A JSONException stops the loop at the bad row; rows already added stay in
            // mAllDataList.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("data");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                languageId = jo_inside.getInt("id");
                langCode = jo_inside.getString("language_code");
                countryCode = jo_inside.getString("country_code");
                flag = jo_inside.getString("flag");
                language = jo_inside.getString("language");
                mAllDataList.add(new LanguageModel(languageId, langCode, countryCode, flag, language, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // Restores the recent lists written by saveFromRecentData and saveToRecentData; an empty
        // stored string leaves the list empty. Each restored entry is flagged recent so the
        // section callback separates it from the full list.
        String from = SharedPref.getInstance(this).getStringPref("from_recent_data", "");
        if (!TextUtils.isEmpty(from)) {
            mFromRecentDataList = Constants.fromJSON(from, LanguageParseModel.class).getData();
            for (LanguageModel model : mFromRecentDataList) {
                model.setRecent(true);
            }
        }
        String to = SharedPref.getInstance(this).getStringPref("to_recent_data", "");
        if (!TextUtils.isEmpty(to)) {
            mToRecentDataList = Constants.fromJSON(to, LanguageParseModel.class).getData();
            for (LanguageModel model : mToRecentDataList) {
                model.setRecent(true);
            }
        }
    }

    public void changeView() {
        // Set before setQuery("") below fires onQueryTextChange, and cleared at the end.
        mChangeViewCalled = true;
        int id = -1;
        if (Constants.mIsFromSelected) {
            // Falls back to id 21 for "from" and 26 for "to" when nothing is stored; a non-numeric
            // stored value throws, which onPostExecute catches.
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
        // addData hands the merged list and the selected id to the adapter; the search adapter
        // gets the same id next, which needs mSearchAdapter to exist, so this method runs only
        // after onPostExecute creates it.
        mLanguageAdapter1.addData(mDataList, id);
        mSearchAdapter.setSelectedLanguageId(id);
        mData_rv.smoothScrollToPosition(0);
        if (mSearchView != null) {
            mSearchView.setQuery("", false);
            mSearchView.clearFocus();
        }
        // Returns to the main list if the search results were showing.
        if (lvRecords.getVisibility() == View.VISIBLE) {
            lvRecords.setVisibility(View.GONE);
            mData_rv.setVisibility(View.VISIBLE);
        }
        mChangeViewCalled = false;
    }

    public void onSelectedFromAll(int id, LanguageModel selectedLanguageModel) {
        LanguageModel model = new LanguageModel();
        model.copy(selectedLanguageModel, true);
        // Becomes true when the picked id is already in the recent list for this direction, so the
        // recent order stays unchanged and only the selection moves.
        boolean canContinue = false;
        if (Constants.mIsFromSelected) {
            // The pick is stored in preferences before the recent list is touched, so it is saved
            // even when the recent list does not change.
            SharedPref.getInstance(this).setFromLanguage(String.valueOf(model.getId()), model.getLanguageCode(), model.getCountryCode(), model.getFlag(), model.getLanguage());
            for (LanguageModel recent : mFromRecentDataList) {
                if (recent.getId() == model.getId()) {
                    canContinue = true;
                    break;
                }
            }
            if (canContinue) {
                mLanguageAdapter1.setSelectedLanguageId(model.getId());
            } else {
                // Caps the recent list at three when adding, e.g. [A, B, C] plus a pick D drops C
                // and gives [D, A, B].
                if (mFromRecentDataList.size() > 2) {
                    mFromRecentDataList.remove(2);
                }
                mFromRecentDataList.add(0, model);
                mLanguageAdapter1.notifyItemRangeChanged(0, mDataList.size());
                mDataList.clear();
                mDataList.addAll(mFromRecentDataList);
                mDataList.addAll(mAllDataList);
                mLanguageAdapter1.addData(mDataList, model.getId());
            }
        } else {
            SharedPref.getInstance(this).setToLanguage(String.valueOf(model.getId()), model.getLanguageCode(), model.getCountryCode(), model.getFlag(), model.getLanguage());
            for (LanguageModel recent : mToRecentDataList) {
                if (recent.getId() == model.getId()) {
                    canContinue = true;
                    break;
                }
            }
            if (canContinue) {
                mLanguageAdapter1.setSelectedLanguageId(model.getId());
            } else {
                if (mToRecentDataList.size() > 2) {
                    mToRecentDataList.remove(2);
                }
                mToRecentDataList.add(0, model);
                mLanguageAdapter1.notifyItemRangeChanged(0, mDataList.size());
                mDataList.clear();
                mDataList.addAll(mToRecentDataList);
                mDataList.addAll(mAllDataList);
                mLanguageAdapter1.addData(mDataList, model.getId());
            }
        }
        // Runs in every case, so the highlighted id is the pick whether or not the list was
        // rebuilt.
        mLanguageAdapter1.setSelectedLanguageId(model.getId());
    }

    /**
     * Wraps the list in a LanguageParseModel so it serialises under the same shape initializeData
     * reads back with Constants.fromJSON.
     */
    public void saveFromRecentData() {
        LanguageParseModel parseModel = new LanguageParseModel();
        parseModel.setData(mFromRecentDataList);
        SharedPref.getInstance(this).savePref("from_recent_data", Constants.toJSON(parseModel));
    }

    public void saveToRecentData() {
        LanguageParseModel parseModel = new LanguageParseModel();
        parseModel.setData(mToRecentDataList);
        SharedPref.getInstance(this).savePref("to_recent_data", Constants.toJSON(parseModel));
    }

    /**
     * Going back saves the recent lists and returns RESULT_OK with an empty Intent, the same
     * result as a pick, so the caller cannot tell the two apart by result code.
     */
    @Override
    public void onBackPressed() {
        saveFromRecentData();
        saveToRecentData();
        setResult(RESULT_OK, new Intent());
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, re-fetching the SearchView and restyling its
        // AppCompat icons and text colours, then attaching this activity as listener again.
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ((ImageView) mSearchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search);
        ((ImageView) mSearchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_nav);
        SearchView.SearchAutoComplete searchAutoComplete = mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(ContextCompat.getColor(this, R.color.white));
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.off_white));
        searchAutoComplete.setHint(getString(R.string.action_search));
        mSearchView.setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering happens only as the
        // text changes.
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Ignores text changes caused by changeView or by a search pick clearing the query, and
        // resets mSearchSelected so the next typed text filters again.
        if (mChangeViewCalled || mSearchSelected) {
            mSearchSelected = false;
            return false;
        }
        if (mSearchAdapter != null) {
            mSearchSelected = false;
            // The filter publishes its results asynchronously, so checkFilterResult decides
            // afterwards which list to show.
            mSearchAdapter.getFilter().filter(newText);
            checkFilterResult(newText);
        }
        return true;
    }

    @Override
    public void selectedItem(int position, LanguageModel selectedLanguageModel) {
        // Set before setQuery("") so the text-change callback it triggers is ignored and the
        // pending filter check does nothing.
        mSearchSelected = true;
        mSearchView.setQuery("", false);
        mSearchView.clearFocus();
        lvRecords.setVisibility(View.GONE);
        mData_rv.setVisibility(View.VISIBLE);
        onSelectedFromAll(position, selectedLanguageModel);
        mSearchView.clearFocus();
        saveFromRecentData();
        saveToRecentData();
        setResult(RESULT_OK, new Intent());
        finish();
    }


    public void checkFilterResult(final String query) {
        // The 100 ms delay gives the asynchronous filter time to publish before getCount is read.
        // The search list is shown only for a non-empty query with at least one match; otherwise
        // the main list comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mSearchSelected) {
                    if (!TextUtils.isEmpty(query) && mSearchAdapter.getCount() > 0) {
                        lvRecords.setVisibility(View.VISIBLE);
                        mData_rv.setVisibility(View.INVISIBLE);
                        return;
                    }
                    lvRecords.setVisibility(View.GONE);
                    mData_rv.setVisibility(View.VISIBLE);
                }
            }
        }, 100);
    }

    public void startAsyncTask() {
        // The empty string argument is not read by doInBackground.
        new AsyncTaskHandler().execute("");
    }

    /**
     * Inner class so its callbacks can reach the activity's views, lists and adapters directly;
     * onPreExecute and onPostExecute run on the main thread around the background load.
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
                // Any exception from loading is swallowed so onPostExecute still runs and hides
                // the progress overlay.
                initializeData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String aVoid) {

            // mDataList is still empty here and -1 selects nothing; changeView fills the list and
            // sets the real selection.
            mLanguageAdapter1.addData(mDataList, -1);
            mSearchAdapter = new SearchListAdapter(SlectLangTo.this, mAllDataList, SlectLangTo.this);
            lvRecords.setAdapter(mSearchAdapter);
            // Guarded so a bad stored language id cannot crash the screen; the progress layout is
            // hidden either way.
            try {
                changeView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgress_rl.setVisibility(View.GONE);
        }
    }


}
