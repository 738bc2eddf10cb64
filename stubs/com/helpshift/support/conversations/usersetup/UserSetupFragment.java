// Stand-in for the support SDK's UserSetupFragment (7.x on AndroidX, no registry serves it): the screen shown while
// the support user is being set up, inside SupportFragment. Its three states' views are l (in progress), m (no
// connection) and n (setup failed), the names the setup code shows and hides them by; only what the app calls.
package com.helpshift.support.conversations.usersetup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import live.hatch.kids.R;

public class UserSetupFragment extends Fragment {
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

    private View text(LayoutInflater inflater, int textId) {
        TextView view = new TextView(inflater.getContext());
        view.setText(textId);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
