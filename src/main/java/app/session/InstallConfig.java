/*
 * A constructor-only type taking twelve install settings: five flags, four numbers, two strings
 * and a map of extras.
 */
package app.session;

import java.util.Map;

public class InstallConfig {
    public InstallConfig(boolean firstFlag, int firstValue, int secondValue, int thirdValue, boolean secondFlag,
            boolean thirdFlag, String firstText, boolean fourthFlag, boolean fifthFlag, int fourthValue,
            String secondText, Map<String, Object> extras) {}
}
