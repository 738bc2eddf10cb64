package app.filter;

import app.conversation.issue.Issue;
import app.version.Predicate;

/** return true if provided item must be retained as part of a filtered list */
public final class ClosedItemFilter implements Predicate {
    public ClosedItemFilter() {}

    /**
     * Keeps only closed issues; any non-Issue item throws on the cast.
     */
    @Override
    public boolean test(Object item) {
        Issue Issue = (Issue) item;
        return Issue.isIssueClosed();
    }
}
