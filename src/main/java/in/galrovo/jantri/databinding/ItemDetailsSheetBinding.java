/*
 * Gives typed access to the item_details_sheet layout, which has a LinearLayout root. Under it sit
 * ten EditText fields, et1 to et10, ten TextView fields, tv1 to tv10, and two more TextViews,
 * tvSection and tvTotal. inflate builds the tree and delegates to bind, which resolves all
 * twenty-two children by id. bind stops at the first one missing, so a returned instance has every
 * field set. Callers read and write the fields directly; the class keeps no state beyond these
 * references and the root.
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

public final class ItemDetailsSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are declared in the string order of their names, so et10 comes right after et1 and
   * before et2. The constructor parameters and the lookups in bind follow that same order.
   */
  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et10;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final EditText et4;

  @NonNull
  public final EditText et5;

  @NonNull
  public final EditText et6;

  @NonNull
  public final EditText et7;

  @NonNull
  public final EditText et8;

  @NonNull
  public final EditText et9;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvTotal;

  /**
   * The parameters arrive in field order and each is stored as given. No lookup happens here, so
   * the only path in is bind, and only after every view has been found.
   */
  private ItemDetailsSheetBinding(@NonNull LinearLayout rootView, @NonNull EditText et1,
      @NonNull EditText et10, @NonNull EditText et2, @NonNull EditText et3, @NonNull EditText et4,
      @NonNull EditText et5, @NonNull EditText et6, @NonNull EditText et7, @NonNull EditText et8,
      @NonNull EditText et9, @NonNull TextView tv1, @NonNull TextView tv10, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9,
      @NonNull TextView tvSection, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.et1 = et1;
    this.et10 = et10;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.et7 = et7;
    this.et8 = et8;
    this.et9 = et9;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvSection = tvSection;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against a container.
   */
  @NonNull
  public static ItemDetailsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only supplies layout params here, and
    // adding the root to it is done explicitly afterwards.
    View root = inflater.inflate(R.layout.item_details_sheet, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id always
    // holds the id of the view last looked up.
    missingId: {
      id = R.id.et_1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      // Lookups go by name string, so et_10 is checked before et_2. If both were missing, the
      // exception would report et_10, not et_2.
      id = R.id.et_10;
      EditText et10 = ViewBindings.findChildViewById(rootView, id);
      if (et10 == null) {
        break missingId;
      }

      id = R.id.et_2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et_3;
      EditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et_4;
      EditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et_5;
      EditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et_6;
      EditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.et_7;
      EditText et7 = ViewBindings.findChildViewById(rootView, id);
      if (et7 == null) {
        break missingId;
      }

      id = R.id.et_8;
      EditText et8 = ViewBindings.findChildViewById(rootView, id);
      if (et8 == null) {
        break missingId;
      }

      id = R.id.et_9;
      EditText et9 = ViewBindings.findChildViewById(rootView, id);
      if (et9 == null) {
        break missingId;
      }

      // The ten TextView lookups follow the ten EditText ones in the same name order: tv_1, tv_10,
      // tv_2 and so on. tv_section and tv_total are checked last.
      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. If the layout's top element were another class,
      // this fails with ClassCastException instead of the missing-id message.
      return new ItemDetailsSheetBinding((LinearLayout) rootView, et1, et10, et2, et3, et4, et5,
          et6, et7, et8, et9, tv1, tv10, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvSection,
          tvTotal);
    }
    // getResourceName maps the failing int id to its resource name so the exception says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
