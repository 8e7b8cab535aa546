/*
 * Binds the activity_details_sheet layout to typed fields. inflate creates the tree unattached,
 * optionally adds it to the parent, and passes the root to bind. bind resolves fifteen required
 * children in a fixed order and wraps the included multi-text dialog in its own
 * DialogMultiTextBinding. It constructs the binding only when every child exists. The first absent
 * id stops the search and is reported by resource name in a NullPointerException.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galrovo.in.gowebs.utils.KeyboardCustom;

import in.galrovo.jantri.R;

/**
 * Binding for activity_details_sheet (DetailsSheetActivity) with a LinearLayout root: the entry
 * grid, its total, the single-box and multi-text inputs, the actions and the sheet's clients.
 */
public final class ActivityDetailsSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbBox;

  /**
   * Nested binding for the included dialog layout, so the dialog's own views are reached as fields
   * of this object.
   */
  @NonNull
  public final DialogMultiTextBinding dialogMultiText;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etBoxNumber;

  /**
   * The lookup's generic result is assigned to this class, so another view type under
   * keyboard_custom would throw ClassCastException in bind.
   */
  @NonNull
  public final KeyboardCustom keyboardCustom;

  @NonNull
  public final RecyclerView rvClients;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final AppCompatSpinner spSheet;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLaddi;

  @NonNull
  public final TextView tvMaster;

  @NonNull
  public final TextView tvPrint;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSum;

  /**
   * Private, so bind is the only caller, and it passes only views it has already found.
   */
  private ActivityDetailsSheetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbBox, @NonNull DialogMultiTextBinding dialogMultiText, @NonNull EditText etAmount, @NonNull EditText etBoxNumber, @NonNull KeyboardCustom keyboardCustom, @NonNull RecyclerView rvClients, @NonNull RecyclerView rvDetails, @NonNull AppCompatSpinner spSheet, @NonNull TextView tvAdd, @NonNull TextView tvDate, @NonNull TextView tvLaddi, @NonNull TextView tvMaster, @NonNull TextView tvPrint, @NonNull TextView tvSave, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.cbBox = cbBox;
    this.dialogMultiText = dialogMultiText;
    this.etAmount = etAmount;
    this.etBoxNumber = etBoxNumber;
    this.keyboardCustom = keyboardCustom;
    this.rvClients = rvClients;
    this.rvDetails = rvDetails;
    this.spSheet = spSheet;
    this.tvAdd = tvAdd;
    this.tvDate = tvDate;
    this.tvLaddi = tvLaddi;
    this.tvMaster = tvMaster;
    this.tvPrint = tvPrint;
    this.tvSave = tvSave;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that bind always receives the inflated root
    // itself; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_details_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsSheetBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still naming the view that was not found,
    // and the code after the block reports exactly that id.
    missingId: {
      id = R.id.cb_box;
      CheckBox cbBox = ViewBindings.findChildViewById(rootView, id);
      if (cbBox == null) {
        break missingId;
      }

      // For an include, the id searched is the one on the include tag, and the view found is the
      // included layout's root.
      id = R.id.dialog_multi_text;
      View dialogMultiText = ViewBindings.findChildViewById(rootView, id);
      if (dialogMultiText == null) {
        break missingId;
      }
      // Built before the later lookups, so any failure inside DialogMultiTextBinding.bind surfaces
      // ahead of the remaining ids.
      DialogMultiTextBinding binding_dialogMultiText = DialogMultiTextBinding.bind(dialogMultiText);

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_box_number;
      EditText etBoxNumber = ViewBindings.findChildViewById(rootView, id);
      if (etBoxNumber == null) {
        break missingId;
      }

      id = R.id.keyboard_custom;
      KeyboardCustom keyboardCustom = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCustom == null) {
        break missingId;
      }

      id = R.id.rv_clients;
      RecyclerView rvClients = ViewBindings.findChildViewById(rootView, id);
      if (rvClients == null) {
        break missingId;
      }

      id = R.id.rv_details;
      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }

      id = R.id.sp_sheet;
      // Must be an AppCompatSpinner, since the assignment casts the found view to that class.
      AppCompatSpinner spSheet = ViewBindings.findChildViewById(rootView, id);
      if (spSheet == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_laddi;
      TextView tvLaddi = ViewBindings.findChildViewById(rootView, id);
      if (tvLaddi == null) {
        break missingId;
      }

      id = R.id.tv_master;
      TextView tvMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tv_print;
      TextView tvPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrint == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a different root class fails after every
      // child lookup has passed.
      return new ActivityDetailsSheetBinding((LinearLayout) rootView, cbBox, binding_dialogMultiText, etAmount, etBoxNumber, keyboardCustom, rvClients, rvDetails, spSheet, tvAdd, tvDate, tvLaddi, tvMaster, tvPrint, tvSave, tvSum);
    }
    // id still holds the last id tried, which is the missing one; getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
