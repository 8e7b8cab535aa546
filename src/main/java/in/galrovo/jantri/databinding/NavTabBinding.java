/*
 * Wraps R.layout.nav_tab, an icon and a label under a LinearLayout, in a binding. inflate creates
 * the tree and passes it to bind. bind can also be pointed at a view tree built elsewhere, as long
 * as the root is a LinearLayout and both ids sit somewhere below it.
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

import in.galrovo.jantri.R;

/**
 * Holds one home tab's custom view (nav_tab). HomeActivity also binds a TabLayout tab view with
 * it: the TabView is a LinearLayout that holds this layout, and the lookups search below it.
 */
public final class NavTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navIcon;

  @NonNull
  public final TextView navLabel;

  private NavTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView navIcon,
      @NonNull TextView navLabel) {
    this.rootView = rootView;
    this.navIcon = navIcon;
    this.navLabel = navLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false; attaching is done by
    // the following addView.
    View root = inflater.inflate(R.layout.nav_tab, parent, false);
    // Using attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavTabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nav_icon;
      // findChildViewById checks the root's children and their descendants but not the root
      // itself, so the root cannot stand in for nav_icon.
      ImageView navIcon = ViewBindings.findChildViewById(rootView, id);
      if (navIcon == null) {
        break missingId;
      }

      id = R.id.nav_label;
      TextView navLabel = ViewBindings.findChildViewById(rootView, id);
      if (navLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new NavTabBinding((LinearLayout) rootView, navIcon, navLabel);
    }
    // Example: with nav_icon present and nav_label absent, id holds R.id.nav_label and the message
    // ends with ":id/nav_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
