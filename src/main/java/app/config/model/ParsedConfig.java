package app.config.model;

import java.util.Map;

/**
 * The support server's config as read from /config/: the settings it sets, the times after which
 * the user's profile or conversations are to be redacted, and the user's setting (whether the user
 * has a conversation on the server). A value the config leaves out is null.
 */
public class ParsedConfig {
    public final Map<String, Object> settings;
    public final Long profileRedactionTime;
    public final Long conversationRedactionTime;
    public final Boolean userSetting;

    public ParsedConfig(Map<String, Object> settings, Long profileRedactionTime, Long conversationRedactionTime,
                        Boolean userSetting) {
        this.settings = settings;
        this.profileRedactionTime = profileRedactionTime;
        this.conversationRedactionTime = conversationRedactionTime;
        this.userSetting = userSetting;
    }
}
