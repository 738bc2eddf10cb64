/*
 * Int constants 0, 1 and 2 for game end reasons, plus an annotation with source retention that is
 * discarded at compile time.
 */
package o.a.f.game;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface GameEndReason {
    int END_REASON_FIRST = 0;
    int END_REASON_SECOND = 1;
    int END_REASON_THIRD = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface GameEndReasonSource{
    }
}
