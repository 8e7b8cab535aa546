/*
 * Binds the thank-you layout to typed fields: inflate produces the ConstraintLayout tree and bind
 * resolves five text views and one image beneath it, stopping at the first absent id. A built
 * binding is a fixed set of final references, and main is the same object that getRoot returns.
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

public final class ActivityThankYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatWithAdmin;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView nextThankYou;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private ActivityThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatWithAdmin, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout main, @NonNull TextView nextThankYou, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.chatWithAdmin = chatWithAdmin;
    this.imageView2 = imageView2;
    this.main = main;
    this.nextThankYou = nextThankYou;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the parent only supplies layout params. When
    // attachment is asked for, it is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThankYouBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.chatWithAdmin;
      // findChildViewById is generic, so its result is cast to TextView at this assignment. A view
      // of an unrelated type under this id throws ClassCastException instead of taking the
      // missing-view path.
      TextView chatWithAdmin = ViewBindings.findChildViewById(rootView, id);
      if (chatWithAdmin == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Unlike the children, the root is never looked up but cast in place. A wrong root type
      // therefore fails only after chatWithAdmin and imageView2 were both found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nextThankYou;
      TextView nextThankYou = ViewBindings.findChildViewById(rootView, id);
      if (nextThankYou == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // This is the last check; once it passes, all six children were found and the constructor
      // below gets no null.
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as main, so both fields point to the one
      // ConstraintLayout.
      return new ActivityThankYouBinding((ConstraintLayout) rootView, chatWithAdmin, imageView2, main,
          nextThankYou, textView2, textView3, textView4);
    }
    // The name comes back as package:type/entry, e.g. "in.galrovo.jantri:id/textView3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
