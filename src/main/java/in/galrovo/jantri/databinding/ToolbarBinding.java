/*
 * Inflates the toolbar layout and resolves its five child views in a fixed order, keeping them as
 * final fields for callers to wire up. Both inflate overloads funnel into bind. bind either
 * returns a fully populated binding or throws, so no field is ever left null.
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
 * Holds the views of the home toolbar, included in activity_home as "toolbar". The root is a
 * LinearLayout, and each of the five views is non-null after bind.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClearAll;

  @NonNull
  public final ImageView ivLogOut;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvToolbar;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClearAll,
      @NonNull ImageView ivLogOut, @NonNull ImageView ivMore, @NonNull ImageView ivSettings,
      @NonNull TextView tvToolbar) {
    this.rootView = rootView;
    this.ivClearAll = ivClearAll;
    this.ivLogOut = ivLogOut;
    this.ivMore = ivMore;
    this.ivSettings = ivSettings;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // Attaching, if asked, is done by addView below.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    // Using attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id it was looking for. For example, a layout without iv_more leaves id at
    // R.id.iv_more.
    missingId: {
      id = R.id.iv_clear_all;
      ImageView ivClearAll = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAll == null) {
        break missingId;
      }

      id = R.id.iv_log_out;
      ImageView ivLogOut = ViewBindings.findChildViewById(rootView, id);
      if (ivLogOut == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tv_toolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeeded. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ToolbarBinding((LinearLayout) rootView, ivClearAll, ivLogOut, ivMore, ivSettings,
          tvToolbar);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
