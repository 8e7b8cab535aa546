/*
 * Binds the item_add_from_contact layout: a LinearLayout root holding three TextViews and an
 * AppCompatCheckBox, kept as final fields for a caller to fill and read. Either inflate overload
 * inflates the layout and hands the tree to bind. bind is the only creator of instances and throws
 * as soon as any of the four views is absent.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemAddFromContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNameFirstLatter;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final AppCompatCheckBox contactSelected;

  private ItemAddFromContactBinding(@NonNull LinearLayout rootView, @NonNull TextView contactName,
      @NonNull TextView contactNameFirstLatter, @NonNull TextView contactNumber,
      @NonNull AppCompatCheckBox contactSelected) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.contactNameFirstLatter = contactNameFirstLatter;
    this.contactNumber = contactNumber;
    this.contactSelected = contactSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFromContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root layout params from the layout are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddFromContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, so its layout params come from parent.
    // When attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_add_from_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches contactName, contactNameFirstLatter, contactNumber and contactSelected in that order,
   * and the first absent one ends the search. rootView must be a LinearLayout for the final cast.
   */
  @NonNull
  public static ItemAddFromContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactNameFirstLatter;
      TextView contactNameFirstLatter = ViewBindings.findChildViewById(rootView, id);
      if (contactNameFirstLatter == null) {
        break missingId;
      }

      id = R.id.contactNumber;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.contactSelected;
      // The found view is cast to AppCompatCheckBox on assignment. A view of another type under
      // this id therefore fails with a ClassCastException rather than the missing-view error.
      AppCompatCheckBox contactSelected = ViewBindings.findChildViewById(rootView, id);
      if (contactSelected == null) {
        break missingId;
      }

      return new ItemAddFromContactBinding((LinearLayout) rootView, contactName,
          contactNameFirstLatter, contactNumber, contactSelected);
    }
    // id still holds the id looked up last, which is the missing one, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
