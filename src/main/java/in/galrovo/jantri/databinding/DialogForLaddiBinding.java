/*
 * Holds typed references to the views of the dialog_for_laddi layout: the amount, range and
 * crossing inputs, the crossing checkbox, the ok and cancel texts and the layout containers.
 * Callers get these without their own id lookups. A caller either inflates the layout through one
 * of the two inflate methods, which both end in bind, or passes an already inflated root straight
 * to bind. bind looks up each child by id in a fixed order and fails on the first one it cannot
 * find; if every lookup succeeds it builds the instance. The fields of that instance never change
 * afterwards. The root RelativeLayout is stored twice, as the private rootView behind getRoot and
 * as the public rlLaddiDialogBackground.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.LaddiBackInterceptEditText;

import in.galrovo.jantri.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * non-null once the object exists.
 */
public final class DialogForLaddiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardLaddiDialog;

  @NonNull
  public final CheckBox cbCrossing;

  /**
   * All six input fields share the LaddiBackInterceptEditText type, so a layout that declares
   * another view class under one of their ids makes bind throw ClassCastException rather than
   * report a missing view.
   */
  @NonNull
  public final LaddiBackInterceptEditText etAmountCrossing;

  @NonNull
  public final LaddiBackInterceptEditText etAmountLaddi;

  @NonNull
  public final LaddiBackInterceptEditText etCrossing1;

  @NonNull
  public final LaddiBackInterceptEditText etCrossing2;

  @NonNull
  public final LaddiBackInterceptEditText etFrom;

  @NonNull
  public final LaddiBackInterceptEditText etTo;

  @NonNull
  public final ImageView ivCloseLaddiDialog;

  @NonNull
  public final ImageView ivCrossingSectionIcon;

  @NonNull
  public final ImageView ivLaddiHeaderBulb;

  @NonNull
  public final ImageView ivLaddiSectionNumbers;

  @NonNull
  public final LinearLayout llCrossing;

  @NonNull
  public final LinearLayout llCrossingSection;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llLaddiSection;

  @NonNull
  public final LinearLayout llLayout1;

  /**
   * Not looked up by id: bind assigns it the root view itself, so this field and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlLaddiDialogBackground;

  @NonNull
  public final TextView tvCancelCrossing;

  @NonNull
  public final TextView tvCancelLaddi;

  @NonNull
  public final TextView tvCrossing;

  @NonNull
  public final TextView tvExcluding;

  @NonNull
  public final TextView tvOkkCrossing;

  @NonNull
  public final TextView tvOkkLaddi;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View viewSeparator;

  /**
   * Receives views that bind has already found; it only stores them and performs no checks of its
   * own.
   */
  private DialogForLaddiBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardLaddiDialog, @NonNull CheckBox cbCrossing,
      @NonNull LaddiBackInterceptEditText etAmountCrossing, @NonNull LaddiBackInterceptEditText etAmountLaddi,
      @NonNull LaddiBackInterceptEditText etCrossing1, @NonNull LaddiBackInterceptEditText etCrossing2,
      @NonNull LaddiBackInterceptEditText etFrom,
      @NonNull LaddiBackInterceptEditText etTo, @NonNull ImageView ivCloseLaddiDialog,
      @NonNull ImageView ivCrossingSectionIcon, @NonNull ImageView ivLaddiHeaderBulb,
      @NonNull ImageView ivLaddiSectionNumbers, @NonNull LinearLayout llCrossing,
      @NonNull LinearLayout llCrossingSection, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llLaddiSection, @NonNull LinearLayout llLayout1,
      @NonNull RelativeLayout rlLaddiDialogBackground, @NonNull TextView tvCancelCrossing,
      @NonNull TextView tvCancelLaddi, @NonNull TextView tvCrossing, @NonNull TextView tvExcluding,
      @NonNull TextView tvOkkCrossing, @NonNull TextView tvOkkLaddi, @NonNull TextView tvText,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.cardLaddiDialog = cardLaddiDialog;
    this.cbCrossing = cbCrossing;
    this.etAmountCrossing = etAmountCrossing;
    this.etAmountLaddi = etAmountLaddi;
    this.etCrossing1 = etCrossing1;
    this.etCrossing2 = etCrossing2;
    this.etFrom = etFrom;
    this.etTo = etTo;
    this.ivCloseLaddiDialog = ivCloseLaddiDialog;
    this.ivCrossingSectionIcon = ivCrossingSectionIcon;
    this.ivLaddiHeaderBulb = ivLaddiHeaderBulb;
    this.ivLaddiSectionNumbers = ivLaddiSectionNumbers;
    this.llCrossing = llCrossing;
    this.llCrossingSection = llCrossingSection;
    this.llHeader = llHeader;
    this.llLaddiSection = llLaddiSection;
    this.llLayout1 = llLayout1;
    this.rlLaddiDialogBackground = rlLaddiDialogBackground;
    this.tvCancelCrossing = tvCancelCrossing;
    this.tvCancelLaddi = tvCancelLaddi;
    this.tvCrossing = tvCrossing;
    this.tvExcluding = tvExcluding;
    this.tvOkkCrossing = tvOkkCrossing;
    this.tvOkkLaddi = tvOkkLaddi;
    this.tvText = tvText;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_ attributes on the root are not turned into LayoutParams;
   * whoever later adds the root to a container supplies them.
   */
  @NonNull
  public static DialogForLaddiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForLaddiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root and not the
    // parent. A non-null parent still lets the inflater build LayoutParams for that root.
    View root = inflater.inflate(R.layout.dialog_for_laddi, parent, false);
    // Attaching is done here by hand; parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForLaddiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step writes id before its lookup, so a null result that breaks out leaves id naming
    // exactly that view, while full success returns from inside the block and skips the error
    // path. Example: if et_from is absent, the first six lookups succeed, id holds R.id.et_from,
    // and the exception names that resource.
    missingId: {
      id = R.id.card_laddi_dialog;
      // findChildViewById searches below the root. The result type is inferred from the variable
      // it is assigned to, so a view of the wrong class under this id raises ClassCastException
      // instead of returning null.
      MaterialCardView cardLaddiDialog = ViewBindings.findChildViewById(rootView, id);
      if (cardLaddiDialog == null) {
        break missingId;
      }

      id = R.id.cb_crossing;
      CheckBox cbCrossing = ViewBindings.findChildViewById(rootView, id);
      if (cbCrossing == null) {
        break missingId;
      }

      id = R.id.et_amount_crossing;
      LaddiBackInterceptEditText etAmountCrossing = ViewBindings.findChildViewById(rootView, id);
      if (etAmountCrossing == null) {
        break missingId;
      }

      id = R.id.et_amount_laddi;
      LaddiBackInterceptEditText etAmountLaddi = ViewBindings.findChildViewById(rootView, id);
      if (etAmountLaddi == null) {
        break missingId;
      }

      id = R.id.et_crossing1;
      LaddiBackInterceptEditText etCrossing1 = ViewBindings.findChildViewById(rootView, id);
      if (etCrossing1 == null) {
        break missingId;
      }

      id = R.id.et_crossing2;
      LaddiBackInterceptEditText etCrossing2 = ViewBindings.findChildViewById(rootView, id);
      if (etCrossing2 == null) {
        break missingId;
      }

      id = R.id.et_from;
      LaddiBackInterceptEditText etFrom = ViewBindings.findChildViewById(rootView, id);
      if (etFrom == null) {
        break missingId;
      }

      id = R.id.et_to;
      LaddiBackInterceptEditText etTo = ViewBindings.findChildViewById(rootView, id);
      if (etTo == null) {
        break missingId;
      }

      id = R.id.iv_close_laddi_dialog;
      ImageView ivCloseLaddiDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseLaddiDialog == null) {
        break missingId;
      }

      id = R.id.iv_crossing_section_icon;
      ImageView ivCrossingSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCrossingSectionIcon == null) {
        break missingId;
      }

      id = R.id.iv_laddi_header_bulb;
      ImageView ivLaddiHeaderBulb = ViewBindings.findChildViewById(rootView, id);
      if (ivLaddiHeaderBulb == null) {
        break missingId;
      }

      id = R.id.iv_laddi_section_numbers;
      ImageView ivLaddiSectionNumbers = ViewBindings.findChildViewById(rootView, id);
      if (ivLaddiSectionNumbers == null) {
        break missingId;
      }

      id = R.id.ll_crossing;
      LinearLayout llCrossing = ViewBindings.findChildViewById(rootView, id);
      if (llCrossing == null) {
        break missingId;
      }

      id = R.id.ll_crossing_section;
      LinearLayout llCrossingSection = ViewBindings.findChildViewById(rootView, id);
      if (llCrossingSection == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_laddi_section;
      LinearLayout llLaddiSection = ViewBindings.findChildViewById(rootView, id);
      if (llLaddiSection == null) {
        break missingId;
      }

      id = R.id.ll_layout1;
      LinearLayout llLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (llLayout1 == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a RelativeLayout throws
      // ClassCastException here, after the earlier lookups have all succeeded.
      RelativeLayout rlLaddiDialogBackground = (RelativeLayout) rootView;

      id = R.id.tv_cancel_crossing;
      TextView tvCancelCrossing = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelCrossing == null) {
        break missingId;
      }

      id = R.id.tv_cancel_laddi;
      TextView tvCancelLaddi = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLaddi == null) {
        break missingId;
      }

      id = R.id.tv_crossing;
      TextView tvCrossing = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossing == null) {
        break missingId;
      }

      id = R.id.tv_excluding;
      TextView tvExcluding = ViewBindings.findChildViewById(rootView, id);
      if (tvExcluding == null) {
        break missingId;
      }

      id = R.id.tv_okk_crossing;
      TextView tvOkkCrossing = ViewBindings.findChildViewById(rootView, id);
      if (tvOkkCrossing == null) {
        break missingId;
      }

      id = R.id.tv_okk_laddi;
      TextView tvOkkLaddi = ViewBindings.findChildViewById(rootView, id);
      if (tvOkkLaddi == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the root goes in twice, as rootView and as
      // rlLaddiDialogBackground, and no partly filled binding is ever returned.
      return new DialogForLaddiBinding((RelativeLayout) rootView, cardLaddiDialog, cbCrossing,
          etAmountCrossing, etAmountLaddi, etCrossing1, etCrossing2, etFrom, etTo,
          ivCloseLaddiDialog, ivCrossingSectionIcon, ivLaddiHeaderBulb, ivLaddiSectionNumbers,
          llCrossing, llCrossingSection, llHeader, llLaddiSection, llLayout1,
          rlLaddiDialogBackground, tvCancelCrossing, tvCancelLaddi, tvCrossing, tvExcluding,
          tvOkkCrossing, tvOkkLaddi, tvText, viewSeparator);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind declares nothing and callers that do not catch it crash at
    // inflation time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
