/*
 * Inflates the progress_dialog layout and wraps its root view. Both inflate overloads end in bind,
 * which only null-checks and casts, so the layout's root must stay a RelativeLayout.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.galrovo.jantri.R;

/**
 * Holds the full-screen progress overlay (progress_dialog), included in login_screen,
 * activity_home and other screens. It has no views with ids, so only the root is bound.
 */
public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ProgressDialogBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout params sized for that
    // parent. The separate addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    // Using attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type makes this cast throw ClassCastException.
    return new ProgressDialogBinding((RelativeLayout) rootView);
  }
}
