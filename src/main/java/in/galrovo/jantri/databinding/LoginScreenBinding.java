/*
 * Binds login_screen, a RelativeLayout screen with mobile number and password fields, an eye icon,
 * images, two Lottie animation views, several texts and an included progress layout. inflate
 * creates the view tree and hands its root to bind, which looks up each child by ID in field
 * order. bind builds the binding only after every child is found. rlLogin needs no lookup of its
 * own because it is the root, and rlProgress is found as a plain View and then handed to
 * ProgressDialogBinding.bind. Any missing ID stops bind with a NullPointerException that names the
 * first one missing.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.galrovo.jantri.R;

/**
 * Binding for login_screen: fifteen views plus a nested binding for the included progress layout
 * under rl_progress.
 */
public final class LoginScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivLoginQuestion;

  @NonNull
  public final LinearLayout llLogin4;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LottieAnimationView lottieWhatsappCustomerCare;

  /**
   * The same object as getRoot(); bind sets it by casting the root RelativeLayout, not by looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout rlLogin;

  /**
   * Holds a binding, not a View: the included layout found under rl_progress is wrapped, so its
   * inner views are reached through this field.
   */
  @NonNull
  public final ProgressDialogBinding rlProgress;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvSignup;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private LoginScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull EditText etMobileNumber,
      @NonNull EditText etPassword, @NonNull ImageView ivEye, @NonNull ImageView ivLogin,
      @NonNull ImageView ivLoginQuestion, @NonNull LinearLayout llLogin4,
      @NonNull LinearLayout llText, @NonNull LottieAnimationView lottieWhatsappCustomerCare,
      @NonNull RelativeLayout rlLogin, @NonNull ProgressDialogBinding rlProgress,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvLogin, @NonNull TextView tvNumber,
      @NonNull TextView tvPassword, @NonNull TextView tvSignup) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.etMobileNumber = etMobileNumber;
    this.etPassword = etPassword;
    this.ivEye = ivEye;
    this.ivLogin = ivLogin;
    this.ivLoginQuestion = ivLoginQuestion;
    this.llLogin4 = llLogin4;
    this.llText = llText;
    this.lottieWhatsappCustomerCare = lottieWhatsappCustomerCare;
    this.rlLogin = rlLogin;
    this.rlProgress = rlProgress;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogin = tvLogin;
    this.tvNumber = tvNumber;
    this.tvPassword = tvPassword;
    this.tvSignup = tvSignup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the login_screen root that bind expects.
    // Attaching to the parent, when asked, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.login_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Lookups run in field order, starting with animationView, so when several views are missing
      // the error names the earliest.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.et_mobile_number;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.iv_login_question;
      ImageView ivLoginQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginQuestion == null) {
        break missingId;
      }

      id = R.id.ll_login_4;
      LinearLayout llLogin4 = ViewBindings.findChildViewById(rootView, id);
      if (llLogin4 == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.lottie_whatsapp_customer_care;
      LottieAnimationView lottieWhatsappCustomerCare = ViewBindings.findChildViewById(rootView, id);
      if (lottieWhatsappCustomerCare == null) {
        break missingId;
      }

      // This cast does not change id. It needs the root to be a RelativeLayout, and any other root
      // type throws ClassCastException.
      RelativeLayout rlLogin = (RelativeLayout) rootView;

      id = R.id.rl_progress;
      // Looked up as a plain View because the included layout is wrapped by its own binding class
      // in the next step.
      View rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }
      // Called only after rl_progress was found, with that view as the included layout's root.
      // Anything this call throws passes out of bind unchanged, because it sits outside the
      // missing-ID path.
      ProgressDialogBinding binding_rlProgress = ProgressDialogBinding.bind(rlProgress);

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // tv_signup is the last of fifteen ID lookups; reaching the return below means every
      // looked-up view was found.
      id = R.id.tv_signup;
      TextView tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      return new LoginScreenBinding((RelativeLayout) rootView, animationView, etMobileNumber,
          etPassword, ivEye, ivLogin, ivLoginQuestion, llLogin4, llText, lottieWhatsappCustomerCare,
          rlLogin, binding_rlProgress, tvForgotPassword, tvLogin, tvNumber, tvPassword, tvSignup);
    }
    // Example: if et_password is absent, animationView and et_mobile_number are found, and id
    // holds R.id.et_password at the break. The exception message ends with
    // <package>:id/et_password, and no later view is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
