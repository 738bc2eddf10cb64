package live.hatch.kids.di

import app.analytics3.SchedulerProvider
import org.koin.core.scope.Scope
import rx.Scheduler
import rx.schedulers.Schedulers

 object SchedulersDefinition {
    fun createSchedulers(scope: Scope): SchedulerProvider {
        // Local class: I/O work runs on Rx's shared io pool. The compute scheduler runs blocking calls
        // too (auth and repository requests whose interceptor waits for a token refresh that needs
        // this scheduler), so it is the io pool as well: a fixed pool of one thread per core deadlocks.
        class RxSchedulers : SchedulerProvider {
            override fun getIoScheduler(): Scheduler = Schedulers.io()
            override fun getComputeScheduler(): Scheduler = Schedulers.io()
        }

        return RxSchedulers()
    }
}
