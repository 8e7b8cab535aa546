/*
 * Maps the UPI payment layout to typed fields: inflate creates the LinearLayout tree and passes it
 * to bind. bind looks up each required child in the order the fields are declared and stops at the
 * first one absent. The found views, the root cast as main, and two inner LinearLayouts are then
 * handed to the private constructor together. Step images, progress indicators, plan texts, a
 * transaction-id input and status views are thus all reached through one object.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import in.galrovo.jantri.R;

/**
 * Binds activity_upi_payment: the root (main) plus twenty-four child views, all required. The
 * constructor is private, so instances come only from inflate or bind, and every field is non-null.
 */
public final class ActivityUpiPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancleBtn;

  /**
   * A Material LinearProgressIndicator, not a framework ProgressBar; the layout must use that
   * class under firstProgress, or the cast in bind fails.
   */
  @NonNull
  public final LinearProgressIndicator firstProgress;

  @NonNull
  public final ImageView firstStep;

  @NonNull
  public final TextView leftTV;

  @NonNull
  public final TextView leftTime;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView planDuration;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final LinearProgressIndicator secondProgress;

  @NonNull
  public final ImageView secondStep;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final ImageView thirdStep;

  @NonNull
  public final TextView title;

  /**
   * The only editable input in this binding. A plain TextView under this id would fail the cast to
   * EditText in bind, even though EditText extends TextView.
   */
  @NonNull
  public final EditText transactionId;

  @NonNull
  public final ImageView transactionStatus;

  @NonNull
  public final TextView transactionStatusText;

  @NonNull
  public final ImageView uploadTransImage;

  /**
   * Typed as plain View, so any widget under R.id.view satisfies the lookup; only its absence
   * makes bind fail. view2 follows the same rule.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Takes the root followed by the twenty-five fields in declaration order, main included. Being
   * private, it is reached only through bind, which guarantees that no argument is null.
   */
  private ActivityUpiPaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView cancleBtn,
      @NonNull LinearProgressIndicator firstProgress, @NonNull ImageView firstStep,
      @NonNull TextView leftTV, @NonNull TextView leftTime, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout main, @NonNull TextView nextBtn,
      @NonNull TextView planDuration, @NonNull TextView planPrice,
      @NonNull LinearProgressIndicator secondProgress, @NonNull ImageView secondStep,
      @NonNull TextView textView10, @NonNull TextView textView28, @NonNull TextView textView29,
      @NonNull TextView textView30, @NonNull ImageView thirdStep, @NonNull TextView title,
      @NonNull EditText transactionId, @NonNull ImageView transactionStatus,
      @NonNull TextView transactionStatusText, @NonNull ImageView uploadTransImage,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.cancleBtn = cancleBtn;
    this.firstProgress = firstProgress;
    this.firstStep = firstStep;
    this.leftTV = leftTV;
    this.leftTime = leftTime;
    this.linearLayout4 = linearLayout4;
    this.linearLayout7 = linearLayout7;
    this.main = main;
    this.nextBtn = nextBtn;
    this.planDuration = planDuration;
    this.planPrice = planPrice;
    this.secondProgress = secondProgress;
    this.secondStep = secondStep;
    this.textView10 = textView10;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.thirdStep = thirdStep;
    this.title = title;
    this.transactionId = transactionId;
    this.transactionStatus = transactionStatus;
    this.transactionStatusText = transactionStatusText;
    this.uploadTransImage = uploadTransImage;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpiPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() itself, for example
    // as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpiPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. A true
    // attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_upi_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpiPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.cancleBtn;
      TextView cancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancleBtn == null) {
        break missingId;
      }

      id = R.id.firstProgress;
      LinearProgressIndicator firstProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = R.id.firstStep;
      ImageView firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.leftTV;
      TextView leftTV = ViewBindings.findChildViewById(rootView, id);
      if (leftTV == null) {
        break missingId;
      }

      id = R.id.leftTime;
      TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      // linearLayout4 and linearLayout7 are inner containers found by id like any other child;
      // only the root is obtained by a cast.
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // main is the root itself, cast without a lookup, so the seven checks above run first. A
      // root of another type fails here with ClassCastException and not with the missing-view
      // error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.planDuration;
      TextView planDuration = ViewBindings.findChildViewById(rootView, id);
      if (planDuration == null) {
        break missingId;
      }

      id = R.id.planPrice;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.secondProgress;
      LinearProgressIndicator secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      id = R.id.secondStep;
      ImageView secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.thirdStep;
      ImageView thirdStep = ViewBindings.findChildViewById(rootView, id);
      if (thirdStep == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transactionId;
      // The generic lookup is cast to EditText at this assignment, so the type of the widget in
      // the layout matters, not just its id.
      EditText transactionId = ViewBindings.findChildViewById(rootView, id);
      if (transactionId == null) {
        break missingId;
      }

      id = R.id.transactionStatus;
      ImageView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      id = R.id.transactionStatusText;
      TextView transactionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusText == null) {
        break missingId;
      }

      id = R.id.uploadTransImage;
      ImageView uploadTransImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadTransImage == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast narrower than View applies here, so this check and the one for view2 test only
      // that the id is present.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups passed, so every argument is non-null, as the
      // constructor's annotations require.
      return new ActivityUpiPaymentBinding((LinearLayout) rootView, cancleBtn, firstProgress,
          firstStep, leftTV, leftTime, linearLayout4, linearLayout7, main, nextBtn, planDuration,
          planPrice, secondProgress, secondStep, textView10, textView28, textView29, textView30,
          thirdStep, title, transactionId, transactionStatus, transactionStatusText,
          uploadTransImage, view, view2);
    }
    // The name comes back as package:type/entry, e.g. "in.galrovo.jantri:id/nextBtn" when that
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if transactionStatus is absent, id still holds R.id.transactionStatus at the
    // break. The message then names that entry, and the four ids after it in field order are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
