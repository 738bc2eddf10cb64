// Stand-in for the support SDK's TextViewState (7.x, no registry serves it): the state of one field of the
// new-conversation form, its text (d(), set with e(..)) and its error (d) and whether it is required (e); members carry the names the form code
// calls them by; only what the app calls.
package com.helpshift.widget;

public class TextViewState {
    public enum TextViewStatesError {
        EMPTY,
        ONLY_SPECIAL_CHARACTERS,
        INVALID_EMAIL,
        LESS_THAN_MINIMUM_LENGTH
    }

    /** Whether the field must be filled in. */
    public final boolean e;
    /** The field's error, null when it has none. */
    public TextViewStatesError d;
    public String text = "";

    public TextViewState(boolean required) {
        this.e = required;
    }

    /** The field's text. */
    public String d() {
        return text;
    }

    /** Sets the field's text; a required field left blank gets the EMPTY error, any other text clears it. */
    public void e(String text) {
        this.text = text == null ? "" : text;
        d = e && this.text.trim().isEmpty() ? TextViewStatesError.EMPTY : null;
    }
}
