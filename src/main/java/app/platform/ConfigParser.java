/*
 * Turns the config body into a ParsedConfig. Three keys are taken out as typed values, and each
 * remaining top-level boolean, string or number becomes a setting. Nested objects, arrays and JSON
 * null are dropped. Any JSON error, whether a malformed body or a wrongly typed special key, is
 * rethrown as a RootAPIException.
 */
package app.platform;

import com.helpshift.common.exception.ParseException;
import com.helpshift.common.exception.RootAPIException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.config.model.ParsedConfig;
import app.platform.network.ResponseParser;

/**
 * Reads the body of /config/: a JSON object whose plain values (flags, texts, numbers) are settings,
 * by their keys; the redaction times and the user's issueExists are read apart.
 */
public class ConfigParser implements ResponseParser {

    @Override
    public ParsedConfig parse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // An absent key gives null rather than zero or false, so ParsedConfig can tell a value
            // that was not sent from one that was.
            Long profileRedactionTime = json.has("profileRedactionTime") ? json.getLong("profileRedactionTime") : null;
            Long conversationRedactionTime = json.has("conversationRedactionTime") ? json.getLong("conversationRedactionTime") : null;
            Boolean issueExists = json.has("issueExists") ? json.getBoolean("issueExists") : null;
            // Removing these keys before the loop keeps them out of the settings map; otherwise
            // "issueExists": true would also be stored as a setting.
            json.remove("profileRedactionTime");
            json.remove("conversationRedactionTime");
            json.remove("issueExists");
            Map<String, Object> settings = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof Boolean || value instanceof String || value instanceof Number) {
                    settings.put(key, value);
                }
            }
            return new ParsedConfig(settings, profileRedactionTime, conversationRedactionTime, issueExists);
        } catch (JSONException e) {
            throw RootAPIException.d(e, ParseException.GENERIC, "Parsing exception while reading the config");
        }
    }
}
