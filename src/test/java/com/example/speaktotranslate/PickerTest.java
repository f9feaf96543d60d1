package com.example.speaktotranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.activities.Main_Actitivty;
import com.example.speaktotranslate.activities.SlectLangFrom;
import com.example.speaktotranslate.activities.SlectLangTo;
import com.example.speaktotranslate.helper.Constants;
import com.example.speaktotranslate.helper.TextToSpeechHelper;
import com.example.speaktotranslate.model.LanguageModel;
import com.example.speaktotranslate.model.LanguageParseModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tests the two language pickers: the list with its "Recently used" and "All languages" sections,
 * picking from that list or from the search results, and the result handed back to the screen that
 * opened the picker. The recent list is stored in SharedPref as JSON, newest first and capped at
 * three. The helpers find a language's index by name and section, bring a row on screen so its
 * view holder exists, and decode a stored recent list into names. Constants.mIsFromSelected
 * decides which side a SlectLangTo picker writes, so each test sets it before building the
 * activity.
 */
public class PickerTest extends AppTestBase {

    /**
     * Returns the first index whose name and recent flag both match, so a language listed in both
     * sections can be taken from either; a missing language fails the test with its name as the
     * message.
     */
    private static int position(List<LanguageModel> list, String language, boolean recent) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLanguage().equals(language) && list.get(i).isRecent() == recent) {
                return i;
            }
        }
        throw new AssertionError(language);
    }

    /**
     * RecyclerView binds only rows near the viewport, so the list scrolls first; the 100 ms idle
     * lets the main looper lay the rows out, otherwise findViewHolderForAdapterPosition could
     * return null.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Parses the JSON saved under the key with Constants.fromJSON into a LanguageParseModel and
     * keeps only the names, in stored order.
     */
    private static List<String> recent(String key) {
        String json = SharedPref.getInstance(RuntimeEnvironment.getApplication()).getStringPref(key, "");
        List<String> names = new ArrayList<>();
        for (LanguageModel model : Constants.fromJSON(json, LanguageParseModel.class).getData()) {
            names.add(model.getLanguage());
        }
        return names;
    }

    @Test
    public void pickFromMainIsSavedShownAndRecent() throws Exception {
        // Opens the to-picker from the main screen, builds it from the recorded request and waits
        // for its list to fill.
        Main_Actitivty main = startApp();
        main.findViewById(R.id.to_lang_layout).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SlectLangTo picker = Robolectric.buildActivity(SlectLangTo.class, request).setup().get();
        waitFor(() -> !picker.mDataList.isEmpty());

        // "Recently used" holds Spanish, then "All languages" starts
        RecyclerView list = picker.findViewById(R.id.recyclerview_data);
        // Rows 0 and 1 each carry a top decoration of the _50sdp height: the "Recently used"
        // header above Spanish and the "All languages" header above the first full-list row. Row 2
        // has none.
        int header = picker.getResources().getDimensionPixelSize(R.dimen._50sdp);
        assertEquals("Spanish", picker.mDataList.get(0).getLanguage());
        assertEquals(header, list.getLayoutManager().getTopDecorationHeight(row(list, 0)));
        assertEquals(header, list.getLayoutManager().getTopDecorationHeight(row(list, 1)));
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(row(list, 2)));

        // French is taken from the full list (recent is false). The picker must finish with
        // RESULT_OK, and its result intent is passed back to the main screen by hand.
        row(list, position(picker.mDataList, "French", false)).findViewById(R.id.rl_parent).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("French", text(main.getWindow().getDecorView(), R.id.trans_to_txtv));
        assertEquals("fr", SharedPref.getInstance(main).getToLanguage().get(SharedPref.TO_LANG_CODE));
        // French now comes first and the earlier Spanish second.
        assertEquals(List.of("French", "Spanish"), recent(SharedPref.TO_RECENT_SAVED));
    }

    @Test
    public void recentListKeepsThreeAndReusesKnownLanguages() throws Exception {
        // Set before the build so this SlectLangTo picker writes the source side.
        Constants.mIsFromSelected = true;
        SlectLangTo picker = Robolectric.buildActivity(SlectLangTo.class).setup().get();
        waitFor(() -> !picker.mDataList.isEmpty());
        // German is picked twice, and the list keeps three entries. A repeated language moves to
        // the front rather than appearing twice, so French, German, Italian, German gives Italian,
        // German, French.
        for (String language : new String[]{"French", "German", "Italian", "German"}) {
            picker.onSelectedFromAll(0, picker.mAllDataList.get(position(picker.mAllDataList, language, false)));
        }
        // The recent list is read after saveFromRecentData writes it. The chosen language is the
        // last one picked, German.
        picker.saveFromRecentData();
        assertEquals(List.of("Italian", "German", "French"), recent(SharedPref.FROM_RECENT_SAVED));
        assertEquals("German", SharedPref.getInstance(picker).getFromLanguage().get(SharedPref.FROM_LANGUAGE));

        // a pick from the search results keeps the source side's list too
        picker.selectedItem(0, picker.mAllDataList.get(position(picker.mAllDataList, "Spanish", false)));
        assertEquals(List.of("Spanish", "Italian", "German"), recent(SharedPref.FROM_RECENT_SAVED));
    }

    @Test
    public void searchFiltersTheLanguagesAndPicksOne() throws Exception {
        // False makes this picker write the target side.
        Constants.mIsFromSelected = false;
        SlectLangTo picker = Robolectric.buildActivity(SlectLangTo.class).setup().get();
        waitFor(() -> !picker.mDataList.isEmpty());
        ListView results = picker.findViewById(R.id.lv_records);

        // "xyz" matches nothing, so the adapter empties and the results list is hidden. The extra
        // 200 ms idle lets pending main-looper work finish before the visibility is checked.
        picker.onQueryTextChange("xyz");
        waitFor(() -> picker.mSearchAdapter.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, picker.mSearchAdapter.getCount());
        assertEquals(View.GONE, results.getVisibility());

        picker.onQueryTextChange("");        // an empty query brings every language back
        // An empty query restores the full list, which has 12 languages here.
        waitFor(() -> picker.mSearchAdapter.getCount() == 12);
        assertEquals(12, picker.mSearchAdapter.getCount());

        // "AN" matches without regard to case and anywhere in a name, giving 6 of the 12 in list
        // order.
        picker.onQueryTextChange("AN");     // any case, anywhere in the name
        waitFor(() -> picker.mSearchAdapter.getCount() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, results.getVisibility());
        List<String> found = new ArrayList<>();
        for (int i = 0; i < picker.mSearchAdapter.getCount(); i++) {
            found.add(((LanguageModel) picker.mSearchAdapter.getItem(i)).getLanguage());
        }
        assertEquals(List.of("German", "Italian", "Japanese", "Russian", "Serbian", "Spanish"), found);

        // populateItems makes the ListView create its rows, so row 0 (German) can be clicked; the
        // click finishes the picker and saves German as the to-language.
        shadowOf(results).populateItems();
        results.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("German", SharedPref.getInstance(picker).getToLanguage().get(SharedPref.TO_LANGUAGE));
    }

    @Test
    public void fromPickerSavesTheLanguageChecksItsVoiceAndReturnsOk() throws Exception {
        Constants.mIsFromSelected = true;
        // Fires the TextToSpeech init callback with SUCCESS before the picker opens, so the voice
        // check after a pick runs on an initialised engine.
        shadowOf(TextToSpeechHelper.getInstance().mTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ActivityController<SlectLangFrom> controller = Robolectric.buildActivity(SlectLangFrom.class).setup();
        SlectLangFrom picker = controller.get();
        waitFor(() -> !picker.mDataList.isEmpty());
        RecyclerView list = picker.findViewById(R.id.recyclerview_data);

        // Picking German sets the speech engine to de_DE. Robolectric's engine has no availability
        // added for it, so the toast shows the LANG_NOT_SUPPORTED code as text.
        row(list, position(picker.mDataList, "German", false)).findViewById(R.id.rl_parent).performClick();
        assertEquals("German", SharedPref.getInstance(picker).getFromLanguage().get(SharedPref.FROM_LANGUAGE));
        assertEquals(new Locale("de", "DE"), shadowOf(TextToSpeechHelper.getInstance().mTts).getCurrentLanguage());
        assertEquals(String.valueOf(TextToSpeech.LANG_NOT_SUPPORTED), toast());
        assertEquals(List.of("German"), recent(SharedPref.FROM_RECENT_SAVED));

        // Back finishes this picker with RESULT_OK, not as cancelled.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
