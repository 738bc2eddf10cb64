/*
 * Groups analytics string constants under two nested holders, one for parameter keys and one for
 * campaign event names. The outer class declares no fields or methods of its own.
 */
package app.analytics3;

public final class AnalyticsNames {
  /**
   * Several values here equal keys in TrackingConstants.EventProperties, such as profileId,
   * itemId, competitionId and billingPlatform, so either field yields the same string.
   */
  public static final class ParamNames {
    public static final String PROFILE_ID = "profileId";
    public static final String ANONYMOUS = "anonymous";
    public static final String ITEM_ID = "itemId";
    public static final String ITEM_NAME = "itemName";
    public static final String COMPETITION_ID = "competitionId";
    public static final String COMPETITION_NAME = "competitionName";
    public static final String BILLING_PLATFORM = "billingPlatform";
    public static final String TEMP_PROFILE_ID = "tempProfileId";
  }

  public static final class CampaignEventNames {
    public static final String AF_COMPLETE_REGISTRATION = "af_complete_registration";
    public static final String AF_LOGIN = "af_login";
    public static final String HATCH_CONNECT_PROFILE = "hatch_connect_profile";
    public static final String HATCH_CONNECT_TEMPORARY_PROFILE = "hatch_connect_temporary_profile";
  }
}
