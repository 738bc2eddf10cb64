/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.conversation.activeconversation.message.input;

import app.conversation.message.identified.OptionsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice an agent's message asks for: the input's data, whether it is required, its title, the
 * skip text, the options and how they show (as pills or in a picker).
 */
public class OptionInput extends OptionsData {

    public enum Type {
        PILL,
        PICKER
    }

    /** One option: the text shown and the data sent back when it is chosen. */
    public static class Option {
        public final String title;
        public final String jsonData;

        public Option(String title, String jsonData) {
            this.title = title;
            this.jsonData = jsonData;
        }
    }

    public final List<Option> options;
    public final Type type;

    public OptionInput(String inputData, boolean required, String title, String skipText, List<Option> options, Type type) {
        super(inputData, required, title, skipText);
        this.options = options;
        this.type = type;
    }

    public OptionInput(OptionInput input) {
        super(input);
        this.options = new ArrayList<>(input.options);
        this.type = input.type;
    }
}
