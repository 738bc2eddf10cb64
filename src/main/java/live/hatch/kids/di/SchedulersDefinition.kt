package live.hatch.kids.di

import app.analytics3.SchedulerProvider
import org.koin.core.scope.Scope
import rx.Scheduler
import rx.schedulers.Schedulers

 object SchedulersDefinition {
    fun createSchedulers(scope: Scope): SchedulerProvider {
        // Local class: I/O work runs on Rx's shared io pool, CPU work and timers on its computation pool.
        class RxSchedulers : SchedulerProvider {
            override fun getIoScheduler(): Scheduler = Schedulers.io()
            override fun getComputeScheduler(): Scheduler = Schedulers.computation()
        }

        return RxSchedulers()
    }
}
