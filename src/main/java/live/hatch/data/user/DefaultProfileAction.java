package live.hatch.data.user;

/**
 * <p>
 * Actions that can be performed on the user profile.
 * </p>
 */
public enum DefaultProfileAction {

    /**
     * User wants to follow this (other) profile.
     */
    FOLLOW,
    /**
     * User wants to add this (other) profile to contacts.
     */
    FRIEND,
    /**
     * User wants to accept "friend" invite from that (other) user.
     */
    ACCEPT_FRIEND_INVITE,
    /**
     * User wants to invite this (other) profile to the group.
     */
    INVITE_TO_GROUP,
    /**
     * User wants to cancel invitation to the group for this (other) user.
     */
    CANCEL_GROUP_INVITE,
    /**
     * This (other) user is already in the group.
     */
    ALREADY_IN_GROUP,
    /**
     * The group is full.
     */
    GROUP_IS_FULL,
}
