// Stand-in for the support SDK's RootApiConfig (7.x; no registry serves it): the support options an app call
// gives, as SdkSession.applyConfig maps them to settings (a..l). A null leaves the setting as the server's.
package com.helpshift.configuration.dto;

import app.session.data.SupportModes;

public class RootApiConfig {
    /** gotoConversationAfterContactUs */
    public Boolean a;
    /** requireEmail */
    public Boolean b;
    /** hideNameAndEmail */
    public Boolean c;
    /** fullPrivacy */
    public Boolean d;
    /** showSearchOnNewConversation */
    public Boolean e;
    /** showConversationResolutionQuestion */
    public Boolean f;
    /** enableContactUs */
    public EnableContactUs g;
    /** conversationPrefillText */
    public String h;
    /** showConversationInfoScreen */
    public Boolean i;
    /** enableTypingIndicator */
    public Boolean j;
    /** enableDefaultConversationalFiling */
    public Boolean k;
    /** initialUserMessageToAutoSendInPreissue */
    public String l;

    /** When the contact-us option shows; its value is the setting's (SupportModes.Mode). */
    public enum EnableContactUs {
        ALWAYS(SupportModes.Mode.ALWAYS),
        NEVER(SupportModes.Mode.NEVER),
        STANDARD(SupportModes.Mode.STANDARD),
        RESTRICTED(SupportModes.Mode.RESTRICTED);

        private final Integer value;

        EnableContactUs(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
