/*
 * Distinct DescribedException type that callers can catch separately; all three strings pass
 * unchanged to the parent.
 */
package live.hatch.service.impl.exception;

public class InvalidPhoneNumberException
    extends DescribedException
{
    public InvalidPhoneNumberException(String title, String description, String customCancelButtonText)
    {
        super(title, description, customCancelButtonText);
    }
}
