// Stand-in for the support SDK's SingleQuestionFragment (7.x on AndroidX; no registry serves it): the screen of one
// FAQ, opened from an agent's suggestion in the flow container. It shows the question's publish id from its
// arguments; the SDK's FAQ content is not rebuilt. Only what the app calls.
package com.helpshift.support.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.support.conversation.SingleQuestionListener;

public class SingleQuestionFragment extends Fragment {
    /** Told about the question shown: the conversation and the suggestion it was opened from. */
    public SingleQuestionListener listener;

    /** The screen for the question in the arguments (questionPublishId, questionLanguage, questionSource). */
    public static SingleQuestionFragment t(Bundle arguments, int mode, boolean screenLarge, SingleQuestionListener listener) {
        SingleQuestionFragment fragment = new SingleQuestionFragment();
        Bundle args = new Bundle(arguments);
        args.putInt("support_mode", mode);
        args.putBoolean("screen_large", screenLarge);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView question = new TextView(inflater.getContext());
        question.setText(requireArguments().getString("questionPublishId"));
        return question;
    }
}
