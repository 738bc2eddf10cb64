/*
 * Holds shared constants: string keys, Android platform names, numeric error, request and status
 * codes, video values, and a test-mode switch that is fixed to off. Each value is a compile-time
 * constant, so Java inlines it into the classes that read it, and those classes must be recompiled
 * to pick up a change.
 */
package app.rx;

public final class AppConstants {
   /**
    * The string values are the key names, written in lower case with hyphens.
    */
   public static final String ANALYTICS_EVENT_DATA = "analytics-event-data";
   public static final String ANALYTICS_EVENT_ID = "analytics-event-id";
   public static final String ANDROID = "android";
   public static final String ANDROID_TV = "android-tv";
   public static final String BODY_TEXT = "body-text";
   public static final int CODE_1 = 1;
   public static final int CODE_2 = 2;
   public static final int ERROR_CODE_3800 = 3800;
   public static final int ERROR_CODE_465 = 465;
   public static final int ERROR_CODE_4800 = 4800;
   public static final int ERROR_CODE_5800 = 5800;
   public static final int ERROR_CODE_6000 = 6000;
   public static final int ERROR_CODE_7800 = 7800;
   public static final String MAIN = "main";
   public static final String NOTIFICATION_EXTERNAL_ID = "notification-external-id";
   public static final String NOTIFICATION_ID = "notification-id";
   public static final String PRIVACY_POLICY_NOTICE = "privacy-policy-notice";
   /**
    * Request codes run consecutively from 21 to 54, and no constant has the value 38; a new code
    * should not reuse a value already taken here.
    */
   public static final int REQUEST_CODE_21 = 21;
   public static final int REQUEST_CODE_22 = 22;
   public static final int REQUEST_CODE_23 = 23;
   public static final int REQUEST_CODE_24 = 24;
   public static final int REQUEST_CODE_25 = 25;
   public static final int REQUEST_CODE_26 = 26;
   public static final int REQUEST_CODE_27 = 27;
   public static final int REQUEST_CODE_28 = 28;
   public static final int REQUEST_CODE_29 = 29;
   public static final int REQUEST_CODE_30 = 30;
   public static final int REQUEST_CODE_31 = 31;
   public static final int REQUEST_CODE_32 = 32;
   public static final int REQUEST_CODE_33 = 33;
   public static final int REQUEST_CODE_34 = 34;
   public static final int REQUEST_CODE_35 = 35;
   public static final int REQUEST_CODE_36 = 36;
   public static final int REQUEST_CODE_37 = 37;
   public static final int REQUEST_CODE_39 = 39;
   public static final int REQUEST_CODE_40 = 40;
   public static final int REQUEST_CODE_41 = 41;
   public static final int REQUEST_CODE_42 = 42;
   public static final int REQUEST_CODE_43 = 43;
   public static final int REQUEST_CODE_44 = 44;
   public static final int REQUEST_CODE_45 = 45;
   public static final int REQUEST_CODE_46 = 46;
   public static final int REQUEST_CODE_47 = 47;
   public static final int REQUEST_CODE_48 = 48;
   public static final int REQUEST_CODE_49 = 49;
   public static final int REQUEST_CODE_50 = 50;
   public static final int REQUEST_CODE_51 = 51;
   public static final int REQUEST_CODE_52 = 52;
   public static final int REQUEST_CODE_53 = 53;
   public static final int REQUEST_CODE_54 = 54;
   /**
    * The bounds pair up as 100 to 199 and 200 to 299; compared inclusively, each pair covers every
    * code in its hundred.
    */
   public static final int STATUS_INFO_MAX = 199;
   public static final int STATUS_INFO_MIN = 100;
   public static final int STATUS_SUCCESS_MAX = 299;
   public static final int STATUS_SUCCESS_MIN = 200;
   public static final String SUCCESSFUL_SIGN_IN_PENDING_ACTION = "successful-sign-in-pending-action";
   /**
    * TEST_MODE is false, and isTestMode returns the literal false rather than reading this field,
    * so changing one does not change the other.
    */
   public static final boolean TEST_MODE = false;
   public static final int VIDEO_BAN_ERROR_CODE = 403;
   /**
    * VIDEO_CHANGE_DELAY is a plain int, and its unit is set by the code that reads it.
    */
   public static final int VIDEO_CHANGE_DELAY = 300;
   public static final String VIDEO_PROCESSING_ID = "video-processing-id";
   public static final int VIDEO_SIGN_IN_PROMPT_CODE = 6999;
   public static final int VIDEO_WATERMARK_ERROR_CODE = 480;

   public static boolean isTestMode() {
      return false;
   }
}
