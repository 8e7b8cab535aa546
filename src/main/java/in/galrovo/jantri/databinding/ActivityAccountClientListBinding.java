/*
 * Holds typed references to the views of the account client list layout so callers reach them
 * without repeated lookups. An instance comes either from inflate, which inflates the layout and
 * hands the result to bind, or from bind on a tree that is already inflated. bind looks up every
 * required child by id and stops with an exception naming the first one it cannot find. The root
 * is a RelativeLayout kept privately and returned by getRoot, and the public field main refers to
 * that same root object.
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

public final class ActivityAccountClientListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView rvAccountClientList;

  @NonNull
  public final Toolbar toolbarAccountClientList;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSheetName;

  @NonNull
  public final TextView tvSl;

  @NonNull
  public final TextView tvTotalAmount;

  private ActivityAccountClientListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull RelativeLayout main,
      @NonNull RecyclerView rvAccountClientList, @NonNull Toolbar toolbarAccountClientList,
      @NonNull TextView tvAmount, @NonNull TextView tvDate, @NonNull TextView tvSheetName,
      @NonNull TextView tvSl, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.main = main;
    this.rvAccountClientList = rvAccountClientList;
    this.toolbarAccountClientList = toolbarAccountClientList;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvSheetName = tvSheetName;
    this.tvSl = tvSl;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountClientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false postpones
    // attaching so the view is added explicitly just below; attachToParent set to true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_client_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountClientListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // holding the first view that was not found, and the code after the block reports that id.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root itself is used as main, so main and rootView are one object; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rv_account_client_list;
      RecyclerView rvAccountClientList = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountClientList == null) {
        break missingId;
      }

      id = R.id.toolbar_account_client_list;
      Toolbar toolbarAccountClientList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAccountClientList == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_sheet_name;
      TextView tvSheetName = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetName == null) {
        break missingId;
      }

      id = R.id.tv_sl;
      TextView tvSl = ViewBindings.findChildViewById(rootView, id);
      if (tvSl == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      return new ActivityAccountClientListBinding((RelativeLayout) rootView, ivBack, main,
          rvAccountClientList, toolbarAccountClientList, tvAmount, tvDate, tvSheetName, tvSl,
          tvTotalAmount);
    }
    // Example: if tv_date is absent, ivBack through tvAmount are found, id still equals
    // R.id.tv_date, and its resource name becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
