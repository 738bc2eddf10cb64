/*
 * DescribedException subtype built from a title and a description only; it passes null for the
 * cancel-button text.
 */
package live.hatch.exceptions;

import live.hatch.service.impl.exception.DescribedException;

public class SamsungBillingException extends DescribedException
{
    public SamsungBillingException(String title, String description)
    {
        super(title, description, null);
    }
}
