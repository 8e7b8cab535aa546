/*
 * Turns R.layout.plan_expire_soon_dialog, a CardView with nine child views, into a binding whose
 * fields are all non-null. inflate builds the card and passes it to bind, or callers bind a card
 * they already have. bind resolves the ids in the order of the field names sorted as text, and
 * throws NullPointerException at the first one not found. The two plain View fields accept any
 * view type, while the image and text fields require matching types in the layout.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

/**
 * Holds the views of plan_expire_soon_dialog, used for both the "expiring soon" and the "expired"
 * form of the plan dialog. The root is a CardView, and each of the nine views is non-null after
 * bind.
 */
public final class PlanExpireSoonDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView planClose;

  /**
   * Typed as plain View, so any view type under plan_expire_bottom_view is accepted without a cast
   * failure; the same holds for planExpireTopView.
   */
  @NonNull
  public final View planExpireBottomView;

  @NonNull
  public final ImageView planExpireImage;

  @NonNull
  public final TextView planExpireInDay;

  @NonNull
  public final TextView planExpireMessage;

  @NonNull
  public final TextView planExpireSoon;

  @NonNull
  public final View planExpireTopView;

  @NonNull
  public final TextView planExpireUpgradeText;

  @NonNull
  public final TextView planUpgrade;

  /**
   * These are nine positional parameters, several of them TextView or View, so swapping two of the
   * same type would still compile. bind passes them in declaration order.
   */
  private PlanExpireSoonDialogBinding(@NonNull CardView rootView, @NonNull ImageView planClose,
      @NonNull View planExpireBottomView, @NonNull ImageView planExpireImage,
      @NonNull TextView planExpireInDay, @NonNull TextView planExpireMessage,
      @NonNull TextView planExpireSoon, @NonNull View planExpireTopView,
      @NonNull TextView planExpireUpgradeText, @NonNull TextView planUpgrade) {
    this.rootView = rootView;
    this.planClose = planClose;
    this.planExpireBottomView = planExpireBottomView;
    this.planExpireImage = planExpireImage;
    this.planExpireInDay = planExpireInDay;
    this.planExpireMessage = planExpireMessage;
    this.planExpireSoon = planExpireSoon;
    this.planExpireTopView = planExpireTopView;
    this.planExpireUpgradeText = planExpireUpgradeText;
    this.planUpgrade = planUpgrade;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanExpireSoonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanExpireSoonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only supplies layout params for the card.
    View root = inflater.inflate(R.layout.plan_expire_soon_dialog, parent, false);
    // Using attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanExpireSoonDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.plan_close;
      // The assignment to ImageView throws ClassCastException if plan_close is some other view
      // type, rather than breaking to the missing-id path.
      ImageView planClose = ViewBindings.findChildViewById(rootView, id);
      if (planClose == null) {
        break missingId;
      }

      id = R.id.plan_expire_bottom_view;
      View planExpireBottomView = ViewBindings.findChildViewById(rootView, id);
      if (planExpireBottomView == null) {
        break missingId;
      }

      id = R.id.plan_expire_image;
      ImageView planExpireImage = ViewBindings.findChildViewById(rootView, id);
      if (planExpireImage == null) {
        break missingId;
      }

      // Lookups go in text order, so plan_expire_in_day comes before plan_expire_message and
      // plan_expire_soon, and plan_expire_top_view comes after them.
      id = R.id.plan_expire_in_day;
      TextView planExpireInDay = ViewBindings.findChildViewById(rootView, id);
      if (planExpireInDay == null) {
        break missingId;
      }

      id = R.id.plan_expire_message;
      TextView planExpireMessage = ViewBindings.findChildViewById(rootView, id);
      if (planExpireMessage == null) {
        break missingId;
      }

      id = R.id.plan_expire_soon;
      TextView planExpireSoon = ViewBindings.findChildViewById(rootView, id);
      if (planExpireSoon == null) {
        break missingId;
      }

      id = R.id.plan_expire_top_view;
      View planExpireTopView = ViewBindings.findChildViewById(rootView, id);
      if (planExpireTopView == null) {
        break missingId;
      }

      id = R.id.plan_expire_upgrade_text;
      TextView planExpireUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (planExpireUpgradeText == null) {
        break missingId;
      }

      id = R.id.plan_upgrade;
      TextView planUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (planUpgrade == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast then throws ClassCastException
      // if the root is not a CardView.
      return new PlanExpireSoonDialogBinding((CardView) rootView, planClose, planExpireBottomView,
          planExpireImage, planExpireInDay, planExpireMessage, planExpireSoon, planExpireTopView,
          planExpireUpgradeText, planUpgrade);
    }
    // Example: if plan_expire_image and plan_upgrade are both missing, id still holds
    // R.id.plan_expire_image because the break happened there, and only that name ends up in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
