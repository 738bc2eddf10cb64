/*
 * Gson-mapped set of relationship ID lists: friends, follows, followers, friend requests created
 * and incoming friend requests. EMPTY is a shared instance whose first three lists are set to
 * immutable empty lists in a static block, while its two request lists stay null. copy builds a
 * new instance with fresh ArrayLists, so list changes made on the copy do not reach the original;
 * the String IDs themselves are shared.
 */
package app.social;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelationshipLists {

    /**
     * EMPTY is assigned before the static block below runs, because static initializers execute in
     * textual order; the block then fills three of its lists.
     */
    public static final RelationshipLists EMPTY = new RelationshipLists();

    static {
        EMPTY.setFriendIds(Collections.<String>emptyList());
        EMPTY.setFollowIds(Collections.<String>emptyList());
        EMPTY.setFollowerIds(Collections.<String>emptyList());
    }

    /**
     * Like the other lists below, this one is null when its JSON key is absent or the no-argument
     * constructor was used.
     */
    @SerializedName("friends")
    private List<String> friendIds;

    @SerializedName("follows")
    private List<String> followIds;

    @SerializedName("followers")
    private List<String> followerIds;

    @SerializedName("friendRequestsCreated")
    private List<String> requestedFriendIds;

    @SerializedName("friendRequests")
    private List<String> incomingFriendRequestIds;

    public RelationshipLists() {
    }

    /**
     * incomingFriendRequestIds has no parameter here and starts null; it must be set separately.
     */
    public RelationshipLists(List<String> friendIds, List<String> followIds, List<String> followerIds, List<String> requestedFriendIds) {
        this.friendIds = friendIds;
        this.followIds = followIds;
        this.followerIds = followerIds;
        this.requestedFriendIds = requestedFriendIds;
    }

    public RelationshipLists copy() {
        // Each non-null list is copied into a new ArrayList and each null list stays null. Copying
        // EMPTY therefore yields three mutable empty lists plus two nulls.
        RelationshipLists copy = new RelationshipLists(
                friendIds == null ? null : new ArrayList<>(friendIds),
                followIds == null ? null : new ArrayList<>(followIds),
                followerIds == null ? null : new ArrayList<>(followerIds),
                requestedFriendIds == null ? null : new ArrayList<>(requestedFriendIds)
        );
        // Set through the setter because the four-list constructor has no slot for it; without
        // this line the copy's incoming request IDs would always be null.
        copy.setIncomingFriendRequestIds(incomingFriendRequestIds == null ? null : new ArrayList<>(incomingFriendRequestIds));
        return copy;
    }

    public List<String> getFollowIds() {
        return followIds;
    }

    public List<String> getFollowerIds() {
        return followerIds;
    }

    public List<String> getFriendIds() {
        return friendIds;
    }

    public List<String> getIncomingFriendRequestIds() {
        return incomingFriendRequestIds;
    }

    public List<String> getRequestedFriendIds() {
        return requestedFriendIds;
    }

    public void setFollowIds(List<String> followIds) {
        this.followIds = followIds;
    }

    public void setFollowerIds(List<String> followerIds) {
        this.followerIds = followerIds;
    }

    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
    }

    public void setIncomingFriendRequestIds(List<String> incomingFriendRequestIds) {
        this.incomingFriendRequestIds = incomingFriendRequestIds;
    }

    public void setRequestedFriendIds(List<String> requestedFriendIds) {
        this.requestedFriendIds = requestedFriendIds;
    }

    @Override
    public String toString() {
        return "RelationshipLists{" +
                "friendIds=" + friendIds +
                ", followIds=" + followIds +
                ", followerIds=" + followerIds +
                ", requestedFriendIds=" + requestedFriendIds +
                ", incomingFriendRequestPeopleIds=" + incomingFriendRequestIds +
                '}';
    }

}
