package app.data2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.partiallist.PartialList;
import app.partiallist.PartialListMetadata;
import app.partiallist.PartialListResponse;

/**
 * A page of a skip/limit list: the items and the paging metadata the server sends with them.
 */
public abstract class FlatPartialListResponse<T extends Updatable<T>, ItemType> extends PartialListResponse<T, ItemType> {
    @SerializedName("metadata")
    private PartialListMetadata metadata;

    public FlatPartialListResponse() {
    }

    public FlatPartialListResponse(List<ItemType> items) {
        setItems(PartialList.ofList(items));
    }

    public FlatPartialListResponse(FlatPartialListResponse<T, ItemType> other) {
        super(other);
        metadata = other.getMetadata() == null ? null : new PartialListMetadata(other.getMetadata());
    }

    /** The items placed at the page's offset; the list has ended when the server has no more. */
    public PartialList<ItemType> toPagedList() {
        if (metadata == null) {
            return PartialList.emptyEnded();
        }
        return new PartialList<>(getItems(), metadata.getSkip(), !metadata.isHasMore());
    }

    public PartialListMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(PartialListMetadata metadata) {
        this.metadata = metadata;
    }
}
