// Stand-in for the support SDK's SupportFragment (7.x on AndroidX; the served 4.9.1 is on android.support, so this
// replaces it): the support screen's outer fragment. It holds the flow host (o), the flow container its screens
// open in, the main column (L) and over it the bottom-sheet container (K), the menu items' visibility and the
// attachment picker, whose pick goes to the new-conversation form or the conversation's preview. Its first screen is the conversation
// (ConversationalFragment), or the new-conversation form (NewConversationFragment) where the settings turn
// conversational filing off (enableDefaultConversationalFiling); a user not set up sees the setup screen
// (UserSetupFragment) before it. Members carry the names the chat code calls them by; only what the app calls.
package com.helpshift.support.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.util.EnumMap;
import java.util.Map;

import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.conversations.NewConversationFragment;
import com.helpshift.support.conversations.usersetup.UserSetupFragment;
import com.helpshift.account.domainmodel.UserSetupState;

import app.session.SdkSession;
import app.support.host.SupportFragmentHost;
import app.support.ui.FragmentMarker;
import app.version.SdkState;
import live.hatch.kids.R;

public class SupportFragment extends Fragment implements FragmentMarker {
    /** Request code of the attachment picker. */
    public static final int ATTACHMENT_PICKER_REQUEST = 1;

    /** The flow host the screens inside use. */
    public SupportFragmentHost o;
    /** The flow container (main content), whose accessibility the reply box hides while a sheet is open. */
    public View B;
    /** B's accessibility importance before it was hidden. */
    public int C;
    /** The screen's root (a CoordinatorLayout holding L and K), hidden from accessibility when B is not used. */
    public View D;
    /** Whether B (rather than D) is hidden from accessibility while a sheet is open. */
    public boolean J = true;
    /** Container of the bottom sheet the conversation screens show, over L. */
    public FrameLayout K;
    /** The main column: the flow container. */
    public LinearLayout L;
    /** Bundle of the last attachment picker launch. */
    public Bundle attachmentPickerBundle;

    public final Map<HSMenuItemType, Boolean> menuItemsVisible = new EnumMap<>(HSMenuItemType.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L = new LinearLayout(inflater.getContext());
        L.setOrientation(LinearLayout.VERTICAL);
        FrameLayout flow = new FrameLayout(inflater.getContext());
        flow.setId(R.id.flow_fragment_container);
        L.addView(flow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        K = new FrameLayout(inflater.getContext());
        K.setId(R.id.hs__bottom_sheet);
        K.setVisibility(View.GONE);
        B = flow;
        CoordinatorLayout root = new CoordinatorLayout(inflater.getContext());
        root.addView(L, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(K, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        D = root;
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        o = new SupportFragmentHost(requireActivity(), getChildFragmentManager(), args);
        return D;
    }

    /**
     * The first screen: the conversation, or the new-conversation form where conversational filing is off; before it,
     * while the user isn't set up, the setup screen (UserSetupFragment), whose end moves on to it (o.navigate).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        o.onNavigate = () -> show(firstScreen());
        if (savedInstanceState == null) {
            SdkSession session = (SdkSession) SdkState.session;
            show(session.container.userSetup.getState() == UserSetupState.COMPLETED ? firstScreen() : new UserSetupFragment());
        }
    }

    private Fragment firstScreen() {
        return ((SdkSession) SdkState.session).config.getBoolean("enableDefaultConversationalFiling")
                ? new ConversationalFragment() : new NewConversationFragment();
    }

    private void show(Fragment screen) {
        getChildFragmentManager().beginTransaction().replace(R.id.flow_fragment_container, screen).commitAllowingStateLoss();
    }

    /** Shows or hides a menu item of the support screen. */
    public void I(HSMenuItemType type, boolean visible) {
        menuItemsVisible.put(type, visible);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Opens the device's picker for the attachment type in the bundle ("key_attachment_type": 1 image, 2 video,
     * 3 any file); the pick comes back to onActivityResult with the bundle kept here.
     */
    public void launchAttachmentPicker(Bundle bundle) {
        attachmentPickerBundle = bundle;
        int type = bundle.getInt("key_attachment_type", 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type == 1 ? "image/*" : type == 2 ? "video/*" : "*/*");
        startActivityForResult(intent, ATTACHMENT_PICKER_REQUEST);
    }

    /**
     * A file picked for the new-conversation form becomes its attachment; one picked in the conversation goes to its
     * preview, with the id of the agent's request it answers (the bundle's "key_refers_id").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment screen = getChildFragmentManager().findFragmentById(R.id.flow_fragment_container);
        if (requestCode != ATTACHMENT_PICKER_REQUEST || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (screen instanceof NewConversationFragment) {
            ((NewConversationFragment) screen).attach(data.getData());
        } else if (screen instanceof ConversationalFragment) {
            ((ConversationalFragment) screen).preview(data.getData(), attachmentPickerBundle.getString("key_refers_id"));
        }
    }
}
