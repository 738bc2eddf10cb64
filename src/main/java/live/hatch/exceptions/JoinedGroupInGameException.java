package live.hatch.exceptions;

/**
 * Thrown if a request to join another group was made when the user is in a group that is playing
 *
 */
public class JoinedGroupInGameException extends GroupStateException
{
}
