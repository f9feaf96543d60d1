/*
 * Drives the main screen's translation history end to end through the shared test base:
 * translating adds expandable items whose buttons speak, copy, share and delete; the list survives
 * restarts unless history keeping is off. Speech uses the engine when it has the target locale and
 * remote audio otherwise (and always for Serbian). The media framework's answers are scripted
 * through ShadowMediaPlayer so playback, failure and slow loading can be forced.
 */
package com.example.speaktotranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.activities.Main_Actitivty;
import com.example.speaktotranslate.adapter.DataAdapter;
import com.example.speaktotranslate.helper.Constants;
import com.example.speaktotranslate.helper.DBManager;
import com.example.speaktotranslate.helper.TextToSpeechHelper;
import com.example.speaktotranslate.model.LanguageModel;
import com.example.speaktotranslate.model.Record;
import com.example.speaktotranslate.model.RecordsParseModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryTest extends AppTestBase {

    /**
     * Scrolls the row into view and lets layout run for 100ms; an unlaid row yields a null holder
     * and the test fails there.
     */
    private static View item(Main_Actitivty main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_data);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The media framework's part: remote audio that plays, or fails at its start. */
    private static List<DataSource> remoteAudio(boolean fails) {
        // 0 makes every request fail, MAX_VALUE makes none fail.
        return remoteAudio(fails ? 0 : Integer.MAX_VALUE);
    }

    /** Remote audio that plays the first requests and fails from the one after them on. */
    private static List<DataSource> remoteAudio(int playing) {
        List<DataSource> played = new ArrayList<>();
        // The provider runs once per data source handed to a player, so played records each
        // request in order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // One second of audio that is ready at once.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            // With playing 1, the first request (size 1) plays and the second (size 2) errors
            // 100ms in.
            if (played.size() > playing) {
                info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
            }
            return info;
        });
        return played;
    }

    @Test
    public void itemExpandsCollapsesAndItsSourceFillsTheField() throws Exception {
        Main_Actitivty main = startApp();
        translated(main, "good morning");
        View expand = item(main, 0).findViewById(R.id.item_expand_layout);
        // The newest translation starts expanded.
        assertEquals(View.VISIBLE, expand.getVisibility());
        item(main, 0).findViewById(R.id.tolang_layout).performClick();
        assertEquals(View.GONE, expand.getVisibility());
        item(main, 0).findViewById(R.id.tolang_layout).performClick();
        assertEquals(View.VISIBLE, expand.getVisibility());

        // Tapping the source part puts the stored source sentence back into the search field.
        item(main, 0).findViewById(R.id.from_layout).performClick();
        assertEquals("Good morning", text(main.getWindow().getDecorView(), R.id.edtxtv_search));
    }

    @Test
    public void openItemStaysOpenWhenScrolledAwayAndBack() throws Exception {
        Main_Actitivty main = startApp();
        translated(main, "hello");
        ArrayList<Record> records = new ArrayList<>();
        // Twelve copies of the one translation's records give the restarted screen enough items to
        // scroll row 0 out of view.
        for (int i = 0; i < 12; i++) {
            records.addAll(main.mDataList);
        }
        RecordsParseModel saved = new RecordsParseModel();
        saved.setData(records);
        SharedPref.getInstance(main).savePref(SharedPref.KEY_TRANSLATION, Constants.toJSON(saved));
        // History is read from preferences on the next start.
        mainController.pause().stop().destroy();

        Main_Actitivty again = startApp();
        item(again, 0).findViewById(R.id.tolang_layout).performClick();
        // Scrolling to the last row recycles row 0's holder; coming back must still show it open.
        item(again, 11);
        assertEquals(View.VISIBLE, item(again, 0).findViewById(R.id.item_expand_layout).getVisibility());
        item(again, 0).findViewById(R.id.tolang_layout).performClick();
        assertEquals(View.GONE, item(again, 0).findViewById(R.id.item_expand_layout).getVisibility());
    }

    @Test
    public void recordRowReusedAfterTheOpenOneScrolledAwayOpensWhenTapped() {
        Main_Actitivty main = startApp();
        LanguageModel english = new LanguageModel(21, "en", "US", "flag_en", "English", false);
        ArrayList<Record> records = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            records.add(new Record("hello", english));
        }
        DataAdapter adapter = new DataAdapter(main, new DataAdapter.iSelection() {
            public void onSelected(int pos, Record record) { }
            public void onExpand() { }
            public void onCollapsed() { }
            public void onChildOptionClicked(int option, int pos, Record record) { }
            public void onLastItemSelected(int pos) { }
        });
        // Builds the adapter outside any RecyclerView so one holder can be rebound by hand,
        // imitating recycling.
        adapter.addData(records, 1);
        DataAdapter.LocationDataItemHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(holder, 1);    // the open row
        adapter.onBindViewHolder(holder, 3);    // its holder now shows another row, shut
        holder.mParent_rl.performClick();
        // One second lets any expand animation finish before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, holder.mChild_ll.getVisibility());
    }

    @Test
    public void speakCopyShareAndDelete() throws Exception {
        // The engine has Spanish, so speaking goes through TextToSpeech instead of remote audio.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        Main_Actitivty main = startApp();
        translated(main, "hello");
        translate(main, "water");            // every second request waits (see TranslateTest)
        idle();
        translated(main, "good night");
        // The request for "water" has added no item by then, which leaves two.
        assertEquals(2, main.mDataItemList.size());

        ShadowTextToSpeech engine = shadowOf(TextToSpeechHelper.getInstance().mTts);
        engine.clearLastSpokenText();
        // Item 0 is the oldest ("hello"); its speak button speaks the translation.
        item(main, 0).findViewById(R.id.speak_btn).performClick();
        assertEquals("hola", engine.getLastSpokenText());

        // Copy puts the translated sentence, not the source, on the clipboard and toasts.
        item(main, 1).findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("buenos noches", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copied), toast());

        // Share opens a chooser wrapping an intent whose text is the translation.
        item(main, 1).findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("buenos noches", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // deleting item 0 removes records 0 and 1, the pair of item 1 stays
        item(main, 0).findViewById(R.id.delete_btn).performClick();
        idle();
        assertEquals(1, main.mDataItemList.size());
        List<Record> records = main.mDataList;
        // Each item is a source record followed by its translation record.
        assertEquals(2, records.size());
        assertEquals("Good night", records.get(0).getSentence());
        assertEquals("buenos noches", records.get(1).getSentence());
        // The saved history is rewritten without the deleted pair.
        assertFalse(SharedPref.getInstance(main).getStringPref(SharedPref.KEY_TRANSLATION, "").contains("hola"));

        item(main, 0).findViewById(R.id.delete_btn).performClick();
        // Removing the last item swaps the list for the empty prompt.
        assertEquals(View.VISIBLE, main.findViewById(R.id.press_mic_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rv_data).getVisibility());
    }

    @Test
    public void languageTheEngineLacksIsPlayedFromRemoteAudio() throws Exception {
        // No Spanish is added to the engine here, so speech must come from remote audio.
        List<DataSource> played = remoteAudio(false);
        Main_Actitivty main = startApp();
        translated(main, "good morning");
        idle();
        // The first media request is the audio template filled with the target code and the
        // URL-encoded translation.
        assertEquals(DataSource.toDataSource(main, Uri.parse("http://127.0.0.1:8765/audio?tl=es&q=buenos+d%C3%ADas")), played.get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(TextToSpeechHelper.getInstance().mMediaPlayer).getState());
        // The engine spoke nothing.
        assertEquals(null, shadowOf(TextToSpeechHelper.getInstance().mTts).getLastSpokenText());
    }

    @Test
    public void serbianIsPlayedFromRemoteAudioEvenWhenTheEngineHasIt() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("sr", "RS"));
        // Set before startup so the main screen opens with Serbian as the target.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).setToLanguage("31", "sr", "RS", "flag_sr", "Serbian");
        List<DataSource> played = remoteAudio(false);
        Main_Actitivty main = startApp();
        translated(main, "good morning");
        idle();
        // Remote audio is used although the engine was given sr-RS.
        assertEquals(DataSource.toDataSource(main, Uri.parse("http://127.0.0.1:8765/audio?tl=sr&q=dobro+jutro")), played.get(0));
        assertEquals(null, shadowOf(TextToSpeechHelper.getInstance().mTts).getLastSpokenText());
    }

    @Test
    public void failedRemoteAudioMakesTheLanguageComingSoon() throws Exception {
        remoteAudio(true);
        Main_Actitivty main = startApp();
        translated(main, "hello");
        // One second passes the scripted error at 100ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Coming Soon", toast());
        // The failed language recorded is the target's name, not the source's.
        assertTrue(DBManager.getInstance(main).checkHistory("Spanish"));
        assertFalse(DBManager.getInstance(main).checkHistory("English"));

        item(main, 0).findViewById(R.id.speak_btn).performClick();
        // Later taps read the stored language and toast the button's own text, with "!".
        assertEquals("Coming Soon!", toast());
    }

    @Test
    public void remoteAudioFailingOnALaterRequestEndsItsDialog() throws Exception {
        // The first request plays, every later one fails.
        remoteAudio(1);
        Main_Actitivty main = startApp();
        translated(main, "hello");
        // Two seconds let the one-second first clip finish before the second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        item(main, 0).findViewById(R.id.speak_btn).performClick();   // the same language again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The failing request must also dismiss its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Coming Soon", toast());
    }

    @Test
    public void remoteAudioStillLoadingIsDroppedByANewRequest() throws Exception {
        // A 500ms preparation delay keeps the player loading when the speak button is tapped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 500));
        Main_Actitivty main = startApp();
        translated(main, "hello");
        MediaPlayer loading = TextToSpeechHelper.getInstance().mMediaPlayer;
        item(main, 0).findViewById(R.id.speak_btn).performClick();
        // The new request releases the loading player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loading).getState());
    }

    @Test
    public void remoteSpeechOnANewMainScreenShowsItsDialogThere() throws Exception {
        remoteAudio(false);
        Main_Actitivty main = startApp();
        translated(main, "hello");
        // The first main screen is destroyed while the TTS helper lives on as a singleton.
        mainController.pause().stop().destroy();

        Main_Actitivty again = startApp();
        translated(again, "good morning");
        // The dialog's themed context wraps the second screen, not the destroyed one.
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void speechStoppedByTheEngineLetsTheNextOneComplete() {
        Main_Actitivty main = startApp();
        List<String> completed = new ArrayList<>();
        TextToSpeechHelper helper = TextToSpeechHelper.getInstance();
        helper.setTextToSpeechListener(main, new TextToSpeechHelper.iTextToSpeechHelper() {
            public void onSpeechStart(String id) { }
            public void onSpeechError(String id) { }
            public void onSpeechComplete(String id) { completed.add(id); }
        });
        // The inline comment marks the flag as the one stopSpeech sets.
        helper.mIsTtsStopped = true;            // stopSpeech while the engine speaks
        UtteranceProgressListener engine = shadowOf(helper.mTts).getUtteranceProgressListener();
        engine.onStop("1", true);
        engine.onDone("2");
        idle();
        // onStop for "1" reports no completion, and onDone for "2" is still reported after the
        // flag was set.
        assertEquals(List.of("2"), completed);
    }

    @Test
    public void historyIsKeptAcrossRestartAndSpeakingStillWorks() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        Main_Actitivty main = startApp();
        translated(main, "hello");
        // Destroying the screen must leave the helper's engine usable for the next screen.
        mainController.pause().stop().destroy();

        Main_Actitivty again = startApp();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rv_data).getVisibility());
        assertEquals("hola", text(item(again, 0), R.id.to_lang_sentense));

        translated(again, "good morning");
        ShadowTextToSpeech engine = shadowOf(TextToSpeechHelper.getInstance().mTts);
        // Speaking goes through the engine in Spanish after the restart.
        assertEquals("buenos días", engine.getLastSpokenText());
        assertEquals(new Locale("es", "ES"), engine.getCurrentLanguage());
        // The engine was not shut down with the first screen.
        assertFalse(engine.isShutdown());
    }

    @Test
    public void historyIsNotKeptWhileKeepHistoryIsOff() throws Exception {
        // Turned off before startup, so this run never saves history.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).savePref(SharedPref.IS_KEEP_HISTORY, false);
        Main_Actitivty main = startApp();
        translated(main, "hello");
        // The item still shows within the session.
        assertEquals(1, main.mDataItemList.size());
        mainController.pause().stop().destroy();

        Main_Actitivty again = startApp();
        assertTrue(again.mDataItemList.isEmpty());
        // After the restart the list is empty and the prompt shows.
        assertEquals(View.VISIBLE, again.findViewById(R.id.press_mic_tv).getVisibility());
    }
}
