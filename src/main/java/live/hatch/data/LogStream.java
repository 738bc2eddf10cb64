/*
 * Lists three analytics log streams, each with a JSON name, an int code for parcels and an
 * anonymous flag; from maps a code back through IntValueLookup.find with USER as the fallback.
 */
package live.hatch.data;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum LogStream implements IntValueProvider
{
	@SerializedName("anon") ANON(1, true),
	@SerializedName("user") USER(2, false),
	@SerializedName("always_anon") ALWAYS_ANON(3, true);

	private final int intValue;
	private final boolean anonymous;

	LogStream(int intValue, boolean anonymous)
	{
		this.intValue = intValue;
		this.anonymous = anonymous;
	}

	public static LogStream from(final int ordinal)
	{
		return IntValueLookup.find(values(), ordinal, USER);
	}

	@Override
	public int getIntValue()
	{
		return intValue;
	}

	public boolean isAnonymous()
	{
		return anonymous;
	}
}
