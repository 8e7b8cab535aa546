/*
 * Binds the custom_dialog layout: a RelativeLayout root holding an EditText, a LinearLayout and
 * three TextViews. The inflate overloads create the tree and delegate to bind. bind checks each
 * child by id and constructs the binding only if all five exist, otherwise it throws with the
 * missing id's name.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSheetName;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeclare;

  @NonNull
  public final TextView tvYes;

  /**
   * Reachable only from bind, so all five children are known non-null before assignment.
   */
  private CustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSheetName,
      @NonNull LinearLayout ll2, @NonNull TextView tvCancel, @NonNull TextView tvDeclare,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.etSheetName = etSheetName;
    this.ll2 = ll2;
    this.tvCancel = tvCancel;
    this.tvDeclare = tvDeclare;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are discarded, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done separately so the returned view
    // is the layout's root, not parent.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The first lookup to return null fixes id for the exception, so with et_sheet_name and
      // tv_yes both missing, et_sheet_name is reported.
      id = R.id.et_sheet_name;
      EditText etSheetName = ViewBindings.findChildViewById(rootView, id);
      if (etSheetName == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_declare;
      TextView tvDeclare = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclare == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other type throws ClassCastException here.
      return new CustomDialogBinding((RelativeLayout) rootView, etSheetName, ll2, tvCancel,
          tvDeclare, tvYes);
    }
    // id is still the one from the failed lookup, and getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
