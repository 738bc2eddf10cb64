/*
 * Works out whether the app has any started activity by counting start and stop callbacks from the
 * Application, and tells the inherited listener about foreground and background changes. A stop
 * caused by a configuration change sets a flag so that the next start is not reported as a fresh
 * foreground.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityWatcher extends LifecycleBase implements Application.ActivityLifecycleCallbacks {

    public int startedCount;
    public int stoppedCount;
    public boolean changingConfig = false;
    public boolean inForeground;

    public ActivityWatcher(Application application) {
        super(application);
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
        if (!changingConfig) {
            if (!inForeground && listener != null) {
                listener.onForeground(context);
            }
            inForeground = true;
        }
        // The flag is cleared after every start, so it covers only the one start that follows a
        // configuration-change stop.
        changingConfig = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stoppedCount;
        changingConfig = activity != null && activity.isChangingConfigurations();
        if (!changingConfig) {
            // Equal counts mean every started activity has stopped; for example, three starts and
            // three stops go to background. Neither counter is ever reset.
            if (startedCount == stoppedCount) {
                inForeground = false;
                if (listener != null) {
                    listener.onBackground(context);
                }
            }
        }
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
