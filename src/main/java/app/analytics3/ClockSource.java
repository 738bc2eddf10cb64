/*
 * A settable and readable threeten Instant timestamp.
 */
package app.analytics3;

import org.threeten.bp.Instant;

public interface ClockSource {
    void setTimestamp(Instant instant);

    Instant getTimestamp();
}
