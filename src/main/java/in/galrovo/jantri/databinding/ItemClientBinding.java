/*
 * Binds the item_client layout: a CardView root holding two ImageViews, a LinearLayout, six
 * TextViews and one plain View, kept as final fields so a caller can fill and wire a row directly.
 * Both inflate overloads inflate the layout and pass the tree to bind. bind is the only caller of
 * the private constructor and fails at the first child it cannot find, so every returned binding
 * has all ten fields set.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemClientBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final TextView tvComm;

  @NonNull
  public final TextView tvInOut;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPair;

  @NonNull
  public final TextView tvPatti;

  @NonNull
  public final TextView tvSl;

  /**
   * Typed as plain View, so the lookup below accepts a view of any class carrying this id.
   */
  @NonNull
  public final View vvView;

  /**
   * Stores the references bind has already checked; this does no validation of its own.
   */
  private ItemClientBinding(@NonNull CardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull LinearLayout llNumber, @NonNull TextView tvComm,
      @NonNull TextView tvInOut, @NonNull TextView tvName, @NonNull TextView tvPair,
      @NonNull TextView tvPatti, @NonNull TextView tvSl, @NonNull View vvView) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.llNumber = llNumber;
    this.tvComm = tvComm;
    this.tvInOut = tvInOut;
    this.tvName = tvName;
    this.tvPair = tvPair;
    this.tvPatti = tvPatti;
    this.tvSl = tvSl;
    this.vvView = vvView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: root layout params from the layout are not applied and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the view layout params suited to
    // parent while leaving it detached. When attachToParent is true, parent must be non-null
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.item_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ten children in the order written and stops at the first absent one. rootView must be
   * a CardView for the final cast.
   */
  @NonNull
  public static ItemClientBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup so that a break leaves id on the failing view. For
      // example, if iv_delete and iv_edit are found but ll_number is not, the message names
      // ll_number.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_number;
      // The assignment casts to LinearLayout, so a non-LinearLayout view with this id throws
      // ClassCastException rather than being reported missing.
      LinearLayout llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.tv_comm;
      TextView tvComm = ViewBindings.findChildViewById(rootView, id);
      if (tvComm == null) {
        break missingId;
      }

      id = R.id.tv_in_out;
      TextView tvInOut = ViewBindings.findChildViewById(rootView, id);
      if (tvInOut == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pair;
      TextView tvPair = ViewBindings.findChildViewById(rootView, id);
      if (tvPair == null) {
        break missingId;
      }

      id = R.id.tv_patti;
      TextView tvPatti = ViewBindings.findChildViewById(rootView, id);
      if (tvPatti == null) {
        break missingId;
      }

      id = R.id.tv_sl;
      TextView tvSl = ViewBindings.findChildViewById(rootView, id);
      if (tvSl == null) {
        break missingId;
      }

      id = R.id.vv_view;
      // Unlike the typed lookups above, this one cannot fail on type, only on absence.
      View vvView = ViewBindings.findChildViewById(rootView, id);
      if (vvView == null) {
        break missingId;
      }

      // Reached only once all ten lookups have succeeded.
      return new ItemClientBinding((CardView) rootView, ivDelete, ivEdit, llNumber, tvComm, tvInOut,
          tvName, tvPair, tvPatti, tvSl, vvView);
    }
    // Only the failure path reaches this, with id set to the missing child; its full resource name
    // is built for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
