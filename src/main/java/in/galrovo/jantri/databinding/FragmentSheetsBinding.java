/*
 * Holds typed references to the views of the fragment_sheets layout, whose root is a
 * SwipeRefreshLayout, so callers avoid repeated id lookups. An instance comes from either inflate
 * method, which inflates the layout and passes the root to bind, or from calling bind directly on
 * a view that is already inflated. bind looks up each required child by id in a fixed order and
 * wraps the two included layouts in their own binding classes. It builds the object through the
 * private constructor only when every lookup succeeds, and every field is final and set once.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import in.galrovo.jantri.R;

public final class FragmentSheetsBinding implements ViewBinding {
  /**
   * The inflated root. The same object is also exposed as swipeRefresh, because bind fills both
   * from the one rootView.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialCardView cardSheetList;

  /**
   * A nested binding rather than a bare view, so the dialog's children are reached through that
   * binding's own fields.
   */
  @NonNull
  public final PopUpDialogSheetBinding customDialog;

  @NonNull
  public final EditText etSearchSheetFragment;

  @NonNull
  public final ShapeableImageView ivAdsImage;

  @NonNull
  public final ImageView ivCalender;

  @NonNull
  public final ImageView ivCloseSearch;

  @NonNull
  public final ImageView ivNoImage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FloatingActionButton ivWhatsapp;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout noDataFound;

  @NonNull
  public final ProgressDialogBinding rlProgress;

  @NonNull
  public final RelativeLayout rlSearchSheetsFragment;

  @NonNull
  public final RelativeLayout rlSheet;

  @NonNull
  public final RelativeLayout rlSheetListContainer;

  @NonNull
  public final RecyclerView rvRecyclerview;

  @NonNull
  public final AppCompatSpinner spSheet;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvInOuts;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vvView;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private FragmentSheetsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialCardView cardSheetList, @NonNull PopUpDialogSheetBinding customDialog,
      @NonNull EditText etSearchSheetFragment, @NonNull ShapeableImageView ivAdsImage,
      @NonNull ImageView ivCalender, @NonNull ImageView ivCloseSearch, @NonNull ImageView ivNoImage,
      @NonNull ImageView ivSearch, @NonNull FloatingActionButton ivWhatsapp,
      @NonNull LinearLayout llDetails, @NonNull LinearLayout noDataFound,
      @NonNull ProgressDialogBinding rlProgress, @NonNull RelativeLayout rlSearchSheetsFragment,
      @NonNull RelativeLayout rlSheet, @NonNull RelativeLayout rlSheetListContainer,
      @NonNull RecyclerView rvRecyclerview, @NonNull AppCompatSpinner spSheet,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCreate,
      @NonNull TextView tvInOuts, @NonNull TextView tvName, @NonNull View vvView) {
    this.rootView = rootView;
    this.cardSheetList = cardSheetList;
    this.customDialog = customDialog;
    this.etSearchSheetFragment = etSearchSheetFragment;
    this.ivAdsImage = ivAdsImage;
    this.ivCalender = ivCalender;
    this.ivCloseSearch = ivCloseSearch;
    this.ivNoImage = ivNoImage;
    this.ivSearch = ivSearch;
    this.ivWhatsapp = ivWhatsapp;
    this.llDetails = llDetails;
    this.noDataFound = noDataFound;
    this.rlProgress = rlProgress;
    this.rlSearchSheetsFragment = rlSearchSheetsFragment;
    this.rlSheet = rlSheet;
    this.rlSheetListContainer = rlSheetListContainer;
    this.rvRecyclerview = rvRecyclerview;
    this.spSheet = spSheet;
    this.swipeRefresh = swipeRefresh;
    this.tvCreate = tvCreate;
    this.tvInOuts = tvInOuts;
    this.tvName = tvName;
    this.vvView = vvView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. The parent is still passed
    // so the root's layout attributes resolve against it. Attaching separately below means bind
    // receives this layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_sheets, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and control leaves the labeled block, id
    // still names the missing view.
    int id;
    // A break skips the return and falls through to the throw below. Normal exit from the block
    // happens only through the return.
    missingId: {
      id = R.id.card_sheet_list;
      // Returns null when no descendant has this id. A view that has the id but is a different
      // class fails this assignment with a ClassCastException instead.
      MaterialCardView cardSheetList = ViewBindings.findChildViewById(rootView, id);
      if (cardSheetList == null) {
        break missingId;
      }

      id = R.id.custom_dialog;
      View customDialog = ViewBindings.findChildViewById(rootView, id);
      if (customDialog == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. It can throw its own
      // missing-view exception, naming an id of that layout, before any later lookup here runs.
      PopUpDialogSheetBinding binding_customDialog = PopUpDialogSheetBinding.bind(customDialog);

      id = R.id.et_search_sheet_fragment;
      EditText etSearchSheetFragment = ViewBindings.findChildViewById(rootView, id);
      if (etSearchSheetFragment == null) {
        break missingId;
      }

      id = R.id.iv_ads_image;
      ShapeableImageView ivAdsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsImage == null) {
        break missingId;
      }

      id = R.id.iv_calender;
      ImageView ivCalender = ViewBindings.findChildViewById(rootView, id);
      if (ivCalender == null) {
        break missingId;
      }

      id = R.id.iv_close_search;
      ImageView ivCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSearch == null) {
        break missingId;
      }

      id = R.id.iv_no_image;
      ImageView ivNoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoImage == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_whatsapp;
      FloatingActionButton ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      LinearLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      View rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }
      ProgressDialogBinding binding_rlProgress = ProgressDialogBinding.bind(rlProgress);

      id = R.id.rl_search_sheets_fragment;
      RelativeLayout rlSearchSheetsFragment = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchSheetsFragment == null) {
        break missingId;
      }

      id = R.id.rl_sheet;
      RelativeLayout rlSheet = ViewBindings.findChildViewById(rootView, id);
      if (rlSheet == null) {
        break missingId;
      }

      id = R.id.rl_sheet_list_container;
      RelativeLayout rlSheetListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSheetListContainer == null) {
        break missingId;
      }

      id = R.id.rv_recyclerview;
      RecyclerView rvRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerview == null) {
        break missingId;
      }

      id = R.id.sp_sheet;
      AppCompatSpinner spSheet = ViewBindings.findChildViewById(rootView, id);
      if (spSheet == null) {
        break missingId;
      }

      // The swipe container is the root itself, so it is cast rather than searched for. A root of
      // another class throws ClassCastException here, after all earlier lookups have passed.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_in_outs;
      TextView tvInOuts = ViewBindings.findChildViewById(rootView, id);
      if (tvInOuts == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vv_view;
      View vvView = ViewBindings.findChildViewById(rootView, id);
      if (vvView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again, so rootView and
      // swipeRefresh refer to the same object.
      return new FragmentSheetsBinding((SwipeRefreshLayout) rootView, cardSheetList,
          binding_customDialog, etSearchSheetFragment, ivAdsImage, ivCalender, ivCloseSearch,
          ivNoImage, ivSearch, ivWhatsapp, llDetails, noDataFound, binding_rlProgress,
          rlSearchSheetsFragment, rlSheet, rlSheetListContainer, rvRecyclerview, spSheet,
          swipeRefresh, tvCreate, tvInOuts, tvName, vvView);
    }
    // Example: if card_sheet_list and custom_dialog resolve but et_search_sheet_fragment does not,
    // id still holds R.id.et_search_sheet_fragment, so the message names that entry. Only the
    // first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
