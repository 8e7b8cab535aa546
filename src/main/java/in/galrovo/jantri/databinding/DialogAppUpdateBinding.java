/*
 * Binds the dialog_app_update layout, exposing a MaterialButton, a ProgressBar and two TextViews
 * under a RelativeLayout root. Inflating goes through bind, which finds each child by id and
 * builds the binding only when all four are present. Otherwise it throws an exception naming the
 * first absent id.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import in.galrovo.jantri.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnInstall;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateText;

  /**
   * Private; bind calls it once all four lookups have succeeded.
   */
  private DialogAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnInstall, @NonNull ProgressBar progressbar,
      @NonNull TextView tvUpdate, @NonNull TextView tvUpdateText) {
    this.rootView = rootView;
    this.btnInstall = btnInstall;
    this.progressbar = progressbar;
    this.tvUpdate = tvUpdate;
    this.tvUpdateText = tvUpdateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is always this layout's root; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order follows the constructor's parameters, so btn_install is reported first if it
      // is one of several missing views.
      id = R.id.btn_install;
      MaterialButton btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_text;
      TextView tvUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new DialogAppUpdateBinding((RelativeLayout) rootView, btnInstall, progressbar,
          tvUpdate, tvUpdateText);
    }
    // Converts the int id left by the failing lookup into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
