package com.example.speaktotranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.speaktotranslate.Preference.SharedPref;
import com.example.speaktotranslate.activities.AlarmActivity;
import com.example.speaktotranslate.activities.Main_Actitivty;
import com.example.speaktotranslate.activities.Setting_Activity;
import com.example.speaktotranslate.activities.SlectLangTo;
import com.example.speaktotranslate.helper.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Checks the settings screen. Its radio buttons save booleans in SharedPref, and the
 * daily-notification choice schedules or cancels a repeating alarm. Its language rows open the
 * pickers, and clearing history reaches the main screen through the activity result. Alarms are
 * inspected with Robolectric's ShadowAlarmManager, and results are delivered by hand with
 * receiveResult.
 */
public class SettingsTest extends AppTestBase {

    @Test
    public void switchesSaveAndTheNotificationSetsAndCancelsTheAlarm() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        SharedPref pref = SharedPref.getInstance(settings);

        // Each getBooleanPref default is the opposite of the expected value, so a key that was
        // never written fails the assert. Off saves false, leaves no alarm and toasts
        // notification_off.
        settings.findViewById(R.id.daily_notification_off_btn).performClick();
        assertFalse(pref.getBooleanPref(SharedPref.IS_DAILY, true));
        assertNull(shadowAlarms.peekNextScheduledAlarm());
        assertEquals(settings.getString(R.string.notification_off), toast());

        // On saves true and schedules an alarm that repeats every day and whose PendingIntent
        // opens AlarmActivity.
        settings.findViewById(R.id.daily_notification_on_btn).performClick();
        assertTrue(pref.getBooleanPref(SharedPref.IS_DAILY, false));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Off again must remove the alarm that on set, leaving none scheduled.
        settings.findViewById(R.id.daily_notification_off_btn).performClick();
        assertTrue(shadowAlarms.getScheduledAlarms().isEmpty());

        settings.findViewById(R.id.keep_hisotry_off_btn).performClick();
        assertFalse(pref.getBooleanPref(SharedPref.IS_KEEP_HISTORY, true));
        settings.findViewById(R.id.autospeak_off_btn).performClick();
        // The autospeak choice is stored under a literal key rather than a SharedPref constant.
        assertFalse(pref.getBooleanPref("autospeak", true));
        assertEquals(settings.getString(R.string.autospeak_off), toast());

        // the saved choices come back checked
        Setting_Activity again = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.keep_hisotry_off_btn)).isChecked());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.autospeak_off_btn)).isChecked());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.daily_notification_off_btn)).isChecked());
    }

    @Test
    public void languagePickersOpenForTheirSide() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // The to row sets mIsFromSelected to false and opens SlectLangTo for a result.
        settings.findViewById(R.id.to_lang_layout).performClick();
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(SlectLangTo.class.getName(), request.getComponent().getClassName());
        assertFalse(Constants.mIsFromSelected);

        // Instead of running the picker, the test saves French itself and returns an empty
        // RESULT_OK intent; the screen must reread the saved language.
        SharedPref.getInstance(settings).setToLanguage("22", "fr", "FR", "flag_fr", "French");
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals("French", text(settings.getWindow().getDecorView(), R.id.trans_to_txtv));

        settings.findViewById(R.id.from_lang_layout).performClick();
        assertTrue(Constants.mIsFromSelected);
        request = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A cancelled result with null data must toast general_error.
        shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(settings.getString(R.string.general_error), toast());
    }

    @Test
    public void clearHistoryEmptiesTheMainList() throws Exception {
        Main_Actitivty main = startApp();
        // Gives the main screen one history item to clear.
        translated(main, "hello");
        main.findViewById(R.id.settingss).performClick();
        // Settings is opened from the main screen for a result, so clearing can reach the main
        // list on return.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class, request).setup().get();

        settings.findViewById(R.id.clear_history_btn).performClick();
        assertEquals(settings.getString(R.string.history_cleared), toast());
        // Back after clearing returns RESULT_OK. Forwarding that result must empty the main list,
        // bring the hint back and blank KEY_TRANSLATION.
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        assertTrue(main.mDataItemList.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.press_mic_tv).getVisibility());
        assertEquals("", SharedPref.getInstance(main).getStringPref(SharedPref.KEY_TRANSLATION, ""));
    }
}
