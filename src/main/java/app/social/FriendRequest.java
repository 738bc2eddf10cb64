package app.social;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.user.UserProfile;

public class FriendRequest {

    @SerializedName("_id")
    private String id;

    @SerializedName("profile")
    private UserProfile profile;

    /**
     * Transient, so Gson neither reads nor writes it. Every parsed request starts unanswered, and
     * this flag lives only on the client.
     */
    private transient boolean answered = false;

    public FriendRequest() {
    }

    public FriendRequest(String id, final UserProfile profile) {
        this.id = id;
        this.profile = profile;
    }

    /**
     * Determines if two FriendRequest objects have the same ID.  Unlike equals(), this method does
     * NOT compare all of the fields (except for ID), so even if a field has been modified, it is
     * considered identical as long as the IDs match.
     *
     * @param lhs The left-hand side
     * @param rhs The right-hand side
     * @return true if both objects represent the same FriendRequest, false otherwise
     */
    public static boolean hasSameId(FriendRequest lhs, FriendRequest rhs) {
        // A null id on lhs never matches, not even another null id. rhs must not be null.
        return (lhs.getId() != null && lhs.getId().equals(rhs.getId()));
    }

    public String getId() {
        return id;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(final boolean answered) {
        this.answered = answered;
    }

    /**
     * Compares answered as well, so once one request is marked answered it no longer equals an
     * unanswered request with the same data. Use hasSameId to match by id alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendRequest that = (FriendRequest) o;

        if (answered != that.answered) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return profile != null ? profile.equals(that.profile) : that.profile == null;

    }

    /**
     * Example: id "a" (hash 97), no profile, not answered gives (97*31+0)*31+0 = 93217.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (profile != null ? profile.hashCode() : 0);
        result = 31 * result + (answered ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FriendRequest{" +
                "id='" + id + '\'' +
                ", profile=" + profile +
                ", answered=" + answered +
                '}';
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setProfile(final UserProfile profile) {
        this.profile = profile;
    }

}
