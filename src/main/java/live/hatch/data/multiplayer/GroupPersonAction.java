package live.hatch.data.multiplayer;

/**
 * <p>
 * Action that can be performed on group persons.
 */
public enum GroupPersonAction
{
	/**
	 * Action for inviting the person.
	 */
	INVITE,
	/**
	 * Action to cancel an existing invitation.
	 */
	CANCEL_INVITE,
	/**
	 * Action to reflect a person participating in the current group.
	 */
	IN_PARTY,
	/**
	 * Action for removing a person from the current group.
	 */
	KICK,
}
