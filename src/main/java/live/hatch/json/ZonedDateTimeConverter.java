/*
 * Writes ZonedDateTime as epoch milliseconds and reads either epoch milliseconds or text in the
 * IsoDateTimeFormats layout. Values that were written as numbers come back in UTC, so the original
 * zone is lost on a round trip.
 */
package live.hatch.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import live.hatch.time.IsoDateTimeFormats;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

public class ZonedDateTimeConverter implements JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

    private final IsoDateTimeFormats dateTimeFormats = new IsoDateTimeFormats();

    @Override
    public ZonedDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String source = json.getAsString();
        try {
            // The numeric form is tried first; the JSON number 1500 and the string "1500" both
            // give 1.5 seconds after the epoch, in UTC.
            long timeStampMillis = Long.parseLong(source);
            Instant instant = Instant.ofEpochMilli(timeStampMillis);
            return instant.atZone(ZoneOffset.UTC);
        } catch (NumberFormatException e) {
            // Any value that does not parse as a whole long, including one with a fraction, goes
            // to the text formatter.
            return dateTimeFormats.FORMATTER.parse(json.getAsString(), ZonedDateTime::from);
        }
    }

    @Override
    public JsonElement serialize(ZonedDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // Precision below a millisecond is dropped: epoch second 2 with 345,678,901 nanoseconds
        // gives 2345.
        long miliseconds = src.toEpochSecond() * 1000;
        Long miliCombined = miliseconds + (src.getNano() / 1000000L);
        JsonElement result = new JsonPrimitive(miliCombined);
        return result;
    }

}
