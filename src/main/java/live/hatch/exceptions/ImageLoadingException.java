package live.hatch.exceptions;

/**
 * Thrown if an image loading failed
 *
 */
public class ImageLoadingException extends Exception
{
}
