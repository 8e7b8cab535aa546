/*
 * Binds the WhatsApp-scan layout, whose root is a SwipeRefreshLayout. inflate builds the tree, and
 * bind finds two LinearLayouts, the QR image and its ProgressBar, the reconnect text, the title
 * and three profile views, then stores them with the root. swipeRefresh and the private root are
 * one object, so refresh listeners and the refreshing flag can be set through either. Any absent
 * child stops bind with an exception naming that id.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import in.galrovo.jantri.R;

public final class ActivityWhatsappScanBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * afterLogInLL and beforeScanLL are bound together; bind does not change their visibility, so
   * they appear as the layout file sets them.
   */
  @NonNull
  public final LinearLayout afterLogInLL;

  @NonNull
  public final LinearLayout beforeScanLL;

  @NonNull
  public final ImageView imageQR;

  @NonNull
  public final ProgressBar loadQR;

  @NonNull
  public final TextView reconnectWhatsapp;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userProfileLoginId;

  @NonNull
  public final TextView userProfileName;

  /**
   * A CircleImageView from the de.hdodenhof library; the cast in bind fails if the layout uses a
   * plain ImageView under this id.
   */
  @NonNull
  public final CircleImageView userProfilePhoto;

  private ActivityWhatsappScanBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout afterLogInLL, @NonNull LinearLayout beforeScanLL,
      @NonNull ImageView imageQR, @NonNull ProgressBar loadQR, @NonNull TextView reconnectWhatsapp,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title,
      @NonNull TextView userProfileLoginId, @NonNull TextView userProfileName,
      @NonNull CircleImageView userProfilePhoto) {
    this.rootView = rootView;
    this.afterLogInLL = afterLogInLL;
    this.beforeScanLL = beforeScanLL;
    this.imageQR = imageQR;
    this.loadQR = loadQR;
    this.reconnectWhatsapp = reconnectWhatsapp;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.userProfileLoginId = userProfileLoginId;
    this.userProfileName = userProfileName;
    this.userProfilePhoto = userProfilePhoto;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsappScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must place getRoot() itself, for example as
    // the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsappScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_whatsapp_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsappScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.afterLogInLL;
      LinearLayout afterLogInLL = ViewBindings.findChildViewById(rootView, id);
      if (afterLogInLL == null) {
        break missingId;
      }

      id = R.id.beforeScanLL;
      LinearLayout beforeScanLL = ViewBindings.findChildViewById(rootView, id);
      if (beforeScanLL == null) {
        break missingId;
      }

      id = R.id.imageQR;
      // Typed ImageView, so any ImageView subclass under this id passes the cast; a non-image view
      // throws ClassCastException.
      ImageView imageQR = ViewBindings.findChildViewById(rootView, id);
      if (imageQR == null) {
        break missingId;
      }

      id = R.id.loadQR;
      ProgressBar loadQR = ViewBindings.findChildViewById(rootView, id);
      if (loadQR == null) {
        break missingId;
      }

      id = R.id.reconnectWhatsapp;
      TextView reconnectWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (reconnectWhatsapp == null) {
        break missingId;
      }

      // The root is cast here and not looked up. A root that is not a SwipeRefreshLayout fails
      // only after the five lookups above succeeded, while any earlier missing child is reported
      // first.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userProfileLoginId;
      TextView userProfileLoginId = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLoginId == null) {
        break missingId;
      }

      id = R.id.userProfileName;
      TextView userProfileName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileName == null) {
        break missingId;
      }

      id = R.id.userProfilePhoto;
      // This is the last lookup; passing it means all nine children were found, so the constructor
      // receives no null.
      CircleImageView userProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhoto == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as swipeRefresh, so getRoot() and swipeRefresh
      // return the same view.
      return new ActivityWhatsappScanBinding((SwipeRefreshLayout) rootView, afterLogInLL,
          beforeScanLL, imageQR, loadQR, reconnectWhatsapp, swipeRefresh, title, userProfileLoginId,
          userProfileName, userProfilePhoto);
    }
    // The name comes back as package:type/entry, e.g. "in.galrovo.jantri:id/imageQR" when the QR
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
