package live.hatch.exceptions;

/**
 * Thrown when a user has already reported a user
 *
 */
public class AlreadyReportedException extends Exception
{

}
