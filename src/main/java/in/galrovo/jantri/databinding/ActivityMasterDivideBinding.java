/*
 * Provides typed fields for the views of activity_master_divide: a LinearLayout of sections, a
 * title and a close text view, and the LinearLayout root, exposed as rootMasterDivide. inflate
 * inflates the layout and hands it to bind. bind searches the three child ids in order and throws
 * with the name of the first one absent. The root is stored both privately, for getRoot, and in
 * the public rootMasterDivide field.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityMasterDivideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDivideSections;

  @NonNull
  public final LinearLayout rootMasterDivide;

  @NonNull
  public final TextView tvDivideClose;

  @NonNull
  public final TextView tvDivideTitle;

  private ActivityMasterDivideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDivideSections, @NonNull LinearLayout rootMasterDivide,
      @NonNull TextView tvDivideClose, @NonNull TextView tvDivideTitle) {
    this.rootView = rootView;
    this.llDivideSections = llDivideSections;
    this.rootMasterDivide = rootMasterDivide;
    this.tvDivideClose = tvDivideClose;
    this.tvDivideTitle = tvDivideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMasterDivideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMasterDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_master_divide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMasterDivideBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it identifies the view that was missing.
    // For instance, if ll_divide_sections is present but tv_divide_close is absent, the message
    // names tv_divide_close, and tv_divide_title is never checked.
    missingId: {
      id = R.id.ll_divide_sections;
      LinearLayout llDivideSections = ViewBindings.findChildViewById(rootView, id);
      if (llDivideSections == null) {
        break missingId;
      }

      // rootMasterDivide is the root itself, cast without a search; a non-LinearLayout root throws
      // ClassCastException.
      LinearLayout rootMasterDivide = (LinearLayout) rootView;

      id = R.id.tv_divide_close;
      TextView tvDivideClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDivideClose == null) {
        break missingId;
      }

      id = R.id.tv_divide_title;
      TextView tvDivideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDivideTitle == null) {
        break missingId;
      }

      return new ActivityMasterDivideBinding((LinearLayout) rootView, llDivideSections,
          rootMasterDivide, tvDivideClose, tvDivideTitle);
    }
    // The missing id is turned into its package:id/name resource name and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
