/*
 * Observer that shows or hides the new-conversation screen's attachment view from a ViewState
 * event. Visible maps to VISIBLE and hidden to GONE, so a hidden attachment view also gives up its
 * layout space.
 */
package app.support.conversation;

import android.view.View;

import app.observable.Observer;
import app.viewstate.ViewState;

import com.helpshift.support.conversations.NewConversationFragment;

public class AttachmentVisibilityHandler implements Observer {

    public final NewConversationFragment fragment;

    public AttachmentVisibilityHandler(NewConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
        ViewState state = (ViewState) event;
        NewConversationRenderer renderer = fragment.o;
        if (state.visible) {
            renderer.attachmentView.setVisibility(View.VISIBLE);
        } else {
            renderer.attachmentView.setVisibility(View.GONE);
        }
    }

}
