/*
 * Holds typed references for the subscription screen: inflate builds the tree and bind checks that
 * the progress include, the list, the title and the active-subscription text all exist. The
 * progress include is wrapped in its own ProgressDialogBinding, so its inner views are reached
 * through that nested binding and not through fields here. main and the private root are the same
 * RelativeLayout object, so either can be used as the screen's container.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivitySubcriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout main;

  /**
   * Nested binding for the included progress layout; its root is the view found under
   * rl_progress_subscription.
   */
  @NonNull
  public final ProgressDialogBinding rlProgressSubscription;

  @NonNull
  public final RecyclerView rvSubscription;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSubscriptionActive;

  private ActivitySubcriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout main, @NonNull ProgressDialogBinding rlProgressSubscription,
      @NonNull RecyclerView rvSubscription, @NonNull TextView title,
      @NonNull TextView tvSubscriptionActive) {
    this.rootView = rootView;
    this.main = main;
    this.rlProgressSubscription = rlProgressSubscription;
    this.rvSubscription = rvSubscription;
    this.title = title;
    this.tvSubscriptionActive = tvSubscriptionActive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubcriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubcriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true; that
    // case needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_subcription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubcriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      // The root doubles as main, so this cast runs before any lookup. A root that is not a
      // RelativeLayout throws ClassCastException before a missing child could ever be reported.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_progress_subscription;
      View rlProgressSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressSubscription == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind always receives the include root
      // that was actually found.
      ProgressDialogBinding binding_rlProgressSubscription = ProgressDialogBinding.bind(rlProgressSubscription);

      id = R.id.rv_subscription;
      RecyclerView rvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Lookups go in field order, so when several views are absent the error names the first of
      // them; with both rl_progress_subscription and title absent, it names
      // rl_progress_subscription.
      id = R.id.tvSubscriptionActive;
      TextView tvSubscriptionActive = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionActive == null) {
        break missingId;
      }

      return new ActivitySubcriptionBinding((RelativeLayout) rootView, main,
          binding_rlProgressSubscription, rvSubscription, title, tvSubscriptionActive);
    }
    // The name comes back as package:type/entry, e.g. "in.galrovo.jantri:id/title" when the title
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
