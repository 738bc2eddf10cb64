package app.config;

import java.io.Serializable;
import java.util.Map;

import app.persistence.KeyValueStorage;

/**
 * The support SDK's settings: those given at install (sdk type, plugin and runtime versions) and
 * those the server's config sets.
 */
public class ConfigProvider {

    public final KeyValueStorage settings;

    public ConfigProvider(KeyValueStorage settings) {
        this.settings = settings;
    }

    /** The setting as a flag: a Boolean as it is, text "true" as true, anything else (or unset) false. */
    public boolean getBoolean(String key) {
        Object value = settings.store.get(key);
        return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
    }

    /** The setting as text, or null when it is not set. */
    public String getConfigValue(String key) {
        Object value = settings.store.get(key);
        return value == null ? null : value.toString();
    }

    /** Stores the given settings; a null value leaves the setting as it was. */
    public void updateSettings(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                settings.store.set(entry.getKey(), (Serializable) entry.getValue());
            }
        }
    }
}
