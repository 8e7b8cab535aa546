/*
 * Holds typed references to the views of the activity_recharge_history layout, so callers reach
 * them as fields instead of by repeated ID lookups. A caller either inflates the layout through
 * one of the inflate overloads, both of which end in bind, or passes an already inflated root to
 * bind directly. bind resolves each child ID under the root in a fixed order, stops at the first
 * one it cannot find and throws with that ID's resource name, so a binding object exists only when
 * all of its views were found. The root must itself be a SwipeRefreshLayout, and it also serves as
 * the swipeRefresh field.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.RechargeSpendBarChartView;

import in.galrovo.jantri.R;

/**
 * Instances come only from bind, because the constructor is private; every field is final and
 * assigned once there, so a binding keeps pointing at the same view objects for as long as it
 * lives.
 */
public final class ActivityRechargeHistoryBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is the same object as swipeRefresh, since bind casts
   * the root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialCardView graphCard;

  @NonNull
  public final TextView graphMonthlyTitle;

  @NonNull
  public final AppCompatSpinner historyTxnFilterSpinner;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final TextView payAdvanceBtn2499;

  @NonNull
  public final TextView payAdvanceBtn499;

  @NonNull
  public final MaterialCardView payAdvanceCard;

  /**
   * Declared as a plain View, so any view class under this ID satisfies the lookup; a caller that
   * needs a narrower type must cast.
   */
  @NonNull
  public final View paymentLoadingStub;

  @NonNull
  public final RechargeSpendBarChartView rechargeBarChart;

  @NonNull
  public final HorizontalScrollView rechargeChartScroll;

  @NonNull
  public final NestedScrollView rechargeContentScroll;

  @NonNull
  public final RecyclerView rechargeRV;

  @NonNull
  public final LinearLayout rechargeToolbar;

  @NonNull
  public final TextView renewPlan;

  @NonNull
  public final TextView summaryMissedMonthsValue;

  @NonNull
  public final TextView summaryRechargedMonthsValue;

  @NonNull
  public final MaterialCardView summaryStatsCard;

  @NonNull
  public final TextView summaryTotalRechargesValue;

  @NonNull
  public final AppCompatTextView summaryTotalSpentValue;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView toolbarHistory;

  /**
   * Takes one argument per field in declaration order; only bind calls it, and only after every
   * lookup has returned a non-null view.
   */
  private ActivityRechargeHistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialCardView graphCard, @NonNull TextView graphMonthlyTitle,
      @NonNull AppCompatSpinner historyTxnFilterSpinner, @NonNull TextView noDataFound,
      @NonNull TextView payAdvanceBtn2499, @NonNull TextView payAdvanceBtn499,
      @NonNull MaterialCardView payAdvanceCard, @NonNull View paymentLoadingStub,
      @NonNull RechargeSpendBarChartView rechargeBarChart,
      @NonNull HorizontalScrollView rechargeChartScroll,
      @NonNull NestedScrollView rechargeContentScroll, @NonNull RecyclerView rechargeRV,
      @NonNull LinearLayout rechargeToolbar, @NonNull TextView renewPlan,
      @NonNull TextView summaryMissedMonthsValue, @NonNull TextView summaryRechargedMonthsValue,
      @NonNull MaterialCardView summaryStatsCard, @NonNull TextView summaryTotalRechargesValue,
      @NonNull AppCompatTextView summaryTotalSpentValue, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView toolbarHistory) {
    this.rootView = rootView;
    this.graphCard = graphCard;
    this.graphMonthlyTitle = graphMonthlyTitle;
    this.historyTxnFilterSpinner = historyTxnFilterSpinner;
    this.noDataFound = noDataFound;
    this.payAdvanceBtn2499 = payAdvanceBtn2499;
    this.payAdvanceBtn499 = payAdvanceBtn499;
    this.payAdvanceCard = payAdvanceCard;
    this.paymentLoadingStub = paymentLoadingStub;
    this.rechargeBarChart = rechargeBarChart;
    this.rechargeChartScroll = rechargeChartScroll;
    this.rechargeContentScroll = rechargeContentScroll;
    this.rechargeRV = rechargeRV;
    this.rechargeToolbar = rechargeToolbar;
    this.renewPlan = renewPlan;
    this.summaryMissedMonthsValue = summaryMissedMonthsValue;
    this.summaryRechargedMonthsValue = summaryRechargedMonthsValue;
    this.summaryStatsCard = summaryStatsCard;
    this.summaryTotalRechargesValue = summaryTotalRechargesValue;
    this.summaryTotalSpentValue = summaryTotalSpentValue;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.toolbarHistory = toolbarHistory;
  }

  /**
   * Satisfies ViewBinding with the narrower SwipeRefreshLayout return type, so callers get the
   * root's own class without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and attachToParent false; with no
   * parent, the inflater ignores the root's layout_ attributes from the XML.
   */
  @NonNull
  public static ActivityRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachment off lets the inflater build layout params that
    // suit the parent, yet still return the layout's own root; bind must receive that root,
    // because an inflater that attaches returns the parent instead.
    View root = inflater.inflate(R.layout.activity_recharge_history, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so a non-null parent is required whenever
      // attachToParent is true; the root becomes the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, and each lookup searches below rootView by
   * ID. Every local is typed, so a view found under the right ID but of an unexpected class fails
   * with a ClassCastException at its assignment, not with the missing-view error at the end.
   */
  @NonNull
  public static ActivityRechargeHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view; `id` then names the missing one.
    int id;
    // The block's only normal exit is the return at its end, and every break leads to the throw,
    // so execution past the block always means a failed lookup.
    missingId: {
      // Lookups run in the order written here, so when several views are absent only the earliest
      // one is reported; for example, graphCard is reported ahead of title.
      id = R.id.graphCard;
      MaterialCardView graphCard = ViewBindings.findChildViewById(rootView, id);
      if (graphCard == null) {
        break missingId;
      }

      id = R.id.graphMonthlyTitle;
      TextView graphMonthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphMonthlyTitle == null) {
        break missingId;
      }

      id = R.id.historyTxnFilterSpinner;
      AppCompatSpinner historyTxnFilterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (historyTxnFilterSpinner == null) {
        break missingId;
      }

      id = R.id.noDataFound;
      TextView noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.payAdvanceBtn2499;
      TextView payAdvanceBtn2499 = ViewBindings.findChildViewById(rootView, id);
      if (payAdvanceBtn2499 == null) {
        break missingId;
      }

      id = R.id.payAdvanceBtn499;
      TextView payAdvanceBtn499 = ViewBindings.findChildViewById(rootView, id);
      if (payAdvanceBtn499 == null) {
        break missingId;
      }

      id = R.id.payAdvanceCard;
      MaterialCardView payAdvanceCard = ViewBindings.findChildViewById(rootView, id);
      if (payAdvanceCard == null) {
        break missingId;
      }

      id = R.id.paymentLoadingStub;
      View paymentLoadingStub = ViewBindings.findChildViewById(rootView, id);
      if (paymentLoadingStub == null) {
        break missingId;
      }

      id = R.id.rechargeBarChart;
      RechargeSpendBarChartView rechargeBarChart = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBarChart == null) {
        break missingId;
      }

      id = R.id.rechargeChartScroll;
      HorizontalScrollView rechargeChartScroll = ViewBindings.findChildViewById(rootView, id);
      if (rechargeChartScroll == null) {
        break missingId;
      }

      id = R.id.rechargeContentScroll;
      NestedScrollView rechargeContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (rechargeContentScroll == null) {
        break missingId;
      }

      id = R.id.rechargeRV;
      RecyclerView rechargeRV = ViewBindings.findChildViewById(rootView, id);
      if (rechargeRV == null) {
        break missingId;
      }

      id = R.id.rechargeToolbar;
      LinearLayout rechargeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rechargeToolbar == null) {
        break missingId;
      }

      id = R.id.renewPlan;
      TextView renewPlan = ViewBindings.findChildViewById(rootView, id);
      if (renewPlan == null) {
        break missingId;
      }

      id = R.id.summaryMissedMonthsValue;
      TextView summaryMissedMonthsValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryMissedMonthsValue == null) {
        break missingId;
      }

      id = R.id.summaryRechargedMonthsValue;
      TextView summaryRechargedMonthsValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryRechargedMonthsValue == null) {
        break missingId;
      }

      id = R.id.summaryStatsCard;
      MaterialCardView summaryStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryStatsCard == null) {
        break missingId;
      }

      id = R.id.summaryTotalRechargesValue;
      TextView summaryTotalRechargesValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotalRechargesValue == null) {
        break missingId;
      }

      id = R.id.summaryTotalSpentValue;
      AppCompatTextView summaryTotalSpentValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotalSpentValue == null) {
        break missingId;
      }

      // Not a lookup: the root is the swipe-refresh container, so it is cast directly, and a root
      // of any other class fails here with a ClassCastException; id keeps its previous value.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarHistory;
      AppCompatImageView toolbarHistory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHistory == null) {
        break missingId;
      }

      // Reached only once all lookups have succeeded; rootView is cast again for the private root
      // field, so getRoot() and swipeRefresh return the same object.
      return new ActivityRechargeHistoryBinding((SwipeRefreshLayout) rootView, graphCard,
          graphMonthlyTitle, historyTxnFilterSpinner, noDataFound, payAdvanceBtn2499,
          payAdvanceBtn499, payAdvanceCard, paymentLoadingStub, rechargeBarChart,
          rechargeChartScroll, rechargeContentScroll, rechargeRV, rechargeToolbar, renewPlan,
          summaryMissedMonthsValue, summaryRechargedMonthsValue, summaryStatsCard,
          summaryTotalRechargesValue, summaryTotalSpentValue, swipeRefresh, title, toolbarHistory);
    }
    // id still holds the failed lookup's ID, and getResourceName gives its full name. For example,
    // an absent graphCard yields "in.galrovo.jantri:id/graphCard".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means bind never hands back a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
