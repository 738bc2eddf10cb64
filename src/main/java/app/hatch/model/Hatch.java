/*
 * Models one posted piece of shared content, adding creator, like totals, comments, linked item,
 * size, links and post details to the fields SharedContent holds. Serialized fields come through
 * Gson. The two transient File fields hold local copies of the media and preview outside JSON, yet
 * they still count in equals and hashCode. Copies go through the copy constructor, which
 * duplicates lists and value holders but shares profiles, the item and files. updateOwnLikes keeps
 * totalPoints in step when the viewer's own points change.
 */
package app.hatch.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.FileReference;
import live.hatch.data.Size;
import live.hatch.data.item.ReferencedItem;
import live.hatch.data.sharedcontent.Comment;
import live.hatch.data.social.Links;
import live.hatch.data.user.UserProfile;

public class Hatch extends SharedContent {
    @SerializedName("preview")
    private FileReference preview;

    /**
     * Transient, so Gson neither reads nor writes these; they are set only through constructors
     * and setters.
     */
    private transient File localFile;
    private transient File localPreviewFile;
    @SerializedName("createdBy")
    private UserProfile creator;
    /**
     * updateOwnLikes treats this total as including ownPoints when it shifts it.
     */
    @SerializedName("totalPoints")
    private int totalPoints;

    @SerializedName("ownPoints")
    private int ownPoints;

    @SerializedName("comments")
    private List<Comment> comments;

    @SerializedName("item")
    private ReferencedItem item;

    @SerializedName("dimensions")
    private Size dimensions;

    @SerializedName("links")
    private Links links;

    @SerializedName("pointsFrom")
    private List<UserProfile> pointsFrom;

    @SerializedName("postInfo")
    private PostInfo postInfo;

    public FileReference getPreview() {
        return preview;
    }

    public UserProfile getCreator() {
        return creator;
    }

    public List<UserProfile> getPointsFrom() {
        return pointsFrom;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base fields are compared first through SharedContent.equals, which also checks the exact
        // class.
        if (!super.equals(o)) return false;

        Hatch hatch = (Hatch) o;

        if (totalPoints != hatch.totalPoints) return false;
        if (ownPoints != hatch.ownPoints) return false;
        if (preview != null ? !preview.equals(hatch.preview) : hatch.preview != null) return false;
        if (creator != null ? !creator.equals(hatch.creator) : hatch.creator != null) return false;
        if (comments != null ? !comments.equals(hatch.comments) : hatch.comments != null)
            return false;
        if (item != null ? !item.equals(hatch.item) : hatch.item != null) return false;
        if (dimensions != null ? !dimensions.equals(hatch.dimensions) : hatch.dimensions != null)
            return false;
        if (links != null ? !links.equals(hatch.links) : hatch.links != null) return false;
        if (pointsFrom != null ? !pointsFrom.equals(hatch.pointsFrom) : hatch.pointsFrom != null)
            return false;
        if (postInfo != null ? !postInfo.equals(hatch.postInfo) : hatch.postInfo != null)
            return false;
        // The local files are compared too, so two objects with the same server data but different
        // local files are unequal.
        if (localFile != null ? !localFile.equals(hatch.localFile) : hatch.localFile != null)
            return false;
        return localPreviewFile != null ? localPreviewFile.equals(hatch.localPreviewFile) : hatch.localPreviewFile == null;

    }

    @Override
    public int hashCode() {
        // Starts from the SharedContent hash and folds in each field, local files included, with
        // the usual 31 multiplier, so the hash stays consistent with equals.
        int result = super.hashCode();
        result = 31 * result + (preview != null ? preview.hashCode() : 0);
        result = 31 * result + (creator != null ? creator.hashCode() : 0);
        result = 31 * result + totalPoints;
        result = 31 * result + ownPoints;
        result = 31 * result + (comments != null ? comments.hashCode() : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (dimensions != null ? dimensions.hashCode() : 0);
        result = 31 * result + (links != null ? links.hashCode() : 0);
        result = 31 * result + (pointsFrom != null ? pointsFrom.hashCode() : 0);
        result = 31 * result + (postInfo != null ? postInfo.hashCode() : 0);
        result = 31 * result + (localFile != null ? localFile.hashCode() : 0);
        result = 31 * result + (localPreviewFile != null ? localPreviewFile.hashCode() : 0);
        return result;
    }

    /**
     * Same behaviour as the SharedContent merge: the arguments are ignored and REPLACE_ORIGINAL is
     * returned.
     */
    @Override
    public DataUpdateResult merge(SharedContent sharedContent, boolean idChanged) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    /**
     * Sets only creator, type and the local files; ids, points, comments and the other server
     * fields stay at their defaults.
     */
    public Hatch(UserProfile sender, String type, File localFile, File previewFile) {
        this.creator = sender;
        setType(type);
        this.localFile = localFile;
        this.localPreviewFile = previewFile;
    }

    public Hatch(Hatch orgi) {
        super(orgi);
        this.preview = FileReference.copy(orgi.preview);
        // creator, item and the local files are shared with the source, not duplicated.
        this.creator = orgi.creator;
        this.totalPoints = orgi.totalPoints;
        this.ownPoints = orgi.ownPoints;
        // Lists are rebuilt as new ArrayLists holding the same elements; a null list stays null.
        this.comments = orgi.comments == null ? null : new ArrayList<>(orgi.comments);
        this.item = orgi.item;
        this.dimensions = Size.copy(orgi.dimensions);
        this.links = Links.copyOf(orgi.links);
        this.pointsFrom = orgi.pointsFrom == null ? null : new ArrayList<>(orgi.pointsFrom);
        // PostInfo is duplicated through its copy constructor, which also copies the art
        // reference.
        this.postInfo = orgi.postInfo == null ? null : new PostInfo(orgi.getPostInfo());
        this.localFile = orgi.localFile;
        this.localPreviewFile = orgi.localPreviewFile;
    }

    @Override
    public Hatch copy() {
        return new Hatch(this);
    }

    /**
     * Builds a new Hatch that keeps only the type and local files from this one. It adds the given
     * sender, a fresh Size and the eventId stored as itemId; points, comments, links and ids are
     * not carried over.
     */
    public Hatch copyWithDimensionsAndText(UserProfile sender, int width,
                                                    int height, String eventId) {
        Hatch hatch = new Hatch(sender, getType(),
                localFile, localPreviewFile);

        hatch.setDimensions(new Size(width, height));
        hatch.setItemId(eventId);
        return hatch;
    }

    public void updateOwnLikes(int likes) {
        // Writes a debug log line with the new count and the content id on each call.
        Log.d("Liketest","Update own likes: "+likes+" for: "+getId());
        // Shift the total by the change in own likes
        totalPoints += (likes - ownPoints);
        // ownPoints is overwritten only after the difference is taken. Example: total 10, own 1,
        // likes 3 gives total 12 and own 3.
        ownPoints = likes;
    }

    /**
     * False when no creator is set; otherwise returns the creator's isOfficial result.
     */
    public boolean isCreatorVerified() {
        return creator != null && creator.isOfficial();
    }

    public void setPreview(FileReference preview) {
        this.preview = preview;
    }

    public void setCreator(UserProfile creator) {
        this.creator = creator;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setOwnPoints(int ownPoints) {
        this.ownPoints = ownPoints;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setItem(ReferencedItem item) {
        this.item = item;
    }

    public void setDimensions(Size dimensions) {
        this.dimensions = dimensions;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setPointsFrom(List<UserProfile> pointsFrom) {
        this.pointsFrom = pointsFrom;
    }

    public void setPostInfo(PostInfo postInfo) {
        this.postInfo = postInfo;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public void setLocalPreviewFile(File localPreviewFile) {
        this.localPreviewFile = localPreviewFile;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public Size getDimensions() {
        return dimensions;
    }

    @Override
    public String toString() {
        // Labels some fields by other names (creator as sender, totalPoints as totalLikes,
        // ownPoints as ownLikes, pointsFrom as someLikers) and appends the SharedContent string.
        return "Hatch{" +
                "previewFile=" + preview +
                ", sender=" + creator +
                ", totalLikes=" + totalPoints +
                ", ownLikes=" + ownPoints +
                ", comments=" + comments +
                ", item=" + item +
                ", dimensions=" + dimensions +
                ", links=" + links +
                ", someLikers=" + pointsFrom +
                ", postInfo=" + postInfo +
                ", localFile=" + localFile +
                ", localPreviewFile=" + localPreviewFile +
                "} " + super.toString();
    }

    /**
     * Leaves every field at its default; Gson and subclasses such as PendingHatch build on it.
     */
    public Hatch() {
    }

    public ReferencedItem getItem() {
        return item;
    }

    public Links getLinks() {
        return links;
    }

    public File getLocalFile() {
        return localFile;
    }

    public File getLocalPreviewFile() {
        return localPreviewFile;
    }

    public int getOwnPoints() {
        return ownPoints;
    }

    public PostInfo getPostInfo() {
        return postInfo;
    }
}
