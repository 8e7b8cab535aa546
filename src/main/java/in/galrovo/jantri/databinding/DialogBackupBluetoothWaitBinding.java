/*
 * Binds the dialog_backup_bluetooth_wait layout, a LinearLayout root holding a stop button and a
 * message TextView, with inflate delegating to bind. bind checks both children by id and throws
 * with the missing id's name if either is absent.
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

import com.google.android.material.button.MaterialButton;

import in.galrovo.jantri.R;

public final class DialogBackupBluetoothWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBluetoothWaitStop;

  @NonNull
  public final TextView tvBluetoothWaitMessage;

  /**
   * Private, so a binding exists only once bind has found both children.
   */
  private DialogBackupBluetoothWaitBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBluetoothWaitStop, @NonNull TextView tvBluetoothWaitMessage) {
    this.rootView = rootView;
    this.btnBluetoothWaitStop = btnBluetoothWaitStop;
    this.tvBluetoothWaitMessage = tvBluetoothWaitMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupBluetoothWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupBluetoothWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root rather than parent.
    View root = inflater.inflate(R.layout.dialog_backup_bluetooth_wait, parent, false);
    if (attachToParent) {
      // parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupBluetoothWaitBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both views are missing, this one is reported, since it is checked first.
      id = R.id.btn_bluetooth_wait_stop;
      MaterialButton btnBluetoothWaitStop = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetoothWaitStop == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_wait_message;
      TextView tvBluetoothWaitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothWaitMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogBackupBluetoothWaitBinding((LinearLayout) rootView, btnBluetoothWaitStop,
          tvBluetoothWaitMessage);
    }
    // Resolves the failing id to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
