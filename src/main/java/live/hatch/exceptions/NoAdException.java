/*
 * Checked exception with no fields, so handlers tell it apart only by its type.
 */
package live.hatch.exceptions;

public class NoAdException extends Exception
{
}
