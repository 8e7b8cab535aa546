/*
 * Gives typed access to the views of the activity_paytm_payment layout, whose root is a
 * RelativeLayout. Both inflate overloads build the layout and hand its root to bind, and a caller
 * may also pass an already inflated root straight to bind. bind looks up each required id in a
 * fixed order and wraps the included progress view in its own ProgressDialogBinding. It calls the
 * private constructor only when every lookup has succeeded, so an instance never holds a missing
 * view. getRoot and the main field both return the root that bind received.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

public final class ActivityPaytmPaymentBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, and the same object as main, because bind sets both from the
     * one root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final MaterialCardView btnDownload;

    @NonNull
    public final MaterialCardView btnShare;

    @NonNull
    public final ImageButton btnUpiIdCopy;

    @NonNull
    public final MaterialCardView btnWhatsAppChatNow;

    @NonNull
    public final MaterialCardView cardQrAndUpi;

    @NonNull
    public final MaterialCardView cardWhatsAppSupport;

    @NonNull
    public final ImageView imageQR;

    @NonNull
    public final RelativeLayout main;

    /**
     * A nested binding for the included progress layout rather than a view, so that layout's views
     * are reached through this object's own fields.
     */
    @NonNull
    public final ProgressDialogBinding rlProgress;

    @NonNull
    public final LinearLayout rowPaytmSupportEta;

    @NonNull
    public final TextView tvPaytmSupportContact;

    @NonNull
    public final TextView tvPaytmSupportNeedHelp;

    @NonNull
    public final TextView tvPaytmSupportSubtitle;

    @NonNull
    public final TextView txtUpiId;

    /**
     * Arguments are positional, and several share a type, such as the four MaterialCardView and
     * four TextView ones. Swapping two of them still compiles but binds the wrong views.
     */
    private ActivityPaytmPaymentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
            @NonNull MaterialCardView btnDownload, @NonNull MaterialCardView btnShare,
            @NonNull ImageButton btnUpiIdCopy, @NonNull MaterialCardView btnWhatsAppChatNow,
            @NonNull MaterialCardView cardQrAndUpi, @NonNull MaterialCardView cardWhatsAppSupport,
            @NonNull ImageView imageQR, @NonNull RelativeLayout main, @NonNull ProgressDialogBinding rlProgress,
            @NonNull LinearLayout rowPaytmSupportEta, @NonNull TextView tvPaytmSupportContact,
            @NonNull TextView tvPaytmSupportNeedHelp, @NonNull TextView tvPaytmSupportSubtitle,
            @NonNull TextView txtUpiId) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDownload = btnDownload;
        this.btnShare = btnShare;
        this.btnUpiIdCopy = btnUpiIdCopy;
        this.btnWhatsAppChatNow = btnWhatsAppChatNow;
        this.cardQrAndUpi = cardQrAndUpi;
        this.cardWhatsAppSupport = cardWhatsAppSupport;
        this.imageQR = imageQR;
        this.main = main;
        this.rlProgress = rlProgress;
        this.rowPaytmSupportEta = rowPaytmSupportEta;
        this.tvPaytmSupportContact = tvPaytmSupportContact;
        this.tvPaytmSupportNeedHelp = tvPaytmSupportNeedHelp;
        this.tvPaytmSupportSubtitle = tvPaytmSupportSubtitle;
        this.txtUpiId = txtUpiId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaytmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaytmPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root and not the
        // parent, which bind needs. When a parent is given it still supplies layout params, and
        // any attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_paytm_payment, parent, false);
        // Passing true with a null parent fails at addView with a NullPointerException, so true
        // needs a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each result is assigned to the field's declared type, so a view of another class under the
     * same id fails with ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static ActivityPaytmPaymentBinding bind(@NonNull View rootView) {
        // Any required view that is missing breaks out to the error thrown below.
        int id;
        // id is set before each lookup, so on a break it holds the first missing id in check
        // order, and later ids go unchecked. With btnBack present and btnDownload absent, the
        // message names btnDownload.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnDownload;
            MaterialCardView btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btnShare;
            MaterialCardView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btnUpiIdCopy;
            ImageButton btnUpiIdCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnUpiIdCopy == null) {
                break missingId;
            }

            id = R.id.btnWhatsAppChatNow;
            MaterialCardView btnWhatsAppChatNow = ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsAppChatNow == null) {
                break missingId;
            }

            id = R.id.cardQrAndUpi;
            MaterialCardView cardQrAndUpi = ViewBindings.findChildViewById(rootView, id);
            if (cardQrAndUpi == null) {
                break missingId;
            }

            id = R.id.cardWhatsAppSupport;
            MaterialCardView cardWhatsAppSupport = ViewBindings.findChildViewById(rootView, id);
            if (cardWhatsAppSupport == null) {
                break missingId;
            }

            id = R.id.imageQR;
            ImageView imageQR = ViewBindings.findChildViewById(rootView, id);
            if (imageQR == null) {
                break missingId;
            }

            // Taken from the root itself rather than by a lookup, so it can't be missing. A root
            // that is not a RelativeLayout throws ClassCastException here.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.rlProgress;
            View rlProgress = ViewBindings.findChildViewById(rootView, id);
            if (rlProgress == null) {
                break missingId;
            }
            // Binding of the included layout is handed to ProgressDialogBinding.bind, and it runs
            // before the remaining lookups below.
            ProgressDialogBinding binding_rlProgress = ProgressDialogBinding.bind(rlProgress);

            id = R.id.rowPaytmSupportEta;
            LinearLayout rowPaytmSupportEta = ViewBindings.findChildViewById(rootView, id);
            if (rowPaytmSupportEta == null) {
                break missingId;
            }

            id = R.id.tvPaytmSupportContact;
            TextView tvPaytmSupportContact = ViewBindings.findChildViewById(rootView, id);
            if (tvPaytmSupportContact == null) {
                break missingId;
            }

            id = R.id.tvPaytmSupportNeedHelp;
            TextView tvPaytmSupportNeedHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvPaytmSupportNeedHelp == null) {
                break missingId;
            }

            id = R.id.tvPaytmSupportSubtitle;
            TextView tvPaytmSupportSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaytmSupportSubtitle == null) {
                break missingId;
            }

            id = R.id.txtUpiId;
            TextView txtUpiId = ViewBindings.findChildViewById(rootView, id);
            if (txtUpiId == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups have passed.
            return new ActivityPaytmPaymentBinding((RelativeLayout) rootView, btnBack, btnDownload, btnShare,
                    btnUpiIdCopy, btnWhatsAppChatNow, cardQrAndUpi, cardWhatsAppSupport, imageQR, main,
                    binding_rlProgress, rowPaytmSupportEta, tvPaytmSupportContact, tvPaytmSupportNeedHelp,
                    tvPaytmSupportSubtitle, txtUpiId);
        }
        // Turns the id into "package:type/entry", for example "in.galrovo.jantri:id/btnBack", for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
