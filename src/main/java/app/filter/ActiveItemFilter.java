package app.filter;

import app.sdk.conversation.view.ConversationContext;
import app.conversation.issue.Issue;
import app.version.Predicate;

/** return true if provided item must be retained as part of a filtered list */
public final class ActiveItemFilter implements Predicate {
    /**
     * Cast to Issue; an item of another type throws ClassCastException. Whether it is kept is left
     * to source.matches.
     */
    public final ConversationContext source;

    public ActiveItemFilter(ConversationContext source) {
        this.source = source;
    }

    @Override
    public boolean test(Object item) {
        Issue issue = (Issue) item;
        return source.matches(issue);
    }
}
