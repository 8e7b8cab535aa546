/*
 * Binds the notification permission screen: a ConstraintLayout root with an allow button, an exit
 * image, an icon and two text views. inflate inflates the layout without attaching it, optionally
 * adds the root to a parent, and hands the root to bind. bind resolves the five child views by ID
 * in order, aborting with a NullPointerException that names the first missing ID. The root itself
 * is cast rather than looked up and is stored as both rootView and main.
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

public final class ActivityNotificationPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnAllowNotification;

    @NonNull
    public final ImageView btnExit;

    /**
     * Not found by ID. bind casts the root to ConstraintLayout and stores it here, so this field
     * and getRoot return one object.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ImageView notificationIcon;

    @NonNull
    public final TextView permissionText;

    @NonNull
    public final TextView permissionTextTitle;

    /**
     * Private, so instances come only from bind after each view has passed its null check. The
     * constructor itself only stores references.
     */
    private ActivityNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnAllowNotification, @NonNull ImageView btnExit,
            @NonNull ConstraintLayout main, @NonNull ImageView notificationIcon,
            @NonNull TextView permissionText, @NonNull TextView permissionTextTitle) {
        this.rootView = rootView;
        this.btnAllowNotification = btnAllowNotification;
        this.btnExit = btnExit;
        this.main = main;
        this.notificationIcon = notificationIcon;
        this.permissionText = permissionText;
        this.permissionTextTitle = permissionTextTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // A convenience form with no parent: the layout is inflated detached and never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that LayoutInflater returns the layout's own root for bind. A
        // true attachToParent then needs a non-null parent, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_notification_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationPermissionBinding bind(@NonNull View rootView) {
        int id;
        // A null result from any lookup breaks out of this block to the error path. Success
        // returns from inside it, so the lines after the block run only on failure.
        missingId: {
            id = R.id.btn_allow_notification;
            TextView btnAllowNotification = ViewBindings.findChildViewById(rootView, id);
            if (btnAllowNotification == null) {
                break missingId;
            }

            id = R.id.btn_exit;
            ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            // No lookup is needed because the root is this view. The cast fails with
            // ClassCastException if the top element of the layout is not a ConstraintLayout.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.notification_icon;
            ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (notificationIcon == null) {
                break missingId;
            }

            id = R.id.permission_text;
            TextView permissionText = ViewBindings.findChildViewById(rootView, id);
            if (permissionText == null) {
                break missingId;
            }

            id = R.id.permission_text_title;
            TextView permissionTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (permissionTextTitle == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed, so every argument passed here is
            // non-null.
            return new ActivityNotificationPermissionBinding((ConstraintLayout) rootView,
                    btnAllowNotification, btnExit, main, notificationIcon, permissionText,
                    permissionTextTitle);
        }
        // id still holds the ID whose lookup returned null. getResourceName converts it to its
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
