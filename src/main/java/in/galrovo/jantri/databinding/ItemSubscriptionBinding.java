/*
 * Binds item_subscription: a RelativeLayout root with a ConstraintLayout section, a medal image,
 * and two text views for the plan description and discount. inflate builds the view tree and
 * passes its root to bind. bind looks up each child by ID in a fixed order and returns a binding
 * only when all four exist; otherwise it throws with the name of the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clSubscription1;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final TextView planDescription;

  @NonNull
  public final TextView subscriptionDiscount;

  /**
   * Private, so only bind creates instances, and only after all four lookups succeed; the public
   * final fields are therefore never null.
   */
  private ItemSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clSubscription1, @NonNull ImageView ivMedal,
      @NonNull TextView planDescription, @NonNull TextView subscriptionDiscount) {
    this.rootView = rootView;
    this.clSubscription1 = clSubscription1;
    this.ivMedal = ivMedal;
    this.planDescription = planDescription;
    this.subscriptionDiscount = subscriptionDiscount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned View is the layout's RelativeLayout
    // and not the parent; attaching happens in the next step.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.cl_subscription1;
      ConstraintLayout clSubscription1 = ViewBindings.findChildViewById(rootView, id);
      if (clSubscription1 == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      // The layout ID for this view is planDescription, written in camel case unlike the other
      // IDs; the field uses the same name.
      id = R.id.planDescription;
      TextView planDescription = ViewBindings.findChildViewById(rootView, id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.subscription_discount;
      TextView subscriptionDiscount = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDiscount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemSubscriptionBinding((RelativeLayout) rootView, clSubscription1, ivMedal,
          planDescription, subscriptionDiscount);
    }
    // Example: if cl_subscription1 and iv_medal are found but planDescription is missing, id is
    // R.id.planDescription at the break. The message reads Missing required view with ID: followed
    // by <package>:id/planDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
