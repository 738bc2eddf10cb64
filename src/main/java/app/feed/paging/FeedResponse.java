/*
 * Concrete feed response of Hatch items: it reports a null id, copies through its copy
 * constructor, and on merge always tells the caller to replace the original.
 */
package app.feed.paging;

import live.hatch.base.DataUpdateResult;

import app.hatch.model.Hatch;

public class FeedResponse extends FeedPartialListResponse<FeedResponse, Hatch> {
  @Override public String getId() {
    return null;
  }

  public FeedResponse() {
  }

  @Override public FeedResponse copy() {
    return new FeedResponse(this);
  }

  @Override public DataUpdateResult merge(FeedResponse other, boolean updateImmutables) {
    return DataUpdateResult.REPLACE_ORIGINAL;
  }

  public FeedResponse(FeedResponse other) {
    super(other);
  }
}
