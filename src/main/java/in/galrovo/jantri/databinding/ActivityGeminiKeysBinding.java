/*
 * Gives typed access to the views of the activity_gemini_keys layout, so callers need no
 * findViewById calls or casts. Both inflate overloads end in bind. bind looks up each required
 * child by id and throws at the first one it cannot find; it builds an instance through the
 * private constructor only when all are present. The root view is held twice: privately as
 * rootView for getRoot, and publicly as main.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityGeminiKeysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddKey;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvGeminiKeys;

  @NonNull
  public final AppCompatTextView title;

  private ActivityGeminiKeysBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddKey,
      @NonNull LinearLayout main, @NonNull RecyclerView rvGeminiKeys,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnAddKey = btnAddKey;
    this.main = main;
    this.rvGeminiKeys = rvGeminiKeys;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeminiKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached root that takes no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeminiKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params from it. Attaching is
    // done by hand on the next lines, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gemini_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeminiKeysBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path. Because id holds the
    // id being searched at that moment, the message names the first missing view. For example, if
    // btn_add_key is found but rv_gemini_keys is not, the message names rv_gemini_keys.
    missingId: {
      id = R.id.btn_add_key;
      TextView btnAddKey = ViewBindings.findChildViewById(rootView, id);
      if (btnAddKey == null) {
        break missingId;
      }

      // main is the root itself, so no lookup is needed; the cast throws ClassCastException if the
      // view passed in is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_gemini_keys;
      RecyclerView rvGeminiKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvGeminiKeys == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityGeminiKeysBinding((LinearLayout) rootView, btnAddKey, main, rvGeminiKeys,
          title);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
