/*
 * Converts Localizable values to and from a JSON object whose member names are localization keys.
 * Deserializing reads the single type argument from the requested generic type and lets Gson
 * decode each member as that type. Serializing writes each non-null localization through Gson, so
 * the value type is chosen from each object's runtime class.
 */
package live.hatch.json;

import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import live.hatch.data.Localizable;

public class LocalizableConverter implements JsonSerializer<Localizable<?>>,
        JsonDeserializer<Localizable<?>> {

    private static final String TAG = "LocalizableStringConv";

    @Override
    public Localizable<?> deserialize(JsonElement json, Type typeOfT,
                                                      JsonDeserializationContext context) {
        // A raw Localizable gives no element type, so deserializing needs the full generic Type,
        // for example from a TypeToken or a declared field.
        if (!(typeOfT instanceof ParameterizedType)) {
            throw new IllegalArgumentException("type not parametrized: " + typeOfT);
        }
        Type[] types = ((ParameterizedType) typeOfT).getActualTypeArguments();
        if (types.length != 1) {
            throw new IllegalArgumentException("wrong number of type parameters: " + typeOfT);
        }
        JsonObject jsonObject = json.getAsJsonObject();
        // Values are stored as Parcelable, so a type argument that is not Parcelable fails with a
        // ClassCastException at the assignment below.
        Localizable<Parcelable> result = new Localizable<>();
        // Each member name is kept as it is; for example, {"a":x,"b":y} becomes two localizations
        // keyed "a" and "b".
        for (String key : jsonObject.keySet()) {
            JsonElement jsonElement = jsonObject.get(key);
            Parcelable parcelable = context.deserialize(jsonElement, types[0]);
            result.setLocalization(key, parcelable);
        }
        return result;
    }

    @Override
    public JsonElement serialize(Localizable<?> src,
                                                    Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        Map<String, ?> values = src.getLocalizations();
        // A null map gives {}, and null values are dropped, so they do not come back after a round
        // trip.
        if (values != null) {
            for (String key : values.keySet()) {
                Object value = values.get(key);
                if (value != null) {
                    JsonElement localizedValue = context.serialize(value);
                    result.add(key, localizedValue);
                }
            }
        }
        return result;
    }
}
