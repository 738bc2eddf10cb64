/*
 * Adapts RxJava Observables to coroutines. awaitObservable suspends until the first emitted value,
 * which may be null. awaitResult wraps a Result2 stream so that completion without an item yields
 * null instead of cancelling the caller.
 */
package live.hatch.base.coroutine

import app.data.Result2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable
import rx.Subscriber

suspend fun <T : Any> Observable<out T?>.awaitObservable() : T? {
    return suspendCancellableCoroutine { cont ->
        val subscription = take(1).subscribe(object : Subscriber<T?>()
        {
            override fun onCompleted()
            {
                if(cont.isActive)
                    // The coroutine is still active here only when the stream completed with no
                    // item, so the caller is cancelled rather than resumed.
                    cont.cancel()
            }

            override fun onError(e: Throwable)
            {
                if(cont.isActive)
                    cont.resumeWithException(e)
            }

            override fun onNext(response: T?)
            {
                cont.resume(response)
            }
        })

        // Cancelling the waiting coroutine also unsubscribes, which stops the upstream.
        cont.invokeOnCancellation {
            subscription.unsubscribe()
        }
    }
}

/**
 * Suspends until the first Result2 and returns it; null when the stream completes without one.
 */
suspend fun <T> awaitResult(observable: Observable<Result2<T>>): Result2<T>? =
    observable.map<Result2<T>?> { it }.firstOrDefault(null).awaitObservable()
