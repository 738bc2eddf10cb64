/*
 * Partial-list response of stage device groups. It has no id, copies through its copy constructor,
 * and on merge always replaces the original, ignoring the flag.
 */
package app.competition.model;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.competition.StageDeviceGroup;

import app.data2.FlatPartialListResponse;

public class StageDeviceGroupEntity
    extends FlatPartialListResponse<StageDeviceGroupEntity, StageDeviceGroup> {

  public StageDeviceGroupEntity() {}

  /**
   * Delegates to the superclass copy constructor, which copy() relies on.
   */
  public StageDeviceGroupEntity(StageDeviceGroupEntity other) {
    super(other);
  }

  @Override
  public String getId() {
    return null;
  }

  @Override
  public StageDeviceGroupEntity copy() {
    return new StageDeviceGroupEntity(this);
  }

  @Override
  public DataUpdateResult merge(StageDeviceGroupEntity other, boolean b) {
    return DataUpdateResult.REPLACE_ORIGINAL;
  }
}
