/*
 * Reads the device's OpenGL ES version string from the package manager's list of system features.
 * It returns null when the list is missing, when no unnamed entry exists, or when that entry
 * carries no version.
 */
package app.rx2;

import android.content.Context;
import android.content.pm.FeatureInfo;

public final class FeatureUtil {


    public static String getOpenGlEsVersion(Context context) {
        FeatureInfo[] systemAvailableFeatures = context.getPackageManager().getSystemAvailableFeatures();
        if (systemAvailableFeatures == null) {
            return null;
        }
        // the OpenGL ES entry is the feature without a name
        for (FeatureInfo f : systemAvailableFeatures) {
            // Only the first unnamed entry is examined, and it alone decides the result.
            if (f.name != null) {
                continue;
            }
            // A zero reqGlEsVersion means the unnamed entry holds no GL ES version, so null is
            // returned instead of a version string.
            if (f.reqGlEsVersion == 0) {
                return null;
            }
            return f.getGlEsVersion();
        }
        return null;
    }
}
