package app.conversation.queue;

import com.helpshift.conversation.activeconversation.message.input.OptionInput;

import java.util.List;

/**
 * One option of the option picker with the ranges of its text the search matched (null when
 * nothing is searched or nothing matched).
 */
public class OptionItem {
    public final OptionInput.Option option;
    public final List<MatchRange> matches;

    public OptionItem(OptionInput.Option option, List<MatchRange> matches) {
        this.option = option;
        this.matches = matches;
    }
}
