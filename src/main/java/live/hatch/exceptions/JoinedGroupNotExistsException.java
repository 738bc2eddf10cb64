package live.hatch.exceptions;

/**
 * Thrown if a request to join another group was made but no group was found under this id
 *
 */
public class JoinedGroupNotExistsException extends GroupStateException
{
}
