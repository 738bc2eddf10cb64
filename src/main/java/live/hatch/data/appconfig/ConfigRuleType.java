/*
 * Names three rule metrics (games played, app opens and total play minutes) with int codes 0 to 2.
 * NULL_INT_VALUE is -1 since NUMBER_OF_GAMES_PLAYED uses 0, and from passes null as the fallback
 * to IntValueLookup.find.
 */
package live.hatch.data.appconfig;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum ConfigRuleType implements IntValueProvider
{
	@SerializedName("numberOfGamesPlayed") NUMBER_OF_GAMES_PLAYED(0),
	@SerializedName("numberOfTimesAppWasOpened") NUMBER_OF_TIMES_APP_OPEN(1),
	@SerializedName("totalPlayTimeMinutes") TOTAL_PLAY_TIME(2);

	public static final int NULL_INT_VALUE = -1;

	private final int intValue;

	ConfigRuleType(final int intValue)
	{
		this.intValue = intValue;
	}

	public static ConfigRuleType from(final int intValue)
	{
		return IntValueLookup.find(values(), intValue, null);
	}

	@Override
	public int getIntValue()
	{
		return intValue;
	}
}
