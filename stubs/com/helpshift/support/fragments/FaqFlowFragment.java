// Stand-in for the support SDK's FaqFlowFragment (7.x on AndroidX; the served 4.9.1 is on android.support, so this
// replaces it): the FAQ screens' container inside SupportFragment, which the support helpers look for among a
// fragment manager's fragments; it shows the FAQ screens in its own flow container. Only what the app calls.
package com.helpshift.support.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import live.hatch.kids.R;

public class FaqFlowFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout flow = new FrameLayout(inflater.getContext());
        flow.setId(R.id.flow_fragment_container);
        return flow;
    }
}
