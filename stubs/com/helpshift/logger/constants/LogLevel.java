// Stand-in for the support SDK's log level constants (7.x; no registry serves it): the level the install reports
// logs from when no other is stored. Only what the app calls.
package com.helpshift.logger.constants;

public enum LogLevel {
    /** Crashes only; its value is HelpshiftUtils.log's code scale (2 verbose, 4 info, 8 debug, 16 error). */
    FATAL(32);

    private final Integer value;

    LogLevel(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
