/*
 * Maps R.layout.pop_up_dialog_sheet, a RelativeLayout with three LaddiBackInterceptEditText fields
 * and three TextViews, onto a binding of non-null fields. inflate creates the tree and sends it to
 * bind, and bind can also take a tree inflated elsewhere. bind resolves et_1, et_declare,
 * et_undeclare, tv_cancel, tv_click_declare and tv_click_undeclare in that order, and throws
 * NullPointerException naming the first missing one.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.LaddiBackInterceptEditText;
import in.galrovo.jantri.R;

/**
 * Binding for pop_up_dialog_sheet, the declare / undeclare panel of the sheet list (included as
 * custom_dialog in fragment_sheets). Its three input fields are LaddiBackInterceptEditText.
 */
public final class PopUpDialogSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three input fields use the LaddiBackInterceptEditText type. If the layout declares another
   * view type under one of these ids, bind fails with ClassCastException, not with the missing-id
   * exception.
   */
  @NonNull
  public final LaddiBackInterceptEditText et1;

  @NonNull
  public final LaddiBackInterceptEditText etDeclare;

  @NonNull
  public final LaddiBackInterceptEditText etUndeclare;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClickDeclare;

  @NonNull
  public final TextView tvClickUndeclare;

  /**
   * Three parameters of the same type come first, so et1, etDeclare and etUndeclare must stay in
   * this order in the call from bind.
   */
  private PopUpDialogSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LaddiBackInterceptEditText et1, @NonNull LaddiBackInterceptEditText etDeclare,
      @NonNull LaddiBackInterceptEditText etUndeclare, @NonNull TextView tvCancel,
      @NonNull TextView tvClickDeclare, @NonNull TextView tvClickUndeclare) {
    this.rootView = rootView;
    this.et1 = et1;
    this.etDeclare = etDeclare;
    this.etUndeclare = etUndeclare;
    this.tvCancel = tvCancel;
    this.tvClickDeclare = tvClickDeclare;
    this.tvClickUndeclare = tvClickUndeclare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpDialogSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpDialogSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.pop_up_dialog_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpDialogSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same R.id.et_1 is used by ItemMasterSheetBinding. Each binding searches only below its
      // own root, so here the id resolves to the view in this tree.
      id = R.id.et_1;
      LaddiBackInterceptEditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et_declare;
      LaddiBackInterceptEditText etDeclare = ViewBindings.findChildViewById(rootView, id);
      if (etDeclare == null) {
        break missingId;
      }

      id = R.id.et_undeclare;
      LaddiBackInterceptEditText etUndeclare = ViewBindings.findChildViewById(rootView, id);
      if (etUndeclare == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_click_declare;
      TextView tvClickDeclare = ViewBindings.findChildViewById(rootView, id);
      if (tvClickDeclare == null) {
        break missingId;
      }

      id = R.id.tv_click_undeclare;
      TextView tvClickUndeclare = ViewBindings.findChildViewById(rootView, id);
      if (tvClickUndeclare == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PopUpDialogSheetBinding((RelativeLayout) rootView, et1, etDeclare, etUndeclare,
          tvCancel, tvClickDeclare, tvClickUndeclare);
    }
    // Example: with only tv_click_undeclare absent, the first five lookups pass and the message
    // ends with ":id/tv_click_undeclare".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
