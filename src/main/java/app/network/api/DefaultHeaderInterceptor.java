package app.network.api;

import p.Interceptor;
import p.Request;
import p.Response;
import p.e_2;

/**
 * Interceptor that rebuilds every outgoing request with the same builder setting.
 */
public class DefaultHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        final Request request = chain.request();
        // A new request is built from the original one, so every call goes through this same
        // builder setting before it is sent.
        final Request newRequest = new Request.Builder(request)
                .c(e_2.o)
                .build();

        return chain.proceed(newRequest);
    }
}
