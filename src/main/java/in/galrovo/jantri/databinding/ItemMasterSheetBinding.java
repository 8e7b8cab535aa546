/*
 * Exposes the 31 views of R.layout.item_master_sheet as final fields of a binding whose root is a
 * LinearLayout: ten EditTexts, ten LinearLayouts, ten TextViews and one total TextView. inflate
 * builds the tree and passes it to bind. bind resolves each id under the root in the order of the
 * field names sorted as text, so 10 comes right after 1. One missing view stops the lookups and
 * raises NullPointerException naming that view, so an instance never holds a null field.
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
 * Holds et1 to et10, ll1 to ll10 (the cell boxes), tv1 to tv10 and tvTotal from
 * R.layout.item_master_sheet. All are non-null once bind() returns.
 */
public final class ItemMasterSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it is given to LinearLayout, so this is the same
   * object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;
  /**
   * Fields follow the text order of their names (et1, then et10, then et2), and the constructor
   * arguments are positional in that same order. Swapping two EditText arguments would still
   * compile but would bind the wrong views.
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
  /**
   * ll1 to ll10 are typed LinearLayout. If the layout gives any of these ids another view type,
   * the assignment from findChildViewById fails with ClassCastException rather than breaking to
   * the missing-id path.
   */
  @NonNull
  public final LinearLayout ll1;
  @NonNull
  public final LinearLayout ll10;
  @NonNull
  public final LinearLayout ll2;
  @NonNull
  public final LinearLayout ll3;
  @NonNull
  public final LinearLayout ll4;
  @NonNull
  public final LinearLayout ll5;
  @NonNull
  public final LinearLayout ll6;
  @NonNull
  public final LinearLayout ll7;
  @NonNull
  public final LinearLayout ll8;
  @NonNull
  public final LinearLayout ll9;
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
  /**
   * tvTotal is the last lookup, so it is only reached once all thirty numbered views have been
   * found.
   */
  @NonNull
  public final TextView tvTotal;
  /**
   * The 32 parameters are positional and many share a type; the call in bind passes them in the
   * same order as they are declared here.
   */
  private ItemMasterSheetBinding(@NonNull LinearLayout rootView,
      @NonNull EditText et1,
      @NonNull EditText et10,
      @NonNull EditText et2,
      @NonNull EditText et3,
      @NonNull EditText et4,
      @NonNull EditText et5,
      @NonNull EditText et6,
      @NonNull EditText et7,
      @NonNull EditText et8,
      @NonNull EditText et9,
      @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll10,
      @NonNull LinearLayout ll2,
      @NonNull LinearLayout ll3,
      @NonNull LinearLayout ll4,
      @NonNull LinearLayout ll5,
      @NonNull LinearLayout ll6,
      @NonNull LinearLayout ll7,
      @NonNull LinearLayout ll8,
      @NonNull LinearLayout ll9,
      @NonNull TextView tv1,
      @NonNull TextView tv10,
      @NonNull TextView tv2,
      @NonNull TextView tv3,
      @NonNull TextView tv4,
      @NonNull TextView tv5,
      @NonNull TextView tv6,
      @NonNull TextView tv7,
      @NonNull TextView tv8,
      @NonNull TextView tv9,
      @NonNull TextView tvTotal) {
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
    this.ll1 = ll1;
    this.ll10 = ll10;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.ll7 = ll7;
    this.ll8 = ll8;
    this.ll9 = ll9;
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
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates with no parent, so the root's layout attributes from the XML
   * are not resolved against any container.
   */
  @NonNull
  public static ItemMasterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMasterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params because attachToRoot is false. A null parent
    // combined with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_master_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMasterSheetBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so on break it holds exactly the id that failed. It is
    // declared outside the labeled block so the code after the block can read it.
    int id;
    missingId: {
      // Resource ids keep the underscore (et_1) while the fields drop it (et1).
      id = R.id.et_1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      // et_10 is looked up second, so if both et_2 and et_10 are missing the exception names
      // et_10.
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

      // The LinearLayout lookups start only after all ten EditTexts are found, so a missing ll_
      // view is reported only when no et_ view is missing.
      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_10;
      LinearLayout ll10 = ViewBindings.findChildViewById(rootView, id);
      if (ll10 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll_5;
      LinearLayout ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll_6;
      LinearLayout ll6 = ViewBindings.findChildViewById(rootView, id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.ll_7;
      LinearLayout ll7 = ViewBindings.findChildViewById(rootView, id);
      if (ll7 == null) {
        break missingId;
      }

      id = R.id.ll_8;
      LinearLayout ll8 = ViewBindings.findChildViewById(rootView, id);
      if (ll8 == null) {
        break missingId;
      }

      id = R.id.ll_9;
      LinearLayout ll9 = ViewBindings.findChildViewById(rootView, id);
      if (ll9 == null) {
        break missingId;
      }

      // The TextViews follow the same pattern, again in text order: tv_1, tv_10, tv_2 and so on.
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

      // tv_total is checked last; reaching the return means all 31 lookups returned non-null.
      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is given a root of another
      // type, even after every child was found.
      return new ItemMasterSheetBinding((LinearLayout) rootView, et1, et10, et2, et3, et4, et5, et6, et7, et8, et9, ll1, ll10, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9, tv1, tv10, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvTotal);
    }
    // Reached only through a break. getResourceName gives a name ending in ":id/" plus the entry,
    // for example ":id/ll_7" when ll_7 alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
