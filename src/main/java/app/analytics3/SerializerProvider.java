/*
 * Gives the shared Gson instance and a Gson converter factory for Retrofit.
 */
package app.analytics3;

import com.google.gson.Gson;

public interface SerializerProvider {

    Gson getGson();

    retrofit2.converter.gson.GsonConverterFactory getRetrofit();
}
