package app.session;

import app.chat.message.holders.ContextHolder;

import java.util.Locale;

/**
 * The language the support screens are shown in when the app chose one (else the device's), and
 * the device's own, kept while the chosen one is applied so it can be put back.
 */
public class LocaleStore {

    /** The platform whose context's resources the locale is applied to (a ContextHolder). */
    public final Object platform;
    public Locale sdkLocale;
    public Locale defaultLocale;

    public LocaleStore(Object platform) {
        this.platform = platform;
    }

    public Locale getSdkLocale() {
        return sdkLocale;
    }

    /** The device's own language, as "en_US"; null when the platform has no context. */
    public String getDefaultLocaleName() {
        if (!(platform instanceof ContextHolder)) {
            return null;
        }
        return ((ContextHolder) platform).context.getResources().getConfiguration().getLocales().get(0).toString();
    }
}
