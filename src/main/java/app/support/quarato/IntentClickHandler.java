/*
 * Acts on a tap on an intent row according to the node's class, reaching the view model through
 * the host's r field. A root intent is opened and logged as a non-leaf selection. A leaf or search
 * intent is sent after controller preparation and dismissal, and a search intent also logs an
 * event and passes its query and extras. Every path ends by setting the list's layout animation.
 */
package app.support.quarato;

import android.view.View;

import com.helpshift.analytics.AnalyticsEventType;
import com.helpshift.support.conversations.ConversationalFragment;

import app.session.HelpshiftUtils;
import app.conversation.queue.ConversationController;
import app.conversation.queue.QuaraToViewModel;
import app.quarato.model.IntentNode;
import app.quarato.model.LeafIntent;
import app.quarato.model.RootIntent;
import app.quarato.model.SearchIntent;
import app.conversation.smartintent.data.IntentRecord;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.ConfigStore;
import sdk.core.common.platform.EventSerializer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntentClickHandler implements View.OnClickListener {

  public final IntentAdapter.IntentClickListener listener;
  public final IntentNode node;

  public IntentClickHandler(
      IntentAdapter.IntentViewHolder viewHolder,
      final IntentAdapter.IntentClickListener listener,
      IntentNode node) {
    this.listener = listener;
    this.node = node;
  }

  @Override
  public void onClick(View view) {
    // The listener must be a QuaraToSheet, or this cast throws.
    QuaraToSheet sheet = (QuaraToSheet) listener;
    if (node instanceof RootIntent) {
      IntentNode rootIntent = (RootIntent) node;
      QuaraToViewModel viewModel = ((ConversationalFragment) sheet.host).r.quaraToViewModel;
      HelpshiftUtils.logDebugWithExtras("Helpshift_SmartVM", "On user selected a root intent : " + rootIntent.label, null, null);
      viewModel.openRootIntent(rootIntent.id);
      // The event carries the user id and leaf set to false. iids is added only when a record for
      // the intent exists, holding its server id serialized as a one-element list.
      HashMap<String, Object> data = new HashMap<>();
      data.put("acid", viewModel.conversation.userId);
      data.put("leaf", Boolean.FALSE);
      IntentRecord record = viewModel.findIntentRecord(rootIntent.id);
      if (record != null) {
        ConfigStore configStore = ((ComponentProvider) viewModel.componentProvider).configStore;
        List ids = Collections.singletonList(record.serverId);
        data.put("iids", ((EventSerializer) configStore).serialize(ids));
      }
      // Logged whether or not a record was found, after openRootIntent has already run.
      viewModel.core.analyticsManager.addEventWithData(AnalyticsEventType.SMART_INTENT_SELECTION, data);
    } else if (node instanceof LeafIntent) {
      IntentNode leafIntent = (LeafIntent) node;
      QuaraToViewModel viewModel = ((ConversationalFragment) sheet.host).r.quaraToViewModel;
      HelpshiftUtils.logDebugWithExtras("Helpshift_SmartVM", "On user selected a leaf intent : " + leafIntent.label, null, null);
      ((ConversationController) viewModel.controller).prepareForIntentSelection();
      viewModel.dismissSmartIntents();
      viewModel.sendIntent(leafIntent.id, null, null);
    } else if (node instanceof SearchIntent) {
      SearchIntent searchIntent = (SearchIntent) node;
      QuaraToViewModel viewModel = ((ConversationalFragment) sheet.host).r.quaraToViewModel;
      ((ConversationController) viewModel.controller).prepareForIntentSelection();
      viewModel.dismissSmartIntents();
      // Starts from the view model's own analytics map; clr is set to false before the event is
      // logged and ahead of sending.
      Map<String, Object> data = viewModel.buildAnalyticsData();
      data.put("clr", Boolean.FALSE);
      viewModel.core.analyticsManager.addEventWithData(AnalyticsEventType.SMART_INTENT_SEARCH_INTENT, data);
      viewModel.sendIntent(searchIntent.id, searchIntent.query, searchIntent.searchExtras);
    }
    // Reached after every branch, so the list's next layout animation is listAnimation. A header
    // click sets listAnimationReverse instead.
    sheet.optionList.setLayoutAnimation(sheet.listAnimation);
  }
}
