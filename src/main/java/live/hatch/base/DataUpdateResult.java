/*
 * Ranks outcomes of a data update by priority so that getStronger picks the higher one; on a tie,
 * the first argument wins.
 */
package live.hatch.base;

public enum DataUpdateResult {
    REPLACE_ORIGINAL(2),
    NO_DATA_REMAINS(0),
    SOME_DATA_REMAINS(1);
    
    private final int priority;

    DataUpdateResult(int priority) {
        this.priority = priority;
    }

    public static DataUpdateResult getStronger(DataUpdateResult a, DataUpdateResult b) {
        return a.priority < b.priority ? b : a;
    }

    public int getPriority() {
        return this.priority;
    }
}
