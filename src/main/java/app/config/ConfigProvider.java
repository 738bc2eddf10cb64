package app.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.config.model.ParsedConfig;
import app.persistence.KeyValueStorage;
import app.platform.ConfigParser;
import app.platform.network.ResponseParser;
import app.retry.task.SdkContext;
import sdk.core.common.platform.AppConfig;

/**
 * The support SDK's settings: those given at install (sdk type, plugin and runtime versions) and
 * those the server's config sets.
 */
public class ConfigProvider {

    public final KeyValueStorage settings;
    /** The session's context and platform, which the config's fetch (ConfigFetchTask) runs with; set by SdkContext. */
    public SdkContext context;
    public AppConfig platform;
    /** Reads the server's config. */
    public final ResponseParser parser = new ConfigParser();
    private final Map<String, Object> fetched = new HashMap<>();

    public ConfigProvider(KeyValueStorage settings) {
        this.settings = settings;
    }

    /** The setting as a flag: a Boolean as it is, text "true" as true, anything else (or unset) false. */
    public boolean getBoolean(String key) {
        Object value = settings.store.get(key);
        return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * Milliseconds a fetched smart-intent tree or model is kept before it counts as expired: the
     * "quaraToRetryInterval" setting, ten minutes when it is not set (as the model's "quaraToModelSLA").
     */
    public long retryIntervalMs() {
        Object value = settings.store.get("quaraToRetryInterval");
        return value instanceof Number ? ((Number) value).longValue() : 600000L;
    }

    /** The setting as text, or null when it is not set. */
    public String getConfigValue(String key) {
        Object value = settings.store.get(key);
        return value == null ? null : value.toString();
    }

    /** Remembers that the user went to review the app from an agent's request. */
    public void setAppReviewed(boolean reviewed) {
        settings.store.set("app_reviewed", reviewed);
    }

    /** Stores the given settings; a null value leaves the setting as it was. */
    public void updateSettings(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                settings.store.set(entry.getKey(), (Serializable) entry.getValue());
            }
        }
    }

    /** Keeps the fetched config's settings until flush writes them. */
    public synchronized void store(ParsedConfig config) {
        fetched.putAll(config.settings);
    }

    /** Writes the settings the fetch stored; with none stored (nothing changed) the settings stay as they are. */
    public synchronized void flush() {
        updateSettings(fetched);
        fetched.clear();
    }
}
