package app.config;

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

    /** The setting as text, or null when it is not set. */
    public String getConfigValue(String key) {
        Object value = settings.store.get(key);
        return value == null ? null : value.toString();
    }
}
