/*
 * Gives typed access to the views of the activity_plan_payment layout, whose root is a
 * LinearLayout. The inflate overloads build that layout and pass its root to bind. bind checks
 * each required id in turn and builds the binding only if all of them were found; otherwise it
 * throws, naming the first missing id. getRoot and the main field both return the root that bind
 * received.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import in.galrovo.jantri.R;

public final class ActivityPlanPaymentBinding implements ViewBinding {

    /**
     * Returned by getRoot, and the same object as main.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amountForPlan;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView planDone;

    @NonNull
    public final TextView planPaymentStatus;

    @NonNull
    public final ImageView qrCodePayment;

    @NonNull
    public final CircularProgressIndicator rlProgressPlanPayment;

    /**
     * Declared as EditText, so the layout must provide an editable text view under this id, or
     * bind throws ClassCastException.
     */
    @NonNull
    public final EditText transId;

    @NonNull
    public final TextView upiIdPayment;

    /**
     * Bound like the other views. This class sets no WebView settings and loads nothing into it.
     */
    @NonNull
    public final WebView webView;

    /**
     * Arguments are positional and four of them are TextView, so reordering them still compiles
     * but binds the wrong views.
     */
    private ActivityPlanPaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView amountForPlan,
            @NonNull LinearLayout main, @NonNull TextView planDone, @NonNull TextView planPaymentStatus,
            @NonNull ImageView qrCodePayment, @NonNull CircularProgressIndicator rlProgressPlanPayment,
            @NonNull EditText transId, @NonNull TextView upiIdPayment, @NonNull WebView webView) {
        this.rootView = rootView;
        this.amountForPlan = amountForPlan;
        this.main = main;
        this.planDone = planDone;
        this.planPaymentStatus = planPaymentStatus;
        this.qrCodePayment = qrCodePayment;
        this.rlProgressPlanPayment = rlProgressPlanPayment;
        this.transId = transId;
        this.upiIdPayment = upiIdPayment;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlanPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlanPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout root, which bind needs.
        // Attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_plan_payment, parent, false);
        // Needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlanPaymentBinding bind(@NonNull View rootView) {
        // Any required view that is missing breaks out to the error thrown below.
        int id;
        // The first failing lookup breaks out with id still set to it, and later ids are not
        // checked. With amountForPlan missing, the message names amountForPlan.
        missingId: {
            id = R.id.amountForPlan;
            TextView amountForPlan = ViewBindings.findChildViewById(rootView, id);
            if (amountForPlan == null) {
                break missingId;
            }

            // A cast of the root itself rather than a lookup, so it can't be missing. A root that
            // is not a LinearLayout throws ClassCastException.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.planDone;
            TextView planDone = ViewBindings.findChildViewById(rootView, id);
            if (planDone == null) {
                break missingId;
            }

            id = R.id.planPaymentStatus;
            TextView planPaymentStatus = ViewBindings.findChildViewById(rootView, id);
            if (planPaymentStatus == null) {
                break missingId;
            }

            id = R.id.qrCodePayment;
            ImageView qrCodePayment = ViewBindings.findChildViewById(rootView, id);
            if (qrCodePayment == null) {
                break missingId;
            }

            // The resource id is snake_case, rl_progress_plan_payment, while the field is
            // camelCase, rlProgressPlanPayment.
            id = R.id.rl_progress_plan_payment;
            CircularProgressIndicator rlProgressPlanPayment = ViewBindings.findChildViewById(rootView, id);
            if (rlProgressPlanPayment == null) {
                break missingId;
            }

            id = R.id.transId;
            EditText transId = ViewBindings.findChildViewById(rootView, id);
            if (transId == null) {
                break missingId;
            }

            id = R.id.upiIdPayment;
            TextView upiIdPayment = ViewBindings.findChildViewById(rootView, id);
            if (upiIdPayment == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Only reached after all eight lookups have passed.
            return new ActivityPlanPaymentBinding((LinearLayout) rootView, amountForPlan, main, planDone,
                    planPaymentStatus, qrCodePayment, rlProgressPlanPayment, transId, upiIdPayment, webView);
        }
        // Names the last id that was tried, which is the missing one. An id absent from the
        // resources makes getResourceName throw Resources.NotFoundException instead of the error
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
