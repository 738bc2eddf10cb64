/*
 * Billing failure that extends Throwable directly rather than Exception, so a catch of Exception
 * does not catch it, and methods must still declare it.
 */
package live.hatch.exceptions;

public class BillingServiceException extends Throwable
{
    private int responseCode;

    public BillingServiceException(int responseCode)
    {
        this.responseCode = responseCode;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    /**
     * Only the response code appears in the text; the message and cause are left out.
     */
    @Override
    public String toString()
    {
        return "BillingServiceException{" +
                "responseCode=" + responseCode +
                '}';
    }
}
