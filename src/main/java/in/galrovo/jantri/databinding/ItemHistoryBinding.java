/*
 * Gives typed access to the item_history layout: a MaterialCardView root holding a plain View, two
 * ImageViews and three TextViews. inflate creates the tree and passes it to bind. bind resolves
 * the six children by id and throws on the first missing one, naming its resource, so a returned
 * instance has every field set. The class holds only these references; getRoot returns the card.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * itemLeftStripe is typed as plain View, so bind accepts any view class for that id, and callers
   * get only View methods on it.
   */
  @NonNull
  public final View itemLeftStripe;

  @NonNull
  public final ImageView itemRechargeBadge;

  @NonNull
  public final TextView itemRechargeDate;

  @NonNull
  public final ImageView itemRechargeImageStatus;

  @NonNull
  public final TextView itemRechargePlan;

  @NonNull
  public final TextView itemRechargeTrans;

  /**
   * Parameters are stored as given. No lookup happens here, so the private constructor is reached
   * only from bind once every child has been found.
   */
  private ItemHistoryBinding(@NonNull MaterialCardView rootView, @NonNull View itemLeftStripe,
      @NonNull ImageView itemRechargeBadge, @NonNull TextView itemRechargeDate,
      @NonNull ImageView itemRechargeImageStatus, @NonNull TextView itemRechargePlan,
      @NonNull TextView itemRechargeTrans) {
    this.rootView = rootView;
    this.itemLeftStripe = itemLeftStripe;
    this.itemRechargeBadge = itemRechargeBadge;
    this.itemRechargeDate = itemRechargeDate;
    this.itemRechargeImageStatus = itemRechargeImageStatus;
    this.itemRechargePlan = itemRechargePlan;
    this.itemRechargeTrans = itemRechargeTrans;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against a container.
   */
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The parent, if any, only supplies layout params, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id naming the view that was not found.
    // The order matches the fields: itemLeftStripe first, itemRechargeTrans last. If both
    // itemRechargeDate and itemRechargePlan were missing, itemRechargeDate would be reported.
    missingId: {
      id = R.id.itemLeftStripe;
      View itemLeftStripe = ViewBindings.findChildViewById(rootView, id);
      if (itemLeftStripe == null) {
        break missingId;
      }

      id = R.id.itemRechargeBadge;
      ImageView itemRechargeBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemRechargeBadge == null) {
        break missingId;
      }

      id = R.id.itemRechargeDate;
      TextView itemRechargeDate = ViewBindings.findChildViewById(rootView, id);
      if (itemRechargeDate == null) {
        break missingId;
      }

      id = R.id.itemRechargeImageStatus;
      ImageView itemRechargeImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemRechargeImageStatus == null) {
        break missingId;
      }

      id = R.id.itemRechargePlan;
      TextView itemRechargePlan = ViewBindings.findChildViewById(rootView, id);
      if (itemRechargePlan == null) {
        break missingId;
      }

      id = R.id.itemRechargeTrans;
      TextView itemRechargeTrans = ViewBindings.findChildViewById(rootView, id);
      if (itemRechargeTrans == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView here. A top element of another class fails with
      // ClassCastException rather than the missing-id message.
      return new ItemHistoryBinding((MaterialCardView) rootView, itemLeftStripe, itemRechargeBadge,
          itemRechargeDate, itemRechargeImageStatus, itemRechargePlan, itemRechargeTrans);
    }
    // The recorded int id is converted to its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
