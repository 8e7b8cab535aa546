/*
 * Gives typed access to the views of the activity_settings layout, and wraps the view found under
 * rl_progress_setting in its own ProgressDialogBinding. The inflate overloads inflate the layout
 * unattached, optionally add it to a parent by hand, and pass the root to bind; bind can also be
 * called on a root that was inflated elsewhere. bind finds each required child by ID in a fixed
 * order, stops at the first one that is absent and throws with that ID's resource name, so no
 * binding exists with a missing view. The root must be a SwipeRefreshLayout, and it is exposed
 * both by getRoot and as swipeRefresh.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

/**
 * Built only by bind through the private constructor; all fields are final and assigned once, so a
 * binding's references never change after it is created.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Layout root; bind casts this same object into swipeRefresh, so the two always refer to one
   * view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView editDetails;

  @NonNull
  public final ImageView goProfile;

  @NonNull
  public final LinearLayout goProfileLL;

  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * Declared as a plain View, so the lookup accepts any view class under ll_profile_plan; a caller
   * that needs a narrower type must cast.
   */
  @NonNull
  public final View llProfilePlan;

  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final CardView premiumCard;

  @NonNull
  public final CardView profilePhotoCard;

  @NonNull
  public final RelativeLayout rlGoogleBackUp;

  /**
   * Unlike the other fields, this holds a binding rather than a view. bind finds the view under
   * rl_progress_setting and wraps it with ProgressDialogBinding.bind, so that view's own children
   * are reached through this object.
   */
  @NonNull
  public final ProgressDialogBinding rlProgressSetting;

  @NonNull
  public final TextView settingsPlanDays;

  @NonNull
  public final TextView settingsPlanDaysText;

  @NonNull
  public final TextView settingsPlanName;

  @NonNull
  public final TextView settingsPlanType;

  @NonNull
  public final Switch swNotification;

  @NonNull
  public final Switch swSettingsCloudBackup;

  @NonNull
  public final Switch swSettingsDarkMode;

  @NonNull
  public final Switch swSettingsFingerprint;

  @NonNull
  public final Switch swSettingsKeyboard;

  @NonNull
  public final TextView swSettingsKeyboardText;

  @NonNull
  public final Switch swSettingsWhatsapp;

  @NonNull
  public final TextView swSettingsWhatsappText;

  /**
   * Same object as rootView; it is taken by casting the root, not found by ID.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvBackup;

  @NonNull
  public final TextView tvCloudBackUp;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvRechargeHistory;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView userName;

  /**
   * Receives one argument per field in declaration order, with rlProgressSetting already wrapped
   * as a binding; bind is its only caller, and it calls it only after all lookups have succeeded.
   */
  private ActivitySettingsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView editDetails, @NonNull ImageView goProfile, @NonNull LinearLayout goProfileLL,
      @NonNull LinearLayout linearLayout6, @NonNull View llProfilePlan,
      @NonNull NestedScrollView nestedView, @NonNull CardView premiumCard,
      @NonNull CardView profilePhotoCard, @NonNull RelativeLayout rlGoogleBackUp,
      @NonNull ProgressDialogBinding rlProgressSetting, @NonNull TextView settingsPlanDays,
      @NonNull TextView settingsPlanDaysText, @NonNull TextView settingsPlanName,
      @NonNull TextView settingsPlanType, @NonNull Switch swNotification,
      @NonNull Switch swSettingsCloudBackup, @NonNull Switch swSettingsDarkMode,
      @NonNull Switch swSettingsFingerprint, @NonNull Switch swSettingsKeyboard,
      @NonNull TextView swSettingsKeyboardText, @NonNull Switch swSettingsWhatsapp,
      @NonNull TextView swSettingsWhatsappText, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title, @NonNull TextView tvAi, @NonNull TextView tvBackup,
      @NonNull TextView tvCloudBackUp, @NonNull TextView tvEmail, @NonNull TextView tvHelp,
      @NonNull TextView tvLanguage, @NonNull TextView tvLogOut,
      @NonNull TextView tvRechargeHistory, @NonNull TextView tvSignIn,
      @NonNull TextView tvVersionName, @NonNull TextView userName) {
    this.rootView = rootView;
    this.editDetails = editDetails;
    this.goProfile = goProfile;
    this.goProfileLL = goProfileLL;
    this.linearLayout6 = linearLayout6;
    this.llProfilePlan = llProfilePlan;
    this.nestedView = nestedView;
    this.premiumCard = premiumCard;
    this.profilePhotoCard = profilePhotoCard;
    this.rlGoogleBackUp = rlGoogleBackUp;
    this.rlProgressSetting = rlProgressSetting;
    this.settingsPlanDays = settingsPlanDays;
    this.settingsPlanDaysText = settingsPlanDaysText;
    this.settingsPlanName = settingsPlanName;
    this.settingsPlanType = settingsPlanType;
    this.swNotification = swNotification;
    this.swSettingsCloudBackup = swSettingsCloudBackup;
    this.swSettingsDarkMode = swSettingsDarkMode;
    this.swSettingsFingerprint = swSettingsFingerprint;
    this.swSettingsKeyboard = swSettingsKeyboard;
    this.swSettingsKeyboardText = swSettingsKeyboardText;
    this.swSettingsWhatsapp = swSettingsWhatsapp;
    this.swSettingsWhatsappText = swSettingsWhatsappText;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.tvAi = tvAi;
    this.tvBackup = tvBackup;
    this.tvCloudBackUp = tvCloudBackUp;
    this.tvEmail = tvEmail;
    this.tvHelp = tvHelp;
    this.tvLanguage = tvLanguage;
    this.tvLogOut = tvLogOut;
    this.tvRechargeHistory = tvRechargeHistory;
    this.tvSignIn = tvSignIn;
    this.tvVersionName = tvVersionName;
    this.userName = userName;
  }

  /**
   * Satisfies ViewBinding with the narrower SwipeRefreshLayout return type, so callers get the
   * root's class without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false; with no parent, the inflater ignores
   * the root's layout_ attributes from the XML.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachment off lets the inflater create layout params that
    // suit the parent, yet still return the layout's own root; bind needs that root, because an
    // inflater that attaches returns the parent instead.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, so a non-null parent is required whenever
      // attachToParent is true; the root is added as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each ID. Every local is typed, so a view that exists under the
   * right ID but has an unexpected class fails with a ClassCastException at its assignment, rather
   * than with the missing-view error at the end.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view; `id` then names the missing one.
    int id;
    // The block's only normal exit is the return at its end, and every break leads to the throw,
    // so execution past the block always means a failed lookup.
    missingId: {
      // Lookups run in the order written, so when several views are absent only the earliest
      // appears in the message; for example, editDetails is reported ahead of userName.
      id = R.id.editDetails;
      TextView editDetails = ViewBindings.findChildViewById(rootView, id);
      if (editDetails == null) {
        break missingId;
      }

      id = R.id.goProfile;
      ImageView goProfile = ViewBindings.findChildViewById(rootView, id);
      if (goProfile == null) {
        break missingId;
      }

      id = R.id.goProfileLL;
      LinearLayout goProfileLL = ViewBindings.findChildViewById(rootView, id);
      if (goProfileLL == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // Fields use camelCase versions of the layout's snake_case IDs, so ll_profile_plan is held
      // as llProfilePlan, while the R.id constants keep the layout's spelling.
      id = R.id.ll_profile_plan;
      View llProfilePlan = ViewBindings.findChildViewById(rootView, id);
      if (llProfilePlan == null) {
        break missingId;
      }

      id = R.id.nestedView;
      NestedScrollView nestedView = ViewBindings.findChildViewById(rootView, id);
      if (nestedView == null) {
        break missingId;
      }

      id = R.id.premium_card;
      CardView premiumCard = ViewBindings.findChildViewById(rootView, id);
      if (premiumCard == null) {
        break missingId;
      }

      id = R.id.profile_photo_card;
      CardView profilePhotoCard = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoCard == null) {
        break missingId;
      }

      id = R.id.rl_google_back_up;
      RelativeLayout rlGoogleBackUp = ViewBindings.findChildViewById(rootView, id);
      if (rlGoogleBackUp == null) {
        break missingId;
      }

      // Looked up as a plain View because it becomes the root of another binding; its children are
      // resolved by ProgressDialogBinding.bind, not here.
      id = R.id.rl_progress_setting;
      View rlProgressSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressSetting == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; anything it throws
      // propagates unchanged, because this method handles only failures of its own lookups.
      ProgressDialogBinding binding_rlProgressSetting = ProgressDialogBinding.bind(rlProgressSetting);

      id = R.id.settings_plan_days;
      TextView settingsPlanDays = ViewBindings.findChildViewById(rootView, id);
      if (settingsPlanDays == null) {
        break missingId;
      }

      id = R.id.settings_plan_days_text;
      TextView settingsPlanDaysText = ViewBindings.findChildViewById(rootView, id);
      if (settingsPlanDaysText == null) {
        break missingId;
      }

      id = R.id.settings_plan_name;
      TextView settingsPlanName = ViewBindings.findChildViewById(rootView, id);
      if (settingsPlanName == null) {
        break missingId;
      }

      id = R.id.settings_plan_type;
      TextView settingsPlanType = ViewBindings.findChildViewById(rootView, id);
      if (settingsPlanType == null) {
        break missingId;
      }

      id = R.id.sw_notification;
      Switch swNotification = ViewBindings.findChildViewById(rootView, id);
      if (swNotification == null) {
        break missingId;
      }

      id = R.id.sw_settings_cloud_backup;
      Switch swSettingsCloudBackup = ViewBindings.findChildViewById(rootView, id);
      if (swSettingsCloudBackup == null) {
        break missingId;
      }

      id = R.id.sw_settings_dark_mode;
      Switch swSettingsDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (swSettingsDarkMode == null) {
        break missingId;
      }

      id = R.id.sw_settings_fingerprint;
      Switch swSettingsFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (swSettingsFingerprint == null) {
        break missingId;
      }

      id = R.id.sw_settings_keyboard;
      Switch swSettingsKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (swSettingsKeyboard == null) {
        break missingId;
      }

      id = R.id.sw_settings_keyboard_text;
      TextView swSettingsKeyboardText = ViewBindings.findChildViewById(rootView, id);
      if (swSettingsKeyboardText == null) {
        break missingId;
      }

      id = R.id.sw_settings_whatsapp;
      Switch swSettingsWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (swSettingsWhatsapp == null) {
        break missingId;
      }

      id = R.id.sw_settings_whatsapp_text;
      TextView swSettingsWhatsappText = ViewBindings.findChildViewById(rootView, id);
      if (swSettingsWhatsappText == null) {
        break missingId;
      }

      // Not a lookup: the root is the swipe-refresh container, so it is cast directly, and a root
      // of any other class fails here with a ClassCastException; id keeps its previous value.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_backup;
      TextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tv_cloud_back_up;
      TextView tvCloudBackUp = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudBackUp == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tv_recharge_history;
      TextView tvRechargeHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeHistory == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded; the root is cast again for the private
      // field, so getRoot() and swipeRefresh return the same object, and the wrapped progress
      // binding is passed in place of its raw view.
      return new ActivitySettingsBinding((SwipeRefreshLayout) rootView, editDetails, goProfile,
          goProfileLL, linearLayout6, llProfilePlan, nestedView, premiumCard, profilePhotoCard,
          rlGoogleBackUp, binding_rlProgressSetting, settingsPlanDays, settingsPlanDaysText,
          settingsPlanName, settingsPlanType, swNotification, swSettingsCloudBackup,
          swSettingsDarkMode, swSettingsFingerprint, swSettingsKeyboard, swSettingsKeyboardText,
          swSettingsWhatsapp, swSettingsWhatsappText, swipeRefresh, title, tvAi, tvBackup,
          tvCloudBackUp, tvEmail, tvHelp, tvLanguage, tvLogOut, tvRechargeHistory, tvSignIn,
          tvVersionName, userName);
    }
    // id still holds the failed lookup's ID, and getResourceName returns its full name. For
    // example, an absent tv_log_out yields "in.galrovo.jantri:id/tv_log_out".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
