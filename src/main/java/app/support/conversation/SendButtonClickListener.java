/*
 * Routes a send-button click to the host fragment's z method with a null first argument and true,
 * after casting the host to ConversationalFragment.
 */
package app.support.conversation;

import android.view.View;

import com.helpshift.support.conversations.ConversationalFragment;

public class SendButtonClickListener implements View.OnClickListener {

    public final ReplyBoxController host;

    public SendButtonClickListener(ReplyBoxController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ((ConversationalFragment) host.fragmentHost).z(null, true);
    }

}
