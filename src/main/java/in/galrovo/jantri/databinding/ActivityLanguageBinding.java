/*
 * Exposes the views of activity_language as typed fields: a MaterialButton, a RadioGroup, a
 * toolbar LinearLayout with a title, and the ConstraintLayout root. inflate builds the hierarchy
 * and passes it to bind. bind resolves the four child ids in order, treats the root itself as
 * main, and throws with the first missing id's resource name. Instances are created only through
 * bind, so every field of a returned instance is non-null.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import in.galrovo.jantri.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyBtn;

  @NonNull
  public final LinearLayout languageToolbar;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView title;

  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton applyBtn,
      @NonNull LinearLayout languageToolbar, @NonNull ConstraintLayout main,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.languageToolbar = languageToolbar;
    this.main = main;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false flag produce a root that is neither attached nor given a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens by hand below, and a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the labeled block at once. id still holds the id that was being
    // searched, so the error names it. For example, if applyBtn and language_toolbar are found but
    // radioGroup is not, the message reports radioGroup, and title is never looked up.
    missingId: {
      id = R.id.applyBtn;
      MaterialButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.language_toolbar;
      LinearLayout languageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (languageToolbar == null) {
        break missingId;
      }

      // main is obtained by casting the root, which throws ClassCastException unless the bound
      // view is a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as the private rootView and as the public main, so both name one
      // view.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, applyBtn, languageToolbar,
          main, radioGroup, title);
    }
    // getResourceName yields the package:id/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
