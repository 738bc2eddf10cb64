package live.hatch.time;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * ISO-8601 date-time text as the backend sends it, with an offset and an optional zone id, e.g.
 * "2021-03-04T05:06:07.890Z".
 */
public class IsoDateTimeFormats {
    public static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_DATE_TIME;
}
