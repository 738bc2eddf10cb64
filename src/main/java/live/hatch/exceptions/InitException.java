/*
 * Checked exception that carries only a message and offers no constructor for a cause.
 */
package live.hatch.exceptions;

public class InitException extends Exception
{
    public InitException(String message)
    {
        super(message);
    }
}
