/*
 * Three states a person can be in relative to a group: not involved, invited, or already in the
 * group.
 */
package live.hatch.data.multiplayer;

public enum GroupMembershipStatus
{
	NONE,
	INVITED,
	IN_GROUP
}
