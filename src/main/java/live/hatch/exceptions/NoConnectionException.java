package live.hatch.exceptions;

import java.io.IOException;

/**
 * Thrown when a request was impossible due to missing internet connection
 *
 */
public class NoConnectionException extends IOException
{
}
