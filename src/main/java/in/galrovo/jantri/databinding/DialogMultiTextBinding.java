/*
 * Wraps the views of R.layout.dialog_multi_text, one EditText and three TextViews under a
 * LinearLayout root, in a holder with final fields. Callers either inflate, which creates the tree
 * and forwards it to bind, or call bind on a tree already inflated elsewhere. bind checks each
 * child in a fixed order and throws on the first absent one, so every public field is non-null
 * once an instance exists.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import in.galrovo.jantri.R;

/**
 * Binding for dialog_multi_text, the multi-text entry box of the detail sheet (included as
 * dialog_multi_text in activity_details_sheet), with a LinearLayout root.
 */
public final class DialogMultiTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMultiText;

  @NonNull
  public final TextView tvAiTransform;

  @NonNull
  public final TextView tvApplyMultiText;

  @NonNull
  public final TextView tvMultiTextSummary;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private DialogMultiTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etMultiText, @NonNull TextView tvAiTransform, @NonNull TextView tvApplyMultiText, @NonNull TextView tvMultiTextSummary) {
    this.rootView = rootView;
    this.etMultiText = etMultiText;
    this.tvAiTransform = tvAiTransform;
    this.tvApplyMultiText = tvApplyMultiText;
    this.tvMultiTextSummary = tvMultiTextSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params and adding is left to addView
    // below. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_multi_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is et_multi_text, tv_ai_transform, tv_apply_multi_text, tv_multi_text_summary.
    // If both of the last two are missing, only tv_apply_multi_text is named.
    missingId: {
      id = R.id.et_multi_text;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // return type lets the result be assigned as EditText directly.
      EditText etMultiText = ViewBindings.findChildViewById(rootView, id);
      if (etMultiText == null) {
        break missingId;
      }

      id = R.id.tv_ai_transform;
      TextView tvAiTransform = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTransform == null) {
        break missingId;
      }

      id = R.id.tv_apply_multi_text;
      TextView tvApplyMultiText = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyMultiText == null) {
        break missingId;
      }

      id = R.id.tv_multi_text_summary;
      TextView tvMultiTextSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiTextSummary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogMultiTextBinding((LinearLayout) rootView, etMultiText, tvAiTransform, tvApplyMultiText, tvMultiTextSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
