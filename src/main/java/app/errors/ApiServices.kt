/*
 * Builds the shared OkHttp clients and Retrofit instances for the backend, all in a fixed order in
 * init. The plain client gets the given interceptors, the cache and timeouts read from resources.
 * The authenticateClient callback derives the authenticated client from it, and that client is
 * copied again with the same timeouts. Retrofit instances are then made over the plain and
 * authenticated clients, and the billing one is derived from the authenticated Retrofit.
 */
package app.errors

import android.content.Context
import app.imageload.GsonProvider
import live.hatch.kids.R
import live.hatch.kids.di.backendUrl
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ApiServices(
    authenticateClient: (OkHttpClient) -> OkHttpClient,
    val context: Context,
    interceptors: List<Interceptor>?,
    private val cache: Cache
) {
    private val client: OkHttpClient
    private val authenticatedClient: OkHttpClient

    val authenticatedTimedClient: OkHttpClient

    val authenticatedClientApi: Retrofit
    val clientApi: Retrofit
    val billingApi: Retrofit

    init {
        val clientBuilder = OkHttpClient.Builder()

        // A null interceptor list adds no interceptors.
        interceptors?.forEach {
            clientBuilder.addInterceptor(it)
        }
        clientBuilder.cache(cache)
        clientBuilder.readTimeout(
            context.resources.getInteger(R.integer.http_request_timeout_read_ms).toLong(),
            TimeUnit.MILLISECONDS
        )
        clientBuilder.connectTimeout(
            context.resources.getInteger(R.integer.http_request_timeout_connect_ms).toLong(),
            TimeUnit.MILLISECONDS
        )
        client = clientBuilder.build()

        // This runs after client is built because the callback takes the finished plain client as
        // its input.
        authenticatedClient = authenticateClient(client)

        val timedClientBuilder = authenticatedClient.newBuilder()

        timedClientBuilder.readTimeout(
            context.resources.getInteger(R.integer.http_request_timeout_read_ms).toLong(),
            TimeUnit.MILLISECONDS
        )

        timedClientBuilder.connectTimeout(
            context.resources.getInteger(R.integer.http_request_timeout_connect_ms).toLong(),
            TimeUnit.MILLISECONDS
        )
        authenticatedTimedClient = timedClientBuilder.build()

        authenticatedClientApi = createRetrofit(authenticatedClient)
        clientApi = createRetrofit(client)

        // newBuilder keeps the authenticated Retrofit's Either call adapter and Gson converter, so
        // only the client and the base URL change.
        billingApi = authenticatedClientApi.run {
            newBuilder()
                .client(authenticatedTimedClient)
                .baseUrl(backendUrl("https://api.prod.example/billing-api/1/"))
                .build()
        }
    }

    /**
     * Every Retrofit made here returns EitherK results through the custom call adapter and parses
     * JSON with the Gson converter.
     */
    private fun createRetrofit(okHttpClient: OkHttpClient) = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(backendUrl("https://api.prod.example/client-api/1/"))
        .addCallAdapterFactory(EitherCallAdapterFactory.create())
        .addConverterFactory(GsonProvider().retrofit)
        .build()

}
