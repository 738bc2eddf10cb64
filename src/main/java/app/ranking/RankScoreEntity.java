/*
 * Partial list response of rank scores. copy goes through the copy constructor, getId returns
 * null, and merge always answers REPLACE_ORIGINAL.
 */
package app.ranking;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.ranking.RankScore;

import app.partiallist.PartialList;
import app.partiallist.PartialListMetadata;

import app.data2.FlatPartialListResponse;

public class RankScoreEntity extends FlatPartialListResponse<RankScoreEntity, RankScore> {

    /**
     * One shared instance, filled by the static block with the list from PartialList.emptyEnded
     * and with PartialListMetadata.EMPTY. Any change made to it is seen by every user of DEFAULT.
     */
    public static final RankScoreEntity DEFAULT = new RankScoreEntity();

    static {
        DEFAULT.setItems(PartialList.emptyEnded());
        DEFAULT.setMetadata(PartialListMetadata.EMPTY);
    }

    public RankScoreEntity() {
    }

    public RankScoreEntity(RankScoreEntity from) {
        super(from);
    }

    @Override
    public RankScoreEntity copy() {
        return new RankScoreEntity(this);
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public DataUpdateResult merge(RankScoreEntity from, boolean merge) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

}
