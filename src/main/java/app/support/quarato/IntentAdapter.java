/*
 * Shows intent nodes as RecyclerView rows, choosing the layout and holder class from each node's
 * SmartIntentType. Root intents get a tinted next icon, leaf intents a plain title, and search
 * intents an extra query text. Every bind attaches a new IntentClickHandler that carries the node
 * and this adapter's listener, so the click logic lives in that handler. View types are enum
 * ordinals, so getItemViewType and onCreateViewHolder must use the same enum.
 */
package app.support.quarato;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helpshift.conversation.smartintent.SmartIntentType;

import java.util.List;

import live.hatch.kids.R;

import app.session.HelpshiftUtils;
import app.quarato.model.IntentNode;
import app.quarato.model.SearchIntent;

public class IntentAdapter extends RecyclerView.Adapter {

  /**
   * Public and changed in place by QuaraToSheet.showOptions. Whoever changes it must notify
   * the adapter afterwards.
   */
  public List<IntentNode> intents;

  /**
   * Passed unchanged to each row's click handler on every bind.
   */
  public IntentClickListener listener;

  public class IntentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared by all three holder layouts, so each must contain a view with this id.
     */
    public TextView titleText;

    public IntentViewHolder(View view) {
      super(view);
      titleText = (TextView) view.findViewById(R.id.hs__smart_intent_text_View);
    }

    /**
     * Replaces any earlier click handler on a recycled item view, so the row acts on the node just
     * bound.
     */
    public void bind(IntentNode node, final IntentClickListener listener) {
      titleText.setText(node.label);
      this.itemView.setOnClickListener(
              new IntentClickHandler(this, listener, node));
      this.itemView.setContentDescription(node.label);
    }
  }

  public IntentAdapter(
          List<IntentNode> intents, IntentClickListener listener) {
    this.intents = intents;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    IntentViewHolder viewHolder;
    // viewType is the ordinal returned by getItemViewType. Any value matching none of the three
    // ordinals throws.
    if (viewType == SmartIntentType.ROOT_INTENT.ordinal()) {
      View rootIntentView =
          inflater.inflate(R.layout.hs__list_item_smart_intent, viewGroup, false);
      viewHolder = new RootIntentViewHolder(rootIntentView);
    } else if (viewType == SmartIntentType.LEAF_INTENT.ordinal()) {
      View leafIntentView =
          inflater.inflate(R.layout.hs__list_item_leaf_intent, viewGroup, false);
      viewHolder = new IntentViewHolder(leafIntentView);
    } else if (viewType == SmartIntentType.SEARCH_INTENT.ordinal()) {
      View searchIntentView =
          inflater.inflate(R.layout.hs__list_item_search_intent, viewGroup, false);
      viewHolder = new SearchIntentViewHolder(searchIntentView);
    } else {
      throw new IllegalStateException("Unknown smart intent type : " + viewType);
    }
    return viewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    // Nodes reporting different types get different layouts, and their holders are never recycled
    // into one another.
    return intents.get(position).intentType().ordinal();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The cast holds because every holder created above extends IntentViewHolder.
    IntentNode intentNode = intents.get(position);
    ((IntentViewHolder) viewHolder).bind(intentNode, listener);
  }

  @Override
  public int getItemCount() {
    return intents.size();
  }

  public class RootIntentViewHolder extends IntentViewHolder {

    public ImageView nextIcon;

    public RootIntentViewHolder(View view) {
      super(view);
      nextIcon = (ImageView) view.findViewById(R.id.hs__smart_intent_next_icon_view);
    }

    /**
     * Repeats the base bind instead of calling super, then tints the icon with the theme's primary
     * text colour.
     */
    @Override
    public void bind(IntentNode node, final IntentClickListener listener) {
      titleText.setText(node.label);
      this.itemView.setOnClickListener(
              new IntentClickHandler(this, listener, node));
      this.itemView.setContentDescription(node.label);
      HelpshiftUtils.tintDrawable(
              nextIcon.getContext(),
              nextIcon.getDrawable(),
              android.R.attr.textColorPrimary);

      // Mirror the arrow for right-to-left layouts
      if (HelpshiftUtils.isRtl(this.itemView)) {
        nextIcon.setRotationY(180);
      }
      // The label wrapped in the root-intent voice-over string replaces the plain label
      // description set above.
      String voiceOversText = this.itemView.getContext().getString(R.string.hs__si_root_intent_list_item_voice_over, node.label);
      this.itemView.setContentDescription(voiceOversText);
    }
  }

  public class SearchIntentViewHolder extends IntentViewHolder {

    public TextView searchTitle;

    public SearchIntentViewHolder(View view) {
      super(view);
      searchTitle = (TextView) view.findViewById(R.id.hs__smart_intent_title_text_View);
    }

    @Override
    public void bind(IntentNode node, final IntentClickListener listener) {
      titleText.setText(node.label);
      this.itemView.setOnClickListener(
              new IntentClickHandler(this, listener, node));
      this.itemView.setContentDescription(node.label);
      // Relies on SEARCH_INTENT nodes being SearchIntent instances; a node of another class
      // reporting that type would throw ClassCastException.
      SearchIntent searchIntent = (SearchIntent) node;
      searchTitle.setText(searchIntent.query);
      // Query then label, separated by a space: query "reset" and label "Search" give "reset
      // Search". This replaces the plain label description set above.
      String contentDescription = searchIntent.query + " " + searchIntent.label;
      this.itemView.setContentDescription(contentDescription);
    }
  }

  /**
   * Marker type. IntentClickHandler casts it to QuaraToSheet.
   */
  public interface IntentClickListener {
  }
}
