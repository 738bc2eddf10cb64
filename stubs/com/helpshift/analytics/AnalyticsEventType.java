/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.analytics;

/** Kinds of support analytics event; key is the short name the events route takes. */
public enum AnalyticsEventType {
    APP_START("a"),
    MESSAGE_ADDED("m"),
    REVIEWED_APP("r"),
    START_CSAT_RATING("sr"),
    CANCEL_CSAT_RATING("cr"),
    SMART_INTENT_SELECTION("si"),
    SMART_INTENT_SEARCH_INTENT("ss");

    public final String key;

    AnalyticsEventType(String key) {
        this.key = key;
    }
}
