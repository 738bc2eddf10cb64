/*
 * Maps GeoCoordinate to and from a GeoJSON-style Point object whose "coordinates" array holds
 * longitude, then latitude. Deserializing returns null for an empty array or for an array that
 * does not hold exactly two entries, and logs the latter case. Serializing always writes a
 * two-element array together with type "Point".
 */
package live.hatch.json;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import live.hatch.data.GeoCoordinate;

public class GeoCoordinateConverter implements JsonSerializer<GeoCoordinate>, JsonDeserializer<GeoCoordinate> {

    private static final String TAG = "GeoCoordinateConv";

    private static final int COORDINATE_COUNT = 2;
    private static final String COORDINATES_KEY = "coordinates";
    private static final String TYPE_KEY = "type";
    private static final String POINT_TYPE = "Point";

    @Override
    public GeoCoordinate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The "type" member is not read; only the coordinates array decides the result.
        JsonArray array = json.getAsJsonObject().get(COORDINATES_KEY).getAsJsonArray();
        if (array.size() == 0) {
            return null;
        } else if (array.size() != COORDINATE_COUNT) {
            Log.e(TAG, "Wrong number of coordinates: " + array.size());
            return null;
        } else {
            // Index 0 is longitude and index 1 is latitude, the reverse of the constructor's
            // argument order.
            JsonElement longitudeElement = array.get(0);
            if (longitudeElement == null) return null;
            float longitude = longitudeElement.getAsFloat();
            JsonElement latitudeElement = array.get(1);
            if (latitudeElement == null) return null;
            float latitude = latitudeElement.getAsFloat();
            return new GeoCoordinate(latitude, longitude);
        }
    }

    @Override
    public JsonElement serialize(GeoCoordinate src, Type typeOfSrc, JsonSerializationContext context) {
        // Example: latitude 52.5 and longitude 13.4 are written as
        // {"coordinates":[13.4,52.5],"type":"Point"}.
        JsonArray coordinates = new JsonArray(COORDINATE_COUNT);
        coordinates.add(new JsonPrimitive(src.getLongitude()));
        coordinates.add(new JsonPrimitive(src.getLatitude()));
        JsonObject dest = new JsonObject();
        dest.add(COORDINATES_KEY, coordinates);
        dest.add(TYPE_KEY, new JsonPrimitive(POINT_TYPE));
        return dest;
    }
}
