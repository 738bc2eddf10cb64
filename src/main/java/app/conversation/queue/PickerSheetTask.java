/*
 * Shows the options picker for an option-input message as a bottom sheet over the conversation
 * view. If the reply box already has a sheet overlay, only the skip bubble is updated. Otherwise
 * the task inflates the picker layout and a bottom-sheet wrapper and wraps them in SheetViews. It
 * then stores each header, icon, list and input view in fields of the ReplyBoxController, tints
 * the icons, sets the peek height and the adapter, wires the click, text and sheet listeners, and
 * attaches the sheet last. The controller's conversationView must be a ReplyBoxController with a
 * non-null window, and since the task touches views it needs the Android UI thread.
 */
package app.conversation.queue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.session.HelpshiftUtils;
import app.conversation.message.OptionInputMessage;
import app.conversation.message.identified.OptionsData;
import app.retry.task.BaseTask;
import app.support.conversation.ReplyBoxController;
import app.support.conversation.BottomSheetListener;
import app.support.conversation.SearchEditorActionListener;
import app.support.conversation.ExpandClickListener;
import app.support.conversation.BackClickListener;
import app.support.conversation.ClearClickListener;
import app.support.conversation.CollapseClickListener;
import app.support.conversation.CollapsedHeaderClickListener;
import app.support.picker.PickerOptionAdapter;
import app.support.picker.SearchTextWatcher;
import app.ui.bottomsheet.SheetCallback;
import app.ui.bottomsheet.SheetLayoutRunnable;
import app.ui.bottomsheet.SheetViews;
import app.conversation.view.ConversationView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import live.hatch.kids.R;

public class PickerSheetTask extends BaseTask {
    public final ConversationController conversation;
    public final OptionInputMessage pickerData;

    public PickerSheetTask(ConversationController conversation,
                           OptionInputMessage pickerData) {
        this.conversation = conversation;
        this.pickerData = pickerData;
    }

    @Override
    public void run() {
        final ConversationView conversationList = conversation.conversationView;
        // The options come from the controller's pickerSource; the message itself supplies only
        // the title, the expanded flag and the skip text.
        final List<OptionItem> items = conversation.pickerSource.getAllOptions();
        final OptionsData pickerDataModel = pickerData.optionInput;
        final String headerText = pickerDataModel.title;
        final boolean expanded = pickerDataModel.expanded;
        final String optionsBubbleText = pickerDataModel.skipText;

        // The cast is unchecked, so any other ConversationView type throws ClassCastException.
        ReplyBoxController box = (ReplyBoxController) conversationList;
        // An existing sheetOverlay means the sheet was built earlier, so the set-up below runs
        // only while the box has no overlay.
        if (box.sheetOverlay != null) {
            box.showSkipBubble(expanded, optionsBubbleText);
        } else {
            boolean isScreenLarge = HelpshiftUtils.isScreenLarge(box.rootView.getContext());
            // Large screens get a sheet 80% of the width; others get the full width.
            float screenWidthRatio = (isScreenLarge) ? 0.8f : 1;
            final Window dialogWindow = box.window;
            final View inView = box.messageList;
            // The check runs before anything is added, so a missing window leaves the view
            // hierarchy untouched.
            if (dialogWindow == null) {
                throw new IllegalArgumentException("Bottomsheet layout " +
                        "window can not be null");
            }
            Context context = inView.getContext();
            // A plain View is added to the window, with the window's own attributes as layout
            // params, and is then passed to SheetViews as the backdrop.
            View backdrop = new View(context);
            dialogWindow.addContentView(backdrop, dialogWindow.getAttributes());

            LayoutInflater inflater = LayoutInflater.from(dialogWindow.getContext());
            // Inflated with a null parent, so it is not attached yet; it is added to sheet.parent
            // near the end.
            View sheetView = inflater.inflate(R.layout.hs__picker_layout,
                    null);

            ViewGroup overlay = (CoordinatorLayout) inflater.inflate(R.layout.hs__bottomsheet_wrapper, null);
            FrameLayout parent = overlay.findViewById(R.id.hs__bottom_sheet);
            // One expression sets both sheetOverlay and bottomSheet; later code reaches the
            // behaviour through either.
            box.bottomSheet = (box.sheetOverlay = new SheetViews(sheetView, dialogWindow, inView, backdrop,
                    true, screenWidthRatio, overlay, parent)).getBehavior();

            // Each lookup below searches sheetOverlay.sheetView, so these ids must exist in that
            // view's layout, or the fields stay null.
            View bottomSheetContainer = box.sheetOverlay.sheetView;
            box.overlayTop = bottomSheetContainer.findViewById(R.id
                    .hs__picker_collapsed_shadow);
            box.overlayBottom = bottomSheetContainer.findViewById(
                    R.id.hs__picker_expanded_shadow);
            box.messageRecycler = bottomSheetContainer.findViewById(R.id.hs__optionsList);
            Context pickerViewContext = bottomSheetContainer.getContext();
            box.messageRecycler.setLayoutManager(new LinearLayoutManager(pickerViewContext,
                    LinearLayoutManager.VERTICAL, false));
            box.optionsModeIcon = bottomSheetContainer.findViewById(R.id.hs__picker_action_search);
            box.optionsIcon = bottomSheetContainer.findViewById(R.id.hs__picker_action_clear);
            box.textModeIcon = bottomSheetContainer.findViewById(R.id.hs__picker_action_collapse);
            box.textIcon = bottomSheetContainer.findViewById(R.id.hs__picker_action_back);
            box.pickerInput = bottomSheetContainer.findViewById(R.id.hs__picker_header_search);
            box.titleText = bottomSheetContainer.findViewById(R.id
                    .hs__expanded_picker_header_text);
            box.loadingView = bottomSheetContainer.findViewById(R.id.hs__picker_expanded_header);
            box.contentView = bottomSheetContainer.findViewById(R.id
                    .hs__picker_collapsed_header);
            box.textLabel = bottomSheetContainer.findViewById(R.id.hs__collapsed_picker_header_text);
            box.unreadBanner =  bottomSheetContainer.findViewById(R.id.hs__empty_picker_view);
            box.iconView = bottomSheetContainer.findViewById(R.id.hs__picker_action_expand);
            // The same header text fills both the expanded and the collapsed header, and the
            // spoken expand description is built from it.
            box.titleText.setText(headerText);
            box.textLabel.setText(headerText);

            String expandHeaderDescription = box.rootView.getResources().getString(
                    R.string.hs__picker_options_expand_header_voice_over, headerText);
            box.contentView.setContentDescription(expandHeaderDescription);
            box.textLabel.setContentDescription(expandHeaderDescription);

            // Four header icons take the expanded colour attribute; only the expand icon takes the
            // collapsed one.
            HelpshiftUtils.tintDrawable(box.context, box.optionsModeIcon.getDrawable(), R
                    .attr.hs__expandedPickerIconColor);
            HelpshiftUtils.tintDrawable(box.context, box.optionsIcon.getDrawable(), R.attr
                    .hs__expandedPickerIconColor);
            HelpshiftUtils.tintDrawable(box.context, box.textModeIcon.getDrawable(), R
                    .attr.hs__expandedPickerIconColor);
            HelpshiftUtils.tintDrawable(box.context, box.textIcon.getDrawable(), R.attr
                    .hs__expandedPickerIconColor);
            HelpshiftUtils.tintDrawable(box.context, box.iconView.getDrawable(), R.attr
                    .hs__collapsedPickerIconColor);

            // A peek height of 142 dp is converted to pixels for this context; the same 142 is the
            // starting value for the bottom padding below.
            int DEFAULT_PEEK_HEIGHT = 142;
            box.bottomSheet.setPeekHeight((int) HelpshiftUtils.dpToPx(box.context, DEFAULT_PEEK_HEIGHT));

            box.pickerAdapter = new PickerOptionAdapter(items, box.fragmentHost);
            box.messageRecycler.setAdapter(box.pickerAdapter);

            HelpshiftUtils.setGradientBackground(box.overlayTop, ContextCompat.getColor
                    (box.context,
                            R.color
                                    .hs__color_40000000), Color.TRANSPARENT, GradientDrawable.Orientation.BOTTOM_TOP);
            box.reset();
            box.showSkipBubble(expanded, optionsBubbleText);
            box.hideKeyboard();

            int DEFAULT_HEIGHT_IN_PORTRAIT = 14;
            int statusBarAdjustment = box.isFullScreen ? 0 : DEFAULT_HEIGHT_IN_PORTRAIT;
            // For example, not full screen on a large screen gives 142 - 14 - 4 = 124; full screen
            // on a small screen keeps 142.
            int bottomPadding = DEFAULT_PEEK_HEIGHT - statusBarAdjustment;
            int EXTRA_PADDING = 4;
            int extraPadding = isScreenLarge ? EXTRA_PADDING : 0;
            bottomPadding -= extraPadding;

            box.setBottomPadding(box.rootView, bottomPadding);
            // Each listener receives the box itself and works through the view fields assigned
            // above.
            box.pickerInput.addTextChangedListener(new SearchTextWatcher(box));
            box.pickerInput.setOnEditorActionListener(
                    new SearchEditorActionListener(box)
            );
            box.optionsModeIcon.setOnClickListener(new ExpandClickListener(box));
            box.textIcon.setOnClickListener(new BackClickListener(box));
            box.optionsIcon.setOnClickListener(new ClearClickListener(box));
            box.textModeIcon.setOnClickListener(new CollapseClickListener(box));
            box.contentView.setOnClickListener(new CollapsedHeaderClickListener(box));
            // BottomSheetListener joins the overlay's own callback list, while SheetCallback below
            // is set directly on the behaviour.
            box.sheetOverlay.callbacks.add(new BottomSheetListener(box));
            box.showMessageList();

            // Attach the sheet and lay it out once its reference view is ready.
            SheetViews sheet = box.sheetOverlay;
            // The sheet view joins its parent only after the adapter and all listeners are in
            // place.
            sheet.parent.addView(sheet.sheetView);
            BottomSheetBehavior behavior = sheet.getBehavior();
            behavior.setBottomSheetCallback(new SheetCallback(sheet));
            View referenceView = sheet.anchor;
            // An anchor that is already laid out attaches the overlay at once; otherwise the
            // attach is posted to the anchor's message queue so that it runs after layout.
            if (referenceView != null) {
                if (ViewCompat.isLaidOut(referenceView)) {
                    sheet.attachOverlay();
                } else {
                    sheet.anchor.post(new SheetLayoutRunnable(sheet));
                }
            } else {
                // With no anchor, the sheet view's own layout params are changed to MATCH_PARENT
                // in both directions and reused to add the whole wrapper to the window.
                ViewGroup.LayoutParams layoutParams = sheet.sheetView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                sheet.window.addContentView(sheet.overlay, layoutParams);
            }
        }
    }
}
