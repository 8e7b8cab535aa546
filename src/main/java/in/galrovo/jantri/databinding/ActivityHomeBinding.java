/*
 * Ties the activity_home layout to typed fields: a ViewPager, a TabLayout and its FrameLayout
 * strip container, the RelativeLayout root, and wrappers for five included layouts. The two
 * inflate methods create the hierarchy and then call bind. bind walks nine child ids in a fixed
 * order; for each included layout it finds the included root as a plain View and passes it to that
 * layout's own bind. The first id not found ends the walk with a NullPointerException naming that
 * id, so a returned binding has every view and nested binding filled.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.galrovo.jantri.R;

/**
 * Typed references to the views of activity_home. Five of its fields are nested bindings for
 * included layouts rather than raw views.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built from the view with id custom_dialog_sheet; its fields refer into this
   * same hierarchy.
   */
  @NonNull
  public final CustomDialogBinding customDialogSheet;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final DialogAppUpdateBinding rlAppUpdateDialog;

  /**
   * The root RelativeLayout itself, also reachable through getRoot.
   */
  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final ProgressDialogBinding rlProgressHome;

  @NonNull
  public final FragmentSheetsBinding rlSheetFragment;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabStripContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomDialogBinding customDialogSheet, @NonNull ViewPager pager,
      @NonNull DialogAppUpdateBinding rlAppUpdateDialog, @NonNull RelativeLayout rlHome,
      @NonNull ProgressDialogBinding rlProgressHome, @NonNull FragmentSheetsBinding rlSheetFragment,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout tabStripContainer,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.customDialogSheet = customDialogSheet;
    this.pager = pager;
    this.rlAppUpdateDialog = rlAppUpdateDialog;
    this.rlHome = rlHome;
    this.rlProgressHome = rlProgressHome;
    this.rlSheetFragment = rlSheetFragment;
    this.tabLayout = tabLayout;
    this.tabStripContainer = tabStripContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching, returning a root the caller must
    // place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent is handled by the addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has one exit for every failed check. Because id is always set just before
    // its lookup, the error path reads the id that failed. For example, if custom_dialog_sheet,
    // pager and rl_app_update_dialog are found but rl_progress_home is not, the message names
    // rl_progress_home.
    missingId: {
      id = R.id.custom_dialog_sheet;
      // Included layouts are fetched untyped. Only after the null check is the found view wrapped
      // by the matching binding class, so the nested bind always receives the view.
      View customDialogSheet = ViewBindings.findChildViewById(rootView, id);
      if (customDialogSheet == null) {
        break missingId;
      }
      CustomDialogBinding binding_customDialogSheet = CustomDialogBinding.bind(customDialogSheet);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl_app_update_dialog;
      View rlAppUpdateDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlAppUpdateDialog == null) {
        break missingId;
      }
      DialogAppUpdateBinding binding_rlAppUpdateDialog = DialogAppUpdateBinding.bind(rlAppUpdateDialog);

      // rlHome is the root cast, not a searched child; a root of any other type throws
      // ClassCastException here.
      RelativeLayout rlHome = (RelativeLayout) rootView;

      id = R.id.rl_progress_home;
      View rlProgressHome = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressHome == null) {
        break missingId;
      }
      ProgressDialogBinding binding_rlProgressHome = ProgressDialogBinding.bind(rlProgressHome);

      id = R.id.rl_sheet_fragment;
      View rlSheetFragment = ViewBindings.findChildViewById(rootView, id);
      if (rlSheetFragment == null) {
        break missingId;
      }
      FragmentSheetsBinding binding_rlSheetFragment = FragmentSheetsBinding.bind(rlSheetFragment);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_strip_container;
      FrameLayout tabStripContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabStripContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is the last lookup, so it is reported only when every view before it was found.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // rootView and rlHome are the same object; the five binding_ locals fill the nested fields.
      return new ActivityHomeBinding((RelativeLayout) rootView, binding_customDialogSheet, pager,
          binding_rlAppUpdateDialog, rlHome, binding_rlProgressHome, binding_rlSheetFragment,
          tabLayout, tabStripContainer, binding_toolbar);
    }
    // getResourceName turns the failing id into package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
