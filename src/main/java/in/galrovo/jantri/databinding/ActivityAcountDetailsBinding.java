/*
 * Wraps the account details layout in typed view fields, including a share icon and the
 * rlScreenshot container alongside the list, toolbar and total text. inflate builds the view tree
 * and passes it to bind, and bind resolves each required child by id before calling the private
 * constructor. A failed lookup ends in an exception that names the missing id. getRoot and main
 * both give the root RelativeLayout.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityAcountDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackAccountDetails;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout rlScreenshot;

  @NonNull
  public final RecyclerView rvAccountDetail;

  @NonNull
  public final Toolbar toolbarAccountClientList;

  @NonNull
  public final TextView tvTotalAmount;

  private ActivityAcountDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackAccountDetails, @NonNull ImageView ivShare,
      @NonNull RelativeLayout main, @NonNull RelativeLayout rlScreenshot,
      @NonNull RecyclerView rvAccountDetail, @NonNull Toolbar toolbarAccountClientList,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.ivBackAccountDetails = ivBackAccountDetails;
    this.ivShare = ivShare;
    this.main = main;
    this.rlScreenshot = rlScreenshot;
    this.rvAccountDetail = rvAccountDetail;
    this.toolbarAccountClientList = toolbarAccountClientList;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is not attached to here; when
    // attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_acount_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcountDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the labeled break carries the id of the first absent
    // view to the error path after the block.
    missingId: {
      id = R.id.iv_back_account_details;
      ImageView ivBackAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivBackAccountDetails == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // No lookup is done for main because it is the root view cast to RelativeLayout, and a root
      // of any other type throws ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_screenshot;
      RelativeLayout rlScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenshot == null) {
        break missingId;
      }

      id = R.id.rv_account_detail;
      RecyclerView rvAccountDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountDetail == null) {
        break missingId;
      }

      id = R.id.toolbar_account_client_list;
      Toolbar toolbarAccountClientList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAccountClientList == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      return new ActivityAcountDetailsBinding((RelativeLayout) rootView, ivBackAccountDetails,
          ivShare, main, rlScreenshot, rvAccountDetail, toolbarAccountClientList, tvTotalAmount);
    }
    // Example: with rl_screenshot missing, both image views are found, id is R.id.rl_screenshot,
    // and that resource name goes into the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
