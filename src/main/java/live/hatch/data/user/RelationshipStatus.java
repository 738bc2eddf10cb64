/*
 * Ranks how one user relates to another, from NONE up to SELF. Each constant carries a stored int
 * code, a priority used to choose between two statuses, a following flag, an inService flag and an
 * optional category string. getStronger picks the higher-priority status, and from maps a stored
 * code back to a constant.
 */
package live.hatch.data.user;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum RelationshipStatus implements IntValueProvider
{
	NONE(0, 0, 0, false, false, null),
	UNINVITABLE(1, 1, 1, false, false, null),
	NO_INVITATIONS_LEFT(2, 2, 2,  false, false, null),
	NO_ACCOUNT(3, 3, 3, false, false, null),
	INVITED(4, 4, 4, false, false, null),
	HAS_ACCOUNT(5, 5, 5, false, true, null),
	FOLLOWING(6, 7, 7, true, true, "follow"),
	FOLLOWED_BY(7, 6, 6, false, true, "follower"),
	FRIEND(8, 9, 9, true, true, "friend"),
	OFFICIAL(9, 10, 10, true, true, null),
	SELF(10, 11, 11, true, true, null),
	;


	private final int intValue;
	private final int combinedPriority;
	private final int connectionLevel;
	private final boolean followingStatus;
	private final boolean inService;
	private final String categoryName;

	RelationshipStatus(int intValue, int combinedPriority, int connectionLevel, boolean followingStatus, boolean inService, String category)
	{
		this.intValue = intValue;
		this.combinedPriority = combinedPriority;
		this.connectionLevel = connectionLevel;
		this.followingStatus = followingStatus;
		this.inService = inService;
		this.categoryName = category;
	}

	public int getConnectionLevel()
	{
		return connectionLevel;
	}

	public boolean isFollowingStatus()
	{
		return followingStatus;
	}

	/**
	 * Passes NONE as the fallback to IntValueLookup.find for codes that no constant holds.
	 */
	public static RelationshipStatus from(int intValue)
	{
		return IntValueLookup.find(values(), intValue, NONE);
	}

	@Override
	public int getIntValue()
	{
		return intValue;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public boolean isInService()
	{
		return inService;
	}

	/**
	 * If either side is null, the other is returned, and ties go to s2. Priority differs from
	 * intValue for FOLLOWING (7) and FOLLOWED_BY (6), so getStronger(FOLLOWED_BY, FOLLOWING)
	 * returns FOLLOWING even though its int code is lower.
	 */
	public static RelationshipStatus getStronger(RelationshipStatus s1, RelationshipStatus s2)
	{
		if (s1 == null) return s2;
		if (s2 == null) return s1;

		return (s1.combinedPriority > s2.combinedPriority) ? s1 : s2;
	}
}
