/*
 * Binds the item_ai_session layout: a MaterialCardView root holding an AppCompatImageView and a
 * TextView as final fields. Both inflate overloads inflate the layout and call bind. bind is the
 * only path to the private constructor, so every instance has both children set, and a missing one
 * raises a NullPointerException naming its id.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class ItemAiSessionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final TextView tvName;

  private ItemAiSessionBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivGo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivGo = ivGo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; root layout params from the layout are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiSessionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // iv_go is checked before tv_name, so it is reported first when both are missing. The
      // assignment casts to AppCompatImageView, so a view of another type under this id fails with
      // ClassCastException.
      id = R.id.iv_go;
      AppCompatImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must be a MaterialCardView, matching getRoot's return type.
      return new ItemAiSessionBinding((MaterialCardView) rootView, ivGo, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
