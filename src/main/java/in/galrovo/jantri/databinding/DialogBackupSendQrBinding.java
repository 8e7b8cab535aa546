/*
 * Binds the dialog_backup_send_qr layout: a LinearLayout root with a stop button, an ImageView, a
 * nested LinearLayout and three TextViews. inflate creates the tree and calls bind, which also
 * accepts an already inflated tree. bind resolves the six children by id in a fixed order. It
 * returns a binding only when every one is found, and otherwise throws with the first missing id's
 * name.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import in.galrovo.jantri.R;

public final class DialogBackupSendQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDialogStop;

  @NonNull
  public final ImageView ivQrDialog;

  /**
   * A LinearLayout inside the root that contains other views of the layout; it must be found on
   * its own, since lookups match by id.
   */
  @NonNull
  public final LinearLayout llHotspotDetails;

  @NonNull
  public final TextView tvHotspotPassword;

  @NonNull
  public final TextView tvHotspotSsid;

  @NonNull
  public final TextView tvTransferHint;

  /**
   * Private; bind reaches it only with all six children non-null.
   */
  private DialogBackupSendQrBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDialogStop, @NonNull ImageView ivQrDialog,
      @NonNull LinearLayout llHotspotDetails, @NonNull TextView tvHotspotPassword,
      @NonNull TextView tvHotspotSsid, @NonNull TextView tvTransferHint) {
    this.rootView = rootView;
    this.btnDialogStop = btnDialogStop;
    this.ivQrDialog = ivQrDialog;
    this.llHotspotDetails = llHotspotDetails;
    this.tvHotspotPassword = tvHotspotPassword;
    this.tvHotspotSsid = tvHotspotSsid;
    this.tvTransferHint = tvTransferHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupSendQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, with no parent to resolve its root layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupSendQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, which would return parent instead of this layout's
    // root.
    View root = inflater.inflate(R.layout.dialog_backup_send_qr, parent, false);
    if (attachToParent) {
      // A null parent fails here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupSendQrBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order decides what is reported: if btn_dialog_stop and tv_transfer_hint are both missing,
      // id still holds btn_dialog_stop at the break.
      id = R.id.btn_dialog_stop;
      MaterialButton btnDialogStop = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogStop == null) {
        break missingId;
      }

      id = R.id.iv_qr_dialog;
      ImageView ivQrDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivQrDialog == null) {
        break missingId;
      }

      id = R.id.ll_hotspot_details;
      LinearLayout llHotspotDetails = ViewBindings.findChildViewById(rootView, id);
      if (llHotspotDetails == null) {
        break missingId;
      }

      id = R.id.tv_hotspot_password;
      TextView tvHotspotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvHotspotPassword == null) {
        break missingId;
      }

      id = R.id.tv_hotspot_ssid;
      TextView tvHotspotSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvHotspotSsid == null) {
        break missingId;
      }

      id = R.id.tv_transfer_hint;
      TextView tvTransferHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferHint == null) {
        break missingId;
      }

      // The six lookups can all pass and the cast still fail with ClassCastException if the root
      // is not a LinearLayout.
      return new DialogBackupSendQrBinding((LinearLayout) rootView, btnDialogStop, ivQrDialog,
          llHotspotDetails, tvHotspotPassword, tvHotspotSsid, tvTransferHint);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not contain the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
