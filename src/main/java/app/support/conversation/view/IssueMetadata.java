package app.support.conversation.view;

/**
 * The extra data the server keeps with an issue; the issue carries it along with its copies.
 */
public class IssueMetadata {
}
