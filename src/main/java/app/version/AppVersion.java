/*
 * Parses a dotted version into integers, ignoring everything from the first hyphen, and compares
 * the parts from left to right, treating missing parts as 0. For example, "1.2-beta" gives [1, 2],
 * which equals "1.2.0" and is less than "1.10".
 */
package app.version;

public class AppVersion implements Comparable<AppVersion> {
    public final int[] numbers;

    public AppVersion(String version) {
        String[] split = version.split("-");
        String[] parts = split[0].split("\\.");
        this.numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A part that is not an integer, such as "1.x", throws NumberFormatException.
            this.numbers[i] = Integer.valueOf(parts[i]).intValue();
        }
    }

    @Override
    public int compareTo(AppVersion other) {
        int max = Math.max(this.numbers.length, other.numbers.length);
        for (int i = 0; i < max; i++) {
            int[] ownNumbers = this.numbers;
            int otherPart = 0;
            int ownPart = i < ownNumbers.length ? ownNumbers[i] : 0;
            int[] otherNumbers = other.numbers;
            if (i < otherNumbers.length) {
                otherPart = otherNumbers[i];
            }
            if (ownPart != otherPart) {
                return ownPart < otherPart ? -1 : 1;
            }
        }
        return 0;
    }

    public boolean isAtLeast(AppVersion other) {
        int compare = compareTo(other);
        // compareTo only returns -1, 0 or 1, so this means greater than or equal.
        return compare == 1 || compare == 0;
    }

    public boolean isLessThan(AppVersion other) {
        return compareTo(other) == -1;
    }
}
