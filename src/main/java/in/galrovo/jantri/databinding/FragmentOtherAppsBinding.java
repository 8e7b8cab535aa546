/*
 * Binds the fragment_other_apps layout: a RelativeLayout root plus six required children, among
 * them a ShimmerFrameLayout, a search card with its edit field, an empty-state layout and a list.
 * Both inflate overloads pass the new tree to bind, which looks each child up in turn and throws
 * with the first missing id's name. A returned instance therefore has all fields non-null, with
 * the root reachable only through getRoot.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class FragmentOtherAppsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShimmerFrameLayout appsShimmer;

  @NonNull
  public final MaterialCardView cvSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout noDataFound;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvOtherApps;

  private FragmentOtherAppsBinding(@NonNull RelativeLayout rootView,
      @NonNull ShimmerFrameLayout appsShimmer, @NonNull MaterialCardView cvSearch,
      @NonNull EditText etSearch, @NonNull LinearLayout noDataFound,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvOtherApps) {
    this.rootView = rootView;
    this.appsShimmer = appsShimmer;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.noDataFound = noDataFound;
    this.rlSearch = rlSearch;
    this.rvOtherApps = rvOtherApps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment never happens inside the inflater. The explicit addView below does it, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_other_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherAppsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.appsShimmer;
      ShimmerFrameLayout appsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (appsShimmer == null) {
        break missingId;
      }

      id = R.id.cv_search;
      MaterialCardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // Unlike the no_data_found lookups in the account and client bindings, this id is camelCase,
      // so the layout must declare exactly noDataFound.
      id = R.id.noDataFound;
      LinearLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_other_apps;
      RecyclerView rvOtherApps = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherApps == null) {
        break missingId;
      }

      // Reached only when all six lookups return views. The cast then requires the root itself to
      // be a RelativeLayout.
      return new FragmentOtherAppsBinding((RelativeLayout) rootView, appsShimmer, cvSearch, etSearch,
          noDataFound, rlSearch, rvOtherApps);
    }
    // id still holds the id of the failed lookup. For example, with et_search missing, the message
    // names et_search, and rl_search and rv_other_apps are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
