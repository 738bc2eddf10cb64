/*
 * Feeds BaseLatencyRoutingService its two input streams: the own profile's ID and whether the app
 * is active. An init-time observer copies each own-profile update into a BehaviorSubject, which
 * replays the latest ID to later subscribers. Both streams are delivered on the IO scheduler.
 */
package app.runtime2

import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics3.ConnectivitySource
import app.analytics3.SchedulerProvider
import app.analytics3.ServiceProvider
import app.auth.session.AuthProviderSession
import app.config.AppLifecycleMonitor
import app.data.Result2
import app.latency.rx.BaseLatencyRoutingService
import live.hatch.data.user.OwnProfile
import live.hatch.kids.repository.ProfileRepository
import rx.functions.Func1
import rx.subjects.BehaviorSubject

class OwnProfileViewModel(
    networkService: ServiceProvider,
    authService: AuthProviderSession,
    connectivityService: ConnectivitySource,
    private val appLifecycleService: AppLifecycleMonitor,
    schedulers: SchedulerProvider,
    profileRepo: ProfileRepository
) : BaseLatencyRoutingService(
    networkService,
    authService,
    connectivityService,
    appLifecycleService,
    schedulers
) {
    private val profileIdSubject = BehaviorSubject.create<Result2<String?>>()

    init {
        // Observed with the process lifecycle owner, so the observer stays registered for the
        // whole process; the cast throws if the live data holds null or another type.
        profileRepo.ownProfileLiveData.observe(ProcessLifecycleOwner.get(), Observer { data ->
            val profile = data as OwnProfile
            profileIdSubject.onNext(Result2(profile.id, true))
        })
    }

    override fun observeNetworkInfo() = profileIdSubject.observeOn(scheduler.ioScheduler)

    /**
     * Negates inactiveSubject, so inactive true becomes false.
     */
    override fun observeAppState() =
        appLifecycleService.inactiveSubject.map(BooleanNegator).observeOn(scheduler.ioScheduler)

    private object BooleanNegator : Func1<Boolean, Boolean> {
        override fun call(inactive: Boolean) = !inactive
    }
}
