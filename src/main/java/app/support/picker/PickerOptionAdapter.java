/*
 * Binds OptionItem entries into RecyclerView rows inflated from hs__picker_option. Each item's
 * match ranges are highlighted in a theme colour, and each row gets a spoken description built
 * from its title. A tap looks the item up again by the holder's adapter position and passes it,
 * with false, to the listener's z method after casting the listener to ConversationalFragment. The
 * inner holder class reads the adapter's public items and listener fields, so both classes share
 * that state.
 */
package app.support.picker;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helpshift.support.conversations.ConversationalFragment;

import app.session.HelpshiftUtils;
import app.conversation.queue.MatchRange;
import app.conversation.queue.OptionItem;
import app.chat.message.holders.ChatHost;
import app.util.StringBuilderFactory;

import java.util.List;

import live.hatch.kids.R;

public class PickerOptionAdapter extends RecyclerView.Adapter {
  /**
   * Read on every bind and every click, and its size is the row count. Any change to it must be
   * followed by a notify call on the adapter.
   */
  public List<OptionItem> items;
  /**
   * May be null; in that case taps on a row do nothing.
   */
  public ChatHost listener;

  public PickerOptionAdapter(List<OptionItem> items, ChatHost listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder rv, int position) {
    OptionViewHolder ovh = (OptionViewHolder) rv;
    OptionItem item = items.get(position);
    String optionText = item.option.title;
    List<MatchRange> matchRanges = item.matches;
    // With match ranges the title is wrapped in a SpannableString for highlighting; otherwise the
    // plain title is set.
    if (!HelpshiftUtils.isListEmpty(matchRanges)) {
      int color =
          HelpshiftUtils.getThemeAttrColor(
              ovh.optionText.getContext(), R.attr.hs__searchHighlightColor);
      SpannableString spannable = new SpannableString(optionText);
      // Highlight every matched range of the search query
      for (MatchRange range : matchRanges) {
        // A fresh span per range is needed because one span object can mark only one range of a
        // Spannable. The end is exclusive: start 2 and length 3 colour characters 2 to 4. A range
        // running past the title makes setSpan throw.
        BackgroundColorSpan colorSpan = new BackgroundColorSpan(color);
        spannable.setSpan(
            colorSpan, range.start, range.start + range.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      ovh.optionText.setText(spannable);
    } else {
      ovh.optionText.setText(optionText);
    }
    // The voice-over uses the raw title, not the highlighted text, and goes on the clickable
    // layout rather than on the text view.
    String voiceOversText =
        ovh.optionText
            .getContext()
            .getString(R.string.hs__picker_option_list_item_voice_over, optionText);
    ovh.optionLayout.setContentDescription(voiceOversText);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = StringBuilderFactory.inflate(parent, R.layout.hs__picker_option, parent, false);
    return new OptionViewHolder(view);
  }

  public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView optionText;
    public final View optionLayout;

    public OptionViewHolder(View view) {
      super(view);
      optionText = view.findViewById(R.id.hs__option);
      optionLayout = view.findViewById(R.id.option_list_item_layout);
      // Clicks are taken on the same layout view that carries the content description.
      optionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      if (listener != null) {
        // The position is read at click time, so the item comes from the list as it is now, not as
        // it was at bind time.
        OptionItem item = items.get(getAdapterPosition());
        ((ConversationalFragment) listener).z(item, false);
      }
    }
  }
}
