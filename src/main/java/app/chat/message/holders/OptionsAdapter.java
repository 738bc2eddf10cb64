/*
 * Renders an option-input message as pill-shaped option buttons, packed into end-aligned rows no
 * wider than a share of the screen. The rows sit under an optional header and above an optional
 * skip pill. Tapping a pill or the skip pill collapses and fades the whole message view, then
 * reports the option stored in the tapped view's tag, or the skip, to the conversation's
 * controller. The report goes from the callback copied in at bind time, as a ChatActionHandler, to
 * its host, as a ConversationalFragment.
 */
package app.chat.message.holders;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.HelpshiftUtils;
import app.animation.CollapseAnimation;
import app.conversation.message.OptionInputMessage;
import app.conversation.message.identified.OptionsData;
import app.support.conversation.ChatActionHandler;

import com.helpshift.conversation.activeconversation.message.input.OptionInput;
import com.helpshift.support.conversations.ConversationalFragment;

import java.util.ArrayList;
import java.util.List;

import live.hatch.kids.R;

public class OptionsAdapter extends MessageAdapter<OptionsAdapter.OptionsViewHolder, OptionInputMessage> {

    public OptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public OptionsViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_user_selectable_options_container, parent, false);
        OptionsViewHolder optionsViewHolder = new OptionsViewHolder(view);
        // bindViewHolder never makes messageView visible again after a tap has hidden it, so the
        // holder is kept out of recycling and never reused for another message.
        optionsViewHolder.setIsRecyclable(false);
        return optionsViewHolder;
    }

    @Override
    public void bindViewHolder(OptionsViewHolder holder, OptionInputMessage optionMessage) {
        // Remove all buttons first, otherwise we can get duplicate buttons.
        holder.optionsContainer.removeAllViews();
        // The header appears only for a non-blank title.
        if (!HelpshiftUtils.isBlank(optionMessage.optionInput.title)) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(optionMessage.optionInput.title);
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        // One listener serves every option pill; it finds the chosen option from the tag of the
        // tapped view.
        OptionClickListener optionClickListener = new OptionClickListener(holder, callback, optionMessage, false);
        double screenWidthRatio = 0.8;
        // Large screens use a smaller share of the width for the option rows.
        if (HelpshiftUtils.isScreenLarge(context)) {
            screenWidthRatio = 0.6000000000000001;
        }
        int marginInPx = (int) context.getResources().getDimension(R.dimen.activity_horizontal_margin_medium);
        Context activityContext = context;
        LinearLayout linearLayout = holder.optionsContainer;
        List<OptionInput.Option> options = optionMessage.optionInput.options;
        ArrayList<LinearLayout> optionsLayouts = new ArrayList<>();
        Resources resources = activityContext.getResources();
        DisplayMetrics displayMetricsPxls = resources.getDisplayMetrics();
        LinearLayout parentLayout = null;
        TextView optionText = null;
        // Example: a 1080px-wide screen, ratio 0.8 and a 32px margin give (int) 864.0 - 32 = 832px
        // per row.
        int maxSizeInPx = (int) (displayMetricsPxls.widthPixels * screenWidthRatio) - marginInPx;

        // Each row is filled with options until the next one would exceed the maximum width.
        for (int i = 0, size = options.size(); i < size; ) {
            // i advances only inside the loop below, so an option that did not fit starts this new
            // row; an empty list never reaches here and builds no rows.
            parentLayout = new LinearLayout(activityContext);
            parentLayout.setOrientation(LinearLayout.HORIZONTAL);
            parentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // END gravity pushes each row's pills to the end side.
            parentLayout.setGravity(Gravity.END);

            OUTER :
            do {
                View optionLayout = LayoutInflater.from(activityContext).inflate(R.layout.hs__msg_user_selectable_option, null, false);
                optionText = optionLayout.findViewById(R.id.selectable_option_text);
                // The padding is saved before the background is set and restored afterwards,
                // because setting a background drawable can replace the view's padding with the
                // drawable's own.
                int textPaddingLeft = optionText.getPaddingLeft();
                int textPaddingTop = optionText.getPaddingTop();
                int textPaddingRight = optionText.getPaddingRight();
                int textPaddingBottom = optionText.getPaddingBottom();
                HelpshiftUtils.setBackgroundWithTint(activityContext,
                        optionText,
                        R.drawable.hs__pill,
                        R.attr.hs__selectableOptionColor);
                optionText.setPadding(textPaddingLeft,
                        textPaddingTop,
                        textPaddingRight,
                        textPaddingBottom);
                // A long title wraps inside its pill instead of widening the pill past the row
                // limit.
                optionText.setMaxWidth(maxSizeInPx);
                OptionInput.Option option = options.get(i);
                optionText.setTag(option);
                optionText.setText(option.title);
                optionText.setOnClickListener(optionClickListener);
                parentLayout.addView(optionLayout);
                // Measuring with 0, 0 passes UNSPECIFIED for both dimensions, which gives the
                // row's natural width with all its pills side by side.
                parentLayout.measure(0, 0);

                // Trace with an 800px limit and three 300px pills: the first two fit at 600px; the
                // third makes 900px and is removed. With i still pointing at it, the third pill
                // starts a second row, which the last-option branch then adds.
                if (parentLayout.getMeasuredWidth() > maxSizeInPx) {
                    // A pill that overflows an otherwise empty row stays there alone, and i moves
                    // past it, since no later row could fit it either.
                    if (parentLayout.getChildCount() == 1) {
                        i++;
                    } else {
                        parentLayout.removeView(optionLayout);
                    }
                    optionsLayouts.add(parentLayout);
                    break OUTER;
                } else if (i == size - 1) {
                    // add the last parent view
                    optionsLayouts.add(parentLayout);
                }
                // Reached only when the pill fit, so the next option is tried in the same row.
                i++;
            } while (i < size);
        }

        // Rows are attached in order, only after all of them are built, into the container cleared
        // at the start of the bind.
        for (LinearLayout optionsLayout : optionsLayouts) {
            linearLayout.addView(optionsLayout);
        }

        /* Set Skip button if applicable */
        OptionsData optionInputData = optionMessage.optionInput;
        // Skip is offered only for optional input that has a non-blank skip text.
        if (optionInputData.isMandatory || HelpshiftUtils.isBlank(optionInputData.skipText)) {
            holder.skipButton.setVisibility(View.GONE);
        } else {
            // Same padding save and restore as for the option pills.
            int textPaddingLeft = holder.skipButton.getPaddingLeft();
            int textPaddingTop = holder.skipButton.getPaddingTop();
            int textPaddingRight = holder.skipButton.getPaddingRight();
            int textPaddingBottom = holder.skipButton.getPaddingBottom();
            HelpshiftUtils.setBackgroundWithTint(context,
                    holder.skipButton,
                    R.drawable.hs__pill_small,
                    R.attr.hs__selectableOptionColor);
            holder.skipButton.setPadding(textPaddingLeft,
                    textPaddingTop,
                    textPaddingRight,
                    textPaddingBottom);
            holder.skipButton.setText(optionMessage.optionInput.skipText);
            holder.skipButton.setVisibility(View.VISIBLE);
            // This listener reports a skip, with isSkip set.
            holder.skipButton.setOnClickListener(new OptionClickListener(holder, callback, optionMessage, true));
        }
    }

    public final class OptionsViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout messageView;
        public final LinearLayout optionsContainer;
        public final TextView headerText;
        public final TextView skipButton;

        public OptionsViewHolder(View itemView) {
            super(itemView);

            messageView = itemView.findViewById(R.id.options_message_view);
            optionsContainer = itemView.findViewById(R.id.selectable_options_container);
            headerText = itemView.findViewById(R.id.options_header);
            skipButton = itemView.findViewById(R.id.selectable_option_skip);
        }
    }

    /**
     * Holds what a tap needs: the holder whose view is animated, the callback captured at bind
     * time, the message, and whether the tap means skip.
     */
    public final class OptionClickListener implements View.OnClickListener {
        public final OptionsViewHolder viewHolder;
        public final MessageAdapter.MessageCallback callback;
        public final OptionInputMessage option;
        public final boolean isSkip;

        public OptionClickListener(OptionsViewHolder viewHolder, MessageAdapter.MessageCallback callback, OptionInputMessage option, boolean isSkip) {
            this.viewHolder = viewHolder;
            this.callback = callback;
            this.option = option;
            this.isSkip = isSkip;
        }

        @Override
        public void onClick(final View view) {
            // The cast holds because the listener is only attached to the option text views and
            // the skip view, all of them TextViews.
            final TextView textView = (TextView)view;
            Animation collapseAnimation = new CollapseAnimation(viewHolder.messageView);
            // The collapse and the fade run together for 250ms in one set, and fillAfter keeps the
            // collapsed, transparent end state until the view is hidden.
            collapseAnimation.setDuration(250);
            collapseAnimation.setFillAfter(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(250);
            alphaAnimation.setFillAfter(true);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(collapseAnimation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The report waits until the animation ends; the view is hidden even when
                    // there is no callback or host to receive the report.
                    viewHolder.messageView.setVisibility(View.GONE);
                    if (callback != null) {
                        ChatHost listener = ((ChatActionHandler)callback).host;
                        if (listener != null) {
                            ((ConversationalFragment)listener).r.selectOption(
                                    OptionClickListener.this.option,
                                    (OptionInput.Option)textView.getTag(),
                                    isSkip
                            );
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewHolder.messageView.startAnimation(animationSet);
        }
    }
}
