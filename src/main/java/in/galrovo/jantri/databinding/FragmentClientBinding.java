/*
 * Binds the fragment_client layout, whose RelativeLayout root holds twenty-six required children:
 * five edit fields, an image button, an image, a list, five linear and three relative layouts, and
 * ten text views. Both inflate overloads end in bind, which walks the ids in a fixed order and
 * stores each view it finds. On the first null it jumps out of the labelled block and throws with
 * that id's resource name. The private constructor runs only when all twenty-six are found, so
 * every public field of an instance is non-null and never reassigned.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class FragmentClientBinding implements ViewBinding {
  /**
   * Private, so the root is exposed only through getRoot, already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etClientName;

  @NonNull
  public final EditText etComm;

  @NonNull
  public final EditText etInOut;

  @NonNull
  public final EditText etPair;

  @NonNull
  public final EditText etPatti;

  @NonNull
  public final ImageButton floatingAdd;

  @NonNull
  public final ImageView ivAddClient;

  @NonNull
  public final LinearLayout llAddClient;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llInOut;

  @NonNull
  public final LinearLayout llPair;

  @NonNull
  public final LinearLayout noDataFound;

  @NonNull
  public final RelativeLayout rlAddClient;

  @NonNull
  public final RelativeLayout rlClient;

  @NonNull
  public final RelativeLayout rlDetails;

  @NonNull
  public final RecyclerView rvRecyclerview;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCom;

  @NonNull
  public final TextView tvComm;

  /**
   * tvInOut and tvInOuts are bound to separate ids, tv_in_out and tv_in_outs. The same holds for
   * tvPair and tvPairs, tvPatti and tvPattis, and tvCom and tvComm, so using the wrong one of a
   * pair targets a different view.
   */
  @NonNull
  public final TextView tvInOut;

  @NonNull
  public final TextView tvInOuts;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPair;

  @NonNull
  public final TextView tvPairs;

  @NonNull
  public final TextView tvPatti;

  @NonNull
  public final TextView tvPattis;

  /**
   * Parameter order must match the argument list in bind exactly. Many parameters share a type, so
   * swapping two TextViews or two EditTexts still compiles and binds the wrong view to a field.
   */
  private FragmentClientBinding(@NonNull RelativeLayout rootView, @NonNull EditText etClientName,
      @NonNull EditText etComm, @NonNull EditText etInOut, @NonNull EditText etPair,
      @NonNull EditText etPatti, @NonNull ImageButton floatingAdd, @NonNull ImageView ivAddClient,
      @NonNull LinearLayout llAddClient, @NonNull LinearLayout llDetails,
      @NonNull LinearLayout llInOut, @NonNull LinearLayout llPair, @NonNull LinearLayout noDataFound,
      @NonNull RelativeLayout rlAddClient, @NonNull RelativeLayout rlClient,
      @NonNull RelativeLayout rlDetails, @NonNull RecyclerView rvRecyclerview, @NonNull TextView tvAdd,
      @NonNull TextView tvCom, @NonNull TextView tvComm, @NonNull TextView tvInOut,
      @NonNull TextView tvInOuts, @NonNull TextView tvName, @NonNull TextView tvPair,
      @NonNull TextView tvPairs, @NonNull TextView tvPatti, @NonNull TextView tvPattis) {
    this.rootView = rootView;
    this.etClientName = etClientName;
    this.etComm = etComm;
    this.etInOut = etInOut;
    this.etPair = etPair;
    this.etPatti = etPatti;
    this.floatingAdd = floatingAdd;
    this.ivAddClient = ivAddClient;
    this.llAddClient = llAddClient;
    this.llDetails = llDetails;
    this.llInOut = llInOut;
    this.llPair = llPair;
    this.noDataFound = noDataFound;
    this.rlAddClient = rlAddClient;
    this.rlClient = rlClient;
    this.rlDetails = rlDetails;
    this.rvRecyclerview = rvRecyclerview;
    this.tvAdd = tvAdd;
    this.tvCom = tvCom;
    this.tvComm = tvComm;
    this.tvInOut = tvInOut;
    this.tvInOuts = tvInOuts;
    this.tvName = tvName;
    this.tvPair = tvPair;
    this.tvPairs = tvPairs;
    this.tvPatti = tvPatti;
    this.tvPattis = tvPattis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than passed here, so the inflater never attaches the
    // view itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_client, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException before any
      // lookup happens.
      parent.addView(root);
    }
    // If bind throws, root stays attached to parent, because addView has already run.
    return bind(root);
  }

  @NonNull
  public static FragmentClientBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // Each lookup reassigns id before searching, so the value seen after the block is always the
    // one that failed. For example, if et_pair is absent, id equals R.id.et_pair when the break
    // fires, and the later checks never run.
    missingId: {
      id = R.id.et_client_name;
      // Lookups search only rootView's descendants, and the result is assigned to the declared
      // type. A view of the wrong class at this id therefore fails with ClassCastException rather
      // than with the missing-view message.
      EditText etClientName = ViewBindings.findChildViewById(rootView, id);
      if (etClientName == null) {
        break missingId;
      }

      id = R.id.et_comm;
      EditText etComm = ViewBindings.findChildViewById(rootView, id);
      if (etComm == null) {
        break missingId;
      }

      id = R.id.et_in_out;
      EditText etInOut = ViewBindings.findChildViewById(rootView, id);
      if (etInOut == null) {
        break missingId;
      }

      id = R.id.et_pair;
      EditText etPair = ViewBindings.findChildViewById(rootView, id);
      if (etPair == null) {
        break missingId;
      }

      id = R.id.et_patti;
      EditText etPatti = ViewBindings.findChildViewById(rootView, id);
      if (etPatti == null) {
        break missingId;
      }

      // This id is camelCase while its neighbours use underscores, and the layout must use exactly
      // floatingAdd.
      id = R.id.floatingAdd;
      ImageButton floatingAdd = ViewBindings.findChildViewById(rootView, id);
      if (floatingAdd == null) {
        break missingId;
      }

      id = R.id.iv_add_client;
      ImageView ivAddClient = ViewBindings.findChildViewById(rootView, id);
      if (ivAddClient == null) {
        break missingId;
      }

      id = R.id.ll_add_client;
      LinearLayout llAddClient = ViewBindings.findChildViewById(rootView, id);
      if (llAddClient == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.ll_in_out;
      LinearLayout llInOut = ViewBindings.findChildViewById(rootView, id);
      if (llInOut == null) {
        break missingId;
      }

      id = R.id.ll_pair;
      LinearLayout llPair = ViewBindings.findChildViewById(rootView, id);
      if (llPair == null) {
        break missingId;
      }

      // Although the account binding also looks up no_data_found, each lookup searches only this
      // root's own tree.
      id = R.id.no_data_found;
      LinearLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.rl_add_client;
      RelativeLayout rlAddClient = ViewBindings.findChildViewById(rootView, id);
      if (rlAddClient == null) {
        break missingId;
      }

      id = R.id.rl_client;
      RelativeLayout rlClient = ViewBindings.findChildViewById(rootView, id);
      if (rlClient == null) {
        break missingId;
      }

      id = R.id.rl_details;
      RelativeLayout rlDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlDetails == null) {
        break missingId;
      }

      id = R.id.rv_recyclerview;
      RecyclerView rvRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_com;
      TextView tvCom = ViewBindings.findChildViewById(rootView, id);
      if (tvCom == null) {
        break missingId;
      }

      id = R.id.tv_comm;
      TextView tvComm = ViewBindings.findChildViewById(rootView, id);
      if (tvComm == null) {
        break missingId;
      }

      id = R.id.tv_in_out;
      TextView tvInOut = ViewBindings.findChildViewById(rootView, id);
      if (tvInOut == null) {
        break missingId;
      }

      id = R.id.tv_in_outs;
      TextView tvInOuts = ViewBindings.findChildViewById(rootView, id);
      if (tvInOuts == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pair;
      TextView tvPair = ViewBindings.findChildViewById(rootView, id);
      if (tvPair == null) {
        break missingId;
      }

      id = R.id.tv_pairs;
      TextView tvPairs = ViewBindings.findChildViewById(rootView, id);
      if (tvPairs == null) {
        break missingId;
      }

      id = R.id.tv_patti;
      TextView tvPatti = ViewBindings.findChildViewById(rootView, id);
      if (tvPatti == null) {
        break missingId;
      }

      id = R.id.tv_pattis;
      TextView tvPattis = ViewBindings.findChildViewById(rootView, id);
      if (tvPattis == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all twenty-six lookups succeed, so a wrong root
      // type that passes every lookup surfaces here as ClassCastException.
      return new FragmentClientBinding((RelativeLayout) rootView, etClientName, etComm, etInOut,
          etPair, etPatti, floatingAdd, ivAddClient, llAddClient, llDetails, llInOut, llPair,
          noDataFound, rlAddClient, rlClient, rlDetails, rvRecyclerview, tvAdd, tvCom, tvComm,
          tvInOut, tvInOuts, tvName, tvPair, tvPairs, tvPatti, tvPattis);
    }
    // Only the first absent view is named. After it is supplied, the next bind may report a later
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind need not declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
