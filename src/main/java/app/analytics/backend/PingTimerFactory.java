/*
 * Maps a visibility flag to a tick source on the compute scheduler. While visible it ticks every
 * 15 seconds; when hidden it ticks once after 1 second, so a send runs shortly after the app
 * leaves the foreground. Used with switchMap, so each change replaces the previous timer.
 */
package app.analytics.backend;

import java.util.concurrent.TimeUnit;

import app.analytics3.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public final class PingTimerFactory implements Func1 {

        @Override
        public final Object call(Object obj) {
            SchedulerProvider scheduler = this.scheduler;

            if (((Boolean) obj)) {
                return Observable.interval(15, TimeUnit.SECONDS,
                        scheduler.getComputeScheduler());
            }

            return Observable.timer(1, TimeUnit.SECONDS,
                    scheduler.getComputeScheduler());
        }

    private final SchedulerProvider scheduler;

    public PingTimerFactory(SchedulerProvider scheduler) {
        this.scheduler = scheduler;
    }
}
