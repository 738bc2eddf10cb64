/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): the kinds of smart intent
   the intent sheet lists; the sheet's adapter uses their ordinals as view types. Only the members the tree calls. */
package com.helpshift.conversation.smartintent;

public enum SmartIntentType {
    ROOT_INTENT,
    LEAF_INTENT,
    SEARCH_INTENT
}
