/*
 * Keeps the user's A/B test assignment as an array of variant numbers, one per group letter in
 * GROUP_NAMES, cached in memory and persisted in shared preferences as a dotted string such as
 * "a0.b1.c0". The writers (applyGroups, storeGroupArray, storeGroupDigits, overrideGroup) update
 * both the cache and the stored string. The readers (isVariant, isInGroup, getGroupsString) go
 * through getCachedGroups, which loads and parses the stored string on first use. A group is
 * addressed by its index, so the letter in a definition like "c1" is turned into index 2 through
 * GROUP_NAMES.
 */
package app.rx2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class AbTestGroups {

    private static final String PREFS_NAME = "ab_test_groups";

    private static final String KEY_GROUPS = "groups";

    public static final String GROUP_NAMES = "abcde";

    /**
     * Parsed variants indexed by group position, shared by every caller through the atomic
     * reference; null until something is loaded or written.
     */
    private static final AtomicReference<int[]> cachedGroups;

    private static final String TAG = "ABTestS";

    /**
     * When non-null, applyGroups saves this string after the one passed in, so it replaces that
     * one both in memory and in storage.
     */
    private static final AtomicReference<String> forcedGroups;

    /**
     * Variant that isVariant reports as matching for any group it has no data for.
     */
    public static final int VARIANT_DEFAULT = 0;

    public static final int VARIANT_ALT = 1;

    static {
        cachedGroups = new AtomicReference<int[]>(null);
        forcedGroups = new AtomicReference<String>(null);
    }

    private static SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences(AbTestGroups.PREFS_NAME, 0);
    }

    /**
     * Loads lazily; if nothing is stored the cache stays null, so each later call reads
     * preferences again and callers must handle a null result.
     */
    private static int[] getCachedGroups(final Context context) {
        if (AbTestGroups.cachedGroups.get() == null) {
            loadStoredGroups(context);
        }
        return AbTestGroups.cachedGroups.get();
    }

    /**
     * Each save parses into the cache and then persists, so when a forced string is held it is the
     * one left in memory and storage; a null groups argument is skipped.
     */
    public static void applyGroups(final Context context, final String groups) {
        saveGroups(context, groups);
        final String forced = AbTestGroups.forcedGroups.get();
        if (forced != null) {
            saveGroups(context, forced);
        }
    }

    private static void saveGroups(final Context context, final String groups) {
        if (groups == null) {
            return;
        }
        // Parsing first makes the cache reflect the new string before the asynchronous apply()
        // writes it.
        parseGroups(groups);
        getPrefs(context).edit().putString("groups", groups).apply();
    }

    private static void loadStoredGroups(final Context context) {
        final String groups = getStoredGroups(context);
        Log.d(TAG, "Loaded groups: " + groups);
        if (groups != null) {
            parseGroups(groups);
        }
    }

    public static String getStoredGroups(final Context context) {
        return getPrefs(context).getString("groups", (String) null);
    }

    /**
     * Drops each dot-separated token's first character and reads the rest as the variant, so the
     * position rather than the letter gives the index: "a0.b1.c2" yields [0, 1, 2], and a token
     * like "b" or "bx" fails to parse and becomes 0.
     */
    private static void parseGroups(final String groups) {
        final int[] indices = new int[groups.split("\\.").length];
        int i = 0;
        for (String groupStr : groups.split("\\.")) {

            int group;
            try {
                group = Integer.parseInt(groupStr.substring(1));
            } catch (Exception e) {
                Log.e(TAG, "Group parsing error", e);
                group = 0;
            }
            indices[i++] = group;
        }
        AbTestGroups.cachedGroups.set(indices);
    }

    /**
     * Turns a two-character definition into {group index, variant}: "c1" gives {2, 1} because 'c'
     * sits at index 2 of GROUP_NAMES. Any other length, an unknown letter or a non-digit second
     * character returns null after logging.
     */
    private static int[] parseGroupDefinition(final String groupDefinition) {
        if (groupDefinition.length() == 2) {
            final int[] color = new int[2];
            color[0] = GROUP_NAMES.indexOf(groupDefinition.charAt(0));
            if (color[0] < 0) {
                Log.e(TAG, "Bad group name in: " + groupDefinition);
                return null;
            }
            try {
                color[1] = Integer.parseInt(String.valueOf(groupDefinition.charAt(1)));
                return color;
            } catch (Exception e) {
                Log.e(TAG, "Variant parse error", e);
                return null;
            }
        }
        Log.e(TAG, "Bad group definition: " + groupDefinition);
        return null;
    }

    // Stored as "a0.b1...": group letter followed by its variant
    public static void storeGroupArray(final Context context, final int[] groups) {
        // The caller's array itself becomes the cache, so in-place changes made later by
        // overrideGroup show up here.
        AbTestGroups.cachedGroups.set(groups);
        final StringBuilder builder = new StringBuilder(groups.length * 3);
        for (int i = 0; i < groups.length; ++i) {
            if (i != 0) {
                builder.append('.');
            }
            final int group = groups[i];
            // The letter comes from the array position, so the array may hold at most five
            // entries, one per letter of GROUP_NAMES, or charAt throws; [0, 1, 2] is stored as
            // "a0.b1.c2".
            builder.append(GROUP_NAMES.charAt(i));
            builder.append(group);
        }
        getPrefs(context).edit().putString("groups", builder.toString()).apply();
    }

    /**
     * Reads one variant per character, so "01020" becomes [0, 1, 0, 2, 0] and is stored as
     * "a0.b1.c0.d2.e0"; a non-digit character counts as 0 after logging.
     */
    public static void storeGroupDigits(final Context context, final String digits) {
        if (digits == null) {
            return;
        }
        final int[] groupIndices = new int[digits.length()];
        int i = 0;
        int groupIndex = 0;
        while (i < digits.length()) {
            final char groupChar = digits.charAt(i);
            int group;
            try {
                group = Integer.parseInt(String.valueOf(groupChar));
            } catch (Exception e) {
                Log.e(TAG, "Group parsing error", e);
                group = 0;
            }
            groupIndices[groupIndex++] = group;
            ++i;
        }
        storeGroupArray(context, groupIndices);
    }

    public static void overrideGroup(final Context context, final String groupDefinition) {
        final int[] color = parseGroupDefinition(groupDefinition);
        if (color == null) {
            Log.e(TAG, "Bad group definition: " + groupDefinition);
            return;
        }
        // Groups missing up to the letter's index are filled with variant 0. The cached array is
        // changed in place when long enough, then persisted.
        int[] groups = getCachedGroups(context);
        // Example: with [0, 1] cached and definition "d2", the array is copied to length 4 as [0,
        // 1, 0, 0], index 3 is set to 2, and "a0.b1.c0.d2" is stored.
        if (groups == null) {
            groups = new int[color[0] + 1];
        } else if (groups.length <= color[0]) {
            groups = Arrays.copyOf(groups, color[0] + 1);
        }
        groups[color[0]] = color[1];
        storeGroupArray(context, groups);
    }

    public static boolean isVariant(final Context context, final int group, final int value) {
        final int[] groups = getCachedGroups(context);
        if (groups != null && group >= 0 && group < groups.length) {
            final boolean inGroup = groups[group] == value;
            Log.d(TAG, "AB Group check for group #" + group + " - is variant " + value + ": " + inGroup);
            return inGroup;
        }
        // With no data for the group, including a negative index, every check answers as if
        // variant 0 were assigned: isVariant(ctx, 7, 0) is true and isVariant(ctx, 7, 1) is false.
        Log.e(TAG, "No groups defined");
        return value == 0;
    }

    /**
     * A malformed definition returns false, unlike the variant-0 default that isVariant gives for
     * unknown groups.
     */
    public static boolean isInGroup(final Context context, final String groupDefinition) {
        final int[] color = parseGroupDefinition(groupDefinition);
        if (color == null) {
            Log.e(TAG, "Bad group definition: " + groupDefinition);
            return false;
        }
        return isVariant(context, color[0], color[1]);
    }

    /**
     * Concatenates the variants with no separators, so [0, 1, 2] gives "012"; when nothing is
     * cached the fixed "00000" is returned.
     */
    public static String getGroupsString(final Context context) {
        final int[] groups = getCachedGroups(context);
        if (groups == null) {
            return "00000";
        }
        final StringBuilder builder = new StringBuilder(groups.length);
        for (final int group : groups) {
            builder.append(String.valueOf(group));
        }
        return builder.toString();
    }
}
