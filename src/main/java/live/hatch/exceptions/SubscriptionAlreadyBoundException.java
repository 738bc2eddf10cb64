/*
 * DescribedException subtype with one constructor that passes a title, a description and the
 * cancel-button text unchanged to its parent, adding no state of its own.
 */
package live.hatch.exceptions;

import live.hatch.service.impl.exception.DescribedException;

public class SubscriptionAlreadyBoundException extends DescribedException
{
    public SubscriptionAlreadyBoundException(String title,
                                             String description,
                                             String customCancelButtonText)
    {
        super(title, description,customCancelButtonText);
    }
}
