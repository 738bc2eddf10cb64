/*
 * Three horizontal alignment positions: start, center and end.
 */
package live.hatch.base;

public enum HorizontalAlignment {
    START,
    CENTER,
    END
}
