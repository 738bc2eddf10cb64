package app.conversation.message.identified;

import app.session.HelpshiftUtils;

/**
 * The input an agent's message asks for: its data, whether an answer is required, the title shown
 * above the options and the text of the skip choice; expanded is whether the picker shows in full.
 */
public class OptionsData {

    public final String body;
    public final boolean isMandatory;
    public final String title;
    public final String skipText;
    public boolean expanded;

    public OptionsData(String body, boolean isMandatory, String title, String skipText) {
        this.body = body;
        this.isMandatory = isMandatory;
        this.title = title;
        this.skipText = skipText;
    }

    public OptionsData(OptionsData data) {
        this(data.body, data.isMandatory, data.title, data.skipText);
        this.expanded = data.expanded;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OptionsData)) {
            return false;
        }
        OptionsData data = (OptionsData) o;
        return data.isMandatory == isMandatory && HelpshiftUtils.isEqualTo(data.body, body)
                && HelpshiftUtils.isEqualTo(data.title, title) && HelpshiftUtils.isEqualTo(data.skipText, skipText);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(body, isMandatory, title, skipText);
    }
}
