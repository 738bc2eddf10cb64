/*
 * Builds Android data binding objects for this module's layouts: given a layout resource id and an
 * inflated root view, it picks and constructs the matching ViewDataBinding subclass. The lookup
 * runs in two steps. LAYOUT_IDS first turns the resource id into a small local id, then a switch
 * compares the root view's tag string against the known folder variants of that layout, such as
 * the plain, portrait, landscape or smallest-width folder. LayoutTags holds the reverse direction,
 * from tag string to resource id, and BindingNames turns numeric binding variable ids back into
 * names. All three tables are static and filled once at class load, so every instance shares them
 * and no setup call is needed before use.
 */
package live.hatch.kids;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.hatch.kids.databinding.NavLoadingBinding;
import live.hatch.kids.databinding.TitleSubtitleBinding;
import live.hatch.kids.databinding.ItemInfoBinding;
import live.hatch.kids.databinding.DarkBlueTextBinding;
import live.hatch.kids.databinding.TrialTextBindingImpl;
import live.hatch.kids.databinding.OfferButtonsBinding;
import live.hatch.kids.databinding.StatusLabelBindingImpl;
import live.hatch.kids.databinding.OfferDialogBinding;
import live.hatch.kids.databinding.EolBinding;
import live.hatch.kids.databinding.ParentalLockBindingImpl;
import live.hatch.kids.databinding.ProfileAreaBinding;
import live.hatch.kids.databinding.ProfilesBinding;
import live.hatch.kids.databinding.SettingsBinding;
import live.hatch.kids.databinding.TrialDialogBinding;
import live.hatch.kids.databinding.DeleteAccountDialogBinding;
import live.hatch.kids.databinding.ParentalLockBinding;
import live.hatch.kids.databinding.GameDetailsBinding;
import live.hatch.kids.databinding.ContentDetailsBinding;
import live.hatch.kids.databinding.LoginEmailBindingImpl;
import live.hatch.kids.databinding.LoginEmailBinding2;
import live.hatch.kids.databinding.LoginEmailBinding3;
import live.hatch.kids.databinding.LoginMainBindingImpl;
import live.hatch.kids.databinding.LoginPhoneBinding;
import live.hatch.kids.databinding.LoginPhoneBinding2;
import live.hatch.kids.databinding.AgeGroupsBindingImpl;
import live.hatch.kids.databinding.AvatarSelectBinding;
import live.hatch.kids.databinding.ChildNameBinding;
import live.hatch.kids.databinding.RecyclerLoadingBinding;
import live.hatch.kids.databinding.RoomsScreenBinding;
import live.hatch.kids.databinding.ProfileSwitcherBinding;
import live.hatch.kids.databinding.SettingsScreenBinding;
import live.hatch.kids.databinding.SubscriptionCarouselBinding;
import live.hatch.kids.databinding.ProfileSwitcherItemBindingImpl;
import live.hatch.kids.databinding.ProfileHeaderBinding;
import live.hatch.kids.databinding.ProfileItemBinding;
import live.hatch.kids.databinding.ProfileItemBindingImpl;
import live.hatch.kids.databinding.ThemeEmblemBinding;
import live.hatch.kids.databinding.ThemeIconBinding;
import live.hatch.kids.databinding.ListElementEmptyBindingImpl;
import live.hatch.kids.databinding.RoomItemBinding;
import live.hatch.kids.databinding.ItemCardBinding2;
import live.hatch.kids.databinding.ItemCardBinding;
import live.hatch.kids.databinding.RoomItemBinding2;
import live.hatch.kids.databinding.RoomBlockItemBinding;
import live.hatch.kids.databinding.RoomBlockItemBinding2;
import live.hatch.kids.databinding.PlayerItemBinding;
import live.hatch.kids.databinding.TitleBodyBinding;
import live.hatch.kids.databinding.RoomTitleBindingImpl;
import live.hatch.kids.databinding.RoomHeaderBindingImpl;
import live.hatch.kids.databinding.LoginOptionsBindingImpl;
import live.hatch.kids.databinding.OrDividerBinding;
import live.hatch.kids.databinding.TitleTextBinding;
import live.hatch.kids.databinding.RoomBlockBinding;
import live.hatch.kids.databinding.RoomBlockBinding2;
import live.hatch.kids.databinding.SubscriptionItemBindingImpl;
import live.hatch.kids.databinding.DogCardBinding;
import live.hatch.kids.databinding.IceCreamHeaderBinding;
import live.hatch.kids.databinding.ProfileHeaderBinding2;
import live.hatch.kids.databinding.TextsHeaderBinding;
import live.hatch.kids.databinding.ContentCardBinding;

/**
 * The mapper keeps no instance state of its own; each method reads only the static tables and its
 * arguments, so separate instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run from 1 to 46 with no gaps and no repeats, even though they are declared out
   * of numeric order. The switch in getDataBinder needs them distinct. None may be 0, because 0 is
   * what LAYOUT_IDS returns for a resource id it does not hold.
   */
  private static final int LAYOUT_ID_FRAGMENT_SETTINGS = 27;

  private static final int LAYOUT_ID_FRAGMENT_SUBSCRIPTION = 28;

  private static final int LAYOUT_ID_ITEM_PROFILESWITCHER_PROFILE = 29;

  private static final int LAYOUT_ID_ITEM_PROFILESWITCHER_PROFILE_EDIT = 30;

  private static final int LAYOUT_ID_LAYOUT_LOADING = 31;

  private static final int LAYOUT_ID_LAYOUT_LOADING_SPINNER = 32;

  private static final int LAYOUT_ID_LIST_ELEMENT_EMPTY = 33;

  private static final int LAYOUT_ID_LIST_ELEMENT_FEATURED = 34;

  private static final int LAYOUT_ID_LIST_ELEMENT_ITEM = 35;

  private static final int LAYOUT_ID_LIST_ELEMENT_LINK = 36;

  private static final int LAYOUT_ID_LIST_ELEMENT_TEXT = 37;

  private static final int LAYOUT_ID_LIST_ELEMENT_WIDE = 38;

  private static final int LAYOUT_ID_LIST_ITEM_DEVELOPER_INFO = 39;

  private static final int LAYOUT_ID_LIST_ROOM_TITLE = 40;

  private static final int LAYOUT_ID_LOGIN_OPTIONS = 41;

  private static final int LAYOUT_ID_OFFER_BADGE = 42;

  private static final int LAYOUT_ID_ROOM_GRID_ELEMENT = 43;

  private static final int LAYOUT_ID_SUBSCRIPTION_ITEM_1 = 44;

  private static final int LAYOUT_ID_SUBSCRIPTION_ITEM_2 = 45;

  private static final int LAYOUT_ID_SUBSCRIPTION_ITEM_3 = 46;

  /**
   * The numbering follows the alphabetical order of the layout names, from activity_main at 1
   * through subscription_item_3 at 46, so a layout added between two names would shift that order
   * unless it takes a new number at the end.
   */
  private static final int LAYOUT_ID_ACTIVITY_MAIN = 1;

  private static final int LAYOUT_ID_BUTTON_WHITE = 2;

  private static final int LAYOUT_ID_BUTTON_WHITE_DAILY_TRIAL = 3;

  private static final int LAYOUT_ID_BUTTON_WHITE_SINGLE_TEXT = 4;

  private static final int LAYOUT_ID_BUTTON_YELLOW = 5;

  private static final int LAYOUT_ID_BUTTON_YELLOW_DAILY_TRIAL = 6;

  private static final int LAYOUT_ID_BUTTON_YELLOW_SINGLE_TEXT = 7;

  private static final int LAYOUT_ID_DIALOG = 8;

  private static final int LAYOUT_ID_DIALOG_END_OF_LIFE = 9;

  private static final int LAYOUT_ID_DIALOG_PARENTAL_LOCK = 10;

  private static final int LAYOUT_ID_FRAGMENT_CHILD_PROFILES = 11;

  private static final int LAYOUT_ID_FRAGMENT_CONTROL_CENTER = 12;

  private static final int LAYOUT_ID_FRAGMENT_DAILY_TRIAL_END = 13;

  private static final int LAYOUT_ID_FRAGMENT_DELETE_ACCOUNT = 14;

  private static final int LAYOUT_ID_FRAGMENT_DEVELOPER = 15;

  private static final int LAYOUT_ID_FRAGMENT_GAME = 16;

  private static final int LAYOUT_ID_FRAGMENT_ITEMDETAILS = 17;

  private static final int LAYOUT_ID_FRAGMENT_LOGIN_EMAIL = 18;

  private static final int LAYOUT_ID_FRAGMENT_LOGIN_EMAIL_CODE = 19;

  private static final int LAYOUT_ID_FRAGMENT_LOGIN_MAIN = 20;

  private static final int LAYOUT_ID_FRAGMENT_LOGIN_PHONE = 21;

  private static final int LAYOUT_ID_FRAGMENT_REGISTRATION_AGE_GROUP = 22;

  private static final int LAYOUT_ID_FRAGMENT_REGISTRATION_AVATAR = 23;

  private static final int LAYOUT_ID_FRAGMENT_REGISTRATION_NAME = 24;

  private static final int LAYOUT_ID_FRAGMENT_ROOM = 25;

  private static final int LAYOUT_ID_FRAGMENT_ROOMS = 26;

  // Maps layout resource ids to the local ids used in the switch below
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(46);

  static {
    // Each put pairs an R.layout resource id with its local id; the 46 entries match the capacity
    // given to the SparseIntArray. A layout missing here makes getDataBinder return null for it
    // even if a case exists in the switch, so a new layout needs both a put here and a case below.
    LAYOUT_IDS.put(live.hatch.kids.R.layout.activity_main, LAYOUT_ID_ACTIVITY_MAIN);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.button_white, LAYOUT_ID_BUTTON_WHITE);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.button_white_daily_trial, LAYOUT_ID_BUTTON_WHITE_DAILY_TRIAL);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.button_white_single_text, LAYOUT_ID_BUTTON_WHITE_SINGLE_TEXT);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.button_yellow, LAYOUT_ID_BUTTON_YELLOW);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.button_yellow_daily_trial, LAYOUT_ID_BUTTON_YELLOW_DAILY_TRIAL);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.button_yellow_single_text, LAYOUT_ID_BUTTON_YELLOW_SINGLE_TEXT);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.dialog, LAYOUT_ID_DIALOG);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.dialog_end_of_life, LAYOUT_ID_DIALOG_END_OF_LIFE);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.dialog_parental_lock, LAYOUT_ID_DIALOG_PARENTAL_LOCK);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_child_profiles, LAYOUT_ID_FRAGMENT_CHILD_PROFILES);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_control_center, LAYOUT_ID_FRAGMENT_CONTROL_CENTER);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_daily_trial_end, LAYOUT_ID_FRAGMENT_DAILY_TRIAL_END);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_delete_account, LAYOUT_ID_FRAGMENT_DELETE_ACCOUNT);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_developer, LAYOUT_ID_FRAGMENT_DEVELOPER);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_game, LAYOUT_ID_FRAGMENT_GAME);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_itemdetails, LAYOUT_ID_FRAGMENT_ITEMDETAILS);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_login_email, LAYOUT_ID_FRAGMENT_LOGIN_EMAIL);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_login_email_code, LAYOUT_ID_FRAGMENT_LOGIN_EMAIL_CODE);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_login_main, LAYOUT_ID_FRAGMENT_LOGIN_MAIN);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_login_phone, LAYOUT_ID_FRAGMENT_LOGIN_PHONE);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_registration_age_group, LAYOUT_ID_FRAGMENT_REGISTRATION_AGE_GROUP);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_registration_avatar, LAYOUT_ID_FRAGMENT_REGISTRATION_AVATAR);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_registration_name, LAYOUT_ID_FRAGMENT_REGISTRATION_NAME);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_room, LAYOUT_ID_FRAGMENT_ROOM);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_rooms, LAYOUT_ID_FRAGMENT_ROOMS);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_settings, LAYOUT_ID_FRAGMENT_SETTINGS);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.fragment_subscription, LAYOUT_ID_FRAGMENT_SUBSCRIPTION);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.item_profileswitcher_profile, LAYOUT_ID_ITEM_PROFILESWITCHER_PROFILE);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.item_profileswitcher_profile_edit, LAYOUT_ID_ITEM_PROFILESWITCHER_PROFILE_EDIT);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.layout_loading, LAYOUT_ID_LAYOUT_LOADING);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.layout_loading_spinner, LAYOUT_ID_LAYOUT_LOADING_SPINNER);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.list_element_empty, LAYOUT_ID_LIST_ELEMENT_EMPTY);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.list_element_featured, LAYOUT_ID_LIST_ELEMENT_FEATURED);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.list_element_item, LAYOUT_ID_LIST_ELEMENT_ITEM);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.list_element_link, LAYOUT_ID_LIST_ELEMENT_LINK);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.list_element_text, LAYOUT_ID_LIST_ELEMENT_TEXT);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.list_element_wide, LAYOUT_ID_LIST_ELEMENT_WIDE);
    // The resource name list_item_develoer_info is used as spelled; the tag strings in the switch
    // and in LayoutTags use the same spelling, and the lookups only meet while all three agree.
    LAYOUT_IDS.put(live.hatch.kids.R.layout.list_item_develoer_info, LAYOUT_ID_LIST_ITEM_DEVELOPER_INFO);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.list_room_title, LAYOUT_ID_LIST_ROOM_TITLE);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.login_options, LAYOUT_ID_LOGIN_OPTIONS);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.offer_badge, LAYOUT_ID_OFFER_BADGE);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.room_grid_element, LAYOUT_ID_ROOM_GRID_ELEMENT);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.subscription_item_1, LAYOUT_ID_SUBSCRIPTION_ITEM_1);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.subscription_item_2, LAYOUT_ID_SUBSCRIPTION_ITEM_2);
    LAYOUT_IDS.put(live.hatch.kids.R.layout.subscription_item_3, LAYOUT_ID_SUBSCRIPTION_ITEM_3);
  }

  // Mappers of the modules this one depends on
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for exactly the three mappers added below; each call builds a fresh list
    // holding fresh mapper objects, so callers never share an instance through this method.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first entry covers the binding adapters of the data binding library itself; the other
    // two come from the live.hatch.auth and live.hatch.base packages that this module's layouts
    // may rely on.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new live.hatch.auth.DataBinderMapperImpl());
    result.add(new live.hatch.base.DataBinderMapperImpl());
    return result;
  }

  // Binding id to binding variable name
  @Override
  public String convertBrIdToString(int bindingId) {
    // SparseArray.get returns null for an id with no entry, so an id outside 0 to 37 yields null
    // rather than an exception; for example, 32 gives "title" and 38 gives null.
    return BindingNames.ID_TO_BINDING_NAME.get(bindingId);
  }

  // Creates the binding for a single root view, checking its layout tag
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why local ids start at 1. A
    // resource id from another module maps to 0 here and goes straight to the final return null
    // without touching the view.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so this method
      // never requires a tag on views from other modules.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to any of its folder variants,
      // so the method fails at once with a RuntimeException instead of guessing a binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by equals against exact strings of the form folder/name_0.
      // Within a case the strings differ, so the order of the if checks never changes which class
      // is returned. A tag that matches none throws IllegalArgumentException, so a root from the
      // wrong layout file fails here rather than later inside a binding.
      switch(localizedLayoutId) {
        // Single-folder trace: R.layout.activity_main maps to local id 1 through LAYOUT_IDS and
        // lands in this case. The tag "layout/activity_main_0" yields a NavLoadingBinding, and any
        // other tag, even a valid tag of another layout, throws.
        case  LAYOUT_ID_ACTIVITY_MAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new NavLoadingBinding(component, view);
          }
          // The message names the expected layout and echoes the received tag, so the exception
          // text alone shows which root reached the wrong case.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_BUTTON_WHITE: {
          if ("layout/button_white_0".equals(tag)) {
            return new TitleSubtitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for button_white is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_BUTTON_WHITE_DAILY_TRIAL: {
          if ("layout/button_white_daily_trial_0".equals(tag)) {
            return new ItemInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for button_white_daily_trial is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_BUTTON_WHITE_SINGLE_TEXT: {
          if ("layout/button_white_single_text_0".equals(tag)) {
            return new DarkBlueTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for button_white_single_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_BUTTON_YELLOW: {
          if ("layout/button_yellow_0".equals(tag)) {
            return new TrialTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for button_yellow is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_BUTTON_YELLOW_DAILY_TRIAL: {
          if ("layout/button_yellow_daily_trial_0".equals(tag)) {
            return new OfferButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for button_yellow_daily_trial is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_BUTTON_YELLOW_SINGLE_TEXT: {
          if ("layout/button_yellow_single_text_0".equals(tag)) {
            return new StatusLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for button_yellow_single_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_DIALOG: {
          if ("layout/dialog_0".equals(tag)) {
            return new OfferDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_DIALOG_END_OF_LIFE: {
          if ("layout/dialog_end_of_life_0".equals(tag)) {
            return new EolBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_end_of_life is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_DIALOG_PARENTAL_LOCK: {
          if ("layout/dialog_parental_lock_0".equals(tag)) {
            return new ParentalLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_parental_lock is invalid. Received: " + tag);
        }
        // Two folders provide this layout. The default folder's tag gives ProfileAreaBinding and
        // the layout-port tag gives ProfilesBinding, so the concrete class of the result depends
        // on which folder the root was inflated from.
        case  LAYOUT_ID_FRAGMENT_CHILD_PROFILES: {
          if ("layout/fragment_child_profiles_0".equals(tag)) {
            return new ProfileAreaBinding(component, view);
          }
          if ("layout-port/fragment_child_profiles_0".equals(tag)) {
            return new ProfilesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_profiles is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_CONTROL_CENTER: {
          if ("layout/fragment_control_center_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_DAILY_TRIAL_END: {
          if ("layout/fragment_daily_trial_end_0".equals(tag)) {
            return new TrialDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_trial_end is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_DELETE_ACCOUNT: {
          if ("layout/fragment_delete_account_0".equals(tag)) {
            return new DeleteAccountDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_DEVELOPER: {
          if ("layout/fragment_developer_0".equals(tag)) {
            return new ParentalLockBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_developer is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_GAME: {
          if ("layout/fragment_game_0".equals(tag)) {
            return new GameDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_ITEMDETAILS: {
          if ("layout/fragment_itemdetails_0".equals(tag)) {
            return new ContentDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_itemdetails is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_LOGIN_EMAIL: {
          if ("layout/fragment_login_email_0".equals(tag)) {
            return new LoginEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_email is invalid. Received: " + tag);
        }
        // Here the layout-port tag is tested before the default one; because the strings differ,
        // either check could come first. Trace: a root tagged "layout/fragment_login_email_code_0"
        // fails the first equals and returns LoginEmailBinding2.
        case  LAYOUT_ID_FRAGMENT_LOGIN_EMAIL_CODE: {
          if ("layout-port/fragment_login_email_code_0".equals(tag)) {
            return new LoginEmailBinding3(component, view);
          }
          if ("layout/fragment_login_email_code_0".equals(tag)) {
            return new LoginEmailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_email_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_LOGIN_MAIN: {
          if ("layout/fragment_login_main_0".equals(tag)) {
            return new LoginMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_main is invalid. Received: " + tag);
        }
        // Same two-folder shape as the email code case: the portrait string is checked first and
        // returns LoginPhoneBinding2, and the plain string returns LoginPhoneBinding.
        case  LAYOUT_ID_FRAGMENT_LOGIN_PHONE: {
          if ("layout-port/fragment_login_phone_0".equals(tag)) {
            return new LoginPhoneBinding2(component, view);
          }
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new LoginPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_REGISTRATION_AGE_GROUP: {
          if ("layout/fragment_registration_age_group_0".equals(tag)) {
            return new AgeGroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_age_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_REGISTRATION_AVATAR: {
          if ("layout/fragment_registration_avatar_0".equals(tag)) {
            return new AvatarSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_REGISTRATION_NAME: {
          if ("layout/fragment_registration_name_0".equals(tag)) {
            return new ChildNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_ROOM: {
          if ("layout/fragment_room_0".equals(tag)) {
            return new RecyclerLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room is invalid. Received: " + tag);
        }
        // Worked trace: layoutId R.layout.fragment_rooms becomes local 26 and lands here. The tag
        // "layout-port/fragment_rooms_0" misses the first check and returns
        // ProfileSwitcherBinding. The tag "layout-land/fragment_rooms_0" matches neither check and
        // throws, because no landscape string is listed for this layout.
        case  LAYOUT_ID_FRAGMENT_ROOMS: {
          if ("layout/fragment_rooms_0".equals(tag)) {
            return new RoomsScreenBinding(component, view);
          }
          if ("layout-port/fragment_rooms_0".equals(tag)) {
            return new ProfileSwitcherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rooms is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_SETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_SUBSCRIPTION: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new SubscriptionCarouselBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        // Both folder variants of this item return a class of their own. A maintainer changing one
        // folder's layout file changes only the binding class selected by that folder's tag.
        case  LAYOUT_ID_ITEM_PROFILESWITCHER_PROFILE: {
          if ("layout/item_profileswitcher_profile_0".equals(tag)) {
            return new ProfileSwitcherItemBindingImpl(component, view);
          }
          if ("layout-port/item_profileswitcher_profile_0".equals(tag)) {
            return new ProfileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profileswitcher_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_PROFILESWITCHER_PROFILE_EDIT: {
          if ("layout-port/item_profileswitcher_profile_edit_0".equals(tag)) {
            return new ProfileItemBinding(component, view);
          }
          if ("layout/item_profileswitcher_profile_edit_0".equals(tag)) {
            return new ProfileHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profileswitcher_profile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LAYOUT_LOADING: {
          if ("layout/layout_loading_0".equals(tag)) {
            return new ThemeEmblemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LAYOUT_LOADING_SPINNER: {
          if ("layout/layout_loading_spinner_0".equals(tag)) {
            return new ThemeIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LIST_ELEMENT_EMPTY: {
          if ("layout/list_element_empty_0".equals(tag)) {
            return new ListElementEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_element_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LIST_ELEMENT_FEATURED: {
          if ("layout/list_element_featured_0".equals(tag)) {
            return new RoomItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_element_featured is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LIST_ELEMENT_ITEM: {
          if ("layout/list_element_item_0".equals(tag)) {
            return new ItemCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_element_item is invalid. Received: " + tag);
        }
        // The portrait string comes first and returns RoomItemBinding2; the plain string returns
        // ItemCardBinding. Any other folder prefix on this layout's tag reaches the throw.
        case  LAYOUT_ID_LIST_ELEMENT_LINK: {
          if ("layout-port/list_element_link_0".equals(tag)) {
            return new RoomItemBinding2(component, view);
          }
          if ("layout/list_element_link_0".equals(tag)) {
            return new ItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_element_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LIST_ELEMENT_TEXT: {
          if ("layout/list_element_text_0".equals(tag)) {
            return new RoomBlockItemBinding(component, view);
          }
          if ("layout-port/list_element_text_0".equals(tag)) {
            return new RoomBlockItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_element_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LIST_ELEMENT_WIDE: {
          if ("layout/list_element_wide_0".equals(tag)) {
            return new PlayerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_element_wide is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LIST_ITEM_DEVELOPER_INFO: {
          if ("layout/list_item_develoer_info_0".equals(tag)) {
            return new TitleBodyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_develoer_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LIST_ROOM_TITLE: {
          if ("layout/list_room_title_0".equals(tag)) {
            return new RoomTitleBindingImpl(component, view);
          }
          if ("layout-port/list_room_title_0".equals(tag)) {
            return new RoomHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_room_title is invalid. Received: " + tag);
        }
        // The smallest-width folder layout-sw600dp is the alternative here, giving
        // OrDividerBinding, while the plain folder gives LoginOptionsBindingImpl. Only the folder
        // text inside the tag decides; the method does not consult the device configuration.
        case  LAYOUT_ID_LOGIN_OPTIONS: {
          if ("layout-sw600dp/login_options_0".equals(tag)) {
            return new OrDividerBinding(component, view);
          }
          if ("layout/login_options_0".equals(tag)) {
            return new LoginOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_options is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_OFFER_BADGE: {
          if ("layout/offer_badge_0".equals(tag)) {
            return new TitleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for offer_badge is invalid. Received: " + tag);
        }
        // The alternative folder here is layout-land, so a tag such as
        // "layout-port/room_grid_element_0" has no match and throws.
        case  LAYOUT_ID_ROOM_GRID_ELEMENT: {
          if ("layout-land/room_grid_element_0".equals(tag)) {
            return new RoomBlockBinding2(component, view);
          }
          if ("layout/room_grid_element_0".equals(tag)) {
            return new RoomBlockBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for room_grid_element is invalid. Received: " + tag);
        }
        // The three subscription item layouts share one shape: the portrait string is checked
        // first, then the plain one. Each returns a different class per folder, so six distinct
        // classes cover the three layouts.
        case  LAYOUT_ID_SUBSCRIPTION_ITEM_1: {
          if ("layout-port/subscription_item_1_0".equals(tag)) {
            return new DogCardBinding(component, view);
          }
          if ("layout/subscription_item_1_0".equals(tag)) {
            return new SubscriptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_item_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_SUBSCRIPTION_ITEM_2: {
          if ("layout-port/subscription_item_2_0".equals(tag)) {
            return new ProfileHeaderBinding2(component, view);
          }
          if ("layout/subscription_item_2_0".equals(tag)) {
            return new IceCreamHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_item_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_SUBSCRIPTION_ITEM_3: {
          if ("layout-port/subscription_item_3_0".equals(tag)) {
            return new ContentCardBinding(component, view);
          }
          if ("layout/subscription_item_3_0".equals(tag)) {
            return new TextsHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_item_3 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in LAYOUT_IDS. Every value stored there has a case
    // that either returns or throws, so null from this method means the layout does not belong to
    // this mapper.
    return null;
  }

  // No layout here uses merge roots, so only the tag check remains
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; 0 again means the layout is unknown here.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is inspected. For a known layout the method throws when that root has
      // no tag and otherwise falls through, so this method never builds a binding from an array of
      // roots.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends with null, for known and unknown layouts alike.
    return null;
  }

  // Layout tag to layout resource id, 0 when unknown
  @Override
  public int getLayoutId(String tag) {
    // Zero is returned both for a null tag and for a tag absent from TAG_TO_LAYOUT_ID, so callers
    // cannot tell the two apart. Android does not use 0 as a resource id, which lets it serve as
    // the not-found value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.TAG_TO_LAYOUT_ID.get(tag);
    // The map stores boxed Integers, and the null check prevents the NullPointerException that
    // unboxing a missing entry would throw. Example: "layout-land/room_grid_element_0" returns
    // R.layout.room_grid_element, while "layout-land/fragment_rooms_0" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the reverse of the switch in getDataBinder. Each tag string accepted there appears here,
   * mapped to the resource id of its layout, so several tags can share one value. The class is
   * public and static so other code can read the map, and the private constructor prevents
   * instances.
   */
  public static class LayoutTags {
    /**
     * Sixty entries are put below, one per tag string, matching the initial capacity passed in.
     * The map is public and mutable, so a write from any code changes what getLayoutId returns for
     * every instance.
     */
    public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(60);
    static {
      // The keys must match the strings in getDataBinder character for character, including case,
      // because both HashMap lookup and String.equals are case-sensitive.
      TAG_TO_LAYOUT_ID.put("layout/activity_main_0", live.hatch.kids.R.layout.activity_main);
      TAG_TO_LAYOUT_ID.put("layout/button_white_0", live.hatch.kids.R.layout.button_white);
      TAG_TO_LAYOUT_ID.put("layout/button_white_daily_trial_0", live.hatch.kids.R.layout.button_white_daily_trial);
      TAG_TO_LAYOUT_ID.put("layout/button_white_single_text_0", live.hatch.kids.R.layout.button_white_single_text);
      TAG_TO_LAYOUT_ID.put("layout/button_yellow_0", live.hatch.kids.R.layout.button_yellow);
      TAG_TO_LAYOUT_ID.put("layout/button_yellow_daily_trial_0", live.hatch.kids.R.layout.button_yellow_daily_trial);
      TAG_TO_LAYOUT_ID.put("layout/button_yellow_single_text_0", live.hatch.kids.R.layout.button_yellow_single_text);
      TAG_TO_LAYOUT_ID.put("layout/dialog_0", live.hatch.kids.R.layout.dialog);
      TAG_TO_LAYOUT_ID.put("layout/dialog_end_of_life_0", live.hatch.kids.R.layout.dialog_end_of_life);
      TAG_TO_LAYOUT_ID.put("layout/dialog_parental_lock_0", live.hatch.kids.R.layout.dialog_parental_lock);
      // The two folder variants of one layout map to the same resource id, so getLayoutId cannot
      // tell a portrait tag from the default one; only getDataBinder separates them by the full
      // string.
      TAG_TO_LAYOUT_ID.put("layout/fragment_child_profiles_0", live.hatch.kids.R.layout.fragment_child_profiles);
      TAG_TO_LAYOUT_ID.put("layout-port/fragment_child_profiles_0", live.hatch.kids.R.layout.fragment_child_profiles);
      TAG_TO_LAYOUT_ID.put("layout/fragment_control_center_0", live.hatch.kids.R.layout.fragment_control_center);
      TAG_TO_LAYOUT_ID.put("layout/fragment_daily_trial_end_0", live.hatch.kids.R.layout.fragment_daily_trial_end);
      TAG_TO_LAYOUT_ID.put("layout/fragment_delete_account_0", live.hatch.kids.R.layout.fragment_delete_account);
      TAG_TO_LAYOUT_ID.put("layout/fragment_developer_0", live.hatch.kids.R.layout.fragment_developer);
      TAG_TO_LAYOUT_ID.put("layout/fragment_game_0", live.hatch.kids.R.layout.fragment_game);
      TAG_TO_LAYOUT_ID.put("layout/fragment_itemdetails_0", live.hatch.kids.R.layout.fragment_itemdetails);
      TAG_TO_LAYOUT_ID.put("layout/fragment_login_email_0", live.hatch.kids.R.layout.fragment_login_email);
      TAG_TO_LAYOUT_ID.put("layout-port/fragment_login_email_code_0", live.hatch.kids.R.layout.fragment_login_email_code);
      TAG_TO_LAYOUT_ID.put("layout/fragment_login_email_code_0", live.hatch.kids.R.layout.fragment_login_email_code);
      TAG_TO_LAYOUT_ID.put("layout/fragment_login_main_0", live.hatch.kids.R.layout.fragment_login_main);
      TAG_TO_LAYOUT_ID.put("layout-port/fragment_login_phone_0", live.hatch.kids.R.layout.fragment_login_phone);
      TAG_TO_LAYOUT_ID.put("layout/fragment_login_phone_0", live.hatch.kids.R.layout.fragment_login_phone);
      TAG_TO_LAYOUT_ID.put("layout/fragment_registration_age_group_0", live.hatch.kids.R.layout.fragment_registration_age_group);
      TAG_TO_LAYOUT_ID.put("layout/fragment_registration_avatar_0", live.hatch.kids.R.layout.fragment_registration_avatar);
      TAG_TO_LAYOUT_ID.put("layout/fragment_registration_name_0", live.hatch.kids.R.layout.fragment_registration_name);
      TAG_TO_LAYOUT_ID.put("layout/fragment_room_0", live.hatch.kids.R.layout.fragment_room);
      TAG_TO_LAYOUT_ID.put("layout/fragment_rooms_0", live.hatch.kids.R.layout.fragment_rooms);
      TAG_TO_LAYOUT_ID.put("layout-port/fragment_rooms_0", live.hatch.kids.R.layout.fragment_rooms);
      TAG_TO_LAYOUT_ID.put("layout/fragment_settings_0", live.hatch.kids.R.layout.fragment_settings);
      TAG_TO_LAYOUT_ID.put("layout/fragment_subscription_0", live.hatch.kids.R.layout.fragment_subscription);
      TAG_TO_LAYOUT_ID.put("layout/item_profileswitcher_profile_0", live.hatch.kids.R.layout.item_profileswitcher_profile);
      TAG_TO_LAYOUT_ID.put("layout-port/item_profileswitcher_profile_0", live.hatch.kids.R.layout.item_profileswitcher_profile);
      TAG_TO_LAYOUT_ID.put("layout-port/item_profileswitcher_profile_edit_0", live.hatch.kids.R.layout.item_profileswitcher_profile_edit);
      TAG_TO_LAYOUT_ID.put("layout/item_profileswitcher_profile_edit_0", live.hatch.kids.R.layout.item_profileswitcher_profile_edit);
      TAG_TO_LAYOUT_ID.put("layout/layout_loading_0", live.hatch.kids.R.layout.layout_loading);
      TAG_TO_LAYOUT_ID.put("layout/layout_loading_spinner_0", live.hatch.kids.R.layout.layout_loading_spinner);
      TAG_TO_LAYOUT_ID.put("layout/list_element_empty_0", live.hatch.kids.R.layout.list_element_empty);
      TAG_TO_LAYOUT_ID.put("layout/list_element_featured_0", live.hatch.kids.R.layout.list_element_featured);
      TAG_TO_LAYOUT_ID.put("layout/list_element_item_0", live.hatch.kids.R.layout.list_element_item);
      TAG_TO_LAYOUT_ID.put("layout-port/list_element_link_0", live.hatch.kids.R.layout.list_element_link);
      TAG_TO_LAYOUT_ID.put("layout/list_element_link_0", live.hatch.kids.R.layout.list_element_link);
      TAG_TO_LAYOUT_ID.put("layout/list_element_text_0", live.hatch.kids.R.layout.list_element_text);
      TAG_TO_LAYOUT_ID.put("layout-port/list_element_text_0", live.hatch.kids.R.layout.list_element_text);
      TAG_TO_LAYOUT_ID.put("layout/list_element_wide_0", live.hatch.kids.R.layout.list_element_wide);
      TAG_TO_LAYOUT_ID.put("layout/list_item_develoer_info_0", live.hatch.kids.R.layout.list_item_develoer_info);
      TAG_TO_LAYOUT_ID.put("layout/list_room_title_0", live.hatch.kids.R.layout.list_room_title);
      TAG_TO_LAYOUT_ID.put("layout-port/list_room_title_0", live.hatch.kids.R.layout.list_room_title);
      // The smallest-width variant resolves to the same login_options resource as the plain tag on
      // the next line. Dropping either entry makes getLayoutId return 0 for that folder's roots.
      TAG_TO_LAYOUT_ID.put("layout-sw600dp/login_options_0", live.hatch.kids.R.layout.login_options);
      TAG_TO_LAYOUT_ID.put("layout/login_options_0", live.hatch.kids.R.layout.login_options);
      TAG_TO_LAYOUT_ID.put("layout/offer_badge_0", live.hatch.kids.R.layout.offer_badge);
      // Like the switch case for this layout, only the landscape and plain folders are listed, so
      // a portrait tag for room_grid_element has no entry here either.
      TAG_TO_LAYOUT_ID.put("layout-land/room_grid_element_0", live.hatch.kids.R.layout.room_grid_element);
      TAG_TO_LAYOUT_ID.put("layout/room_grid_element_0", live.hatch.kids.R.layout.room_grid_element);
      TAG_TO_LAYOUT_ID.put("layout-port/subscription_item_1_0", live.hatch.kids.R.layout.subscription_item_1);
      TAG_TO_LAYOUT_ID.put("layout/subscription_item_1_0", live.hatch.kids.R.layout.subscription_item_1);
      TAG_TO_LAYOUT_ID.put("layout-port/subscription_item_2_0", live.hatch.kids.R.layout.subscription_item_2);
      TAG_TO_LAYOUT_ID.put("layout/subscription_item_2_0", live.hatch.kids.R.layout.subscription_item_2);
      TAG_TO_LAYOUT_ID.put("layout-port/subscription_item_3_0", live.hatch.kids.R.layout.subscription_item_3);
      // Both subscription_item_3 tags point at one resource, mirroring the two-branch case at the
      // end of the switch; a new folder variant needs an entry here and a branch there.
      TAG_TO_LAYOUT_ID.put("layout/subscription_item_3_0", live.hatch.kids.R.layout.subscription_item_3);
    }

    private LayoutTags() {}
  }

  /**
   * Maps binding variable ids to their names for convertBrIdToString. The private constructor
   * prevents instances, and the public static array can be read directly by other code.
   */
  public static class BindingNames {
    /**
     * Capacity 38 equals the number of entries, one per id from 0 to 37 with no gaps, so lookups
     * inside that range never return null.
     */
    public static final SparseArray<String> ID_TO_BINDING_NAME = new SparseArray<String>(38);
    static {
      // Id 0 carries the name _all, which data binding uses when every property of an observable
      // changes at once. The remaining ids follow the alphabetical order of the variable names,
      // from backClick at 1 to vm at 37.
      ID_TO_BINDING_NAME.put(0, "_all");
      ID_TO_BINDING_NAME.put(1, "backClick");
      ID_TO_BINDING_NAME.put(2, "backgroundColor");
      ID_TO_BINDING_NAME.put(3, "bubbleText");
      ID_TO_BINDING_NAME.put(4, "change_email_click");
      ID_TO_BINDING_NAME.put(5, "childName");
      ID_TO_BINDING_NAME.put(6, "clickEmail");
      ID_TO_BINDING_NAME.put(7, "clickPhone");
      ID_TO_BINDING_NAME.put(8, "color");
      ID_TO_BINDING_NAME.put(9, "debugInfo");
      ID_TO_BINDING_NAME.put(10, "description");
      ID_TO_BINDING_NAME.put(11, "emailAllowed");
      ID_TO_BINDING_NAME.put(12, "headline");
      ID_TO_BINDING_NAME.put(13, "image");
      ID_TO_BINDING_NAME.put(14, "is_premium");
      ID_TO_BINDING_NAME.put(15, "is_premium_required");
      ID_TO_BINDING_NAME.put(16, "item");
      ID_TO_BINDING_NAME.put(17, "item_click");
      ID_TO_BINDING_NAME.put(18, "link_image");
      ID_TO_BINDING_NAME.put(19, "loadingBackgroundColor");
      ID_TO_BINDING_NAME.put(20, "paused");
      ID_TO_BINDING_NAME.put(21, "period");
      ID_TO_BINDING_NAME.put(22, "phoneNumberAllowed");
      ID_TO_BINDING_NAME.put(23, "phoneNumberPreprocessor");
      ID_TO_BINDING_NAME.put(24, "playerCreatedCallback");
      ID_TO_BINDING_NAME.put(25, "rainbow_loading_background");
      ID_TO_BINDING_NAME.put(26, "resend_code_click");
      ID_TO_BINDING_NAME.put(27, "room_block");
      ID_TO_BINDING_NAME.put(28, "room_color");
      ID_TO_BINDING_NAME.put(29, "savingProfile");
      ID_TO_BINDING_NAME.put(30, "subtext");
      ID_TO_BINDING_NAME.put(31, "text");
      ID_TO_BINDING_NAME.put(32, "title");
      ID_TO_BINDING_NAME.put(33, "trialTimerText");
      ID_TO_BINDING_NAME.put(34, "valid_click");
      ID_TO_BINDING_NAME.put(35, "video");
      ID_TO_BINDING_NAME.put(36, "view_lifecycle_owner");
      // This is the highest id in use; convertBrIdToString returns null for any id above it and
      // for negative ids.
      ID_TO_BINDING_NAME.put(37, "vm");
    }

    private BindingNames() {}
  }
}
