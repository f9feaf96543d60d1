package com.example.speaktotranslate.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the app's screens, so that the daily alarm brings the app up only while none of them is
 * started. Registered once by the Application.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static LifecycleHandler sHandler;
    private int mStartedCount = 0;

    public LifecycleHandler() {
        sHandler = this;
    }

    /**
     * True when no screen of the app is started.
     */
    public static boolean isAppRunningNotif(Context context) {
        return sHandler == null || sHandler.mStartedCount == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
