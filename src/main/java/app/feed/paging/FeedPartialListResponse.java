/*
 * Feed page response that carries a FeedMetadata alongside the items from PartialListResponse and
 * turns itself into a PartialList page whose end flag comes from that metadata.
 */
package app.feed.paging;

import com.google.gson.annotations.SerializedName;

import app.partiallist.PartialList;
import app.partiallist.PartialListResponse;
import app.data2.Updatable;

public abstract class FeedPartialListResponse<T extends Updatable<T>, ItemType> extends PartialListResponse<T, ItemType> {
  @SerializedName("metadata") private FeedMetadata metadata;

  public FeedPartialListResponse() {
  }

  /**
   * With no metadata the items are dropped and an empty, ended list is returned. In tail mode the
   * page ends only when the tail is in use and has no more; otherwise hasMoreGlobal false with
   * hasMorePersonal true still leaves it open.
   */
  public PartialList<ItemType> createPage(int offset, boolean tail) {
    if (metadata == null) {
      return PartialList.emptyEnded();
    }
    final boolean ended = tail ? !metadata.isHasMoreTail() && metadata.isUseTail()
        : !metadata.isHasMoreGlobal() && !metadata.isHasMorePersonal();
    return new PartialList<>(getItems(), offset, ended);
  }

  public FeedMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(FeedMetadata metadata) {
    this.metadata = metadata;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder("FeedPartialListResponse{");
    sb.append("metadata=").append(metadata);
    sb.append("} ").append(super.toString());
    return sb.toString();
  }

  public FeedPartialListResponse(FeedPartialListResponse<T, ItemType> other) {
    super(other);
    // Copies the metadata instead of sharing it, so later changes to one response's metadata leave
    // the other alone.
    metadata = other.getMetadata() == null ? null : new FeedMetadata(other.getMetadata());
  }
}
