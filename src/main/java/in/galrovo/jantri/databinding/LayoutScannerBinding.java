/*
 * Binds layout_scanner, a FrameLayout root that contains a CodeScannerView. frameScanner is not
 * looked up; bind fills it by casting the root, so it and getRoot() refer to the same view. Only
 * the scanner view needs a child lookup, so it is the only ID that can cause the missing-view
 * error.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;

import in.galrovo.jantri.R;

public final class LayoutScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as getRoot(); bind sets it by casting the root.
   */
  @NonNull
  public final FrameLayout frameScanner;

  @NonNull
  public final CodeScannerView scannerView;

  private LayoutScannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameScanner,
      @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.frameScanner = frameScanner;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the FrameLayout root; attaching to the
    // parent, when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // The frame is the root itself, so this cast can only throw ClassCastException and never
      // reaches the missing-ID path; id is not yet assigned at this point.
      FrameLayout frameScanner = (FrameLayout) rootView;

      // scanner_view is the only child looked up, so it is the only ID the message below can name.
      id = R.id.scanner_view;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      return new LayoutScannerBinding((FrameLayout) rootView, frameScanner, scannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
