/*
 * Forwards a Call's timeout, request, cancel and state queries to the wrapped proxy, so a subclass
 * only supplies the result conversion through cloneImpl and enqueueImpl.
 */
package app.errors

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps a [Call] and leaves enqueueing and cloning to subclasses.
 */
abstract class CallDelegate<TIn, TOut>(val proxy: Call<TIn>) :
    Call<TOut> {
    public override fun timeout(): Timeout {
        return proxy.timeout()
    }

    public override fun isExecuted(): Boolean {
        return proxy.isExecuted
    }

    /**
     * Synchronous execution is not supported and throws NotImplementedError, so these calls can
     * only be run through enqueue.
     */
    override fun execute(): Response<TOut> {
        throw NotImplementedError()
    }

    public override fun request(): Request = proxy.request()

    public override fun cancel() {
        proxy.cancel()
    }

    public override fun isCanceled(): Boolean {
        return proxy.isCanceled
    }

    final override fun clone(): Call<TOut> = cloneImpl()
    final override fun enqueue(callback: Callback<TOut>) = enqueueImpl(callback)

    abstract fun cloneImpl(): Call<TOut>
    abstract fun enqueueImpl(callback: Callback<TOut>)
}
