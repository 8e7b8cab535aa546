/*
 * Binds the item_calendar_day_cell layout: a LinearLayout root holding a FrameLayout, an ImageView
 * and a TextView as final fields. Either inflate overload inflates the layout and passes the
 * result to bind. bind looks each child up by id and constructs the binding only when all three
 * are present; otherwise it throws with the resource name of the first missing one.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemCalendarDayCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDayCircle;

  @NonNull
  public final ImageView ivPnlDot;

  @NonNull
  public final TextView tvDayNumber;

  private ItemCalendarDayCellBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDayCircle, @NonNull ImageView ivPnlDot,
      @NonNull TextView tvDayNumber) {
    this.rootView = rootView;
    this.flDayCircle = flDayCircle;
    this.ivPnlDot = ivPnlDot;
    this.tvDayNumber = tvDayNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDayCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDayCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params while attaching is deferred to the explicit addView; that
    // call needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_calendar_day_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDayCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Checks fl_day_circle, iv_pnl_dot, then tv_day_number. Each found view is cast to its field's
    // type on assignment, so a view of the wrong type under one of these ids throws
    // ClassCastException instead of reaching the missing-view path.
    missingId: {
      id = R.id.fl_day_circle;
      FrameLayout flDayCircle = ViewBindings.findChildViewById(rootView, id);
      if (flDayCircle == null) {
        break missingId;
      }

      id = R.id.iv_pnl_dot;
      ImageView ivPnlDot = ViewBindings.findChildViewById(rootView, id);
      if (ivPnlDot == null) {
        break missingId;
      }

      id = R.id.tv_day_number;
      TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumber == null) {
        break missingId;
      }

      // Only reached when all three children exist; the root must be a LinearLayout for this cast.
      return new ItemCalendarDayCellBinding((LinearLayout) rootView, flDayCircle, ivPnlDot,
          tvDayNumber);
    }
    // id holds whichever lookup failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
