/*
 * Mirrors a TextViewState into the username field. It writes the state's text and moves the cursor
 * to the end. The same blank-username message is shown for both EMPTY and ONLY_SPECIAL_CHARACTERS,
 * and any other value clears it. Unlike the description handler, there is no length error.
 */
package app.support.conversation;

import app.observable.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.helpshift.support.conversations.NewConversationFragment;
import com.helpshift.widget.TextViewState;

import live.hatch.kids.R;

public class UsernameStateHandler implements Observer {

    public final NewConversationFragment fragment;

    public UsernameStateHandler(NewConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
        TextViewState state = (TextViewState) event;
        NewConversationRenderer renderer = fragment.o;
        String text = state.d();
        renderer.usernameField.setText(text);
        TextInputEditText usernameField = renderer.usernameField;
        // setSelection with the text length places the cursor after the last character, so for a
        // five-letter name the cursor lands at index 5.
        usernameField.setSelection(usernameField.getText().length());
        NewConversationRenderer errorRenderer = fragment.o;
        TextViewState.TextViewStatesError error = state.d;
        // Null errors reach the clearing branch because equals is called on the constant.
        if (TextViewState.TextViewStatesError.EMPTY.equals(error)) {
            errorRenderer.setError(errorRenderer.usernameLayout,
                    errorRenderer.getString(R.string.hs__username_blank_error));
        } else if (TextViewState.TextViewStatesError.ONLY_SPECIAL_CHARACTERS.equals(error)) {
            errorRenderer.setError(errorRenderer.usernameLayout,
                    errorRenderer.getString(R.string.hs__username_blank_error));
        } else {
            errorRenderer.setError(errorRenderer.usernameLayout, null);
        }
    }

}
