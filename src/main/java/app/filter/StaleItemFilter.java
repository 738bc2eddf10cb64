/*
 * Filters issues by a cutoff time read from the context's strings under the settings key. As a
 * side effect, it trims each issue's messages to those at or after the cutoff.
 */
package app.filter;

import com.helpshift.common.util.HSObservableList;

import app.session.HelpshiftUtils;
import app.sdk.conversation.view.ConversationContext;
import app.conversation.issue.Issue;
import app.retry.review.ReviewUtils;
import app.version.Predicate;

import java.util.List;

/** return true if provided item must be retained as part of a filtered list */
public final class StaleItemFilter implements Predicate {
    public final ConversationContext source;

    public StaleItemFilter(ConversationContext source) {
        this.source = source;
    }

    @Override
    public boolean test(Object item) {
        Issue issue = (Issue) item;
        String raw = source.strings.get(source.settings.key);
        // With no stored cutoff, every issue is kept untouched.
        if (HelpshiftUtils.isBlank(raw)) return true;

        boolean remove = false;
        HSObservableList items = issue.messages;
        long value = ReviewUtils.parseTimestamp(raw);
        List filtered = HelpshiftUtils.filterList(issue.messages, new MinTimestampFilter(value));
        final int count1 = items.size(), count2 = filtered.size();

        // An issue is dropped only if it had messages and lost all of them, so an issue with zero
        // messages stays. With messages at 100, 200 and 300 and a cutoff of 200, two remain and
        // the issue stays.
        if (count1 != 0 && count2 == 0) {
            remove = true;
        }

        if (count1 != count2) {
            issue.setMessages(filtered);
        }

        return !remove;
    }
}
