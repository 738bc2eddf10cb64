package live.hatch.exceptions;

/**
 * Thrown if no more attempts are possible
 *
 */
public class OutOfRetriesException extends Exception
{
}
