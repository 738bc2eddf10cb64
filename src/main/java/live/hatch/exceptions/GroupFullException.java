package live.hatch.exceptions;

/**
 * Thrown when the group the user is trying to join is full
 *
 */
public class GroupFullException extends GroupStateException
{
}
