/*
 * Wraps the views of the item_sheet_client_entry_card layout in typed fields: a card root with two
 * text buttons, a flexbox of cells, and title and total texts. Callers either call inflate, which
 * builds the tree and hands its root to bind, or pass an already inflated root straight to bind.
 * bind looks up every child by ID and builds an instance only when all five are found; otherwise
 * it throws, so a caller never gets a half-filled binding.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class ItemSheetClientEntryCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btnCopyEntry;

  @NonNull
  public final TextView btnDeleteEntry;

  @NonNull
  public final FlexboxLayout flexCells;

  @NonNull
  public final TextView tvEntryTitle;

  @NonNull
  public final TextView tvEntryTotal;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private ItemSheetClientEntryCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnCopyEntry, @NonNull TextView btnDeleteEntry,
      @NonNull FlexboxLayout flexCells, @NonNull TextView tvEntryTitle,
      @NonNull TextView tvEntryTotal) {
    this.rootView = rootView;
    this.btnCopyEntry = btnCopyEntry;
    this.btnDeleteEntry = btnDeleteEntry;
    this.flexCells = flexCells;
    this.tvEntryTitle = tvEntryTitle;
    this.tvEntryTotal = tvEntryTotal;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSheetClientEntryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSheetClientEntryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned View is the card root that bind expects. Attaching happens separately below, and a
    // true attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_sheet_client_entry_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSheetClientEntryCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Each id is set before its lookup, so after a break it names the view that was missing.
      // Lookups run in field order, and only the first missing view is reported.
      id = R.id.btn_copy_entry;
      TextView btnCopyEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEntry == null) {
        break missingId;
      }

      id = R.id.btn_delete_entry;
      TextView btnDeleteEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEntry == null) {
        break missingId;
      }

      id = R.id.flex_cells;
      FlexboxLayout flexCells = ViewBindings.findChildViewById(rootView, id);
      if (flexCells == null) {
        break missingId;
      }

      id = R.id.tv_entry_title;
      TextView tvEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryTitle == null) {
        break missingId;
      }

      id = R.id.tv_entry_total;
      TextView tvEntryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryTotal == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView; any other root type throws
      // ClassCastException.
      return new ItemSheetClientEntryCardBinding((MaterialCardView) rootView, btnCopyEntry,
          btnDeleteEntry, flexCells, tvEntryTitle, tvEntryTotal);
    }
    // Example: if flex_cells is absent, id still holds R.id.flex_cells at the break.
    // getResourceName gives a name of the form <package>:id/flex_cells, and the message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
