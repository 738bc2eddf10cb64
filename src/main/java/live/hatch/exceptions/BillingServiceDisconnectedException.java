/*
 * Checked exception built only through a no-argument constructor, so it carries no message or
 * cause.
 */
package live.hatch.exceptions;

public class BillingServiceDisconnectedException extends Exception
{
    public BillingServiceDisconnectedException()
    {
        super();
    }
}
