/*
 * Holds typed references to the views of the item_detail_client layout so callers can skip
 * repeated id lookups. Either inflate overload creates the view tree and passes it to bind. bind
 * can also be called on a tree inflated elsewhere. It finds each required child by id, throws on
 * the first one that is absent, and only then builds the instance. getRoot returns the top
 * LinearLayout, which is also exposed as llDetails.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemDetailClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbBox;

  @NonNull
  public final ImageView ivEntryDetails;

  /**
   * This is not a separate child: bind fills it with the root itself, so llDetails and getRoot()
   * are the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llEntryCount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvEntryCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSl;

  private ItemDetailClientBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbBox,
      @NonNull ImageView ivEntryDetails, @NonNull LinearLayout llDetails,
      @NonNull LinearLayout llEntryCount, @NonNull TextView tvAmount,
      @NonNull TextView tvEntryCount, @NonNull TextView tvName, @NonNull TextView tvSl) {
    this.rootView = rootView;
    this.cbBox = cbBox;
    this.ivEntryDetails = ivEntryDetails;
    this.llDetails = llDetails;
    this.llEntryCount = llEntryCount;
    this.tvAmount = tvAmount;
    this.tvEntryCount = tvEntryCount;
    this.tvName = tvName;
    this.tvSl = tvSl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container.
   */
  @NonNull
  public static ItemDetailClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so the root's layout
    // params resolve against it, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.item_detail_client, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailClientBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. When a lookup returns null, the break leaves id
    // naming that view. The checks run in field order, so if both cb_box and tv_name were absent,
    // the exception would name cb_box.
    missingId: {
      id = R.id.cb_box;
      CheckBox cbBox = ViewBindings.findChildViewById(rootView, id);
      if (cbBox == null) {
        break missingId;
      }

      id = R.id.iv_entry_details;
      ImageView ivEntryDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryDetails == null) {
        break missingId;
      }

      LinearLayout llDetails = (LinearLayout) rootView;

      id = R.id.ll_entry_count;
      LinearLayout llEntryCount = ViewBindings.findChildViewById(rootView, id);
      if (llEntryCount == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_entry_count;
      TextView tvEntryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sl;
      TextView tvSl = ViewBindings.findChildViewById(rootView, id);
      if (tvSl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout twice, once here and once for llDetails. A layout whose
      // top element is another class fails with ClassCastException, not the missing-id message.
      return new ItemDetailClientBinding((LinearLayout) rootView, cbBox, ivEntryDetails, llDetails,
          llEntryCount, tvAmount, tvEntryCount, tvName, tvSl);
    }
    // getResourceName turns the int id recorded above into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
