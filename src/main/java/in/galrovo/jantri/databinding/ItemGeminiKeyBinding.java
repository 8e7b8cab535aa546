/*
 * Binds a layout whose MaterialCardView root holds an AppCompatImageView, ivDelete, and two
 * TextViews, tvKey and tvModel. inflate creates the tree and passes it to bind. bind resolves the
 * three children by id and throws on the first missing one, naming its resource, so a constructed
 * instance never holds a null field. getRoot returns the card itself for use as a list item or
 * content view.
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

public final class ItemGeminiKeyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvModel;

  private ItemGeminiKeyBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull TextView tvKey, @NonNull TextView tvModel) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvKey = tvKey;
    this.tvModel = tvModel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // The root is returned typed as MaterialCardView, so callers can set card properties without
    // casting.
    return rootView;
  }

  @NonNull
  public static ItemGeminiKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeminiKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below rather than by the inflater. The parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_gemini_key, parent, false);
    // If attachToParent is true, parent must not be null, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeminiKeyBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each lookup so the error path can name the missing view. The order
    // is iv_delete, tv_key, then tv_model, so with several missing, iv_delete is reported first.
    missingId: {
      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with ClassCastException rather than
      // the missing-id message.
      return new ItemGeminiKeyBinding((MaterialCardView) rootView, ivDelete, tvKey, tvModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
