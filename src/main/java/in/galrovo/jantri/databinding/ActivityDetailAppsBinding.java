/*
 * Binds the activity_detail_apps layout to typed fields. inflate creates the view tree without
 * attaching it, adds it to the parent only if asked, and hands the root to bind. bind looks up
 * each required child by id and constructs the binding only when all are present. The first
 * missing view ends the search and throws with that view's resource name.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

/**
 * Typed references to the views of activity_detail_apps. The root LinearLayout is also exposed as
 * main.
 */
public final class ActivityDetailAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpenApp;

  @NonNull
  public final ImageView ivAppImage;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvAppDescription;

  @NonNull
  public final TextView tvAppName;

  /**
   * Private, so instances come only from bind, which passes every view already checked for null.
   */
  private ActivityDetailAppsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpenApp,
      @NonNull ImageView ivAppImage, @NonNull LinearLayout main, @NonNull AppCompatTextView title,
      @NonNull TextView tvAppDescription, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.btnOpenApp = btnOpenApp;
    this.ivAppImage = ivAppImage;
    this.main = main;
    this.title = title;
    this.tvAppDescription = tvAppDescription;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflated root as the value passed to bind; attachToParent
    // true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_detail_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailAppsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id, so
    // the code after the block knows which one to report.
    missingId: {
      id = R.id.btn_open_app;
      TextView btnOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenApp == null) {
        break missingId;
      }

      id = R.id.iv_app_image;
      ImageView ivAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAppImage == null) {
        break missingId;
      }

      // main is the root itself, taken by a cast rather than a lookup; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_app_description;
      TextView tvAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDescription == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ActivityDetailAppsBinding((LinearLayout) rootView, btnOpenApp, ivAppImage, main,
          title, tvAppDescription, tvAppName);
    }
    // getResourceName turns the numeric id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
