package live.hatch.exceptions;

/**
 * Thrown when performing an action that is incompatible with the group state - leaving a group that is not joined etc.
 *
 */
public class GroupStateException extends RuntimeException
{
}
