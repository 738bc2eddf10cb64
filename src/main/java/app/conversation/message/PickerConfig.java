package app.conversation.message;

import java.util.Arrays;
import java.util.List;

/**
 * What the attachment picker offers for an agent's request: its content types.
 */
public class PickerConfig {

    public final MimeTypes mimeTypes;

    public PickerConfig(String... types) {
        this.mimeTypes = new MimeTypes(Arrays.asList(types));
    }

    public static class MimeTypes {
        public final List<String> types;

        public MimeTypes(List<String> types) {
            this.types = types;
        }

        public List<String> getTypes() {
            return types;
        }
    }
}
