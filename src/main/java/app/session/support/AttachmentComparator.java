package app.session.support;

import app.conversation.issue.Issue;

import java.util.Comparator;

/**
 * Orders issues by their creation time on the server, oldest first.
 */
public class AttachmentComparator implements Comparator<Issue> {

    @Override
    public int compare(Issue first, Issue second) {
        return Long.compare(first.serverTimestamp, second.serverTimestamp);
    }
}
