/*
 * Tracks which activity is in front by hooking the Application's lifecycle callbacks, and turns
 * pause and resume into a debounced visibility stream that drives periodic update ticks. A resume
 * records currentActivity and pushes the activity and a true flag, a pause pushes false, and a
 * destroy clears currentActivity only when it was the current one. scheduleUpdate and the activity
 * accessors all read this shared state, so they see an activity only after one has resumed since
 * construction.
 */
package app.config

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.analytics3.ActivityHost
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

class AppLifecycleMonitor(val application: Application) : ActivityHost {

    /**
     * Starts at true, and a BehaviorSubject replays the latest flag to each new subscriber, so
     * subscribers get a value at once.
     */
    private val activeSubject = BehaviorSubject.create<Boolean>(true)
    private val resumedSubject = PublishSubject.create<Activity>()
    private val permissionResultSubject = PublishSubject.create<ActivityHost.PermissionResult>()
    val inactiveSubject = BehaviorSubject.create<Boolean>(false)
    var currentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                activeSubject.onNext(false)
            }

            override fun onActivityResumed(activity: Activity) {
                // This is set before emitting, so resumedSubject subscribers that call getActivity
                // see this activity.
                currentActivity = activity
                resumedSubject.onNext(activity)
                activeSubject.onNext(true)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // If an older activity is destroyed after a newer one has resumed, currentActivity
                // keeps pointing at the newer one.
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }

    /**
     * Emits the first true after the debounce, meaning the first moment the app counts as in
     * front.
     */
    private fun observeFirstActive() = visibilityChanges()
        .filter(TrueFilter)
        .take(1)

    /**
     * Example with time = 30 and immediate = true while in front: about 1 s after subscribing, the
     * first-active branch emits 0 once, and the interval then ticks about 31 s and 61 s after
     * subscribing. On pause, switchMap drops the interval, and the next true starts a fresh one
     * from zero.
     */
    override fun scheduleUpdate(time: Long, immediate: Boolean): Observable<*> {
        return visibilityChanges()
            .switchMap(IntervalSwitchMapper(time))
            .let {
                if (immediate) {
                    it.mergeWith(observeFirstActive().map(ZeroLongMapper))
                } else {
                    it
                }
            }
    }

    override fun visibilityChanges(): Observable<Boolean> {
        // A pause followed by a resume within one second emits only the final true, one second
        // later, not the false in between. No distinct filter is applied, so a repeated true still
        // reaches subscribers.
        return activeSubject
            .debounce(1, TimeUnit.SECONDS,
                AndroidSchedulers.mainThread())
    }

    override fun getActivity() = this.currentActivity

    override fun observeActivity(checkPermission: Boolean): Observable<Activity> =
        currentActivity?.let { Observable.just(it) } ?: Observable.empty()

    /**
     * This is a snapshot taken at call time: it emits null if no activity has resumed or the
     * current one was destroyed.
     */
    override fun activityCreated(): Observable<Activity?> = Observable.just(currentActivity)

    override fun isResumed(): Boolean = true

    override fun onStart() {
        TODO("not implemented")
    }

    override fun dismissDialog() {
        TODO("not implemented")
    }

    /**
     * Emits the resumed activity once: the current one at once, else the next one to resume.
     */
    override fun activityStream(): Observable<Activity> =
        currentActivity?.let { Observable.just(it) } ?: resumedSubject.take(1)

    /**
     * Because this is a PublishSubject, results that arrive with no subscriber are lost, and none
     * are replayed.
     */
    override fun permissionResults(): Observable<ActivityHost.PermissionResult> = permissionResultSubject

    /**
     * The host activity hands its onRequestPermissionsResult values in here.
     */
    override fun handlePermissionResult(permissionResult: ActivityHost.PermissionResult?) {
        // Null results are dropped rather than emitted.
        permissionResult?.let { permissionResultSubject.onNext(it) }
    }

    override fun onChanged(t: Boolean) {
        TODO("not implemented")
    }

    override fun onStop() {
        TODO("not implemented")
    }

    override fun onResume() {
        TODO("not implemented")
    }

    override fun onPause() {
        TODO("not implemented")
    }

    override fun backPressEvents(): Observable<Boolean?> {
        TODO("not implemented")
    }

    override fun destroy() {
        TODO("not implemented")
    }

    override fun activityResults(): Observable<ActivityHost.ActivityResult> {
        TODO("not implemented")
    }

    override fun startActivityForResult(activityResult: ActivityHost.ActivityResult?) {
        TODO("not implemented")
    }
}
