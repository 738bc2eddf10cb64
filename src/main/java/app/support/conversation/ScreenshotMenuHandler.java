/*
 * Works like the new-conversation menu handler, but for the screenshot attachment item. The
 * event's visible flag is passed with SCREENSHOT_ATTACHMENT to the renderer's menu listener, cast
 * to SupportFragment. A null listener means the event is ignored, and a listener of another type
 * throws ClassCastException.
 */
package app.support.conversation;

import app.observable.Observer;
import app.viewstate.ViewState;
import app.support.ui.FragmentMarker;

import com.helpshift.support.conversations.NewConversationFragment;
import com.helpshift.support.fragments.HSMenuItemType;
import com.helpshift.support.fragments.SupportFragment;

public class ScreenshotMenuHandler implements Observer {

    public final NewConversationFragment fragment;

    public ScreenshotMenuHandler(NewConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
        ViewState state = (ViewState) event;
        NewConversationRenderer renderer = fragment.o;
        boolean visible = state.visible;
        HSMenuItemType type = HSMenuItemType.SCREENSHOT_ATTACHMENT;
        FragmentMarker menuListener = renderer.menuListener;
        if (menuListener != null) {
            ((SupportFragment) menuListener).I(type, visible);
        }
    }

}
