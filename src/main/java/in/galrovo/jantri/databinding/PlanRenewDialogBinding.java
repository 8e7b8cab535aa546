/*
 * Gives typed access to R.layout.plan_renew_dialog, a CardView holding a close image and two text
 * views. inflate creates the card and hands it to bind. bind checks close_dialog, renew_plan and
 * renew_plan_no under the card in that order. It throws NullPointerException naming the first
 * absent one, and otherwise returns a binding whose fields are all non-null.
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
 * Holds the views of plan_renew_dialog. The root is a CardView, and each of the three views is
 * non-null after bind.
 */
public final class PlanRenewDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView renewPlan;

  @NonNull
  public final TextView renewPlanNo;

  /**
   * renewPlan and renewPlanNo share a type, so their order here must match the call in bind.
   */
  private PlanRenewDialogBinding(@NonNull CardView rootView, @NonNull ImageView closeDialog,
      @NonNull TextView renewPlan, @NonNull TextView renewPlanNo) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.renewPlan = renewPlan;
    this.renewPlanNo = renewPlanNo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanRenewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanRenewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; inflate itself does not attach the
    // card.
    View root = inflater.inflate(R.layout.plan_renew_dialog, parent, false);
    // Using attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanRenewDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.renew_plan;
      TextView renewPlan = ViewBindings.findChildViewById(rootView, id);
      if (renewPlan == null) {
        break missingId;
      }

      id = R.id.renew_plan_no;
      TextView renewPlanNo = ViewBindings.findChildViewById(rootView, id);
      if (renewPlanNo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a CardView.
      return new PlanRenewDialogBinding((CardView) rootView, closeDialog, renewPlan, renewPlanNo);
    }
    // For a missing renew_plan_no, the earlier two lookups succeeded and id holds
    // R.id.renew_plan_no, so the message ends with ":id/renew_plan_no".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
