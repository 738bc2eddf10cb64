/*
 * Mirrors a TextViewState into the new-conversation description field. It writes the state's text,
 * moves the cursor to the end, and maps the state's error value to a message on the description
 * layout. EMPTY, ONLY_SPECIAL_CHARACTERS and LESS_THAN_MINIMUM_LENGTH each get their own string;
 * any other value, including null, clears the error.
 */
package app.support.conversation;

import app.observable.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.helpshift.support.conversations.NewConversationFragment;
import com.helpshift.widget.TextViewState;

import live.hatch.kids.R;

public class DescriptionStateHandler implements Observer {

    public final NewConversationFragment fragment;

    public DescriptionStateHandler(NewConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
        TextViewState state = (TextViewState) event;
        NewConversationRenderer renderer = fragment.o;
        String text = state.d();
        renderer.descriptionField.setText(text);
        TextInputEditText descriptionField = renderer.descriptionField;
        // Places the cursor after the last character of the rewritten text, so continued typing
        // appends instead of inserting elsewhere.
        descriptionField.setSelection(descriptionField.getText().length());
        NewConversationRenderer errorRenderer = fragment.o;
        TextViewState.TextViewStatesError error = state.d;
        // equals is called on the constant, so a null error falls through to the clearing branch
        // without a NullPointerException.
        if (TextViewState.TextViewStatesError.EMPTY.equals(error)) {
            errorRenderer.setError(errorRenderer.descriptionLayout,
                    errorRenderer.getString(R.string.hs__conversation_detail_error));
        } else if (TextViewState.TextViewStatesError.ONLY_SPECIAL_CHARACTERS.equals(error)) {
            errorRenderer.setError(errorRenderer.descriptionLayout,
                    errorRenderer.getString(R.string.hs__invalid_description_error));
        } else if (TextViewState.TextViewStatesError.LESS_THAN_MINIMUM_LENGTH.equals(error)) {
            errorRenderer.setError(errorRenderer.descriptionLayout,
                    errorRenderer.getString(R.string.hs__description_invalid_length_error));
        } else {
            errorRenderer.setError(errorRenderer.descriptionLayout, null);
        }
    }

}
