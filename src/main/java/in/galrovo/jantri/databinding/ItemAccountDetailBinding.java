/*
 * Wraps one inflated item_account_detail tree, holding its LinearLayout root and fifteen TextViews
 * as final fields so a caller can fill a row without repeated id lookups. Both inflate overloads
 * end in bind. bind is the only caller of the private constructor, so an instance exists only
 * after all fifteen views have been found. A caller either inflates a fresh tree or passes bind a
 * view already inflated from the same layout.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemAccountDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which is what the ViewBinding interface requires
   * so generic code can attach the tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCommAmount;

  @NonNull
  public final TextView tvCommRate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFinalAmount;

  @NonNull
  public final TextView tvGrossAmount;

  @NonNull
  public final TextView tvInOutAmount;

  @NonNull
  public final TextView tvInOutRate;

  @NonNull
  public final TextView tvJodiAmount;

  @NonNull
  public final TextView tvJodiRate;

  @NonNull
  public final TextView tvPattiAmount;

  @NonNull
  public final TextView tvPattiRate;

  @NonNull
  public final TextView tvSheetName;

  @NonNull
  public final TextView tvSl;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Stores references only: every null check happens in bind before this runs, so each field stays
   * non-null for the object's whole life.
   */
  private ItemAccountDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvCommAmount, @NonNull TextView tvCommRate, @NonNull TextView tvDate,
      @NonNull TextView tvFinalAmount, @NonNull TextView tvGrossAmount,
      @NonNull TextView tvInOutAmount, @NonNull TextView tvInOutRate,
      @NonNull TextView tvJodiAmount, @NonNull TextView tvJodiRate, @NonNull TextView tvPattiAmount,
      @NonNull TextView tvPattiRate, @NonNull TextView tvSheetName, @NonNull TextView tvSl,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvCommAmount = tvCommAmount;
    this.tvCommRate = tvCommRate;
    this.tvDate = tvDate;
    this.tvFinalAmount = tvFinalAmount;
    this.tvGrossAmount = tvGrossAmount;
    this.tvInOutAmount = tvInOutAmount;
    this.tvInOutRate = tvInOutRate;
    this.tvJodiAmount = tvJodiAmount;
    this.tvJodiRate = tvJodiRate;
    this.tvPattiAmount = tvPattiAmount;
    this.tvPattiRate = tvPattiRate;
    this.tvSheetName = tvSheetName;
    this.tvSl = tvSl;
    this.tvTotalAmount = tvTotalAmount;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root are not turned into
   * real params; use the three-argument form when the row goes into a known ViewGroup.
   */
  @NonNull
  public static ItemAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params suited
    // to parent's type but leaves the view detached; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.item_account_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up in the listed order and stops at the first absent one. The final cast also
   * requires rootView itself to be a LinearLayout, otherwise it fails with a ClassCastException.
   */
  @NonNull
  public static ItemAccountDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still names the view that was not
      // found. For example, if tv_amount is found but tv_comm_amount is not, id holds
      // R.id.tv_comm_amount when the block is left.
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_comm_amount;
      TextView tvCommAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommAmount == null) {
        break missingId;
      }

      id = R.id.tv_comm_rate;
      TextView tvCommRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommRate == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_final_amount;
      TextView tvFinalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalAmount == null) {
        break missingId;
      }

      id = R.id.tv_gross_amount;
      TextView tvGrossAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGrossAmount == null) {
        break missingId;
      }

      id = R.id.tv_in_out_amount;
      TextView tvInOutAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInOutAmount == null) {
        break missingId;
      }

      id = R.id.tv_in_out_rate;
      TextView tvInOutRate = ViewBindings.findChildViewById(rootView, id);
      if (tvInOutRate == null) {
        break missingId;
      }

      id = R.id.tv_jodi_amount;
      TextView tvJodiAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvJodiAmount == null) {
        break missingId;
      }

      id = R.id.tv_jodi_rate;
      TextView tvJodiRate = ViewBindings.findChildViewById(rootView, id);
      if (tvJodiRate == null) {
        break missingId;
      }

      id = R.id.tv_patti_amount;
      TextView tvPattiAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPattiAmount == null) {
        break missingId;
      }

      id = R.id.tv_patti_rate;
      TextView tvPattiRate = ViewBindings.findChildViewById(rootView, id);
      if (tvPattiRate == null) {
        break missingId;
      }

      id = R.id.tv_sheet_name;
      TextView tvSheetName = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetName == null) {
        break missingId;
      }

      id = R.id.tv_sl;
      TextView tvSl = ViewBindings.findChildViewById(rootView, id);
      if (tvSl == null) {
        break missingId;
      }

      // Last of the fifteen checks; passing it is the only way to reach the return below.
      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ItemAccountDetailBinding((LinearLayout) rootView, tvAmount, tvCommAmount,
          tvCommRate, tvDate, tvFinalAmount, tvGrossAmount, tvInOutAmount, tvInOutRate, tvJodiAmount,
          tvJodiRate, tvPattiAmount, tvPattiRate, tvSheetName, tvSl, tvTotalAmount);
    }
    // Only the failure path gets here. getResourceName turns the int id into its full
    // package:type/entry name, so the message shows the missing view by name rather than as a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
