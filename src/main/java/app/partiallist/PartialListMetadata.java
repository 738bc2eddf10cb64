/*
 * Holds paging metadata for a partial list result, mapped by Gson under the names given in
 * @SerializedName: an offset, a requested limit, a more-data flag, an optional total and a cursor
 * for the next page. The factory of fills offset, limit and flag only, and the copy constructor
 * carries the same three, so totalCount and nextCursor stay at zero and null there. equals and
 * hashCode both use all five fields, keeping them consistent.
 */
package app.partiallist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PartialListMetadata {
    /**
     * Minimum offset
     */
    @SerializedName ("skip")
    private int  skip      = 0;
    /**
     * Maximum number of retrieved items. May be less.
     */
    @SerializedName ("limit")
    private int  limit;
    /**
     * If more data can be retrieved
     */
    @SerializedName ("hasMore")
    private boolean hasMore;
    /**
     * Total number of items, or zero.
     */
    @SerializedName ("totalCount")
    private int    totalCount;
    /**
     * Cursor of the next page.
     */
    @SerializedName ("nextCursor")
    private String nextCursor;

    /**
     * Shared instance whose fields are all zero, false or null; the static block only restates
     * those defaults.
     */
    public static final PartialListMetadata EMPTY = new PartialListMetadata();
    static {
        EMPTY.skip = 0;
        EMPTY.limit = 0;
        EMPTY.hasMore = false;
        EMPTY.totalCount = 0;
    }

    public static PartialListMetadata of(int skip, int limit, boolean hasMore) {
        PartialListMetadata metadata = new PartialListMetadata();
        metadata.setSkip(skip);
        metadata.setLimit(limit);
        metadata.setHasMore(hasMore);
        return metadata;
    }

    public PartialListMetadata() {
    }

    /**
     * copy-constructor, copies skip, limit and hasMore
     */
    public PartialListMetadata(PartialListMetadata metadata) {
        // A copy therefore equals its source only when the source's totalCount is zero and its
        // nextCursor is null.
        super();
        this.skip = metadata.getSkip();
        this.limit = metadata.getLimit();
        this.hasMore = metadata.isHasMore();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getLimit() {
        return limit;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public int getSkip() {
        return skip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PartialListMetadata that = (PartialListMetadata) o;
        // Compares the cursor too, so two results that differ only in nextCursor are unequal.
        return skip    == that.skip    &&
               limit   == that.limit   &&
               hasMore == that.hasMore &&
               totalCount  == that.totalCount  &&
               Objects.equals(nextCursor, that.nextCursor);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(skip, limit, hasMore, totalCount, nextCursor);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    @Override
    public String toString() {
        // totalCount is printed under the label lengthOrZero.
        return "PartialListMetadata{" +
                "skip="       + skip       +
                ", limit="    + limit      +
                ", hasMore="  + hasMore    +
                ", lengthOrZero=" + totalCount +
                ", nextCursor='" + nextCursor + '\'' +
                '}';
    }
}
