/*
 * Report action that carries a profile id, serialized as profile, alongside the base type and
 * message. It is separate from the hatch-based actions.
 */
package app.contentreport.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.contentreport.ContentReportAction;

/** Used to report profile-related information. */
public class ProfileReportAction extends ContentReportAction {
  @SerializedName("profile")
  private final String profile;

  /**
   * The type and message go to the base class; the profile id is kept under the name profile.
   */
  public ProfileReportAction(ContentReportAction.Type type, String message, String profileId) {
    super(type, message);
    this.profile = profileId;
  }

  public String getProfile() {
    return profile;
  }
}
