/*
 * Builds and hands out the app's HTTP stack: three layered OkHttp clients, Retrofit instances and
 * a Picasso singleton. The constructor reads retry and timeout values from resources and builds a
 * base client whose precache interceptor publishes to the updates subject. It then derives a
 * cached client from that base and an API client that adds default headers. resetSession sets up
 * Picasso behind a static flag, and sessionEvents exposes the precache updates.
 */
package app.imageload;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rx.AppConstants;
import app.core.R;
import app.rx.RetryPolicy;
import app.network.api.DefaultHeaderInterceptor;
import app.network.api.PlainTextConverterFactory;
import app.network.api.PrecacheInterceptor;
import app.analytics3.ServiceProvider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

public class NetworkService extends GsonProvider implements ServiceProvider
{
    private static final String TAG = "NetworkService";
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes for Picasso's own disk cache.
     */
    private static final long DISK_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Static, so the resetSession guard is shared by all instances rather than kept per instance.
     */
    private static boolean initialized, setupDone;

    private final Context context;
    private final String baseUrl;
    private final List<Interceptor> networkInterceptors;
    private final Cache httpCache;
    private final RetryPolicy dispatcherConfig;
    private final OkHttpClient cachedClient;
    private final OkHttpClient apiClient;
    private final OkHttpClient imageClient;
    private final List<Interceptor> interceptors;
    private final PublishSubject<Object> updates = PublishSubject.create();
    /**
     * Added as a network interceptor on Picasso's separate client in setupPicasso.
     */
    private Interceptor requestHandler = CacheInterceptor.INSTANCE;

    public NetworkService(Context context, Cache cache, String baseUrl, List<Interceptor> interceptors, List<Interceptor> networkInterceptors)
    {
        this.context = context;
        this.baseUrl = baseUrl;
        this.interceptors = interceptors;
        this.networkInterceptors = networkInterceptors;
        this.httpCache = cache;
        Resources resources = context.getResources();
        int maxRetries = resources.getInteger(R.integer.max_retries);
        int delay = resources.getInteger(R.integer.retry_delay);
        int backoff = resources.getInteger(R.integer.retry_backoff);
        int warmUp = resources.getInteger(R.integer.retry_warm_up);
        // The four resource values plus a true flag form the policy that getSessionData returns.
        dispatcherConfig = new RetryPolicy(maxRetries, delay, backoff, warmUp, true);
        // Built first because both other clients derive from it through newBuilder and inherit its
        // timeouts and interceptors. It reads the interceptor fields, which are therefore assigned
        // above.
        imageClient = createImageClient(context);
        OkHttpClient.Builder cachedBuilder = imageClient.newBuilder();
        cachedBuilder.cache(cache);
        cachedClient = cachedBuilder.build();
        // Derived from cachedClient, so API calls share the HTTP cache and also get the default
        // header interceptor, which the other two clients lack.
        OkHttpClient.Builder apiBuilder = cachedClient.newBuilder();
        apiBuilder.addInterceptor(new DefaultHeaderInterceptor());
        apiClient = apiBuilder.build();
    }

    private OkHttpClient createImageClient(Context context)
    {
        int connectTimeout = context.getResources().getInteger(R.integer.http_request_timeout_connect_ms);
        int readTimeout = context.getResources().getInteger(R.integer.http_request_timeout_read_ms);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        // Network responses through this client and every client derived from it pass this
        // interceptor, which holds the subject behind sessionEvents.
        PrecacheInterceptor precacheInterceptor = new PrecacheInterceptor(updates);
        builder.addNetworkInterceptor(precacheInterceptor);
        // Null lists are skipped; application interceptors run once per call, while network
        // interceptors run for each network request.
        if (interceptors != null)
        {
            for (Interceptor interceptor : interceptors)
            {
                builder.addInterceptor(interceptor);
            }
        }
        if (networkInterceptors != null)
        {
            for (Interceptor interceptor : networkInterceptors)
            {
                builder.addNetworkInterceptor(interceptor);
            }
        }
        return builder.build();
    }

    private void setupPicasso(Context context)
    {
        Log.d(TAG, "SetupPicasso");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A separate client and cache in the app cache directory; it uses neither the injected
        // cache nor the constructor's interceptors.
        builder.cache(new Cache(context.getCacheDir(), DISK_CACHE_SIZE));
        builder.addNetworkInterceptor(requestHandler);
        OkHttpClient okHttpClient = builder.build();

        Context appContext = context.getApplicationContext();
        Picasso.Builder picassoBuilder = new Picasso.Builder(appContext);
        picassoBuilder.downloader(new OkHttp3Downloader(okHttpClient));
        picassoBuilder.listener(PicassoListener.INSTANCE);
        picassoBuilder.memoryCache(new LruCache(appContext));
        // In test mode Picasso logs its requests.
        picassoBuilder.loggingEnabled(AppConstants.isTestMode());
        Picasso picasso = picassoBuilder.build();
        // setSingletonInstance throws if a Picasso singleton already exists; the error is logged
        // and the existing instance stays in use.
        try
        {
            Picasso.setSingletonInstance(picasso);
        }
        catch (IllegalStateException ex)
        {
            Log.e(TAG, "Picasso initialization error", ex);
        }
    }

    @Override
    public RetryPolicy getSessionData()
    {
        return dispatcherConfig;
    }

    @Override
    public void resetSession()
    {
        if (!initialized)
        {
            setupPicasso(context);
            initialized = true;
        }
    }

    @Override
    public OkHttpClient getPrimaryScheduler()
    {
        return imageClient;
    }

    /**
     * The plain-text converter is added before Gson, so Retrofit offers each type to it first; the
     * RxJava adapter lets service methods return Observables.
     */
    @Override
    public Retrofit createRequest(OkHttpClient client, String url)
    {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        builder.client(client);
        PlainTextConverterFactory converterFactory = new PlainTextConverterFactory();
        builder.addConverterFactory(converterFactory);
        builder.addConverterFactory(getRetrofit());
        RxJavaCallAdapterFactory callAdapterFactory = RxJavaCallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);
        return builder.build();
    }

    @Override
    public OkHttpClient getIoScheduler()
    {
        return cachedClient;
    }

    @Override
    public Observable<?> sessionEvents()
    {
        // A slow subscriber gets only the newest pending update; intermediate ones are dropped.
        return updates.onBackpressureLatest();
    }

    @Override
    public Retrofit createResponse(OkHttpClient client)
    {
        // Same as createRequest, but bound to the base URL from the constructor.
        return createRequest(client, baseUrl);
    }

    @Override
    public OkHttpClient getMainScheduler()
    {
        return apiClient;
    }
}
