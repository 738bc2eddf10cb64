/*
 * Report action for a comment that adds the comment id, under JSON key comment, to the hatch
 * action's type, message and hatch id.
 */
package app.contentreport.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.contentreport.ContentReportAction;

public class CommentReportAction extends HatchReportAction {
  @SerializedName("comment")
  private final String comment;

  /**
   * The comment id is stored in the field named comment, the name Gson serializes.
   */
  public CommentReportAction(
      ContentReportAction.Type type, String message, String hatchId, String commentId) {
    super(type, message, hatchId);
    this.comment = commentId;
  }

  public String getComment() {
    return comment;
  }
}
