/*
 * Gives typed access to the views of the add-from-contact layout: a search field and icon, a check
 * box and title in a LinearLayout toolbar, a RecyclerView inside a SwipeRefreshLayout, a progress
 * bar, a not-found message and an add button. inflate creates the view tree and bind resolves the
 * thirteen children that bind looks up, one by one in a fixed order, and throws if any is absent.
 * The root is a ConstraintLayout that getRoot returns, and main refers to the same object. Callers
 * must use inflate or bind, since the constructor is private and takes views that have already
 * been resolved.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.galrovo.jantri.R;

public final class ActivityAddFromContactBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; set to the same ConstraintLayout that is passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final ProgressBar addContactProgress;

  @NonNull
  public final RecyclerView addContactRV;

  @NonNull
  public final TextView dataNotFound;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AppCompatCheckBox toolbarCheckUncheck;

  @NonNull
  public final EditText toolbarSearchET;

  @NonNull
  public final ImageView toolbarSearchIV;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityAddFromContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addButton, @NonNull ProgressBar addContactProgress,
      @NonNull RecyclerView addContactRV, @NonNull TextView dataNotFound,
      @NonNull ImageView ivBack, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout main, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LinearLayout toolbar, @NonNull AppCompatCheckBox toolbarCheckUncheck,
      @NonNull EditText toolbarSearchET, @NonNull ImageView toolbarSearchIV,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addContactProgress = addContactProgress;
    this.addContactRV = addContactRV;
    this.dataNotFound = dataNotFound;
    this.ivBack = ivBack;
    this.linearLayout = linearLayout;
    this.main = main;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarCheckUncheck = toolbarCheckUncheck;
    this.toolbarSearchET = toolbarSearchET;
    this.toolbarSearchIV = toolbarSearchIV;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFromContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFromContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives correct layout params without adding
    // the view, and the explicit addView below does the attaching only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_add_from_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFromContactBinding bind(@NonNull View rootView) {
    int id;
    // Because each lookup writes id first, a break from any failed check leaves id naming exactly
    // the first missing view, which is then turned into a readable resource name after the block.
    missingId: {
      id = R.id.addButton;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addContactProgress;
      ProgressBar addContactProgress = ViewBindings.findChildViewById(rootView, id);
      if (addContactProgress == null) {
        break missingId;
      }

      id = R.id.addContactRV;
      RecyclerView addContactRV = ViewBindings.findChildViewById(rootView, id);
      if (addContactRV == null) {
        break missingId;
      }

      id = R.id.dataNotFound;
      TextView dataNotFound = ViewBindings.findChildViewById(rootView, id);
      if (dataNotFound == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // main is the root itself rather than a found child, so this cast needs the layout root to
      // be a ConstraintLayout and otherwise throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarCheckUncheck;
      AppCompatCheckBox toolbarCheckUncheck = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCheckUncheck == null) {
        break missingId;
      }

      id = R.id.toolbarSearchET;
      EditText toolbarSearchET = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchET == null) {
        break missingId;
      }

      id = R.id.toolbarSearchIV;
      ImageView toolbarSearchIV = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchIV == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // This point is reached only after every lookup above has returned a non-null view, so all
      // fields of the new binding are set.
      return new ActivityAddFromContactBinding((ConstraintLayout) rootView, addButton,
          addContactProgress, addContactRV, dataNotFound, ivBack, linearLayout,
          main, swipeRefresh, toolbar, toolbarCheckUncheck, toolbarSearchET,
          toolbarSearchIV, toolbarTitle);
    }
    // Example: if toolbarSearchET is absent, the nine views before it are found, id equals
    // R.id.toolbarSearchET, and its resource name completes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
