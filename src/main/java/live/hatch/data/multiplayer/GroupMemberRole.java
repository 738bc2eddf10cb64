package live.hatch.data.multiplayer;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum GroupMemberRole implements IntValueProvider
{
	/**
	 * The int values are what parcels carry, and they must stay distinct from NULL_INT_VALUE (0),
	 * which stands for a null role.
	 */
	@SerializedName("PLAYER") PLAYER(1),
	@SerializedName("LEADER") LEADER(2),
	;

	/**
	 * Integer value used when a null value is used.
	 */
	public static final int NULL_INT_VALUE = 0;
	/**
	 * Int Value result for this type.
	 */
	private final int intValue;

	GroupMemberRole(int intResult)
	{
		this.intValue = intResult;
	}

	/**
	 * Retrieves a group member role from the primitive integer value.
	 *
	 * @param intResult The intResult to lookup.
	 * @return A defined role from the intResult, otherwise null.
	 */
	public static GroupMemberRole from(int intResult)
	{
		// Passes null as the fallback, so 0 and unmatched values give null.
		return IntValueLookup.find(GroupMemberRole.values(), intResult, null);
	}

	@Override
	public int getIntValue()
	{
		return this.intValue;
	}
}
