/*
 * Collects the string vocabulary used for tracking: event names, property keys and the sets of
 * values that go with them, each set in its own static nested class. The nested classes hold only
 * public static final String fields. The outer class adds one helper method that builds a
 * two-entry map for an item and a session. Every field is a compile-time constant, so Java copies
 * its value into each class that reads it, and an edited value reaches those classes only once
 * they are recompiled. Several groups repeat the same string, and some values differ from others
 * only in letter case.
 */
package app.analytics3;

import java.util.Map;

import app.rx2.ListUtil;

/**
 * No constructor is declared and the class is not final, so the compiler supplies a public default
 * constructor. Nothing here is instance state: every member is static and is reached through the
 * class name, as in TrackingConstants.EventProperties.TYPE.
 */
public class TrackingConstants {
  /**
   * Holds a single error code whose value repeats its field name, the upper-case convention the
   * event-name groups below also follow.
   */
  public static class AccountErrors {
    public static final String ACCOUNT_IN_USE = "ACCOUNT_IN_USE";
  }

  /**
   * Each value in this group is identical to its field name. Only the value reaches code that
   * reads the field, so renaming a field is a source change, while editing a value changes the
   * string in every class that inlines it.
   */
  public static class AppLifecycleEvents {
    public static final String ACTIVITY_LAUNCH_FIRST = "ACTIVITY_LAUNCH_FIRST";
    public static final String ACTIVITY_TO_BACKGROUND = "ACTIVITY_TO_BACKGROUND";
    public static final String ACTIVITY_TO_FOREGROUND = "ACTIVITY_TO_FOREGROUND";
    public static final String ACTIVITY_TRACK_CAMPAIGN = "ACTIVITY_TRACK_CAMPAIGN";
    public static final String ACTIVITY_CLIENT_ERROR = "ACTIVITY_CLIENT_ERROR";
    public static final String ACTIVITY_GO_BACK = "ACTIVITY_GO_BACK";
    public static final String APP_FAIL_LOGIN = "APP_FAIL_LOGIN";
    /**
     * This is not the same string as AppActionNames.APP_DISABLE_LEADERBOARDNOTIFICATIONS, which
     * has no underscore before NOTIFICATIONS and ends in S, so equals between the two is false.
     */
    public static final String APP_DISABLE_LEADERBOARD_NOTIFICATION = "APP_DISABLE_LEADERBOARD_NOTIFICATION";
    public static final String APP_GIVE_GENDER = "APP_GIVE_GENDER";
    public static final String APP_BEGIN_PROFILECREATION = "APP_BEGIN_PROFILECREATION";
    public static final String APP_GIVE_NAME = "APP_GIVE_NAME";
    public static final String APP_GIVE_YEAR = "APP_GIVE_YEAR";
    public static final String APP_GIVE_PHOTO = "APP_GIVE_PHOTO";
    public static final String APP_NO_PHOTO = "APP_NO_PHOTO";
    public static final String APP_RECEIVE_NOTIFICATION = "APP_RECEIVE_NOTIFICATION";
    public static final String APP_OPEN_NOTIFICATION = "APP_OPEN_NOTIFICATION";
    public static final String APP_DELETE_NOTIFICATION = "APP_DELETE_NOTIFICATION";
    public static final String APP_DISABLE_NOTIFICATION = "APP_DISABLE_NOTIFICATION";
    /**
     * The anonymous variants add an ANONYMOUS word instead of using a prefix of their own. For
     * example, startsWith("APP_LOGIN") is true for both APP_LOGIN and APP_LOGIN_ANONYMOUS.
     */
    public static final String APP_STARTLOGIN_ANONYMOUS = "APP_STARTLOGIN_ANONYMOUS";
    public static final String APP_LOGIN_ANONYMOUS = "APP_LOGIN_ANONYMOUS";
    public static final String APP_FAIL_ANONYMOUSLOGIN = "APP_FAIL_ANONYMOUSLOGIN";
    public static final String APP_LOGIN = "APP_LOGIN";
    public static final String APP_SHOW_LOGIN = "APP_SHOW_LOGIN";
    public static final String APP_SHOW_WELCOME = "APP_SHOW_WELCOME";
    public static final String APP_SHOW_PHONENUMBERENTRY = "APP_SHOW_PHONENUMBERENTRY";
    public static final String APP_SHOW_SMSPERMISSION = "APP_SHOW_SMSPERMISSION";
    public static final String APP_ACCEPT_SMSPERMISSION = "APP_ACCEPT_SMSPERMISSION";
    public static final String APP_DENY_SMSPERMISSION = "APP_DENY_SMSPERMISSION";
    public static final String APP_RECEIVING_AUTOSMS = "APP_RECEIVING_AUTOSMS";
    public static final String APP_GIVE_PHONENUMBER = "APP_GIVE_PHONENUMBER";
    public static final String APP_GIVE_VERIFICATIONCODE = "APP_GIVE_VERIFICATIONCODE";
    public static final String APP_AUTO_VERIFICATIONCODE = "APP_AUTO_VERIFICATIONCODE";
    /**
     * These WIDGET_ names use a prefix of their own. A startsWith("APP_") test over this group
     * therefore misses all three of them, and also the six ACTIVITY_ names above.
     */
    public static final String WIDGET_ADD = "WIDGET_ADD";
    public static final String WIDGET_REMOVE = "WIDGET_REMOVE";
    public static final String WIDGET_SELECT_GAME = "WIDGET_SELECT_GAME";
    public static final String APP_CHANGED_CONFIG = "APP_CHANGED_CONFIG";
    public static final String APP_OPEN_SIGNINOPTIONS = "APP_OPEN_SIGNINOPTIONS";
    public static final String APP_SELECT_SIGNINOPTION = "APP_SELECT_SIGNINOPTION";
    public static final String APP_SHOW_PREMIUMNOTAVAILABLE = "APP_SHOW_PREMIUMNOTAVAILABLE";
    public static final String APP_PRESS_UPDATE = "APP_PRESS_UPDATE";
    public static final String APP_EOL_CLOSE = "APP_EOL_CLOSE";
  }

  /**
   * This group follows the same rule as the lifecycle group, with each value equal to its field
   * name. No value appears in both groups, so a given name belongs to only one of them.
   */
  public static class AppActionNames {
    public static final String APP_SHOW_MAIN = "APP_SHOW_MAIN";
    public static final String APP_BROWSE_RECENT = "APP_BROWSE_RECENT";
    /**
     * The underscore sits in a different place in APP_CONTINUE_GAME than in the two
     * APP_CONTINUEGAME_ names. As a result, startsWith("APP_CONTINUE_GAME") matches only this
     * first name, because at the thirteenth character "_" and "G" differ.
     */
    public static final String APP_CONTINUE_GAME = "APP_CONTINUE_GAME";
    public static final String APP_CONTINUEGAME_RECENTS = "APP_CONTINUEGAME_RECENTS";
    public static final String APP_CONTINUEGAME_SCOREBEATENNOTIFICATION = "APP_CONTINUEGAME_SCOREBEATENNOTIFICATION";
    public static final String APP_CLOSE_GAME = "APP_CLOSE_GAME";
    /**
     * GAME_ names are mixed in with the APP_ names rather than kept together. A startsWith("APP_")
     * test misses GAME_QUIT_LOADING, GAME_QUIT_MENU, GAME_SHOW_MENU, GAME_SHOW_CONTACTS and the
     * three GAME_ entries further down, seven names in all.
     */
    public static final String GAME_QUIT_LOADING = "GAME_QUIT_LOADING";
    public static final String GAME_QUIT_MENU = "GAME_QUIT_MENU";
    public static final String GAME_SHOW_MENU = "GAME_SHOW_MENU";
    public static final String APP_SHOW_TVREQUESTPAIRING = "APP_SHOW_TVREQUESTPAIRING";
    public static final String APP_SHOW_CONTACTS = "APP_SHOW_CONTACTS";
    /**
     * GAME_SHOW_CONTACTS differs from APP_SHOW_CONTACTS above only by its prefix.
     */
    public static final String GAME_SHOW_CONTACTS = "GAME_SHOW_CONTACTS";
    public static final String APP_INVITE_FRIENDFROMMULTIPLAYER = "APP_INVITE_FRIENDFROMMULTIPLAYER";
    public static final String APP_CANCEL_FRIENDFROMMULTIPLAYER = "APP_CANCEL_FRIENDFROMMULTIPLAYER";
    public static final String APP_INVITE_GROUPFROMMULTIPLAYER = "APP_INVITE_GROUPFROMMULTIPLAYER";
    /**
     * The premium names form two families. In the ..._PREMIUMFLOW names the verb comes first,
     * while APP_PREMIUMPURCHASE_BOUGHT, _CANCEL and _SIGNINREQUIRED put PREMIUMPURCHASE before the
     * verb. As a result, endsWith("PREMIUMPURCHASE") finds only APP_OPEN_PREMIUMPURCHASE.
     */
    public static final String APP_OPEN_PREMIUMFLOW = "APP_OPEN_PREMIUMFLOW";
    public static final String APP_NEXT_PREMIUMFLOW = "APP_NEXT_PREMIUMFLOW";
    public static final String APP_SELECTPAGE_PREMIUMFLOW = "APP_SELECTPAGE_PREMIUMFLOW";
    public static final String APP_CLOSE_PREMIUMFLOW = "APP_CLOSE_PREMIUMFLOW";
    public static final String APP_OPEN_PREMIUMPURCHASE = "APP_OPEN_PREMIUMPURCHASE";
    public static final String APP_PREMIUMPURCHASE_BOUGHT = "APP_PREMIUMPURCHASE_BOUGHT";
    public static final String APP_PREMIUMPURCHASE_CANCEL = "APP_PREMIUMPURCHASE_CANCEL";
    public static final String APP_OPEN_OTHERPLAYEROPTIONS = "APP_OPEN_OTHERPLAYEROPTIONS";
    public static final String APP_OPEN_ROOMLINK = "APP_OPEN_ROOMLINK";
    public static final String APP_OPEN_ADDTOGROUP = "APP_OPEN_ADDTOGROUP";
    public static final String APP_BEGIN_SIGNUP = "APP_BEGIN_SIGNUP";
    public static final String APP_ACCEPT_SIGNUPDIALOG = "APP_ACCEPT_SIGNUPDIALOG";
    public static final String APP_REJECT_SIGNUPDIALOG = "APP_REJECT_SIGNUPDIALOG";
    public static final String APP_PREMIUMPURCHASE_SIGNINREQUIRED = "APP_PREMIUMPURCHASE_SIGNINREQUIRED";
    public static final String APP_SHOW_ATVCONTROLLER = "APP_SHOW_ATVCONTROLLER";
    public static final String APP_SHOW_GAMEDISCONNECTED = "APP_SHOW_GAMEDISCONNECTED";
    public static final String APP_SIGNOUT_SETTINGS = "APP_SIGNOUT_SETTINGS";
    public static final String APP_SIGNOUT_TVBROWSER = "APP_SIGNOUT_TVBROWSER";
    public static final String APP_SHOW_SETTINGS = "APP_SHOW_SETTINGS";
    public static final String APP_REPORT_MULTIPLAYERPLAYER = "APP_REPORT_MULTIPLAYERPLAYER";
    public static final String APP_REMATCH_MULTIPLAYERGAME = "APP_REMATCH_MULTIPLAYERGAME";
    public static final String APP_SHOW_MULTIPLAYERGAMEFINISHED = "APP_SHOW_MULTIPLAYERGAMEFINISHED";
    public static final String APP_CLOSE_MULTIPLAYERGAMEFINISHED = "APP_CLOSE_MULTIPLAYERGAMEFINISHED";
    /**
     * Word order differs across the kids-mode names. Here the verb precedes KIDSMODE, but
     * APP_KIDSMODE_SUBMITDEACTIVATIONANSWER near the end of the group puts KIDSMODE first, so no
     * single prefix or suffix covers all four.
     */
    public static final String APP_ACTIVATE_KIDSMODE = "APP_ACTIVATE_KIDSMODE";
    public static final String APP_DEACTIVATE_KIDSMODE = "APP_DEACTIVATE_KIDSMODE";
    public static final String APP_OPEN_KIDSMODEDEACTIVATION = "APP_OPEN_KIDSMODEDEACTIVATION";
    public static final String GAME_EDIT_HATCH = "GAME_EDIT_HATCH";
    public static final String GAME_HIDE_MENU = "GAME_HIDE_MENU";
    public static final String GAME_CLOSE_AD = "GAME_CLOSE_AD";
    public static final String APP_BROWSE_ROOMS = "APP_BROWSE_ROOMS";
    public static final String APP_QUICKSTART_COMPETITION = "APP_QUICKSTART_COMPETITION";
    public static final String APP_START_PLAYLIST = "APP_START_PLAYLIST";
    public static final String APP_NEXT_PLAYLIST = "APP_NEXT_PLAYLIST";
    public static final String APP_QUIT_PLAYLIST = "APP_QUIT_PLAYLIST";
    public static final String APP_SHOW_JOINCOMPETITION = "APP_SHOW_JOINCOMPETITION";
    public static final String APP_CHANGE_COMPETITIONUSER = "APP_CHANGE_COMPETITIONUSER";
    public static final String APP_TAKE_COMPETITIONPROFILEPHOTO = "APP_TAKE_COMPETITIONPROFILEPHOTO";
    public static final String APP_JOIN_COMPETITIONLOBBY = "APP_JOIN_COMPETITIONLOBBY";
    public static final String APP_SHOW_TUTORIAL = "APP_SHOW_TUTORIAL";
    public static final String APP_SKIP_TUTORIAL = "APP_SKIP_TUTORIAL";
    public static final String APP_ADVANCE_TUTORIAL = "APP_ADVANCE_TUTORIAL";
    public static final String APP_FINISH_TUTORIAL = "APP_FINISH_TUTORIAL";
    public static final String APP_SHOW_GAMEMODESELECTION = "APP_SHOW_GAMEMODESELECTION";
    public static final String APP_SELECT_GAMEMODE = "APP_SELECT_GAMEMODE";
    public static final String APP_ENABLE_VIDEOCAPTURE = "APP_ENABLE_VIDEOCAPTURE";
    public static final String APP_DISABLE_VIDEOCAPTURE = "APP_DISABLE_VIDEOCAPTURE";
    public static final String APP_ASK_VIDEOCAPTURE = "APP_ASK_VIDEOCAPTURE";
    public static final String APP_JOIN_MULTIPLAYERQUEUE = "APP_JOIN_MULTIPLAYERQUEUE";
    public static final String APP_CANCEL_MULTIPLAYERQUEUE = "APP_CANCEL_MULTIPLAYERQUEUE";
    public static final String APP_LAUNCH_MULTIPLAYER = "APP_LAUNCH_MULTIPLAYER";
    public static final String APP_HIDE_MULTIPLAYERQUEUE = "APP_HIDE_MULTIPLAYERQUEUE";
    public static final String APP_EXPAND_MULTIPLAYERQUEUE = "APP_EXPAND_MULTIPLAYERQUEUE";
    public static final String APP_SHOW_MULTIPLAYERLOBBYAD = "APP_SHOW_MULTIPLAYERLOBBYAD";
    public static final String APP_JOIN_MULTIPLAYERLOBBYAD = "APP_JOIN_MULTIPLAYERLOBBYAD";
    public static final String APP_REJECT_MULTIPLAYERLOBBYAD = "APP_REJECT_MULTIPLAYERLOBBYAD";
    public static final String APP_SHOW_PRIVACYUPDATE = "APP_SHOW_PRIVACYUPDATE";
    public static final String APP_OPEN_PRIVACYPOLICY = "APP_OPEN_PRIVACYPOLICY";
    public static final String APP_OPEN_TERMSOFSERVICE = "APP_OPEN_TERMSOFSERVICE";
    public static final String APP_SHOW_MYFEED = "APP_SHOW_MYFEED";
    public static final String APP_OPEN_SCOREBEATENNOTIFICATION = "APP_OPEN_SCOREBEATENNOTIFICATION";
    public static final String APP_SHOW_NOTIFICATIONS = "APP_SHOW_NOTIFICATIONS";
    public static final String APP_SHOW_FRIENDRANKINGS = "APP_SHOW_FRIENDRANKINGS";
    public static final String APP_SHOW_FULLLEADERBOARD = "APP_SHOW_FULLLEADERBOARD";
    /**
     * This is the plural form with NOTIFICATIONS run together. The lifecycle group holds the
     * separate singular name APP_DISABLE_LEADERBOARD_NOTIFICATION.
     */
    public static final String APP_DISABLE_LEADERBOARDNOTIFICATIONS = "APP_DISABLE_LEADERBOARDNOTIFICATIONS";
    public static final String APP_SHOW_ACCOUNTLINKERROR = "APP_SHOW_ACCOUNTLINKERROR";
    public static final String APP_SHOW_PROFILE = "APP_SHOW_PROFILE";
    public static final String APP_SHOW_UNLINKACCOUNT = "APP_SHOW_UNLINKACCOUNT";
    public static final String APP_UNLINK_ACCOUNT = "APP_UNLINK_ACCOUNT";
    public static final String APP_SHOW_MENU = "APP_SHOW_MENU";
    public static final String APP_CREATE_COMPETITIONUSER = "APP_CREATE_COMPETITIONUSER";
    public static final String APP_RETURNING_COMPETITIONUSER = "APP_RETURNING_COMPETITIONUSER";
    public static final String APP_JOIN_SPECTATORLOBBY = "APP_JOIN_SPECTATORLOBBY";
    public static final String APP_SHOW_COMPETITIONDETAILS = "APP_SHOW_COMPETITIONDETAILS";
    public static final String APP_PLAY_COMPETITION = "APP_PLAY_COMPETITION";
    public static final String APP_PLAY_COMPETITIONGAME = "APP_PLAY_COMPETITIONGAME";
    /**
     * There is no underscore after SELECT here, unlike in APP_SELECT_GAMEMODE. Even so,
     * startsWith("APP_SELECT") matches this name, APP_SELECT_GAMEMODE and
     * APP_SELECTPAGE_PREMIUMFLOW alike, while equals tells all three apart.
     */
    public static final String APP_SELECTGAME = "APP_SELECTGAME";
    public static final String APP_SHARE_COMPETITIONLINK = "APP_SHARE_COMPETITIONLINK";
    public static final String APP_SHARE_GROUPLINK = "APP_SHARE_GROUPLINK";
    public static final String APP_SHARE_GAMELINK = "APP_SHARE_GAMELINK";
    public static final String APP_SHOW_CONTROLLERCONNECTIONLOST = "APP_SHOW_CONTROLLERCONNECTIONLOST";
    public static final String APP_VIEW_GAMESPECTATOR = "APP_VIEW_GAMESPECTATOR";
    public static final String APP_SHOW_CONTROLLERPAIRINGDESCRIPTION = "APP_SHOW_CONTROLLERPAIRINGDESCRIPTION";
    public static final String APP_SHOW_CONTROLLERPAIRINGPIN = "APP_SHOW_CONTROLLERPAIRINGPIN";
    /**
     * APP_PLAYGAME joins the verb and the object. startsWith("APP_PLAY_") matches
     * APP_PLAY_COMPETITION, APP_PLAY_COMPETITIONGAME and APP_PLAY_MULTIPLAYERFROMSINGLEPLAYER, but
     * not this name.
     */
    public static final String APP_PLAYGAME = "APP_PLAYGAME";
    public static final String APP_OPEN_CONTROLLERPAIRING = "APP_OPEN_CONTROLLERPAIRING";
    public static final String APP_CANCEL_CONTROLLERAUTORECONNECT = "APP_CANCEL_CONTROLLERAUTORECONNECT";
    public static final String APP_SHOW_GAMESESSIONFAILED = "APP_SHOW_GAMESESSIONFAILED";
    public static final String APP_PROMPT_MULTIPLAYERFROMSINGLEPLAYER = "APP_PROMPT_MULTIPLAYERFROMSINGLEPLAYER";
    public static final String APP_PLAY_MULTIPLAYERFROMSINGLEPLAYER = "APP_PLAY_MULTIPLAYERFROMSINGLEPLAYER";
    public static final String APP_CANCEL_MULTIPLAYERFROMSINGLEPLAYER = "APP_CANCEL_MULTIPLAYERFROMSINGLEPLAYER";
    public static final String APP_SHOW_GAMEMENUSHAREDPLAY = "APP_SHOW_GAMEMENUSHAREDPLAY";
    public static final String APP_SHOW_GAMEMENUMOMENTS = "APP_SHOW_GAMEMENUMOMENTS";
    public static final String APP_MANAGE_PREMIUMSUBSCRIPTION = "APP_MANAGE_PREMIUMSUBSCRIPTION";
    public static final String APP_CANCEL_PREMIUMSUBSCRIPTION = "APP_CANCEL_PREMIUMSUBSCRIPTION";
    public static final String APP_EXPAND_MULTIPLAYERGROUP = "APP_EXPAND_MULTIPLAYERGROUP";
    public static final String APP_COLLAPSE_MULTIPLAYERGROUP = "APP_COLLAPSE_MULTIPLAYERGROUP";
    public static final String APP_SHOW_JOINDEVICEGROUP = "APP_SHOW_JOINDEVICEGROUP";
    public static final String APP_NOTFOUND_DEVICEGROUP = "APP_NOTFOUND_DEVICEGROUP";
    public static final String APP_JOIN_DEVICEGROUP = "APP_JOIN_DEVICEGROUP";
    /**
     * Seven rating names live here. endsWith("GAMERATING") matches four of them: SHOW, SKIP,
     * DONTASK and CLOSE. The three APP_INPUT_ names end in SCORE, ISSUE and MESSAGE instead,
     * though contains("GAMERATING") matches all seven.
     */
    public static final String APP_SHOW_GAMERATING = "APP_SHOW_GAMERATING";
    public static final String APP_SKIP_GAMERATING = "APP_SKIP_GAMERATING";
    public static final String APP_DONTASK_GAMERATING = "APP_DONTASK_GAMERATING";
    public static final String APP_INPUT_GAMERATINGSCORE = "APP_INPUT_GAMERATINGSCORE";
    public static final String APP_INPUT_GAMERATINGISSUE = "APP_INPUT_GAMERATINGISSUE";
    public static final String APP_INPUT_GAMERATINGMESSAGE = "APP_INPUT_GAMERATINGMESSAGE";
    public static final String APP_CLOSE_GAMERATING = "APP_CLOSE_GAMERATING";
    /**
     * The store-rating names come in open and skip pairs, one pair per store, and each store word
     * is run together with RATING.
     */
    public static final String APP_OPEN_GOOGLEPLAYRATING = "APP_OPEN_GOOGLEPLAYRATING";
    public static final String APP_OPEN_GALAXYSTORERATING = "APP_OPEN_GALAXYSTORERATING";
    public static final String APP_SKIP_GOOGLEPLAYRATING = "APP_SKIP_GOOGLEPLAYRATING";
    public static final String APP_SKIP_GALAXYSTORERATING = "APP_SKIP_GALAXYSTORERATING";
    public static final String APP_SHOW_COMPETITIONLEADERBOARD = "APP_SHOW_COMPETITIONLEADERBOARD";
    public static final String APP_SHOW_COMPETITIONSPECTATOR = "APP_SHOW_COMPETITIONSPECTATOR";
    public static final String APP_SCROLL_COMPETITIONSCORETICKER = "APP_SCROLL_COMPETITIONSCORETICKER";
    public static final String APP_RECEIVE_SERVER = "APP_RECEIVE_SERVER";
    public static final String APP_RECEIVE_BILLINGERROR = "APP_RECEIVE_BILLINGERROR";
    public static final String APP_KIDSMODE_SUBMITDEACTIVATIONANSWER = "APP_KIDSMODE_SUBMITDEACTIVATIONANSWER";
    /**
     * APP_SCROLL_ROOM is a prefix of APP_SCROLL_ROOMBOTTOM, and APP_SCROLL_SUBROOM contains ROOM
     * as well. A startsWith test on APP_SCROLL_ROOM matches the first two, so only equals keeps
     * all of them apart.
     */
    public static final String APP_SCROLL_ROOMBOTTOM = "APP_SCROLL_ROOMBOTTOM";
    public static final String APP_SCROLL_ROOM = "APP_SCROLL_ROOM";
    public static final String APP_SCROLL_DETAILS = "APP_SCROLL_DETAILS";
    public static final String APP_SCROLL_SUBROOM = "APP_SCROLL_SUBROOM";
  }

  /**
   * Unlike the upper-case event names, these values are lower-case and use underscores, and each
   * value is the field name in lower case.
   */
  public static class AuthOptionStates {
    public static final String SUBSCRIPTION_REQUIRES_SIGN_IN = "subscription_requires_sign_in";
    public static final String SIGN_IN_REQUIRED = "sign_in_required";
    public static final String PREMIUM_REQUIRED = "premium_required";
    public static final String AUTH_OPTION_DOCOMO = "auth_option_docomo";
    public static final String AUTH_OPTION_PHONE = "auth_option_phone";
  }

  /**
   * The value "google" does not equal LoginMethods.GOOGLE, which is "GOOGLE". equals between them
   * is false; only equalsIgnoreCase treats them as the same.
   */
  public static class AuthProviders {
    public static final String GOOGLE = "google";
  }

  /**
   * "unavailable".contains("available") is true. A substring test for AVAILABLE would therefore
   * also match UNAVAILABLE, so comparing these values needs equals.
   */
  public static class AvailabilityStates {
    public static final String SIGN_IN_ONLY = "sign_in_only";
    public static final String AVAILABLE = "available";
    public static final String UNAVAILABLE = "unavailable";
  }

  /**
   * The same "BANNER" string also appears in FtuScreens, HomeSections and ScreenSections. Because
   * the four fields are equal strings, a received value alone cannot show which group it came
   * from.
   */
  public static class BannerSources {
    public static final String BANNER = "BANNER";
  }

  /**
   * The value is camelCase, not the upper-case form used by most of the source groups around it.
   */
  public static class CompetitionSources {
    public static final String COMPETITION_DETAILS = "competitionDetails";
  }

  /**
   * Values are short camelCase words. Like SearchEvents, this nested class is final, while most of
   * its siblings are not.
   */
  public static final class DetailActions {
    public static final String VIEW_DETAILS = "viewDetails";
    public static final String BLOCK = "block";
  }

  /**
   * The "DETAILS" value is the same string as HomeSections.DETAILS and ItemOpenSources.DETAILS.
   */
  public static class DetailsSources {
    public static final String DETAILS = "DETAILS";
  }

  /**
   * These keys are lower-case, with an underscore in os_version. They differ from the camelCase
   * device keys in EventProperties, so "model" and "deviceModel" are two different keys.
   */
  public static class DeviceInfoKeys {
    public static final String OS_VERSION = "os_version";
    public static final String PRODUCT = "product";
    public static final String MODEL = "model";
    public static final String DEVICE = "device";
    public static final String BRAND = "brand";
  }

  /**
   * The values are upper-case. The matching key name in EventProperties is DEVICE_TYPE,
   * "deviceType".
   */
  public static class DeviceTypes {
    public static final String TV = "TV";
    public static final String MOBILE = "MOBILE";
  }

  /**
   * The keys are camelCase, and several fields share a value: TYPE, TYPE_EVENT and TYPE_ALT are
   * all "type", and the same holds for TAG_ID and TAG_ID_ALT, CODE and CODE_ALT, FROM and
   * FROM_ALT, ROW_INDEX and ROW_INDEX_ALT, and MESSAGE and MESSAGE_ALT. Used as keys in one
   * java.util.Map, equal keys replace each other. For example, put(TYPE, "a") followed by
   * put(TYPE_ALT, "b") leaves a single "type" entry holding "b".
   */
  public static class EventProperties {
    public static final String MESSAGE_VARIANT = "messageVariant";
    public static final String MESSAGE_VARIANT_FORMAT = "messageVariantFormat";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String CAMPAIGN = "campaign";
    public static final String DISCONNECT_REASON = "disconnectReason";
    public static final String SESSION_FAILURE = "sessionFailure";
    public static final String APP_VERSION = "appVersion";
    public static final String APP_PACKAGE_NAME = "appPackageName";
    public static final String TAG_ID = "tagId";
    public static final String OPERATOR = "operator";
    public static final String SCREEN_SIZE = "screenSize";
    public static final String SCREEN_DENSITY = "screenDensity";
    public static final String INDEX = "index";
    public static final String OPTION = "option";
    public static final String VALID = "valid";
    public static final String ANSWER = "answer";
    public static final String EQUATION = "equation";
    /**
     * This is the second field whose value is "type", equal to TYPE above.
     */
    public static final String TYPE_EVENT = "type";
    /**
     * The value equals AnalyticsNames.ParamNames.BILLING_PLATFORM.
     */
    public static final String BILLING_PLATFORM = "billingPlatform";
    public static final String CODE = "code";
    public static final String LOBBY_ID = "lobbyId";
    public static final String REASON = "reason";
    public static final String METHOD = "method";
    public static final String GROUP_ID = "groupId";
    public static final String SHARE_METHOD = "shareMethod";
    /**
     * itemSessionParams below writes this same "itemId" string as a literal rather than reading
     * this field.
     */
    public static final String ITEM_ID = "itemId";
    public static final String GAME_MODE_ID = "gameModeId";
    public static final String ROOM_ID = "roomId";
    public static final String COMPETITION_ID = "competitionId";
    public static final String PARENT_ROOM_ID = "parentRoomId";
    /**
     * The value equals TAG_ID; both are "tagId".
     */
    public static final String TAG_ID_ALT = "tagId";
    public static final String SUB_ROOM_ID = "subRoomId";
    public static final String TAG_NAME = "tagName";
    public static final String ROOM_INDEX = "roomIndex";
    public static final String ROW_INDEX = "rowIndex";
    public static final String FROM = "from";
    public static final String SEARCH_TEXT = "searchText";
    public static final String TO = "to";
    public static final String SEARCH_RESULTS_NUMBER = "searchResultsNumber";
    public static final String MESSAGE = "message";
    public static final String OFFER_ID = "offerId";
    public static final String TITLE = "title";
    /**
     * This is the third field whose value is "type". The four _ALT fields that follow likewise
     * repeat earlier values: CODE_ALT, FROM_ALT, ROW_INDEX_ALT and MESSAGE_ALT.
     */
    public static final String TYPE_ALT = "type";
    public static final String CLASS = "class";
    public static final String CODE_ALT = "code";
    public static final String FROM_ALT = "from";
    public static final String ROW_INDEX_ALT = "rowIndex";
    public static final String ITEM_DISPLAYED_IN = "itemDisplayedIn";
    /**
     * itemSessionParams below also spells out this "sessionId" key as a literal.
     */
    public static final String SESSION_ID = "sessionId";
    public static final String CAROUSEL_INDEX = "carouselIndex";
    public static final String CONTEXT = "context";
    public static final String PROFILE_ID = "profileId";
    public static final String TUTORIAL_PHASE = "tutorialPhase";
    public static final String SLUG = "slug";
    public static final String RATING = "rating";
    public static final String MESSAGE_ALT = "message";
    /**
     * These three device keys are camelCase and sit alongside the lower-case keys in
     * DeviceInfoKeys.
     */
    public static final String DEVICE_TYPE = "deviceType";
    public static final String DEVICE_MANUFACTURER = "deviceManufacturer";
    public static final String DEVICE_MODEL = "deviceModel";
  }

  /**
   * DEEPLINK is upper-case here, but InstallSources.DEEPLINK and ItemOpenSources.DEEPLINK are
   * "deeplink". Because Java string equality is case-sensitive, they are different strings.
   */
  public static class FtuScreens {
    public static final String FTU = "FTU";
    public static final String SUBSCRIPTION_MISSING = "SUBSCRIPTION_MISSING";
    public static final String PROFILE = "PROFILE";
    public static final String LOCKED_GAME = "LOCKED_GAME";
    public static final String LOCKED_RECENT_GAME = "LOCKED_RECENT_GAME";
    public static final String MENU = "MENU";
    public static final String LOCKED_KIDS_MODE = "LOCKED_KIDS_MODE";
    public static final String BANNER = "BANNER";
    public static final String SETTINGS_BUNDLE = "SETTINGS_BUNDLE";
    public static final String DEEPLINK = "DEEPLINK";
  }

  /**
   * The values are camelCase, with the object first and the verb second, as in gameOpen and
   * roomOpen.
   */
  public static class GameActions {
    public static final String GAME_OPEN = "gameOpen";
    public static final String GAME_LAUNCH = "gameLaunch";
    public static final String ROOM_OPEN = "roomOpen";
    public static final String CONTROLLER_PAIRING = "controllerPairing";
    public static final String COMPETITION_OPEN = "competitionOpen";
    public static final String LIKED_GAMES_OPEN = "likedGamesOpen";
  }

  /**
   * Four of these five values, LIVE, RECENTS, BANNER and ROOM, are also ScreenSections values.
   * DETAILS is the exception.
   */
  public static class HomeSections {
    public static final String LIVE = "LIVE";
    public static final String RECENTS = "RECENTS";
    public static final String BANNER = "BANNER";
    public static final String DETAILS = "DETAILS";
    public static final String ROOM = "ROOM";
  }

  /**
   * The "MENU" value is also used by FtuScreens and RoomActions.
   */
  public static class IdlePromptStates {
    public static final String INITIAL = "INITIAL";
    public static final String MENU = "MENU";
    public static final String IDLE_PROMPT = "IDLE_PROMPT";
  }

  /**
   * These values are lower-case.
   */
  public static class InstallSources {
    public static final String INSTALL = "install";
    public static final String PUSH = "push";
    public static final String DEEPLINK = "deeplink";
  }

  /**
   * IN_GAME_MENU and MULTIPLAYER_AFTER_GAME carry the same strings as the two
   * MultiplayerEntryPoints values.
   */
  public static class ItemDetailSources {
    public static final String IN_GAME_MENU = "inGameMenu";
    public static final String MULTIPLAYER_AFTER_GAME = "multiplayerAfterGame";
    public static final String ITEM_DETAILS = "itemDetails";
  }

  /**
   * Most values here are upper-case, but DEEPLINK is "deeplink". An upper-case check over this
   * group therefore fails for that one entry.
   */
  public static class ItemOpenSources {
    public static final String DETAILS = "DETAILS";
    public static final String ROOM = "ROOM";
    public static final String MENU_FRIENDS_REQUESTS = "MENU_FRIENDS_REQUESTS";
    public static final String POPUP_MENU = "POPUP_MENU";
    public static final String BOTTOM_NAV = "BOTTOM_NAV";
    public static final String DEEPLINK = "deeplink";
    public static final String TIMELINE = "TIMELINE";
    public static final String MENU_FRIENDS_FRIENDS = "MENU_FRIENDS_FRIENDS";
    public static final String MENU_FRIENDS_DISCOVER = "MENU_FRIENDS_DISCOVER";
  }

  /**
   * LeaderboardSources below repeats three of these values. PAST_COMPETITIONS appears only here.
   */
  public static class LeaderboardScreens {
    public static final String GAME_DETAILS = "GAME_DETAILS";
    public static final String FULL_LEADERBOARD = "FULL_LEADERBOARD";
    public static final String GAME_MENU = "GAME_MENU";
    public static final String PAST_COMPETITIONS = "PAST_COMPETITIONS";
  }

  public static class LeaderboardSources {
    public static final String GAME_DETAILS = "GAME_DETAILS";
    public static final String FULL_LEADERBOARD = "FULL_LEADERBOARD";
    public static final String GAME_MENU = "GAME_MENU";
  }

  /**
   * The values are upper-case. ANONYMOUS is "ANONYMOUS", while AnalyticsNames.ParamNames.ANONYMOUS
   * is "anonymous", so the two are not equal.
   */
  public static class LoginMethods {
    public static final String ANONYMOUS = "ANONYMOUS";
    public static final String AMAZON = "AMAZON";
    public static final String DOCOMO = "DOCOMO";
    public static final String GOOGLE = "GOOGLE";
    public static final String PHONE = "PHONE";
  }

  /**
   * These are the two lower-case mode values.
   */
  public static class MirroringModes {
    public static final String MIRRORING = "mirroring";
    public static final String REMOTE = "remote";
  }

  public static class MultiplayerEntryPoints {
    public static final String MULTIPLAYER_AFTER_GAME = "multiplayerAfterGame";
    public static final String IN_GAME_MENU = "inGameMenu";
  }

  /**
   * Holds a single upper-case error value.
   */
  public static class NetworkErrors {
    public static final String NETWORK = "NETWORK";
  }

  /**
   * Radio-level names come first, then connection-level names from OTHER_CONNECTION on. The two
   * sets share strings, so a value alone does not say which set it belongs to.
   */
  public static class NetworkTypes {
    /**
     * Both "other_" values, this one and OTHER_CONNECTION, end in an underscore, unlike every
     * other value in this class.
     */
    public static final String OTHER_RADIO = "other_";
    public static final String UNKNOWN = "unknown";
    public static final String NR = "nr";
    public static final String UMTS = "umts";
    public static final String LTE = "lte";
    public static final String IDEN = "iden";
    public static final String HSUPA = "hsupa";
    public static final String HSPAP = "hspap";
    public static final String HSPA = "hspa";
    public static final String HSDPA = "hsdpa";
    public static final String GPRS = "gprs";
    public static final String EHRPD = "ehrpd";
    public static final String EVDO_B = "evdo_b";
    public static final String EVDO_A = "evdo_a";
    public static final String EVDO_0 = "evdo_0";
    public static final String EDGE = "edge";
    public static final String CDMA = "cdma";
    /**
     * This is the only value that starts with a digit. A Java identifier cannot start with one, so
     * the field name is spelled out.
     */
    public static final String ONE_X_RTT = "1xrtt";
    /**
     * NONE_RADIO and NONE are both "none".
     */
    public static final String NONE_RADIO = "none";
    public static final String OTHER_CONNECTION = "other_";
    public static final String BLUETOOTH = "bluetooth";
    public static final String ETHERNET = "ethernet";
    public static final String WIMAX = "wimax";
    public static final String WIFI = "wifi";
    public static final String MOBILE = "mobile";
    public static final String NONE = "none";
  }

  /**
   * "POPUP_MENU" also appears in ItemOpenSources, and "PROFILE" appears in FtuScreens and
   * ScreenSections.
   */
  public static class PopupSources {
    public static final String POPUP_MENU = "POPUP_MENU";
    public static final String FULLSCREEN_MENU = "FULLSCREEN_MENU";
    public static final String PROFILE = "PROFILE";
  }

  /**
   * The values are upper-case. Apart from SELECT_MULTIPLAYER, the words run together with no
   * underscore, as in INVITEFRIENDTOGAME.
   */
  public static class RoomActions {
    public static final String SELECT_MULTIPLAYER = "SELECT_MULTIPLAYER";
    public static final String SHOWPROGRESS = "SHOWPROGRESS";
    public static final String COMMENTHATCH = "COMMENTHATCH";
    public static final String REQUESTFRIEND = "REQUESTFRIEND";
    public static final String FOLLOW = "FOLLOW";
    public static final String RECENTS = "RECENTS";
    public static final String INVITEFRIENDTOGAME = "INVITEFRIENDTOGAME";
    public static final String OPENGAMEFROMHATCH = "OPENGAMEFROMHATCH";
    public static final String SHAREGAMEPLAY = "SHAREGAMEPLAY";
    public static final String LIKEHATCH = "LIKEHATCH";
    public static final String LIKEGAME = "LIKEGAME";
    public static final String OTHER = "OTHER";
    public static final String ROOM = "ROOM";
    public static final String MENU = "MENU";
  }

  /**
   * These values share strings with HomeSections and BannerSources. "SHORTLINK".contains("LINK")
   * is true, so telling LINK from SHORTLINK needs equals.
   */
  public static class ScreenSections {
    public static final String CONTINUE_PLAYING = "CONTINUE_PLAYING";
    public static final String COMPETITION_AVAILABLE_POPUP = "COMPETITION_AVAILABLE_POPUP";
    public static final String PROFILE = "PROFILE";
    public static final String DISCONNETED_FROM_MULTIPLAYER = "DISCONNETED_FROM_MULTIPLAYER";
    public static final String MULTIPLAYER_GROUP = "MULTIPLAYER_GROUP";
    public static final String LEAVE_QUEUE_DIALOG = "LEAVE_QUEUE_DIALOG";
    public static final String MULTIPLAYER_MATCH_ADVERT = "MULTIPLAYER_MATCH_ADVERT";
    public static final String MATCHMAKING = "MATCHMAKING";
    public static final String GAME_MODE_SELECT = "GAME_MODE_SELECT";
    public static final String LINK = "LINK";
    public static final String SHORTLINK = "SHORTLINK";
    public static final String SEARCH = "SEARCH";
    public static final String BANNER = "BANNER";
    public static final String ROOM = "ROOM";
    public static final String LIVE = "LIVE";
    public static final String RECENTS = "RECENTS";
  }

  /**
   * The values follow the APP_ pattern of AppActionNames but live in a class of their own, and
   * none of them is repeated there.
   */
  public static final class SearchEvents {
    public static final String APP_SHOW_SEARCH = "APP_SHOW_SEARCH";
    public static final String APP_SELECT_SEARCHTAG = "APP_SELECT_SEARCHTAG";
    public static final String APP_INPUT_SEARCHWORD = "APP_INPUT_SEARCHWORD";
  }

  /**
   * Two camelCase target values.
   */
  public static class ShareTargets {
    public static final String ANY_APP = "anyApp";
    public static final String CLIPBOARD = "clipboard";
  }

  /**
   * Two upper-case values.
   */
  public static class StartPopupTypes {
    public static final String POPUP = "POPUP";
    public static final String START = "START";
  }

  /**
   * The keys are camelCase, such as "utmSource", and not snake_case.
   */
  public static class UtmParams {
    public static final String UTM_CONTENT = "utmContent";
    public static final String UTM_TERM = "utmTerm";
    public static final String UTM_CAMPAIGN = "utmCampaign";
    public static final String UTM_MEDIUM = "utmMedium";
    public static final String UTM_SOURCE = "utmSource";
  }

  /**
   * These three upper-case values appear in no other group here.
   */
  public static class WelcomeScreens {
    public static final String POLICY_UPDATE = "POLICY_UPDATE";
    public static final String SETTINGS = "SETTINGS";
    public static final String WELCOME = "WELCOME";
  }

  /**
   * Hands ListUtil.mapOf2 its arguments in alternating key and value positions, so gameId sits
   * beside "itemId" and sessionId beside "sessionId". For example, itemSessionParams("g1", "s9")
   * asks for itemId→g1 and sessionId→s9. The keys are literals that equal EventProperties.ITEM_ID
   * and EventProperties.SESSION_ID, so editing either constant would not change them here.
   */
  public static Map<String, String> itemSessionParams(String gameId, String sessionId) {
    return ListUtil.mapOf2("itemId", gameId, "sessionId", sessionId);
  }
}
