/*
 * Checked exception carrying a title, a description and custom cancel-button text. It passes no
 * message to Exception, so getMessage returns null and callers read these getters instead.
 */
package live.hatch.service.impl.exception;

public class DescribedException
    extends Exception
{

    public DescribedException(String title, String description, String customCancelButtonText)
    {
        this.title = title;
        this.description = description;
        this.customCancelButtonText = customCancelButtonText;
    }

    private final String title;
    private final String description;
    private final String customCancelButtonText;

    public String getCustomCancelButtonText()
    {
        return customCancelButtonText;
    }

    public String getDescription()
    {
        return description;
    }

    public String getTitle()
    {
        return title;
    }
}
