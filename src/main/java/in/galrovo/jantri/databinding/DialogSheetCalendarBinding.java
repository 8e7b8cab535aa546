/*
 * Binds the dialog_sheet_calendar layout, a MaterialCardView root holding previous and next month
 * buttons, a month-year label, a weekday row and a RecyclerView. inflate produces the view tree,
 * and bind resolves the five children by id, throwing a NullPointerException that names the first
 * one absent. Nothing here sets text, listeners or an adapter.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class DialogSheetCalendarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnNextMonth;

  @NonNull
  public final ImageButton btnPrevMonth;

  @NonNull
  public final LinearLayout llWeekdays;

  /**
   * Only a reference; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final TextView tvMonthYear;

  private DialogSheetCalendarBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnNextMonth, @NonNull ImageButton btnPrevMonth,
      @NonNull LinearLayout llWeekdays, @NonNull RecyclerView rvCalendar,
      @NonNull TextView tvMonthYear) {
    this.rootView = rootView;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.llWeekdays = llWeekdays;
    this.rvCalendar = rvCalendar;
    this.tvMonthYear = tvMonthYear;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSheetCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSheetCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate; parent must be non-null when attachToParent is true because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_sheet_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSheetCalendarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // btn_next_month is checked before btn_prev_month, so with both missing the message names
    // btn_next_month.
    missingId: {
      id = R.id.btn_next_month;
      ImageButton btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btn_prev_month;
      ImageButton btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.ll_weekdays;
      LinearLayout llWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (llWeekdays == null) {
        break missingId;
      }

      id = R.id.rv_calendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.tv_month_year;
      TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      // Casts the root to MaterialCardView only after all five lookups succeed; a root of another
      // type throws ClassCastException.
      return new DialogSheetCalendarBinding((MaterialCardView) rootView, btnNextMonth, btnPrevMonth,
          llWeekdays, rvCalendar, tvMonthYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
