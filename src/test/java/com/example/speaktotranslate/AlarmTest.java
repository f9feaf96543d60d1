/*
 * Checks the daily alarm's route: the intent scheduled with the AlarmManager is pulled back and
 * used to create AlarmActivity, once while the main screen is started and once after it stops. The
 * outcome depends on LifecycleHandler's started count.
 */
package com.example.speaktotranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.example.speaktotranslate.activities.AlarmActivity;
import com.example.speaktotranslate.activities.Main_Actitivty;
import com.example.speaktotranslate.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AlarmTest extends AppTestBase {

    /** The alarm manager's part: fires the daily alarm the app set. */
    private static AlarmActivity fire(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Needs an alarm scheduled by the time startApp returns; the saved intent is the one
        // behind its PendingIntent.
        Intent intent = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // Only create() runs, so AlarmActivity itself is never started and does not raise
        // LifecycleHandler's count.
        return Robolectric.buildActivity(AlarmActivity.class, intent).create().get();
    }

    @Test
    public void alarmOpensTheAppOnlyWhenNoScreenIsInFront() {
        Main_Actitivty main = startApp();
        AlarmActivity whileOpen = fire(main);
        assertTrue(whileOpen.isFinishing());
        assertNull(shadowOf(whileOpen).getNextStartedActivity());

        // Stopping the main screen drops the started count to zero, so the next alarm must bring
        // the app up through the launcher.
        mainController.pause().stop();
        AlarmActivity whileClosed = fire(main);
        assertTrue(whileClosed.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(whileClosed).getNextStartedActivity().getComponent().getClassName());
    }
}
