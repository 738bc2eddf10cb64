/*
 * Names relationship actions, from sign-up and invitations to follow, friend and group changes,
 * plus NONE.
 */
package live.hatch.data.user;

public enum RelationshipStatusAction
{
	RECOMMEND_TO_SIGN_UP,
	INVITE,
	REINVITE,
	FOLLOW,
	REQUEST_FRIEND,
	UNFOLLOW,
	UNFRIEND,
	ADD_TO_GROUP,
	CANCEL_GROUP_INVITE,
	NONE,
}
