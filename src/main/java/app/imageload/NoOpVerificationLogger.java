/*
 * A Logger that drops every message; the service installs it as the SDK logger when debug is true.
 */
package app.imageload;

import com.sinch.verification.Logger;

public final class NoOpVerificationLogger implements Logger {
    public static final NoOpVerificationLogger INSTANCE = new NoOpVerificationLogger();
    
    @Override
    public final void println(int level, String tag, String message) {
    }
}
