/*
 * Maps a visibility flag to a tick source: while active, an interval on the main thread ticking
 * every time seconds, the first tick after one full period; while inactive, a stream that never
 * emits.
 */
package app.config

import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

class IntervalSwitchMapper(private val time: Long) : Func1<Boolean, Observable<out Long>> {
    override fun call(active: Boolean): Observable<out Long>? {
        return if (active) {
            Observable.interval(
                time,
                TimeUnit.SECONDS,
                AndroidSchedulers.mainThread()
            )
        }
        else {
            Observable.never()
        }
    }
}
