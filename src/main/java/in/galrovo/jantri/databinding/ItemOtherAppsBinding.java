/*
 * Maps R.layout.item_other_apps, a MaterialCardView holding an icon and two text views, onto a
 * binding with three non-null fields. inflate creates the card and forwards it to bind. bind finds
 * iv_app_icon, tv_app_description and tv_app_name under the card in that order, and stops at the
 * first absent one with a NullPointerException naming it.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

/**
 * Typed references to the views of item_other_apps under its MaterialCardView root.
 */
public final class ItemOtherAppsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppDescription;

  @NonNull
  public final TextView tvAppName;

  /**
   * The parameter order (icon, description, name) must match the call in bind, since the two
   * TextViews would be accepted in either order.
   */
  private ItemOtherAppsBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivAppIcon,
      @NonNull TextView tvAppDescription, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppDescription = tvAppDescription;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent, if any, only provides layout params. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_other_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherAppsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_description;
      TextView tvAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDescription == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a MaterialCardView.
      return new ItemOtherAppsBinding((MaterialCardView) rootView, ivAppIcon, tvAppDescription,
          tvAppName);
    }
    // If tv_app_description is missing, the message names it even when tv_app_name is missing too,
    // because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
