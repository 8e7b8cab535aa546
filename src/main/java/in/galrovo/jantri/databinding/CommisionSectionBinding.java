/*
 * Binds the commision_section layout, whose root is a CardView, and exposes ten of its children as
 * typed fields. These include four TextInputLayout fields, a CheckBox and two LinearLayouts. Any
 * of the inflate overloads, or a direct call to bind with an existing tree, resolves the children
 * by id and builds the binding only when none is missing. getRoot hands back the same CardView
 * that bind received.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import in.galrovo.jantri.R;

public final class CommisionSectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addCancel;

  /**
   * A TextInputLayout is only the wrapper: the editable text is reached through its getEditText(),
   * which can return null. The same holds for addInOut, addPair and addPatti.
   */
  @NonNull
  public final TextInputLayout addComm;

  @NonNull
  public final TextInputLayout addInOut;

  @NonNull
  public final TextInputLayout addPair;

  @NonNull
  public final TextInputLayout addPatti;

  @NonNull
  public final TextView addSubmit;

  @NonNull
  public final TextView addUserName;

  @NonNull
  public final CheckBox allUserSelected;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout progressLL;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private CommisionSectionBinding(@NonNull CardView rootView, @NonNull TextView addCancel,
      @NonNull TextInputLayout addComm, @NonNull TextInputLayout addInOut,
      @NonNull TextInputLayout addPair, @NonNull TextInputLayout addPatti,
      @NonNull TextView addSubmit, @NonNull TextView addUserName, @NonNull CheckBox allUserSelected,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout progressLL) {
    this.rootView = rootView;
    this.addCancel = addCancel;
    this.addComm = addComm;
    this.addInOut = addInOut;
    this.addPair = addPair;
    this.addPatti = addPatti;
    this.addSubmit = addSubmit;
    this.addUserName = addUserName;
    this.allUserSelected = allUserSelected;
    this.linearLayout3 = linearLayout3;
    this.progressLL = progressLL;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommisionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root's own
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommisionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted: inflate would otherwise return
    // parent, and bind needs the CardView itself.
    View root = inflater.inflate(R.layout.commision_section, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommisionSectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Views are looked up in the order of the constructor's parameters, so a layout missing
      // addCancel and progressLL reports addCancel, the first one checked.
      id = R.id.addCancel;
      TextView addCancel = ViewBindings.findChildViewById(rootView, id);
      if (addCancel == null) {
        break missingId;
      }

      id = R.id.addComm;
      TextInputLayout addComm = ViewBindings.findChildViewById(rootView, id);
      if (addComm == null) {
        break missingId;
      }

      id = R.id.addInOut;
      TextInputLayout addInOut = ViewBindings.findChildViewById(rootView, id);
      if (addInOut == null) {
        break missingId;
      }

      id = R.id.addPair;
      TextInputLayout addPair = ViewBindings.findChildViewById(rootView, id);
      if (addPair == null) {
        break missingId;
      }

      id = R.id.addPatti;
      TextInputLayout addPatti = ViewBindings.findChildViewById(rootView, id);
      if (addPatti == null) {
        break missingId;
      }

      id = R.id.addSubmit;
      TextView addSubmit = ViewBindings.findChildViewById(rootView, id);
      if (addSubmit == null) {
        break missingId;
      }

      id = R.id.addUserName;
      TextView addUserName = ViewBindings.findChildViewById(rootView, id);
      if (addUserName == null) {
        break missingId;
      }

      id = R.id.allUserSelected;
      CheckBox allUserSelected = ViewBindings.findChildViewById(rootView, id);
      if (allUserSelected == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.progressLL;
      LinearLayout progressLL = ViewBindings.findChildViewById(rootView, id);
      if (progressLL == null) {
        break missingId;
      }

      // Only after all ten lookups pass does the root get cast; a top view that is not a CardView
      // throws ClassCastException here instead of the missing-view exception.
      return new CommisionSectionBinding((CardView) rootView, addCancel, addComm, addInOut, addPair,
          addPatti, addSubmit, addUserName, allUserSelected, linearLayout3, progressLL);
    }
    // id still holds whichever lookup broke out; getResourceName makes it readable and throws
    // Resources.NotFoundException if these resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
