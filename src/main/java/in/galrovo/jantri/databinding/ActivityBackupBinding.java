/*
 * Gives typed access to the backup screen's views: a back button, upload, download, Bluetooth and
 * QR send and receive buttons, two toggle rows with icons and labels, two card containers and two
 * progress bars. Either inflate overload inflates activity_backup and hands the root to bind. bind
 * resolves each view by id in a fixed order and constructs the binding only after all lookups
 * succeed. The root LinearLayout is stored twice, as rootView for getRoot and as main.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

/**
 * Typed references to the nineteen views of activity_backup. Every field is non-null once
 * constructed, because bind builds no instance while any required view is missing.
 */
public final class ActivityBackupBinding implements ViewBinding {
    /**
     * The inflated root; getRoot returns it as the view this binding wraps.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageButton btnBackupBack;

    @NonNull
    public final AppCompatButton btnDownload;

    @NonNull
    public final AppCompatButton btnReceiveBluetooth;

    @NonNull
    public final AppCompatButton btnReceiveQr;

    @NonNull
    public final AppCompatButton btnSendBluetooth;

    @NonNull
    public final AppCompatButton btnSendQr;

    @NonNull
    public final AppCompatButton btnUpload;

    @NonNull
    public final AppCompatImageView ivToggleNewIcon;

    @NonNull
    public final AppCompatImageView ivToggleOldIcon;

    /**
     * Typed as MaterialCardView, so the view with id ll_new_actions must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MaterialCardView llNewActions;

    @NonNull
    public final MaterialCardView llOldActions;

    /**
     * Not resolved by id: bind casts the root to LinearLayout, so this and rootView refer to one
     * object.
     */
    @NonNull
    public final LinearLayout main;

    /**
     * Both progress bars are required views; the binding holds them but sets no state on them.
     */
    @NonNull
    public final ProgressBar progressBluetooth;

    @NonNull
    public final ProgressBar progressWifiQr;

    @NonNull
    public final TextView title;

    /**
     * toggleNewDevice and toggleOldDevice are plain LinearLayouts found by id, distinct from the
     * root.
     */
    @NonNull
    public final LinearLayout toggleNewDevice;

    @NonNull
    public final LinearLayout toggleOldDevice;

    @NonNull
    public final TextView tvToggleNewLabel;

    @NonNull
    public final TextView tvToggleOldLabel;

    /**
     * Argument order must match the call at the end of bind exactly; many parameters share a type,
     * such as the six AppCompatButton ones, so a swapped pair would still compile but bind the
     * wrong views.
     */
    private ActivityBackupBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageButton btnBackupBack, @NonNull AppCompatButton btnDownload,
            @NonNull AppCompatButton btnReceiveBluetooth, @NonNull AppCompatButton btnReceiveQr,
            @NonNull AppCompatButton btnSendBluetooth, @NonNull AppCompatButton btnSendQr,
            @NonNull AppCompatButton btnUpload, @NonNull AppCompatImageView ivToggleNewIcon,
            @NonNull AppCompatImageView ivToggleOldIcon, @NonNull MaterialCardView llNewActions,
            @NonNull MaterialCardView llOldActions, @NonNull LinearLayout main,
            @NonNull ProgressBar progressBluetooth, @NonNull ProgressBar progressWifiQr,
            @NonNull TextView title, @NonNull LinearLayout toggleNewDevice,
            @NonNull LinearLayout toggleOldDevice, @NonNull TextView tvToggleNewLabel,
            @NonNull TextView tvToggleOldLabel) {
        this.rootView = rootView;
        this.btnBackupBack = btnBackupBack;
        this.btnDownload = btnDownload;
        this.btnReceiveBluetooth = btnReceiveBluetooth;
        this.btnReceiveQr = btnReceiveQr;
        this.btnSendBluetooth = btnSendBluetooth;
        this.btnSendQr = btnSendQr;
        this.btnUpload = btnUpload;
        this.ivToggleNewIcon = ivToggleNewIcon;
        this.ivToggleOldIcon = ivToggleOldIcon;
        this.llNewActions = llNewActions;
        this.llOldActions = llOldActions;
        this.main = main;
        this.progressBluetooth = progressBluetooth;
        this.progressWifiQr = progressWifiQr;
        this.title = title;
        this.toggleNewDevice = toggleNewDevice;
        this.toggleOldDevice = toggleOldDevice;
        this.tvToggleNewLabel = tvToggleNewLabel;
        this.tvToggleOldLabel = tvToggleOldLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is left detached.
     */
    @NonNull
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater; a non-null parent only supplies layout
        // params, and addView below needs parent non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_backup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackupBinding bind(@NonNull View rootView) {
        int id;
        // Eighteen lookups by id follow, each writing id first so that a break from this labeled
        // block leaves id naming the first missing view; lookups stop at that point, so only one
        // missing view is reported even if several are absent.
        missingId: {
            id = R.id.btn_backup_back;
            // findChildViewById returns null when no view below the root carries the id, and its
            // generic result is cast to the declared type on assignment.
            AppCompatImageButton btnBackupBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBackupBack == null) {
                break missingId;
            }

            id = R.id.btn_download;
            AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btn_receive_bluetooth;
            AppCompatButton btnReceiveBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (btnReceiveBluetooth == null) {
                break missingId;
            }

            id = R.id.btn_receive_qr;
            AppCompatButton btnReceiveQr = ViewBindings.findChildViewById(rootView, id);
            if (btnReceiveQr == null) {
                break missingId;
            }

            id = R.id.btn_send_bluetooth;
            AppCompatButton btnSendBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (btnSendBluetooth == null) {
                break missingId;
            }

            id = R.id.btn_send_qr;
            AppCompatButton btnSendQr = ViewBindings.findChildViewById(rootView, id);
            if (btnSendQr == null) {
                break missingId;
            }

            id = R.id.btn_upload;
            AppCompatButton btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.iv_toggle_new_icon;
            AppCompatImageView ivToggleNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToggleNewIcon == null) {
                break missingId;
            }

            id = R.id.iv_toggle_old_icon;
            AppCompatImageView ivToggleOldIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToggleOldIcon == null) {
                break missingId;
            }

            id = R.id.ll_new_actions;
            MaterialCardView llNewActions = ViewBindings.findChildViewById(rootView, id);
            if (llNewActions == null) {
                break missingId;
            }

            id = R.id.ll_old_actions;
            MaterialCardView llOldActions = ViewBindings.findChildViewById(rootView, id);
            if (llOldActions == null) {
                break missingId;
            }

            // Assigned between lookups but needs no null check, since rootView is annotated
            // non-null; the cast fails with ClassCastException if the root is not a LinearLayout.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.progress_bluetooth;
            ProgressBar progressBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (progressBluetooth == null) {
                break missingId;
            }

            id = R.id.progress_wifi_qr;
            ProgressBar progressWifiQr = ViewBindings.findChildViewById(rootView, id);
            if (progressWifiQr == null) {
                break missingId;
            }

            // The same R.id.title constant appears in the other bindings here; the lookup is
            // confined to this root's tree, so it finds this layout's title.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toggle_new_device;
            LinearLayout toggleNewDevice = ViewBindings.findChildViewById(rootView, id);
            if (toggleNewDevice == null) {
                break missingId;
            }

            id = R.id.toggle_old_device;
            LinearLayout toggleOldDevice = ViewBindings.findChildViewById(rootView, id);
            if (toggleOldDevice == null) {
                break missingId;
            }

            id = R.id.tv_toggle_new_label;
            TextView tvToggleNewLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvToggleNewLabel == null) {
                break missingId;
            }

            id = R.id.tv_toggle_old_label;
            TextView tvToggleOldLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvToggleOldLabel == null) {
                break missingId;
            }

            // rootView is cast again rather than reusing main; both yield the same object.
            return new ActivityBackupBinding((LinearLayout) rootView, btnBackupBack, btnDownload,
                    btnReceiveBluetooth, btnReceiveQr, btnSendBluetooth, btnSendQr, btnUpload,
                    ivToggleNewIcon, ivToggleOldIcon, llNewActions, llOldActions, main,
                    progressBluetooth, progressWifiQr, title, toggleNewDevice, toggleOldDevice,
                    tvToggleNewLabel, tvToggleOldLabel);
        }
        // For example, if btn_upload is absent, the message ends with that view's full resource
        // name, ending in id/btn_upload.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
