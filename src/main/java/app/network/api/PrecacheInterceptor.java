package app.network.api;

import android.util.Log;

import app.rx2.ExceptionUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observer;

/**
 * A network call interceptor that will notify a RxJava observer
 * that network activity happened.
 */
public class PrecacheInterceptor implements Interceptor {
    private final Observer<Object> observer;

    public PrecacheInterceptor(final Observer<Object> observer) {
        this.observer = observer;
    }

    @Override
    public Response intercept(final Chain chain) throws java.io.IOException {
        final Request request = chain.request();
        final String url = request.url().toString();

        // Tracking, device and ping calls do not count as network activity here.
        if (!(url.contains("/tracking") || url.contains("/devices") || url.contains("/ping"))) {
            Log.d("###", "Precache delay, Network request happened: " + request.url());
            // The event is emitted before the request proceeds, so the observer hears of activity
            // even if the call later fails.
            observer.onNext(ExceptionUtil.SENTINEL);
        }

        // The request is passed on unchanged whether or not it was counted.
        return chain.proceed(request);
    }
}
