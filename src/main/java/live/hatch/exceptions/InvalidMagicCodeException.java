package live.hatch.exceptions;

/**
 * Thrown when a magic code is invalid
 *
 */
public class InvalidMagicCodeException extends Exception
{
}
