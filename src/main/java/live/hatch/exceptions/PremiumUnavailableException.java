/*
 * Unchecked exception with no message or fields, so callers need not declare it.
 */
package live.hatch.exceptions;

public class PremiumUnavailableException extends RuntimeException
{
}
