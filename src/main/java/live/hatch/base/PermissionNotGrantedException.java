/*
 * Checked exception carrying no message or extra state; its type alone conveys the failure.
 */
package live.hatch.base;

public class PermissionNotGrantedException extends Exception {
}
