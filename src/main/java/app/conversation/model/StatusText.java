/*
 * Pairs an int code with a text as an immutable value.
 */
package app.conversation.model;

public class StatusText {

    public final int code;
    public final String text;

    public StatusText(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
