/*
 * Binds the item_account layout, a LinearLayout row with a check box and four text views, into
 * typed fields. inflate builds the row, and bind resolves the five children by id in a fixed
 * order. bind either returns the complete binding or throws, naming the first id not found.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemAccountBinding implements ViewBinding {
  /**
   * The row itself, passed in to bind rather than looked up by id, so the root needs no id of its
   * own.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbBox;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSheetName;

  @NonNull
  public final TextView tvSl;

  private ItemAccountBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbBox,
      @NonNull TextView tvAmount, @NonNull TextView tvDate, @NonNull TextView tvSheetName,
      @NonNull TextView tvSl) {
    this.rootView = rootView;
    this.cbBox = cbBox;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvSheetName = tvSheetName;
    this.tvSl = tvSl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. Attaching is done separately so bind
    // gets the row, not the parent.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so the exception below can report which one failed.
      id = R.id.cb_box;
      CheckBox cbBox = ViewBindings.findChildViewById(rootView, id);
      if (cbBox == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // The cast to LinearLayout runs only after all five children were found. A root of another
      // type throws ClassCastException at this point.
      return new ItemAccountBinding((LinearLayout) rootView, cbBox, tvAmount, tvDate, tvSheetName,
          tvSl);
    }
    // Example: with cb_box and tv_amount found but tv_date missing, id holds R.id.tv_date, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
