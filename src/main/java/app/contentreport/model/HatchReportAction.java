/*
 * Report action that extends the base type and message with a hatch id, serialized as hatch; the
 * comment action builds on it.
 */
package app.contentreport.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.contentreport.ContentReportAction;

public class HatchReportAction extends ContentReportAction {
  @SerializedName("hatch")
  private final String hatch;

  public HatchReportAction(ContentReportAction.Type type, String message, String hatchId) {
    super(type, message);
    this.hatch = hatchId;
  }

  public String getHatch() {
    return hatch;
  }
}
