/*
 * Access-ordered item with a fixed label, position index and enabled flag, all set once at
 * construction.
 */
package live.hatch.data.item;

import org.threeten.bp.ZonedDateTime;

public class FtuItemDetails extends AccessedItem {
    private final String label;
    private final int index;
    private final boolean enabled;

    public FtuItemDetails(int index, String label, ZonedDateTime lastAccessed, boolean enabled) {
        this.index = index;
        this.label = label;
        this.enabled = enabled;
        // The parent's no-argument constructor leaves accessedAt unset, so the time is filled in
        // here through the setter.
        setAccessedAt(lastAccessed);
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
