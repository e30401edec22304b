/*
 * Tracks the foreground activity in one static field that every registered instance shares.
 * onActivityResumed sets the field, onActivityPaused clears it, and g() reads it; the other
 * callbacks do nothing.
 */
package com.moengage.inapp.internal.d;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity now resumed, through the lifecycle callbacks that SdkInstance registers.
 */
public class a_4 implements Application.ActivityLifecycleCallbacks {

    private static Activity resumed;

    /**
     * The activity now resumed, or null.
     */
    public static Activity g() {
        return resumed;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears the field only when the paused activity is the one stored, so a late pause from
        // an older activity can't wipe a newer one that has already resumed.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
