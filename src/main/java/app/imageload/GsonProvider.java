/*
 * Builds the shared Gson configuration and wraps it for Retrofit. getGson assembles a new lenient
 * Gson on every call, with a date pattern, version 1.0 and custom adapters for colors, years,
 * zoned times, results, partial lists, coordinates, localizable text and authentication requests,
 * plus two adapter factories. getRetrofit calls it and hands the result to a Gson converter
 * factory, so each call yields new instances.
 */
package app.imageload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Objects;

import live.hatch.data.Color;
import live.hatch.data.GeoCoordinate;
import live.hatch.data.Localizable;

import app.data.Result2;
import app.data.ResultGsonAdapter;
import app.cache.PartialListTypeAdapter;
import app.partiallist.PartialList;
import app.auth2.BaseAuthenticationRequest;
import app.profilefeed.ProfileFeedContentAdapterFactory;
import notification.model.NotificationActionAdapter;
import app.analytics3.SerializerProvider;

import live.hatch.json.ColorConverter;
import live.hatch.json.GeoCoordinateConverter;
import live.hatch.json.LocalizableConverter;
import live.hatch.json.YearConverter;
import live.hatch.json.ZonedDateTimeConverter;

import org.threeten.bp.Year;
import org.threeten.bp.ZonedDateTime;

import retrofit2.converter.gson.GsonConverterFactory;

public class GsonProvider implements SerializerProvider
{
    /**
     * Passed to setVersion, so Gson skips fields whose Since annotation names a version above 1.0.
     */
    private static final double GSON_VERSION = 1.0D;

    @Override
    public Gson getGson()
    {
        GsonBuilder builder = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
            .registerTypeAdapter(Color.class, new ColorConverter())
            .registerTypeAdapterFactory(new NotificationActionAdapter())
            .registerTypeAdapterFactory(new ProfileFeedContentAdapterFactory())
            .setVersion(GSON_VERSION).setLenient();

        // These type tokens wrap plain non-generic classes, so they match the same types a Class
        // argument would.
        builder.registerTypeAdapter(new TypeToken<Year>() {}.getType(), new YearConverter());
        builder.registerTypeAdapter(new TypeToken<ZonedDateTime>() {}.getType(), new ZonedDateTimeConverter());
        builder.registerTypeAdapter(new TypeToken<Result2>() {}.getType(), new ResultGsonAdapter());
        builder.registerTypeAdapter(new TypeToken<PartialList>() {}.getType(), new PartialListTypeAdapter());
        // Authentication requests share the EntitySerializer singleton instead of getting a new
        // adapter on each build.
        builder.registerTypeAdapter(BaseAuthenticationRequest.class, EntitySerializer.INSTANCE);
        builder.registerTypeAdapter(new TypeToken<GeoCoordinate>() {}.getType(), new GeoCoordinateConverter());
        builder.registerTypeAdapter(new TypeToken<Localizable>() {}.getType(), new LocalizableConverter());

        return builder.create();
    }

    @Override
    public GsonConverterFactory getRetrofit()
    {
        Gson gson = getGson();
        Objects.requireNonNull(gson, "gson == null");
        return GsonConverterFactory.create(gson);
    }
}
