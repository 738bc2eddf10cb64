// Stand-in for the support SDK's ConversationalFragment (7.x on AndroidX, no registry serves it): the conversation
// screen inside SupportFragment. It is the host the chat's renderers and listeners report to (ChatHost,
// ConversationHost); s/t hold the message a requested screenshot answers and the attachment type being picked.
// Members carry the names the chat code calls them by; only what the app calls.
package com.helpshift.support.conversations;

import androidx.fragment.app.Fragment;

import com.helpshift.support.fragments.SupportFragment;

import app.chat.message.holders.ChatHost;
import app.support.host.SupportFragmentHost;
import app.support.quarato.ConversationHost;

public class ConversationalFragment extends Fragment implements ChatHost, ConversationHost {
    /** Server id of the message a screenshot is being attached to. */
    public String s;
    /** The attachment type being picked (1 image). */
    public int t;

    /** The support screen this conversation is shown in, null when it is not inside one. */
    public SupportFragment t() {
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof SupportFragment)) {
            parent = parent.getParentFragment();
        }
        return (SupportFragment) parent;
    }

    /** The flow host of the support screen. */
    public SupportFragmentHost s() {
        SupportFragment supportFragment = t();
        return supportFragment == null ? null : supportFragment.o;
    }
}
