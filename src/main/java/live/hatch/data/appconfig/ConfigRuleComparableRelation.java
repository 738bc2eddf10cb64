/*
 * Lists the rule relations lt, eq, gt and every with int codes 0 to 3. NULL_INT_VALUE is -1
 * because LT already uses 0, and from passes null as the fallback to IntValueLookup.find.
 */
package live.hatch.data.appconfig;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum ConfigRuleComparableRelation implements IntValueProvider
{
	@SerializedName("lt") LT(0),
	@SerializedName("eq") EQ(1),
	@SerializedName("gt") GT(2),
	@SerializedName("every") EVERY(3);

	public static final int NULL_INT_VALUE = -1;

	private final int intValue;

	ConfigRuleComparableRelation(final int intValue)
	{
		this.intValue = intValue;
	}

	public static ConfigRuleComparableRelation from(final int intValue)
	{
		return IntValueLookup.find(values(), intValue, null);
	}

	@Override
	public int getIntValue()
	{
		return intValue;
	}
}
