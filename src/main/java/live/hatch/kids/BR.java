/*
 * Integer ids of the data-binding properties that the layouts and view models name, one constant
 * per property. A binding looks up and notifies its variables by these ids. The ids run from 0 to
 * 37 in steps of one, then jump to 40 for viewModel.
 */
package live.hatch.kids;

public class BR {
  /**
   * Id 0 stands for every property at once: notifying with it refreshes all bound expressions
   * rather than one.
   */
  public static final int _all = 0;

  public static final int backClick = 1;

  public static final int backgroundColor = 2;

  public static final int bubbleText = 3;

  public static final int change_email_click = 4;

  public static final int childName = 5;

  public static final int clickEmail = 6;

  public static final int clickPhone = 7;

  public static final int color = 8;

  public static final int debugInfo = 9;

  public static final int description = 10;

  public static final int emailAllowed = 11;

  public static final int headline = 12;

  public static final int image = 13;

  public static final int is_premium = 14;

  public static final int is_premium_required = 15;

  public static final int item = 16;

  public static final int item_click = 17;

  public static final int link_image = 18;

  public static final int loadingBackgroundColor = 19;

  public static final int paused = 20;

  public static final int period = 21;

  public static final int phoneNumberAllowed = 22;

  public static final int phoneNumberPreprocessor = 23;

  public static final int playerCreatedCallback = 24;

  public static final int rainbow_loading_background = 25;

  public static final int resend_code_click = 26;

  public static final int room_block = 27;

  public static final int room_color = 28;

  public static final int savingProfile = 29;

  public static final int subtext = 30;

  public static final int text = 31;

  public static final int title = 32;

  public static final int trialTimerText = 33;

  public static final int valid_click = 34;

  public static final int video = 35;

  public static final int view_lifecycle_owner = 36;

  public static final int vm = 37;

  /**
   * 40 is also the id the auth module's mapper resolves to "viewModel", so both modules use one
   * number for that name.
   */
  public static final int viewModel = 40;
}
