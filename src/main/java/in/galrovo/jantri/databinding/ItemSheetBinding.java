/*
 * Binds R.layout.item_sheet, a LinearLayout row with text views, an image and an inner
 * LinearLayout, into one object of non-null fields. inflate builds the row and hands it to bind.
 * bind resolves btn_jantri_open, iv_patti, ll_sheet_actions, tv_date and tv_sheet_name in that
 * order, and throws NullPointerException naming the first one that is absent. getRoot returns the
 * row itself.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

/**
 * Binding for item_sheet, one row of the sheet list, with a LinearLayout root.
 */
public final class ItemSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView: the layout may use any TextView subclass under btn_jantri_open, while a view
   * that is not a TextView makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnJantriOpen;

  @NonNull
  public final ImageView ivPatti;

  @NonNull
  public final LinearLayout llSheetActions;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSheetName;

  /**
   * tvDate and tvSheetName are both TextView and sit next to each other, so their order must match
   * the call in bind.
   */
  private ItemSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView btnJantriOpen,
      @NonNull ImageView ivPatti, @NonNull LinearLayout llSheetActions, @NonNull TextView tvDate,
      @NonNull TextView tvSheetName) {
    this.rootView = rootView;
    this.btnJantriOpen = btnJantriOpen;
    this.ivPatti = ivPatti;
    this.llSheetActions = llSheetActions;
    this.tvDate = tvDate;
    this.tvSheetName = tvSheetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_jantri_open;
      TextView btnJantriOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnJantriOpen == null) {
        break missingId;
      }

      id = R.id.iv_patti;
      ImageView ivPatti = ViewBindings.findChildViewById(rootView, id);
      if (ivPatti == null) {
        break missingId;
      }

      // llSheetActions is found by searching the row's descendants, so it may sit at any depth
      // below the root.
      id = R.id.ll_sheet_actions;
      LinearLayout llSheetActions = ViewBindings.findChildViewById(rootView, id);
      if (llSheetActions == null) {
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

      // Throws ClassCastException if the row root is not a LinearLayout.
      return new ItemSheetBinding((LinearLayout) rootView, btnJantriOpen, ivPatti, llSheetActions,
          tvDate, tvSheetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
