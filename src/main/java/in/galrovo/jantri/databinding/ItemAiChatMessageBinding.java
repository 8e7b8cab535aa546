/*
 * Binds the item_ai_chat_message layout, holding a nested LinearLayout and a TextView as final
 * fields beside the root LinearLayout. The inflate overloads produce a view tree and pass it to
 * bind. bind returns an instance only when both children are found, and otherwise throws naming
 * the missing one.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemAiChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final TextView tvMessage;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private ItemAiChatMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bubble,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; attaching happens next and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.item_ai_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // bubble is checked before tv_message, so if both are absent the error names bubble.
    missingId: {
      id = R.id.bubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // bubble and the root are both LinearLayouts; the root cast needs rootView to be one.
      return new ItemAiChatMessageBinding((LinearLayout) rootView, bubble, tvMessage);
    }
    // Reached only on a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
