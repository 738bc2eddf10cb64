/*
 * Converts Color to and from a JSON hex string in Gson: it reads any string that Android's color
 * parser accepts and writes "#AARRGGBB".
 */
package live.hatch.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import live.hatch.data.Color;

public class ColorConverter implements JsonDeserializer<Color>, JsonSerializer<Color> {

    @Override
    public Color deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Parse failures, such as an unknown format, are rethrown as JsonParseException, so
            // Gson reports them as bad JSON.
            return new Color(android.graphics.Color.parseColor(json.getAsString()));
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Color src, Type typeOfSrc, JsonSerializationContext context) {
        // Always eight hex digits, so alpha is kept; for example, 0xFF336699 is written as
        // "#FF336699".
        return new JsonPrimitive(String.format("#%08X", src.getColorValue()));
    }

}
