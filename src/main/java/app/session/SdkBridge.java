/*
 * Defines the entry points behind the SDK facade: install and start take the app, API key, domain,
 * platform id and config, and login and logout report success.
 */
package app.session;

import android.app.Application;

import java.util.Map;

public interface SdkBridge {
    void install(Application app, String apiKey, String domain,
                 String platformId, Map<String, Object> config);

    boolean login(SessionUser user);

    boolean logout();

    void start(Application app, String apiKey, String domain,
               String platformId, Map<String, Object> config);
}
