/*
 * Gives typed access to the views of the activity_backup_bluetooth_receive layout: a scan button,
 * a device list, a progress bar, a title and a hint text. inflate creates the tree, and bind
 * resolves each view by id in declaration order. bind builds an instance only when all five are
 * found; otherwise it throws with the first missing view's resource name. The LinearLayout root
 * doubles as main.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import in.galrovo.jantri.R;

public final class ActivityBackupBluetoothReceiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnScanBluetooth;

    /**
     * A plain ListView, so bind requires the view with id list_bt_devices to be a ListView or a
     * subclass.
     */
    @NonNull
    public final ListView listBtDevices;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final ProgressBar progressBtReceive;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final TextView tvBtReceiveHint;

    /**
     * Private; bind passes rootView and main as the same object, both taken from the root.
     */
    private ActivityBackupBluetoothReceiveBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnScanBluetooth, @NonNull ListView listBtDevices,
            @NonNull LinearLayout main, @NonNull ProgressBar progressBtReceive,
            @NonNull AppCompatTextView title, @NonNull TextView tvBtReceiveHint) {
        this.rootView = rootView;
        this.btnScanBluetooth = btnScanBluetooth;
        this.listBtDevices = listBtDevices;
        this.main = main;
        this.progressBtReceive = progressBtReceive;
        this.title = title;
        this.tvBtReceiveHint = tvBtReceiveHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBackupBluetoothReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackupBluetoothReceiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params; attachToParent true with a null parent
        // fails at addView below.
        View root = inflater.inflate(R.layout.activity_backup_bluetooth_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackupBluetoothReceiveBinding bind(@NonNull View rootView) {
        int id;
        // id is written before every lookup so that breaking out leaves it naming the missing
        // view; if list_bt_devices is absent, for instance, id holds R.id.list_bt_devices and the
        // progress bar, title and hint are never looked up.
        missingId: {
            id = R.id.btn_scan_bluetooth;
            MaterialButton btnScanBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (btnScanBluetooth == null) {
                break missingId;
            }

            id = R.id.list_bt_devices;
            ListView listBtDevices = ViewBindings.findChildViewById(rootView, id);
            if (listBtDevices == null) {
                break missingId;
            }

            // Cast rather than looked up, so no id is recorded for it; a non-LinearLayout root
            // throws ClassCastException here, not the NullPointerException below.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.progress_bt_receive;
            ProgressBar progressBtReceive = ViewBindings.findChildViewById(rootView, id);
            if (progressBtReceive == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_bt_receive_hint;
            TextView tvBtReceiveHint = ViewBindings.findChildViewById(rootView, id);
            if (tvBtReceiveHint == null) {
                break missingId;
            }

            return new ActivityBackupBluetoothReceiveBinding((LinearLayout) rootView, btnScanBluetooth,
                    listBtDevices, main, progressBtReceive, title, tvBtReceiveHint);
        }
        // getResourceName turns the saved int id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
