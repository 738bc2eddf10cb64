/*
 * Carries one rating-and-feedback submission for an item, with Gson names for the JSON body and a
 * Parcelable form for passing it between Android components. Its fields are final, so withMessage
 * returns a new instance rather than changing this one.
 */
package live.hatch.data.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemFeedbackRequest implements Parcelable {
    @SerializedName("item")
    private final String itemId;

    @SerializedName("rating")
    private final int rating;

    @SerializedName("reason")
    private final FeedbackIssueType reason;

    @SerializedName("message")
    private final String message;

    public ItemFeedbackRequest(
            String itemId,
            int rating,
            FeedbackIssueType reason,
            String message
    ) {
        this.itemId = itemId;
        this.rating = rating;
        this.reason = reason;
        this.message = message;
    }

    public String getItemId() {
        return itemId;
    }

    public int getRating() {
        return rating;
    }

    public FeedbackIssueType getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    public ItemFeedbackRequest withMessage(String message) {
        // Always sets the reason to OTHER, whatever this request's reason was, and keeps the item
        // id and rating.
        return new ItemFeedbackRequest(itemId, rating, FeedbackIssueType.OTHER, message);
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeInt(rating);
        // A null reason is written as -1 and restored through FeedbackIssueType.from.
        dest.writeInt(reason == null ? -1 : reason.getIntValue());
        // Writes a 1 or 0 presence flag before the message, and writes the string only when it is
        // non-null; the Parcel constructor reads the flag first to learn whether a string follows.
        dest.writeInt(message == null ? 0 : 1);
        if (message != null) {
            dest.writeString(message);
        }
    }

    /**
     * Must read in the same order writeToParcel writes.
     */
    public ItemFeedbackRequest(Parcel in) {
        itemId = in.readString();
        rating = in.readInt();
        reason = FeedbackIssueType.from(in.readInt());
        if (in.readInt() == 0) {
            message = null;
        } else {
            message = in.readString();
        }
    }

    public static final Creator<ItemFeedbackRequest> CREATOR = new Creator<ItemFeedbackRequest>() {
        @Override
        public ItemFeedbackRequest createFromParcel(Parcel in) {
            return new ItemFeedbackRequest(in);
        }

        @Override
        public ItemFeedbackRequest[] newArray(int size) {
            return new ItemFeedbackRequest[size];
        }
    };
    // endregion
}
