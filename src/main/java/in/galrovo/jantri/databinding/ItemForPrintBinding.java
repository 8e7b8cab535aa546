/*
 * Gives typed access to the item_for_print layout: a LinearLayout root holding the TextViews
 * tvAmount and tvBoxNumber. inflate creates the tree and hands it to bind. bind looks up both
 * children and builds the instance only if both exist; otherwise it throws, naming the missing id.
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

public final class ItemForPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBoxNumber;

  private ItemForPrintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvBoxNumber) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvBoxNumber = tvBoxNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The parent only supplies layout params, and addView
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_for_print, parent, false);
    // If attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForPrintBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was not found.
    // tv_amount is checked first, so it is the one reported if both are absent.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_box_number;
      TextView tvBoxNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxNumber == null) {
        break missingId;
      }

      return new ItemForPrintBinding((LinearLayout) rootView, tvAmount, tvBoxNumber);
    }
    // The recorded int id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
