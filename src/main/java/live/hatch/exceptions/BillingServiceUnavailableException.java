/*
 * DescribedException subtype that passes a title, a description and the cancel-button text
 * unchanged to its parent constructor.
 */
package live.hatch.exceptions;

import live.hatch.service.impl.exception.DescribedException;

public class BillingServiceUnavailableException extends DescribedException
{
    public BillingServiceUnavailableException(String title, String description, String customCancelButtonText)
    {
        super(title, description, customCancelButtonText);
    }
}
