/*
 * Binds a layout whose root is a TextInputLayout wrapping the etKey edit text. inflate and bind
 * work as in the other bindings here: one child lookup by id, after which the root itself is
 * reused as tilKey.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.galrovo.jantri.R;

public final class DialogGeminiKeyInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText etKey;

  /**
   * Same object as the one getRoot returns; bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final TextInputLayout tilKey;

  private DialogGeminiKeyInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText etKey, @NonNull TextInputLayout tilKey) {
    this.rootView = rootView;
    this.etKey = etKey;
    this.tilKey = tilKey;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeminiKeyInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeminiKeyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent must be non-null when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.dialog_gemini_key_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeminiKeyInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Only et_key is searched for, so it is the only id the error message can ever name.
    missingId: {
      id = R.id.et_key;
      TextInputEditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a TextInputLayout, even though et_key was
      // found.
      TextInputLayout tilKey = (TextInputLayout) rootView;

      return new DialogGeminiKeyInputBinding((TextInputLayout) rootView, etKey, tilKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
