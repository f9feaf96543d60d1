package com.example.speaktotranslate.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.speaktotranslate.activities.AlarmActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * State shared by the screens and the small helpers they all call.
 */
public class Constants {

    /**
     * Which side a language picker chooses for: true for "from", false for "to".
     */
    public static boolean mIsFromSelected = true;
    /**
     * The recognizer's supported languages ("en-US"), filled from its language details reply.
     */
    public static ArrayList<String> mSupportedLanguages = new ArrayList<>();
    /**
     * Set when a translation arrives, so the adapter expands the newest item once.
     */
    public static boolean translationFlag = false;
    /**
     * Set for Serbian, so the next speech is played from the remote audio.
     */
    public static boolean serbianflag = false;
    /**
     * The translation URL template, read once from the settings file.
     */
    public static String dataProvider = "";
    /**
     * Request code of the daily alarm's PendingIntent.
     */
    public static final int Alarm_Id = 1001;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String toJSON(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJSON(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The primary clip's text, or null when the clipboard holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void copyText(Context context, String label, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        showToast(context, message);
    }

    private static PendingIntent alarmIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, AlarmActivity.class);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens AlarmActivity every day at 9:00, from the next 9:00 on.
     */
    public static void setDailyAlarm(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context, Alarm_Id));
    }

    public static void cancelAlarm(Context context, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, requestCode));
    }
}
