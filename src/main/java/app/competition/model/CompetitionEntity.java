/*
 * Partial-list response of competitions that has no id, copies through its copy constructor and
 * replaces the original on every merge.
 */
package app.competition.model;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.competition.Competition;

import app.data2.FlatPartialListResponse;
import app.partiallist.PartialList;
import app.partiallist.PartialListMetadata;

public class CompetitionEntity extends FlatPartialListResponse<CompetitionEntity, Competition> {

  public static final CompetitionEntity DEFAULT = new CompetitionEntity();

  static {
    // The shared DEFAULT is set once at class load to an empty ended list with empty metadata.
    DEFAULT.setItems(PartialList.emptyEnded());
    DEFAULT.setMetadata(PartialListMetadata.EMPTY);
  }

  public CompetitionEntity() {}

  public CompetitionEntity(CompetitionEntity other) {
    super(other);
  }

  @Override
  public String getId() {
    return null;
  }

  @Override
  public CompetitionEntity copy() {
    return new CompetitionEntity(this);
  }

  @Override
  public DataUpdateResult merge(CompetitionEntity other, boolean b) {
    // The incoming entity always wins, whatever the boolean argument says.
    return DataUpdateResult.REPLACE_ORIGINAL;
  }
}
