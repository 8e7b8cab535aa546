/*
 * Wraps the inflated dialog_sheet_client_entries layout in an object that holds its card root and
 * five required child views, so callers reach them through fields instead of repeated lookups.
 * Either inflate overload builds the view tree and passes it to bind, which looks up every child
 * and throws if one is absent. bind can also be called directly on a tree inflated elsewhere. Once
 * an instance exists, every field is non-null and fixed for its lifetime.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class DialogSheetClientEntriesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is typed as the card so callers need no
   * cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCloseEntryDialog;

  @NonNull
  public final RecyclerView rvSheetClientEntries;

  @NonNull
  public final TextView tvEntriesEmpty;

  @NonNull
  public final TextView tvEntryDialogSubtitle;

  @NonNull
  public final TextView tvEntryDialogTitle;

  private DialogSheetClientEntriesBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivCloseEntryDialog, @NonNull RecyclerView rvSheetClientEntries,
      @NonNull TextView tvEntriesEmpty, @NonNull TextView tvEntryDialogSubtitle,
      @NonNull TextView tvEntryDialogTitle) {
    this.rootView = rootView;
    this.ivCloseEntryDialog = ivCloseEntryDialog;
    this.rvSheetClientEntries = rvSheetClientEntries;
    this.tvEntriesEmpty = tvEntriesEmpty;
    this.tvEntryDialogSubtitle = tvEntryDialogSubtitle;
    this.tvEntryDialogTitle = tvEntryDialogTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSheetClientEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSheetClientEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be created from it. Attaching is always left
    // to the explicit addView below, so attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sheet_client_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSheetClientEntriesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_close_entry_dialog;
      ImageView ivCloseEntryDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseEntryDialog == null) {
        break missingId;
      }

      id = R.id.rv_sheet_client_entries;
      RecyclerView rvSheetClientEntries = ViewBindings.findChildViewById(rootView, id);
      if (rvSheetClientEntries == null) {
        break missingId;
      }

      id = R.id.tv_entries_empty;
      TextView tvEntriesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEntriesEmpty == null) {
        break missingId;
      }

      id = R.id.tv_entry_dialog_subtitle;
      TextView tvEntryDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_entry_dialog_title;
      TextView tvEntryDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryDialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a MaterialCardView, for example when
      // bind is handed a tree whose root is some other view class.
      return new DialogSheetClientEntriesBinding((MaterialCardView) rootView, ivCloseEntryDialog,
          rvSheetClientEntries, tvEntriesEmpty, tvEntryDialogSubtitle, tvEntryDialogTitle);
    }
    // id still holds the id of the lookup that failed, so the message names the first missing
    // child in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
