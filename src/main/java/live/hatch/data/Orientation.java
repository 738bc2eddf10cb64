/*
 * Pairs each screen orientation with an int code and the matching ActivityInfo orientation
 * constant.
 */
package live.hatch.data;

import android.content.pm.ActivityInfo;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum Orientation implements IntValueProvider
{
	@SerializedName("portrait")PORTRAIT(1, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
	@SerializedName("landscape")LANDSCAPE(2, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	public static final int NULL_INT_VALUE = 0;

	private final int intValue;
	private final int androidOrientation;

	Orientation(int intValue, int androidOrientation)
	{
		this.intValue = intValue;
		this.androidOrientation = androidOrientation;
	}

	public static Orientation from(final int intValue)
	{
		return IntValueLookup.find(values(), intValue, LANDSCAPE);
	}

	/**
	 * Passes null where from passes LANDSCAPE, so an unmatched code can be told apart from a real
	 * value; NULL_INT_VALUE, 0, is such a code because neither constant uses it.
	 */
	public static Orientation fromNullable(final int intValue)
	{
		return IntValueLookup.find(values(), intValue, null);
	}

	public int getAndroidOrientation()
	{
		return androidOrientation;
	}

	@Override
	public int getIntValue()
	{
		return intValue;
	}
}
