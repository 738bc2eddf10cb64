/*
 * Adapts a Retrofit call of T into a call of EitherK<T> that never reports anything through the
 * caller's onFailure. Every outcome, whether a 2xx body, an HTTP error status or a thrown
 * exception, reaches the caller's onResponse as a successful Response that wraps an EitherK
 * holding either the value or an ApiError.
 */
package app.errors

import live.hatch.kids.infra.EitherK
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EitherCall<T : Any>(proxy: Call<T>) : CallDelegate<T, EitherK<T>>(proxy) {

    override fun timeout(): Timeout {
        return proxy.timeout()
    }

    override fun enqueueImpl(callback: Callback<EitherK<T>>) {
        proxy.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // The body can be null even on success, for example on a 204 response, so
                    // value may be null while error is also null.
                    val body = response.body()
                    callback.onResponse(this@EitherCall, Response.success(EitherK(error = null, value = body)))
                } else {
                    // The URL and the x-request-id header are kept so the HttpError can be traced
                    // to the failed request; requestId is null when the server sent no such
                    // header.
                    val errorUrl = proxy.request().url().toString()
                    val errorRequestId = response.raw().headers().get("x-request-id")
                    val raw = response.raw()
                    callback.onResponse(
                        this@EitherCall, Response.success(
                            EitherK(
                                error = ApiError.HttpError(
                                    raw.code(), raw.message(),
                                    url = errorUrl, requestId = errorRequestId
                                ),
                                value = null
                            )
                        )
                    )
                }
            }

            override fun onFailure(call: Call<T>, error: Throwable) {
                // IOExceptions count as network errors unless they are MalformedJsonException;
                // everything else, including that JSON parse failure, becomes a GenericError.
                if (error.isNetworkError()) {
                    callback.onResponse(
                        this@EitherCall,
                        Response.success(
                            EitherK(
                                error = ApiError.NetworkError(error),
                                value = null
                            )
                        )
                    )
                } else {
                    callback.onResponse(
                        this@EitherCall,
                        Response.success(
                            EitherK(
                                error = ApiError.GenericError(error),
                                value = null
                            )
                        )
                    )
                }
            }
        })
    }

    /**
     * Clones the underlying call and wraps it again, giving a new EitherCall that has not been
     * executed.
     */
    override fun cloneImpl(): EitherCall<T> {
        return EitherCall(proxy.clone())
    }
}
