/*
 * Distinct DescribedException type that callers can catch separately; all three strings pass
 * unchanged to the parent.
 */
package live.hatch.service.impl.exception;

public class InvalidNameException
    extends DescribedException
{
    public InvalidNameException(String title, String description, String customCancelButtonText)
    {
        super(title, description, customCancelButtonText);
    }
}
