package live.hatch.exceptions;

/**
 * Thrown if trying to subscribe to group that was not realized yet - realization should have thrown
 * {@link GroupFullException} or {@link JoinedGroupInGameException}
 *
 */
public class NotInGroupException extends GroupStateException
{
}
