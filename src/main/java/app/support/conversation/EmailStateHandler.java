/*
 * Mirrors a TextViewState into the email field. It writes the state's text, moves the cursor to
 * the end, and shows the same invalid-email message for both INVALID_EMAIL and EMPTY. Any other
 * error value clears the message. When state.e is true, the field's hint becomes the
 * required-email hint.
 */
package app.support.conversation;

import app.observable.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.helpshift.support.conversations.NewConversationFragment;
import com.helpshift.widget.TextViewState;

import live.hatch.kids.R;

public class EmailStateHandler implements Observer {

    public final NewConversationFragment fragment;

    public EmailStateHandler(NewConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
        TextViewState state = (TextViewState) event;
        NewConversationRenderer renderer = fragment.o;
        String text = state.d();
        renderer.emailField.setText(text);
        TextInputEditText emailField = renderer.emailField;
        emailField.setSelection(emailField.getText().length());
        NewConversationRenderer errorRenderer = fragment.o;
        TextViewState.TextViewStatesError error = state.d;
        boolean required = state.e;
        // Comparing on the constant side means a null error reaches the clearing branch.
        if (TextViewState.TextViewStatesError.INVALID_EMAIL.equals(error)) {
            errorRenderer.setError(errorRenderer.emailLayout,
                    errorRenderer.getString(R.string.hs__invalid_email_error));
        } else if (TextViewState.TextViewStatesError.EMPTY.equals(error)) {
            errorRenderer.setError(errorRenderer.emailLayout,
                    errorRenderer.getString(R.string.hs__invalid_email_error));
        } else {
            errorRenderer.setError(errorRenderer.emailLayout, null);
        }
        // This handler only sets the hint; a later state with the flag false leaves whatever hint
        // the field already has.
        if (required) {
            errorRenderer.emailField.setHint(errorRenderer.getString(R.string.hs__email_required_hint));
        }
    }

}
