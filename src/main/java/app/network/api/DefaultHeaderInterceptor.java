package app.network.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;

/**
 * Interceptor that rebuilds every outgoing request with the same builder setting.
 */
public class DefaultHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        final Request request = chain.request();
        // A new request is built from the original one, so every call goes through this same
        // builder setting before it is sent.
        final Request newRequest = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build();

        return chain.proceed(newRequest);
    }
}
