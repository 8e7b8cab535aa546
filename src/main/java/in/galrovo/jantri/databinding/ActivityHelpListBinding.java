/*
 * Maps the views of activity_help_list onto typed final fields: a search EditText with a clear
 * icon, a RecyclerView, three text views, and the LinearLayout root. Both inflate overloads finish
 * in bind. bind verifies the six child ids in declaration order and throws with the resource name
 * of the first missing one. The private constructor is only reached when every view is present, so
 * every field of an instance is non-null.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityHelpListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnClearSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvHelp;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvSubtitle;

  private ActivityHelpListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnClearSearch, @NonNull AppCompatEditText etSearch,
      @NonNull LinearLayout main, @NonNull RecyclerView rvHelp, @NonNull AppCompatTextView title,
      @NonNull TextView tvSection, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.etSearch = etSearch;
    this.main = main;
    this.rvHelp = rvHelp;
    this.title = title;
    this.tvSection = tvSection;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always given to the inflater; the real attach happens by hand when requested, which
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_help_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a check fails and breaks out, id still names the missing
    // view for the error below. For instance, a layout lacking tv_section but with the earlier
    // four views reports tv_section.
    missingId: {
      id = R.id.btn_clear_search;
      AppCompatImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The root becomes main by a cast rather than a child search; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_help;
      RecyclerView rvHelp = ViewBindings.findChildViewById(rootView, id);
      if (rvHelp == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and main.
      return new ActivityHelpListBinding((LinearLayout) rootView, btnClearSearch, etSearch, main,
          rvHelp, title, tvSection, tvSubtitle);
    }
    // getResourceName resolves the failing id into package:id/name form, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
