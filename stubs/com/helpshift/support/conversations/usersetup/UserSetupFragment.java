// Stand-in for the support SDK's UserSetupFragment (7.x on AndroidX, no registry serves it): the screen SupportFragment
// shows while the support user is being set up (UserSetupTracker). Its presenter (UserSetupPresenter) starts with it;
// its three flags show the views l (in progress), m (no connection: the setup failed and waits for another try) and n
// (setup failed: the SDK isn't ready), through the visibility listeners of support/usersetup/visibility. Each time the
// screen shows, the setup starts (or goes on after a failure); once it is complete, the presenter moves on to the
// conversation. Only what the app calls.
package com.helpshift.support.conversations.usersetup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.conversation.listener.Listener;
import app.sdk.util.BooleanFlag;
import app.session.SdkSession;
import app.setup.UserSetupPresenter;
import app.version.SdkState;
import app.viewstate.ViewState;
import app.viewstate.ViewStateObserver;
import live.hatch.kids.R;
import support.usersetup.visibility.UserSetupLVisibilityListener;
import support.usersetup.visibility.UserSetupMVisibilityListener;
import support.usersetup.visibility.UserSetupNVisibilityListener;

public class UserSetupFragment extends Fragment implements Listener {
    /** Shown while the setup runs. */
    public View l;
    /** Shown while there is no connection. */
    public View m;
    /** Shown when the setup failed. */
    public View n;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        l = new ProgressBar(inflater.getContext());
        m = text(inflater, R.string.hs__no_internet_error);
        n = text(inflater, R.string.hs__conversation_detail_error);
        root.addView(l);
        root.addView(m);
        root.addView(n);
        m.setVisibility(View.GONE);
        n.setVisibility(View.GONE);
        return root;
    }

    public UserSetupPresenter presenter;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SdkSession session = (SdkSession) SdkState.session;
        presenter = new UserSetupPresenter(session.storage, session.container, session.container.userSetup, this);
        show(presenter.inProgress, new UserSetupLVisibilityListener(this));
        show(presenter.completed, new UserSetupMVisibilityListener(this));
        show(presenter.failed, new UserSetupNVisibilityListener(this));
    }

    /** The view follows the flag, on the main thread. */
    private void show(BooleanFlag flag, final ViewStateObserver view) {
        view.onUpdate(new ViewState(flag.get()));
        flag.observer = state -> main.post(() -> view.onUpdate(state));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.userSetup.startSetup();
    }

    @Override
    public void onDestroyView() {
        presenter.setupFragment = null;
        presenter.dispatcher.authFailureNotifier.removeListener(presenter);
        super.onDestroyView();
    }

    private View text(LayoutInflater inflater, int textId) {
        TextView view = new TextView(inflater.getContext());
        view.setText(textId);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
