/*
 * Gives typed access to the activity_backup_scan layout, which has a title and a FrameLayout
 * scanner container under a LinearLayout root. inflate builds the tree, and bind resolves the two
 * views by id, throwing with the missing view's name if either lookup fails.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityBackupScanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout main;

    /**
     * Found by id like title; the binding adds no children to it.
     */
    @NonNull
    public final FrameLayout scannerContainer;

    @NonNull
    public final AppCompatTextView title;

    private ActivityBackupScanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
            @NonNull FrameLayout scannerContainer, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.main = main;
        this.scannerContainer = scannerContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBackupScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackupScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout params here; with attachToParent true it must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.activity_backup_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackupScanBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes first, before any id is stored; if the root is not a LinearLayout, it
            // throws ClassCastException rather than the missing-view exception.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.scanner_container;
            FrameLayout scannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (scannerContainer == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ActivityBackupScanBinding((LinearLayout) rootView, main, scannerContainer, title);
        }
        // Only reached via break, after which id holds either R.id.scanner_container or
        // R.id.title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
