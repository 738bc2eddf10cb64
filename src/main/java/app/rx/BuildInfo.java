package app.rx;

/**
 * Build constants of this module.
 */
public final class BuildInfo {
    /**
     * DEBUG is false, so branches guarded by it never run.
     */
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "live.hatch.base";
    public static final String BUILD_TYPE = "release";
}
