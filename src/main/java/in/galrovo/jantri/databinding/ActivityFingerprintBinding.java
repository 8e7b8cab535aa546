/*
 * Gives typed access to a fingerprint screen layout. inflate builds the view tree from
 * R.layout.activity_fingerprint and hands the root to bind, which looks up the one required child
 * and wraps it together with the root. A binding is only created once the lookup succeeds, so
 * callers read its fields without null checks.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

/**
 * Binds the fingerprint unlock layout. The root ConstraintLayout carries the id main, and the
 * fingerprint icon is non-null after bind.
 */
public final class ActivityFingerprintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fingerprintIV;

  @NonNull
  public final ConstraintLayout main;

  private ActivityFingerprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fingerprintIV, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fingerprintIV = fingerprintIV;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_fingerprint, parent, false);
    // Using attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null leaves the labeled block early through break. id then still names
    // the view that was missing, so the code after the block can report it.
    missingId: {
      id = R.id.fingerprintIV;
      ImageView fingerprintIV = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIV == null) {
        break missingId;
      }

      // main and getRoot() are the same ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new ActivityFingerprintBinding((ConstraintLayout) rootView, fingerprintIV, main);
    }
    // getResourceName turns the int id into a name ending in ":id/fingerprintIV", so the message
    // reads "Missing required view with ID: " plus that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
