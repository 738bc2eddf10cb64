package live.hatch.exceptions;

/**
 * Thrown if an operation was cancelled
 *
 */
public class CancelledException extends Exception
{
}
