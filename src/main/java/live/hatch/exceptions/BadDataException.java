/*
 * Checked exception with no fields or constructors of its own, so handlers recognize it by type
 * alone.
 */
package live.hatch.exceptions;

public class BadDataException extends Exception
{
}
