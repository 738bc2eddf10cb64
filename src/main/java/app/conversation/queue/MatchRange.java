package app.conversation.queue;

/**
 * Where a search term matched inside an option's text: the first character and the length.
 */
public class MatchRange {
    public final int start;
    public final int length;

    public MatchRange(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
