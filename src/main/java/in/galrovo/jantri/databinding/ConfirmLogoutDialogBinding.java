/*
 * Binds the confirm_logout_dialog layout: a CardView root with two ImageViews, three TextViews and
 * a ConstraintLayout Guideline. inflate builds the tree without attaching it through the inflater,
 * then calls bind. bind resolves the seven children by id in a fixed order and either returns a
 * fully populated binding or throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ConfirmLogoutDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Included because the layout gives the guideline an id, so it must be found like any other
   * child, or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView renewPlanNo;

  /**
   * Private; bind is the single caller, and every argument has been checked for null before it is
   * reached.
   */
  private ConfirmLogoutDialogBinding(@NonNull CardView rootView, @NonNull ImageView closeDialog,
      @NonNull ImageView dialogImage, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull Guideline guideline, @NonNull TextView logout,
      @NonNull TextView renewPlanNo) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.dialogImage = dialogImage;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.guideline = guideline;
    this.logout = logout;
    this.renewPlanNo = renewPlanNo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmLogoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so nothing is attached and root layout params
    // from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmLogoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: with attachToRoot true it would return parent, but bind must
    // receive the dialog's own root.
    View root = inflater.inflate(R.layout.confirm_logout_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmLogoutDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if close_dialog is missing the exception names it, whatever else is also
      // absent.
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.renew_plan_no;
      TextView renewPlanNo = ViewBindings.findChildViewById(rootView, id);
      if (renewPlanNo == null) {
        break missingId;
      }

      // The cast to CardView can still fail with ClassCastException after all seven lookups
      // succeed, if the tree's root is some other view type.
      return new ConfirmLogoutDialogBinding((CardView) rootView, closeDialog, dialogImage,
          dialogMessage, dialogTitle, guideline, logout, renewPlanNo);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
