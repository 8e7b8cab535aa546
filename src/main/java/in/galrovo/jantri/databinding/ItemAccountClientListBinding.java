/*
 * Binds the item_account_client_list layout into typed fields. The layout is a LinearLayout row
 * with an image view, an inner LinearLayout and four text views. inflate builds the row and passes
 * its root to bind, which resolves the six children by id in a fixed order. bind either returns
 * the complete binding or throws, naming the first id not found. Ids such as tv_amount and tv_sl
 * also appear in ItemAccountBinding, but each lookup only searches under the given root, so the
 * two rows do not interfere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ItemAccountClientListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddClient;

  /**
   * A nested LinearLayout inside the row, distinct from the row root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llOpenAccount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvSheetName;

  @NonNull
  public final TextView tvSl;

  private ItemAccountClientListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddClient, @NonNull LinearLayout llOpenAccount,
      @NonNull TextView tvAmount, @NonNull TextView tvCreate, @NonNull TextView tvSheetName,
      @NonNull TextView tvSl) {
    this.rootView = rootView;
    this.ivAddClient = ivAddClient;
    this.llOpenAccount = llOpenAccount;
    this.tvAmount = tvAmount;
    this.tvCreate = tvCreate;
    this.tvSheetName = tvSheetName;
    this.tvSl = tvSl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountClientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the row. Layout params come from parent
    // when one is given.
    View root = inflater.inflate(R.layout.item_account_client_list, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountClientListBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labeled block for the error message.
    int id;
    missingId: {
      id = R.id.iv_add_client;
      ImageView ivAddClient = ViewBindings.findChildViewById(rootView, id);
      if (ivAddClient == null) {
        break missingId;
      }

      id = R.id.ll_openAccount;
      LinearLayout llOpenAccount = ViewBindings.findChildViewById(rootView, id);
      if (llOpenAccount == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_sheet_name;
      TextView tvSheetName = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetName == null) {
        break missingId;
      }

      id = R.id.tv_sl;
      TextView tvSl = ViewBindings.findChildViewById(rootView, id);
      if (tvSl == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all six children were found. A root of
      // another type fails here with ClassCastException.
      return new ItemAccountClientListBinding((LinearLayout) rootView, ivAddClient, llOpenAccount,
          tvAmount, tvCreate, tvSheetName, tvSl);
    }
    // Example: if iv_add_client is found but ll_openAccount is absent, id holds
    // R.id.ll_openAccount, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
