/*
 * Shows or hides the username and email fields together from one ViewState event. Hidden uses
 * GONE, so both fields drop out of the layout. Only the input fields are toggled; their
 * surrounding layouts keep their state.
 */
package app.support.conversation;

import android.view.View;

import app.observable.Observer;
import app.viewstate.ViewState;

import com.helpshift.support.conversations.NewConversationFragment;

public class UserInfoVisibilityHandler implements Observer {

    public final NewConversationFragment fragment;

    public UserInfoVisibilityHandler(NewConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
        ViewState state = (ViewState) event;
        NewConversationRenderer renderer = fragment.o;
        if (state.visible) {
            renderer.usernameField.setVisibility(View.VISIBLE);
            renderer.emailField.setVisibility(View.VISIBLE);
        } else {
            renderer.usernameField.setVisibility(View.GONE);
            renderer.emailField.setVisibility(View.GONE);
        }
    }

}
