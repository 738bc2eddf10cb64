package app.session.data;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * When the contact-us option shows (the "enableContactUs" setting).
 */
public final class SupportModes {

    private SupportModes() {
    }

    /** The support screen's config as a map of its arguments' keys and values; empty for no arguments. */
    public static Map<String, Object> buildConfig(Bundle args) {
        Map<String, Object> config = new HashMap<>();
        if (args != null) {
            for (String key : args.keySet()) {
                config.put(key, args.get(key));
            }
        }
        return config;
    }

    /** The config's values as the arguments the support screen opens with (values a bundle can't hold are left out). */
    public static Bundle toBundle(Map<String, Object> config) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : config.entrySet()) {
            if (entry.getValue() instanceof Bundle) {
                bundle.putBundle(entry.getKey(), (Bundle) entry.getValue());
            } else if (entry.getValue() == null || entry.getValue() instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        return bundle;
    }

    public static final class Mode {
        public static final Integer ALWAYS = 0;
        public static final Integer NEVER = 1;
        public static final Integer STANDARD = 2;
        public static final Integer RESTRICTED = 3;

        private Mode() {
        }
    }
}
