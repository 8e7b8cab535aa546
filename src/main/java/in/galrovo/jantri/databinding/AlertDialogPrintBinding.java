/*
 * Binds the alert_dialog_print layout, exposing its root RelativeLayout and ten child views as
 * typed, non-null fields. Both inflate overloads build the view tree and pass it to bind. bind can
 * also take a tree that is already inflated. It looks up each required child by id in a fixed
 * order and calls the private constructor only after every lookup has succeeded. If a child is
 * missing or the root has another type, bind throws, so a binding is either complete or never
 * created.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class AlertDialogPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeDefaultPrinter;

  @NonNull
  public final MaterialCardView cvEntryList;

  @NonNull
  public final LinearLayout llEntryList;

  @NonNull
  public final RelativeLayout rlCancelPrint;

  @NonNull
  public final RecyclerView rvAlertDialogPrint;

  @NonNull
  public final TextView tvCancelAlertDialog;

  @NonNull
  public final TextView tvDateAlertDialog;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvPrintAlertDialog;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Only bind calls this, and only after all ten lookups have returned non-null, so every field
   * stays non-null for the binding's whole life.
   */
  private AlertDialogPrintBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changeDefaultPrinter, @NonNull MaterialCardView cvEntryList,
      @NonNull LinearLayout llEntryList, @NonNull RelativeLayout rlCancelPrint,
      @NonNull RecyclerView rvAlertDialogPrint, @NonNull TextView tvCancelAlertDialog,
      @NonNull TextView tvDateAlertDialog, @NonNull TextView tvGameName,
      @NonNull TextView tvPrintAlertDialog, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.changeDefaultPrinter = changeDefaultPrinter;
    this.cvEntryList = cvEntryList;
    this.llEntryList = llEntryList;
    this.rlCancelPrint = rlCancelPrint;
    this.rvAlertDialogPrint = rvAlertDialogPrint;
    this.tvCancelAlertDialog = tvCancelAlertDialog;
    this.tvDateAlertDialog = tvDateAlertDialog;
    this.tvGameName = tvGameName;
    this.tvPrintAlertDialog = tvPrintAlertDialog;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes and attaches nothing;
    // the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params, because attaching
    // through inflate would return the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.alert_dialog_print, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogPrintBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order here sets which id gets reported: if this view and tv_total_amount are both
      // absent, id still holds change_default_printer at the break.
      id = R.id.change_default_printer;
      TextView changeDefaultPrinter = ViewBindings.findChildViewById(rootView, id);
      if (changeDefaultPrinter == null) {
        break missingId;
      }

      id = R.id.cv_entry_list;
      MaterialCardView cvEntryList = ViewBindings.findChildViewById(rootView, id);
      if (cvEntryList == null) {
        break missingId;
      }

      id = R.id.ll_entry_list;
      LinearLayout llEntryList = ViewBindings.findChildViewById(rootView, id);
      if (llEntryList == null) {
        break missingId;
      }

      id = R.id.rl_cancel_print;
      RelativeLayout rlCancelPrint = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelPrint == null) {
        break missingId;
      }

      id = R.id.rv_alert_dialog_print;
      RecyclerView rvAlertDialogPrint = ViewBindings.findChildViewById(rootView, id);
      if (rvAlertDialogPrint == null) {
        break missingId;
      }

      id = R.id.tv_cancel_alert_dialog;
      TextView tvCancelAlertDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAlertDialog == null) {
        break missingId;
      }

      id = R.id.tv_date_alert_dialog;
      TextView tvDateAlertDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAlertDialog == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_print_alert_dialog;
      TextView tvPrintAlertDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintAlertDialog == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The cast needs the tree's top view to be a RelativeLayout; any other root type fails with
      // ClassCastException, even after all ten lookups have passed.
      return new AlertDialogPrintBinding((RelativeLayout) rootView, changeDefaultPrinter,
          cvEntryList, llEntryList, rlCancelPrint, rvAlertDialogPrint, tvCancelAlertDialog,
          tvDateAlertDialog, tvGameName, tvPrintAlertDialog, tvTotalAmount);
    }
    // Only reached through a break, with id left at the lookup that failed; getResourceName turns
    // that int into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
