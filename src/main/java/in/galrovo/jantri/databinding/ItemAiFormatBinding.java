/*
 * Binds the item_ai_format layout: a ConstraintLayout root with an ImageView and a TextView kept
 * as final fields. A caller inflates through either overload or passes an existing tree to bind.
 * bind looks both children up and builds the object through the private constructor; otherwise it
 * throws a NullPointerException carrying the missing view's resource name.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemAiFormatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvFormat;

  private ItemAiFormatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull TextView tvFormat) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvFormat = tvFormat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but left detached, so the manual addView below is the
    // only attachment; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFormatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // iv_delete is looked up first, so it is the one reported when both are absent.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_format;
      TextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      // Requires the tree's root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new ItemAiFormatBinding((ConstraintLayout) rootView, ivDelete, tvFormat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
