package app.redaction;

import com.helpshift.redaction.RedactionState;
import com.helpshift.redaction.RedactionType;

/**
 * A redaction the server asked for a local user: what is removed and how far it has got.
 */
public class RedactionRecord {

    public final long userLocalId;
    public final RedactionState redactionState;
    public final RedactionType redactionType;

    public RedactionRecord(long userLocalId, RedactionState redactionState, RedactionType redactionType) {
        this.userLocalId = userLocalId;
        this.redactionState = redactionState;
        this.redactionType = redactionType;
    }
}
