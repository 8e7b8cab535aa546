/*
 * Gives typed access to the dialog_recharge_status layout. Inside its CardView root are date,
 * amount, day-count and message texts, a close icon, a status image, a button text and another
 * icon. Both inflate methods inflate the layout unattached and pass the root to bind. bind finds
 * each of the fifteen children by id in field order and throws on the first one that is missing.
 * Once built, the instance only hands out these same views; it reads and writes no text itself.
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

/**
 * No field here is the root itself; all fifteen public fields come from id lookups, and the root
 * is reachable only through getRoot.
 */
public final class DialogRechargeStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Four fields have a ...Text partner: endDate, startDate, rechargeStatusAmount and
   * rechargeStatusDays. Each partner is a separate TextView with its own id, and bind requires
   * both members of every pair.
   */
  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final TextView rechargeStatusAmount;

  @NonNull
  public final TextView rechargeStatusAmountText;

  /**
   * Typed as TextView, so any TextView subclass, a Button included, satisfies bind under this id.
   */
  @NonNull
  public final TextView rechargeStatusButton;

  @NonNull
  public final ImageView rechargeStatusClose;

  @NonNull
  public final TextView rechargeStatusDays;

  @NonNull
  public final TextView rechargeStatusDaysText;

  @NonNull
  public final ImageView rechargeStatusIV;

  @NonNull
  public final LinearLayout rechargeStatusLL;

  @NonNull
  public final TextView rechargeStatusMessage;

  @NonNull
  public final TextView rechargeStatusTV;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDateText;

  /**
   * Typed as ImageView, so bind accepts any ImageView subclass under this id, ImageButton
   * included.
   */
  @NonNull
  public final ImageView whatsappButton;

  /**
   * Private and free of checks; bind is its only caller and has already found every argument.
   */
  private DialogRechargeStatusBinding(@NonNull CardView rootView, @NonNull TextView endDate,
      @NonNull TextView endDateText, @NonNull TextView rechargeStatusAmount,
      @NonNull TextView rechargeStatusAmountText, @NonNull TextView rechargeStatusButton,
      @NonNull ImageView rechargeStatusClose, @NonNull TextView rechargeStatusDays,
      @NonNull TextView rechargeStatusDaysText, @NonNull ImageView rechargeStatusIV,
      @NonNull LinearLayout rechargeStatusLL, @NonNull TextView rechargeStatusMessage,
      @NonNull TextView rechargeStatusTV, @NonNull TextView startDate,
      @NonNull TextView startDateText, @NonNull ImageView whatsappButton) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.endDateText = endDateText;
    this.rechargeStatusAmount = rechargeStatusAmount;
    this.rechargeStatusAmountText = rechargeStatusAmountText;
    this.rechargeStatusButton = rechargeStatusButton;
    this.rechargeStatusClose = rechargeStatusClose;
    this.rechargeStatusDays = rechargeStatusDays;
    this.rechargeStatusDaysText = rechargeStatusDaysText;
    this.rechargeStatusIV = rechargeStatusIV;
    this.rechargeStatusLL = rechargeStatusLL;
    this.rechargeStatusMessage = rechargeStatusMessage;
    this.rechargeStatusTV = rechargeStatusTV;
    this.startDate = startDate;
    this.startDateText = startDateText;
    this.whatsappButton = whatsappButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back. parent only supplies
    // LayoutParams here and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_recharge_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so if both startDate and endDate were missing the exception
    // would name endDate, which is checked first.
    missingId: {
      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateText;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.rechargeStatusAmount;
      TextView rechargeStatusAmount = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusAmount == null) {
        break missingId;
      }

      id = R.id.rechargeStatusAmountText;
      TextView rechargeStatusAmountText = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusAmountText == null) {
        break missingId;
      }

      id = R.id.rechargeStatusButton;
      TextView rechargeStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusButton == null) {
        break missingId;
      }

      id = R.id.rechargeStatusClose;
      ImageView rechargeStatusClose = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusClose == null) {
        break missingId;
      }

      id = R.id.rechargeStatusDays;
      TextView rechargeStatusDays = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusDays == null) {
        break missingId;
      }

      id = R.id.rechargeStatusDaysText;
      TextView rechargeStatusDaysText = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusDaysText == null) {
        break missingId;
      }

      id = R.id.rechargeStatusIV;
      ImageView rechargeStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusIV == null) {
        break missingId;
      }

      id = R.id.rechargeStatusLL;
      LinearLayout rechargeStatusLL = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusLL == null) {
        break missingId;
      }

      id = R.id.rechargeStatusMessage;
      TextView rechargeStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusMessage == null) {
        break missingId;
      }

      id = R.id.rechargeStatusTV;
      TextView rechargeStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatusTV == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateText;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      ImageView whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all fifteen lookups; a root of another type
      // gives ClassCastException even though every child was found.
      return new DialogRechargeStatusBinding((CardView) rootView, endDate, endDateText,
          rechargeStatusAmount, rechargeStatusAmountText, rechargeStatusButton, rechargeStatusClose,
          rechargeStatusDays, rechargeStatusDaysText, rechargeStatusIV, rechargeStatusLL,
          rechargeStatusMessage, rechargeStatusTV, startDate, startDateText, whatsappButton);
    }
    // Turns the int id back into its resource name so the message identifies the view; this line
    // is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
