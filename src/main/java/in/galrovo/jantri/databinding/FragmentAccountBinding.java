/*
 * Binds the fragment_account layout: a RelativeLayout root plus thirteen required children,
 * including a checkbox, a list, several text views and a plain View. inflate builds the tree and
 * hands it to bind, which searches the root's children for each id in a fixed order, stops at the
 * first absent one and throws with its resource name. The resulting object exposes the root
 * through getRoot and the children as public final fields, all set once in the private
 * constructor, so a successful bind guarantees that none is null.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbBox;

  @NonNull
  public final ImageView ivAddClient;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llOpenAccount;

  @NonNull
  public final LinearLayout noDataFound;

  @NonNull
  public final RelativeLayout rlDetails;

  @NonNull
  public final RecyclerView rvAccountFragment;

  @NonNull
  public final TextView tvCom;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvInOuts;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Typed as a plain View, so any view class at vv_view satisfies the lookup, and callers get only
   * View methods.
   */
  @NonNull
  public final View vvView;

  private FragmentAccountBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbBox,
      @NonNull ImageView ivAddClient, @NonNull LinearLayout llDetails,
      @NonNull LinearLayout llOpenAccount, @NonNull LinearLayout noDataFound,
      @NonNull RelativeLayout rlDetails, @NonNull RecyclerView rvAccountFragment,
      @NonNull TextView tvCom, @NonNull TextView tvCreate, @NonNull TextView tvInOuts,
      @NonNull TextView tvName, @NonNull TextView tvTotalAmount, @NonNull View vvView) {
    this.rootView = rootView;
    this.cbBox = cbBox;
    this.ivAddClient = ivAddClient;
    this.llDetails = llDetails;
    this.llOpenAccount = llOpenAccount;
    this.noDataFound = noDataFound;
    this.rlDetails = rlDetails;
    this.rvAccountFragment = rvAccountFragment;
    this.tvCom = tvCom;
    this.tvCreate = tvCreate;
    this.tvInOuts = tvInOuts;
    this.tvName = tvName;
    this.tvTotalAmount = tvTotalAmount;
    this.vvView = vvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added by hand below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cb_box;
      // findChildViewById searches below rootView and not rootView itself, so an id set on the
      // root does not count.
      CheckBox cbBox = ViewBindings.findChildViewById(rootView, id);
      if (cbBox == null) {
        break missingId;
      }

      id = R.id.iv_add_client;
      ImageView ivAddClient = ViewBindings.findChildViewById(rootView, id);
      if (ivAddClient == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.ll_openAccount;
      LinearLayout llOpenAccount = ViewBindings.findChildViewById(rootView, id);
      if (llOpenAccount == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      LinearLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.rl_details;
      RelativeLayout rlDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlDetails == null) {
        break missingId;
      }

      id = R.id.rv_account_fragment;
      RecyclerView rvAccountFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountFragment == null) {
        break missingId;
      }

      id = R.id.tv_com;
      TextView tvCom = ViewBindings.findChildViewById(rootView, id);
      if (tvCom == null) {
        break missingId;
      }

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

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.vv_view;
      // Checked last, so if both cb_box and vv_view are absent, only cb_box is reported.
      View vvView = ViewBindings.findChildViewById(rootView, id);
      if (vvView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type makes this cast throw
      // ClassCastException even after all lookups have succeeded.
      return new FragmentAccountBinding((RelativeLayout) rootView, cbBox, ivAddClient, llDetails,
          llOpenAccount, noDataFound, rlDetails, rvAccountFragment, tvCom, tvCreate, tvInOuts,
          tvName, tvTotalAmount, vvView);
    }
    // Reached only through a break, with id set to the failing lookup. getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
