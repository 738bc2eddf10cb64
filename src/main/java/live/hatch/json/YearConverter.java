/*
 * Stores a Year as a bare JSON integer and reads it back with Year.of.
 */
package live.hatch.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.threeten.bp.Year;

public class YearConverter implements JsonSerializer<Year>, JsonDeserializer<Year> {

    @Override
    public Year deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A non-numeric value fails in getAsInt, and a number outside Year's supported range fails
        // in Year.of with a DateTimeException.
        return Year.of(json.getAsInt());
    }

    @Override
    public JsonElement serialize(Year src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

}
