/*
 * Pairs each kind of shared media with an int code, a MIME type and a file extension; from maps a
 * code back through IntValueLookup.find with VIDEO as the fallback.
 */
package live.hatch.data;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum SharedContentType implements IntValueProvider
{
	IMAGE(1, "image/jpeg", "jpg"),
	VIDEO(2, "video/mp4", "mp4");

	private final int intValue;
	private final String mimeType;
	private final String fileExtension;

	SharedContentType(int intValue, String mimeType, String fileExtension)
	{
		this.intValue = intValue;
		this.mimeType = mimeType;
		this.fileExtension = fileExtension;
	}

	public static SharedContentType from(final int intValue)
	{
		return IntValueLookup.find(values(), intValue, VIDEO);
	}

	public String getFileExtension() { return fileExtension; }

	@Override
	public int getIntValue()
	{
		return intValue;
	}

	public String getMimeType() { return mimeType; }
}
