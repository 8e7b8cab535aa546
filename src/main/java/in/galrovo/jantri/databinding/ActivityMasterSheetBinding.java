/*
 * Holds typed references to the views of the master sheet layout, with nested bindings for the
 * client detail block and the progress overlay. A caller gets an instance from inflate, which
 * inflates the layout resource and passes the result to bind, or from bind on a tree that is
 * already inflated. bind looks up each required child by ID in a fixed order inside a labelled
 * block. The first lookup that returns null breaks out, and the resource name of that ID goes into
 * a NullPointerException. If all lookups succeed, the views go to the private constructor, so each
 * public field is non-null once an instance exists.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import in.galrovo.jantri.R;

/**
 * Every field is final and set once by the private constructor, so an instance stays tied to the
 * view tree it was built from and is never re-pointed at other views.
 */
public final class ActivityMasterSheetBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the same root object to RelativeLayout for
     * rlMasterSheet as well, so the two fields refer to one view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnDivideX2;

    @NonNull
    public final TextView btnDivideX3;

    @NonNull
    public final TextView btnDivideX4;

    @NonNull
    public final MaterialCheckBox cvCommission;

    @NonNull
    public final MaterialCheckBox cvInOut;

    @NonNull
    public final MaterialCheckBox cvPatti;

    @NonNull
    public final EditText etCutting;

    @NonNull
    public final EditText etDabba;

    @NonNull
    public final EditText etLess;

    @NonNull
    public final LinearLayout flRoundSpinner;

    @NonNull
    public final ImageView ivBarcodeImage;

    @NonNull
    public final FrameLayout ivQrFrame;

    /**
     * Kept as a nested binding rather than a plain view. bind finds the included layout's root by
     * ID and hands it to ItemDetailClientBinding.bind, so the children of that block are reached
     * through this object.
     */
    @NonNull
    public final ItemDetailClientBinding llClientDetails;

    @NonNull
    public final LinearLayout llDateTime;

    @NonNull
    public final LinearLayout premium;

    @NonNull
    public final ConstraintLayout premiumContraintLayout;

    @NonNull
    public final LinearLayout premiumLinearLayout3;

    @NonNull
    public final LinearLayout premiumLinearLayoutAll;

    /**
     * Typed only as View, unlike its neighbours, so callers get just the View API here and would
     * have to cast for anything more specific.
     */
    @NonNull
    public final View premiumLinearLayoutAllInvisible;

    @NonNull
    public final LinearLayout premiumLinearLayoutDivideRow;

    @NonNull
    public final LinearLayout premiumLinearLayoutRoundRow;

    @NonNull
    public final MaterialCardView premiumMaterialCardView;

    /**
     * Not looked up by ID. bind assigns the root view itself, so this field and getRoot return the
     * same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rlMasterSheet;

    /**
     * Nested binding for the progress overlay. It is built from the view found under
     * rl_progress_master_sheet, in the same way as llClientDetails.
     */
    @NonNull
    public final ProgressDialogBinding rlProgressMasterSheet;

    @NonNull
    public final RelativeLayout rlScreenshots;

    @NonNull
    public final RecyclerView rvClientDetail;

    @NonNull
    public final RecyclerView rvMasterSheet;

    @NonNull
    public final HorizontalScrollView scrollMasterRoundRow;

    @NonNull
    public final TextView tvCodeSlot2;

    @NonNull
    public final TextView tvCodeSlot3;

    @NonNull
    public final TextView tvCodeSlot4;

    @NonNull
    public final TextView tvCreate;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvGenerateSheet;

    @NonNull
    public final TextView tvMasterSheetName;

    @NonNull
    public final TextView tvRoundValue;

    @NonNull
    public final TextView tvShareSheet;

    @NonNull
    public final TextView tvShareSheetLegacy;

    @NonNull
    public final TextView tvSum2;

    @NonNull
    public final TextView tvWebsiteUrl;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked every
     * view against null. The constructor runs no checks of its own and only stores each reference.
     */
    private ActivityMasterSheetBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDivideX2,
            @NonNull TextView btnDivideX3, @NonNull TextView btnDivideX4,
            @NonNull MaterialCheckBox cvCommission, @NonNull MaterialCheckBox cvInOut,
            @NonNull MaterialCheckBox cvPatti, @NonNull EditText etCutting, @NonNull EditText etDabba,
            @NonNull EditText etLess, @NonNull LinearLayout flRoundSpinner,
            @NonNull ImageView ivBarcodeImage, @NonNull FrameLayout ivQrFrame,
            @NonNull ItemDetailClientBinding llClientDetails, @NonNull LinearLayout llDateTime,
            @NonNull LinearLayout premium, @NonNull ConstraintLayout premiumContraintLayout,
            @NonNull LinearLayout premiumLinearLayout3, @NonNull LinearLayout premiumLinearLayoutAll,
            @NonNull View premiumLinearLayoutAllInvisible,
            @NonNull LinearLayout premiumLinearLayoutDivideRow,
            @NonNull LinearLayout premiumLinearLayoutRoundRow,
            @NonNull MaterialCardView premiumMaterialCardView, @NonNull RelativeLayout rlMasterSheet,
            @NonNull ProgressDialogBinding rlProgressMasterSheet, @NonNull RelativeLayout rlScreenshots,
            @NonNull RecyclerView rvClientDetail, @NonNull RecyclerView rvMasterSheet,
            @NonNull HorizontalScrollView scrollMasterRoundRow, @NonNull TextView tvCodeSlot2,
            @NonNull TextView tvCodeSlot3, @NonNull TextView tvCodeSlot4, @NonNull TextView tvCreate,
            @NonNull TextView tvDate, @NonNull TextView tvGenerateSheet,
            @NonNull TextView tvMasterSheetName, @NonNull TextView tvRoundValue,
            @NonNull TextView tvShareSheet, @NonNull TextView tvShareSheetLegacy,
            @NonNull TextView tvSum2, @NonNull TextView tvWebsiteUrl) {
        this.rootView = rootView;
        this.btnDivideX2 = btnDivideX2;
        this.btnDivideX3 = btnDivideX3;
        this.btnDivideX4 = btnDivideX4;
        this.cvCommission = cvCommission;
        this.cvInOut = cvInOut;
        this.cvPatti = cvPatti;
        this.etCutting = etCutting;
        this.etDabba = etDabba;
        this.etLess = etLess;
        this.flRoundSpinner = flRoundSpinner;
        this.ivBarcodeImage = ivBarcodeImage;
        this.ivQrFrame = ivQrFrame;
        this.llClientDetails = llClientDetails;
        this.llDateTime = llDateTime;
        this.premium = premium;
        this.premiumContraintLayout = premiumContraintLayout;
        this.premiumLinearLayout3 = premiumLinearLayout3;
        this.premiumLinearLayoutAll = premiumLinearLayoutAll;
        this.premiumLinearLayoutAllInvisible = premiumLinearLayoutAllInvisible;
        this.premiumLinearLayoutDivideRow = premiumLinearLayoutDivideRow;
        this.premiumLinearLayoutRoundRow = premiumLinearLayoutRoundRow;
        this.premiumMaterialCardView = premiumMaterialCardView;
        this.rlMasterSheet = rlMasterSheet;
        this.rlProgressMasterSheet = rlProgressMasterSheet;
        this.rlScreenshots = rlScreenshots;
        this.rvClientDetail = rvClientDetail;
        this.rvMasterSheet = rvMasterSheet;
        this.scrollMasterRoundRow = scrollMasterRoundRow;
        this.tvCodeSlot2 = tvCodeSlot2;
        this.tvCodeSlot3 = tvCodeSlot3;
        this.tvCodeSlot4 = tvCodeSlot4;
        this.tvCreate = tvCreate;
        this.tvDate = tvDate;
        this.tvGenerateSheet = tvGenerateSheet;
        this.tvMasterSheetName = tvMasterSheetName;
        this.tvRoundValue = tvRoundValue;
        this.tvShareSheet = tvShareSheet;
        this.tvShareSheetLegacy = tvShareSheetLegacy;
        this.tvSum2 = tvSum2;
        this.tvWebsiteUrl = tvWebsiteUrl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMasterSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment. The root is inflated on its own, so its layout
        // parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMasterSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false and added by hand afterwards.
        // This way LayoutInflater returns the layout's own root, which is what bind expects.
        // Passing true would return the parent instead, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.activity_master_sheet, parent, false);
        // When attachToParent is true, parent must be non-null despite @Nullable, or the addView
        // call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMasterSheetBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. After a break it still names the view that was
        // not found, which the error path relies on.
        int id;
        // The labelled block works as a structured jump. Each null check breaks out to the error
        // path after the block, and the success path returns from inside it, so the code after the
        // block runs only when a view is missing.
        missingId: {
            id = R.id.btn_divide_x2;
            // findChildViewById searches the descendants of rootView for the ID. Its generic
            // result is cast to the declared type at this assignment, so a view of a different
            // class under the same ID fails here with ClassCastException, not with the
            // missing-view error.
            TextView btnDivideX2 = ViewBindings.findChildViewById(rootView, id);
            if (btnDivideX2 == null) {
                break missingId;
            }

            id = R.id.btn_divide_x3;
            TextView btnDivideX3 = ViewBindings.findChildViewById(rootView, id);
            if (btnDivideX3 == null) {
                break missingId;
            }

            id = R.id.btn_divide_x4;
            TextView btnDivideX4 = ViewBindings.findChildViewById(rootView, id);
            if (btnDivideX4 == null) {
                break missingId;
            }

            id = R.id.cv_commission;
            MaterialCheckBox cvCommission = ViewBindings.findChildViewById(rootView, id);
            if (cvCommission == null) {
                break missingId;
            }

            id = R.id.cv_in_out;
            MaterialCheckBox cvInOut = ViewBindings.findChildViewById(rootView, id);
            if (cvInOut == null) {
                break missingId;
            }

            id = R.id.cv_patti;
            MaterialCheckBox cvPatti = ViewBindings.findChildViewById(rootView, id);
            if (cvPatti == null) {
                break missingId;
            }

            id = R.id.et_cutting;
            EditText etCutting = ViewBindings.findChildViewById(rootView, id);
            if (etCutting == null) {
                break missingId;
            }

            id = R.id.et_dabba;
            EditText etDabba = ViewBindings.findChildViewById(rootView, id);
            if (etDabba == null) {
                break missingId;
            }

            id = R.id.et_less;
            EditText etLess = ViewBindings.findChildViewById(rootView, id);
            if (etLess == null) {
                break missingId;
            }

            id = R.id.fl_round_spinner;
            LinearLayout flRoundSpinner = ViewBindings.findChildViewById(rootView, id);
            if (flRoundSpinner == null) {
                break missingId;
            }

            id = R.id.iv_barcode_image;
            ImageView ivBarcodeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivBarcodeImage == null) {
                break missingId;
            }

            id = R.id.iv_qr_frame;
            FrameLayout ivQrFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivQrFrame == null) {
                break missingId;
            }

            id = R.id.ll_client_details;
            // The include's root is first found as a plain View. Only after the null check is it
            // passed to the nested binding's bind, which runs its own lookups and can throw its
            // own missing-view exception for views inside the include.
            View llClientDetails = ViewBindings.findChildViewById(rootView, id);
            if (llClientDetails == null) {
                break missingId;
            }
            ItemDetailClientBinding binding_llClientDetails = ItemDetailClientBinding.bind(llClientDetails);

            id = R.id.ll_date_time;
            LinearLayout llDateTime = ViewBindings.findChildViewById(rootView, id);
            if (llDateTime == null) {
                break missingId;
            }

            id = R.id.premium;
            LinearLayout premium = ViewBindings.findChildViewById(rootView, id);
            if (premium == null) {
                break missingId;
            }

            id = R.id.premiumContraintLayout;
            ConstraintLayout premiumContraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (premiumContraintLayout == null) {
                break missingId;
            }

            id = R.id.premiumLinearLayout3;
            LinearLayout premiumLinearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (premiumLinearLayout3 == null) {
                break missingId;
            }

            id = R.id.premiumLinearLayoutAll;
            LinearLayout premiumLinearLayoutAll = ViewBindings.findChildViewById(rootView, id);
            if (premiumLinearLayoutAll == null) {
                break missingId;
            }

            id = R.id.premiumLinearLayoutAllInvisible;
            View premiumLinearLayoutAllInvisible = ViewBindings.findChildViewById(rootView, id);
            if (premiumLinearLayoutAllInvisible == null) {
                break missingId;
            }

            id = R.id.premiumLinearLayoutDivideRow;
            LinearLayout premiumLinearLayoutDivideRow = ViewBindings.findChildViewById(rootView, id);
            if (premiumLinearLayoutDivideRow == null) {
                break missingId;
            }

            id = R.id.premiumLinearLayoutRoundRow;
            LinearLayout premiumLinearLayoutRoundRow = ViewBindings.findChildViewById(rootView, id);
            if (premiumLinearLayoutRoundRow == null) {
                break missingId;
            }

            id = R.id.premiumMaterialCardView;
            MaterialCardView premiumMaterialCardView = ViewBindings.findChildViewById(rootView, id);
            if (premiumMaterialCardView == null) {
                break missingId;
            }

            // No lookup and no null check, because this view is the root itself. The cast throws
            // ClassCastException if the layout's top element is not a RelativeLayout.
            RelativeLayout rlMasterSheet = (RelativeLayout) rootView;

            id = R.id.rl_progress_master_sheet;
            View rlProgressMasterSheet = ViewBindings.findChildViewById(rootView, id);
            if (rlProgressMasterSheet == null) {
                break missingId;
            }
            // The progress overlay is bound after its root passes the null check, so a failure
            // inside ProgressDialogBinding.bind stops this bind before the remaining lookups run.
            ProgressDialogBinding binding_rlProgressMasterSheet = ProgressDialogBinding.bind(rlProgressMasterSheet);

            id = R.id.rl_screenshots;
            RelativeLayout rlScreenshots = ViewBindings.findChildViewById(rootView, id);
            if (rlScreenshots == null) {
                break missingId;
            }

            id = R.id.rv_client_detail;
            RecyclerView rvClientDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvClientDetail == null) {
                break missingId;
            }

            id = R.id.rv_master_sheet;
            RecyclerView rvMasterSheet = ViewBindings.findChildViewById(rootView, id);
            if (rvMasterSheet == null) {
                break missingId;
            }

            id = R.id.scrollMasterRoundRow;
            HorizontalScrollView scrollMasterRoundRow = ViewBindings.findChildViewById(rootView, id);
            if (scrollMasterRoundRow == null) {
                break missingId;
            }

            id = R.id.tv_code_slot_2;
            TextView tvCodeSlot2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeSlot2 == null) {
                break missingId;
            }

            id = R.id.tv_code_slot_3;
            TextView tvCodeSlot3 = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeSlot3 == null) {
                break missingId;
            }

            id = R.id.tv_code_slot_4;
            TextView tvCodeSlot4 = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeSlot4 == null) {
                break missingId;
            }

            id = R.id.tv_create;
            TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
            if (tvCreate == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_generate_sheet;
            TextView tvGenerateSheet = ViewBindings.findChildViewById(rootView, id);
            if (tvGenerateSheet == null) {
                break missingId;
            }

            id = R.id.tv_master_sheet_name;
            TextView tvMasterSheetName = ViewBindings.findChildViewById(rootView, id);
            if (tvMasterSheetName == null) {
                break missingId;
            }

            id = R.id.tv_round_value;
            TextView tvRoundValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRoundValue == null) {
                break missingId;
            }

            id = R.id.tv_share_sheet;
            TextView tvShareSheet = ViewBindings.findChildViewById(rootView, id);
            if (tvShareSheet == null) {
                break missingId;
            }

            id = R.id.tv_share_sheet_legacy;
            TextView tvShareSheetLegacy = ViewBindings.findChildViewById(rootView, id);
            if (tvShareSheetLegacy == null) {
                break missingId;
            }

            id = R.id.tv_sum_2;
            TextView tvSum2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSum2 == null) {
                break missingId;
            }

            id = R.id.tv_website_url;
            TextView tvWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvWebsiteUrl == null) {
                break missingId;
            }

            // Reached only when every lookup above has succeeded. The root is cast again for the
            // rootView field, so rootView and rlMasterSheet end up as the same object.
            return new ActivityMasterSheetBinding((RelativeLayout) rootView, btnDivideX2,
                    btnDivideX3, btnDivideX4, cvCommission, cvInOut, cvPatti, etCutting, etDabba,
                    etLess, flRoundSpinner, ivBarcodeImage, ivQrFrame, binding_llClientDetails,
                    llDateTime, premium, premiumContraintLayout, premiumLinearLayout3,
                    premiumLinearLayoutAll, premiumLinearLayoutAllInvisible,
                    premiumLinearLayoutDivideRow, premiumLinearLayoutRoundRow, premiumMaterialCardView,
                    rlMasterSheet, binding_rlProgressMasterSheet, rlScreenshots, rvClientDetail,
                    rvMasterSheet, scrollMasterRoundRow, tvCodeSlot2, tvCodeSlot3, tvCodeSlot4,
                    tvCreate, tvDate, tvGenerateSheet, tvMasterSheetName, tvRoundValue,
                    tvShareSheet, tvShareSheetLegacy, tvSum2, tvWebsiteUrl);
        }
        // Reached only through a break, with id still set to the lookup that returned null.
        // getResourceName turns that integer into the package:type/entry form, so a missing
        // tv_date would be reported as something like package:id/tv_date and not as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null. Any binding it does return is therefore
        // complete, and callers can use the fields without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
