/*
 * Holds the paging state that comes with each feed page, mapped from JSON by Gson through the
 * @SerializedName keys: the page limit, how far the global, personal and tail sources have been
 * skipped, whether each of the three has more, how many items the page took from global and from
 * personal, and whether the tail source is in use. PartialFeedList adds countGlobal and
 * countPersonal to its running totals and reads useTail and the hasMore flags to decide when to
 * switch to the tail. equals, hashCode, toString and the copy constructor all cover the same ten
 * fields.
 */
package app.feed.paging;

import com.google.gson.annotations.SerializedName;

public class FeedMetadata {
  @SerializedName("limit") private int limit;
  @SerializedName("skipGlobal") private int skipGlobal;
  @SerializedName("skipPersonal") private int skipPersonal;
  @SerializedName("skipTail") private int skipTail;
  @SerializedName("hasMoreGlobal") private boolean hasMoreGlobal;
  @SerializedName("hasMorePersonal") private boolean hasMorePersonal;
  @SerializedName("hasMoreTail") private boolean hasMoreTail;
  @SerializedName("countGlobal") private int countGlobal;
  @SerializedName("countPersonal") private int countPersonal;
  /**
   * When true, PartialFeedList switches to tail mode and adds the page's item count to its tail
   * total.
   */
  @SerializedName("useTail") private boolean useTail;

  public int getCountGlobal() {
    return countGlobal;
  }

  public int getCountPersonal() {
    return countPersonal;
  }

  public int getLimit() {
    return limit;
  }

  public int getSkipGlobal() {
    return skipGlobal;
  }

  public int getSkipPersonal() {
    return skipPersonal;
  }

  /**
   * Two instances are equal only when they are of exactly the same class and all ten fields match,
   * so the getClass test makes a subclass instance unequal to a plain FeedMetadata.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    FeedMetadata that = (FeedMetadata) o;
    if (limit != that.limit) return false;
    if (skipGlobal != that.skipGlobal) return false;
    if (skipPersonal != that.skipPersonal) return false;
    if (skipTail != that.skipTail) return false;
    if (hasMoreGlobal != that.hasMoreGlobal) return false;
    if (hasMorePersonal != that.hasMorePersonal) return false;
    if (hasMoreTail != that.hasMoreTail) return false;
    if (countGlobal != that.countGlobal) return false;
    if (countPersonal != that.countPersonal) return false;
    return useTail == that.useTail;
  }

  public int getSkipTail() {
    return skipTail;
  }

  public boolean isHasMoreGlobal() {
    return hasMoreGlobal;
  }

  public boolean isHasMorePersonal() {
    return hasMorePersonal;
  }

  /**
   * Folds the same ten fields in the same order as equals, with booleans as 1 or 0, so equal
   * objects hash alike; for example limit 1 with everything else zero or false gives 31 to the
   * ninth power, which wraps around as int overflow.
   */
  @Override public int hashCode() {
    int result = limit;
    result = 31 * result + skipGlobal;
    result = 31 * result + skipPersonal;
    result = 31 * result + skipTail;
    result = 31 * result + (hasMoreGlobal ? 1 : 0);
    result = 31 * result + (hasMorePersonal ? 1 : 0);
    result = 31 * result + (hasMoreTail ? 1 : 0);
    result = 31 * result + countGlobal;
    result = 31 * result + countPersonal;
    result = 31 * result + (useTail ? 1 : 0);
    return result;
  }

  public boolean isHasMoreTail() {
    return hasMoreTail;
  }

  public boolean isUseTail() {
    return useTail;
  }

  public void setCountGlobal(int countGlobal) {
    this.countGlobal = countGlobal;
  }

  public void setCountPersonal(int countPersonal) {
    this.countPersonal = countPersonal;
  }

  public void setHasMoreGlobal(boolean hasMoreGlobal) {
    this.hasMoreGlobal = hasMoreGlobal;
  }

  public void setHasMorePersonal(boolean hasMorePersonal) {
    this.hasMorePersonal = hasMorePersonal;
  }

  public void setHasMoreTail(boolean hasMoreTail) {
    this.hasMoreTail = hasMoreTail;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public void setSkipGlobal(int skipGlobal) {
    this.skipGlobal = skipGlobal;
  }

  public void setSkipPersonal(int skipPersonal) {
    this.skipPersonal = skipPersonal;
  }

  public void setSkipTail(int skipTail) {
    this.skipTail = skipTail;
  }

  public void setUseTail(boolean useTail) {
    this.useTail = useTail;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("FeedMetadata{");
    sb.append("limit=").append(limit);
    sb.append(", skipGlobal=").append(skipGlobal);
    sb.append(", skipPersonal=").append(skipPersonal);
    sb.append(", skipTail=").append(skipTail);
    sb.append(", hasMoreGlobal=").append(hasMoreGlobal);
    sb.append(", hasMorePersonal=").append(hasMorePersonal);
    sb.append(", hasMoreTail=").append(hasMoreTail);
    sb.append(", countGlobal=").append(countGlobal);
    sb.append(", countPersonal=").append(countPersonal);
    sb.append(", useTail=").append(useTail);
    sb.append('}');
    return sb.toString();
  }

  /**
   * Copies each field, and all of them are primitives, so the copy shares nothing with other; a
   * null other throws NullPointerException on the first read.
   */
  public FeedMetadata(FeedMetadata other) {
    limit = other.limit;
    skipGlobal = other.skipGlobal;
    skipPersonal = other.skipPersonal;
    skipTail = other.skipTail;
    hasMoreGlobal = other.hasMoreGlobal;
    hasMorePersonal = other.hasMorePersonal;
    hasMoreTail = other.hasMoreTail;
    countGlobal = other.countGlobal;
    countPersonal = other.countPersonal;
    useTail = other.useTail;
  }
}
