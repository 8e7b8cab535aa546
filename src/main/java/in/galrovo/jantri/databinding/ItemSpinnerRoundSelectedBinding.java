/*
 * Binds item_spinner_round_selected, whose root is itself the only bound view, a TextView, so bind
 * does no child lookup and just checks and casts the root.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.galrovo.jantri.R;

public final class ItemSpinnerRoundSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemSpinnerRoundSelectedBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerRoundSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated TextView gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerRoundSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_round_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerRoundSelectedBinding bind(@NonNull View rootView) {
    // A run-time guard behind the unenforced @NonNull; a null root throws NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and getRoot() return the same TextView instance, and a root of another type fails this
    // cast.
    TextView text1 = (TextView) rootView;

    return new ItemSpinnerRoundSelectedBinding((TextView) rootView, text1);
  }
}
