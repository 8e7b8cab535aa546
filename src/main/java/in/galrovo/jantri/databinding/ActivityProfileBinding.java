/*
 * Binds the activity_profile layout, rooted at a LinearLayout, to typed fields: twenty-two views
 * found by id, plus main, which is the root itself. The two inflate overloads inflate the layout
 * and pass its root to bind. bind looks up every required id in a fixed order and calls the
 * private constructor only when all of them were found. When a view is missing, the lookups stop
 * and bind throws an error naming that view's resource. getRoot and main refer to the same view.
 */
package in.galrovo.jantri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import in.galrovo.jantri.R;

/**
 * Every view field is final and is set once in the private constructor, so an instance keeps the
 * same views for its whole life.
 */
public final class ActivityProfileBinding implements ViewBinding {

    /**
     * Returned by getRoot, and the same object as main, because bind sets both from the one root.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as an AppCompat class, like several fields below. The layout must produce that
     * class or a subclass under the id, or bind throws ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public final AppCompatImageButton btnProfileBack;

    @NonNull
    public final MaterialCardView cardProfileHeader;

    @NonNull
    public final AppCompatImageView imgProfileDeviceDesktop;

    @NonNull
    public final AppCompatImageView imgProfileDevicePhone;

    /**
     * Taken straight from the root, so unlike the other fields it never takes part in the
     * missing-view check.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final CardView profileAvatarCard;

    @NonNull
    public final CardView profileCrownBadge;

    @NonNull
    public final TextView profileToolbarTitle;

    /**
     * An MPAndroidChart BarChart. bind only finds it and sets no data, axes or styling on it.
     */
    @NonNull
    public final BarChart profileUsageChart;

    @NonNull
    public final ImageView profileUserPhoto;

    /**
     * One of three AppCompatTextView tab fields that share a type, so the compiler can't tell them
     * apart if they are swapped.
     */
    @NonNull
    public final AppCompatTextView tabProfileByHour;

    @NonNull
    public final AppCompatTextView tabProfileDaily;

    @NonNull
    public final AppCompatTextView tabProfileMonthly;

    @NonNull
    public final TextView tvProfileDaysLeft;

    @NonNull
    public final TextView tvProfileName;

    @NonNull
    public final TextView tvProfilePhone;

    @NonNull
    public final TextView tvProfilePlanStatus;

    @NonNull
    public final AppCompatTextView tvStatCurrentPlan;

    @NonNull
    public final AppCompatTextView tvStatTotalExpense;

    @NonNull
    public final AppCompatTextView tvStatTotalUsage;

    @NonNull
    public final AppCompatTextView tvStatUpcomingPlan;

    @NonNull
    public final FrameLayout wrapProfileDeviceDesktop;

    @NonNull
    public final FrameLayout wrapProfileDevicePhone;

    /**
     * Takes twenty-four positional arguments, many of them TextView or AppCompatTextView. Swapping
     * two of the same type still compiles but binds the wrong views, so the order must match the
     * fields and the call in bind.
     */
    private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton btnProfileBack,
            @NonNull MaterialCardView cardProfileHeader, @NonNull AppCompatImageView imgProfileDeviceDesktop,
            @NonNull AppCompatImageView imgProfileDevicePhone, @NonNull LinearLayout main,
            @NonNull CardView profileAvatarCard, @NonNull CardView profileCrownBadge,
            @NonNull TextView profileToolbarTitle, @NonNull BarChart profileUsageChart,
            @NonNull ImageView profileUserPhoto, @NonNull AppCompatTextView tabProfileByHour,
            @NonNull AppCompatTextView tabProfileDaily, @NonNull AppCompatTextView tabProfileMonthly,
            @NonNull TextView tvProfileDaysLeft, @NonNull TextView tvProfileName,
            @NonNull TextView tvProfilePhone, @NonNull TextView tvProfilePlanStatus,
            @NonNull AppCompatTextView tvStatCurrentPlan, @NonNull AppCompatTextView tvStatTotalExpense,
            @NonNull AppCompatTextView tvStatTotalUsage, @NonNull AppCompatTextView tvStatUpcomingPlan,
            @NonNull FrameLayout wrapProfileDeviceDesktop, @NonNull FrameLayout wrapProfileDevicePhone) {
        this.rootView = rootView;
        this.btnProfileBack = btnProfileBack;
        this.cardProfileHeader = cardProfileHeader;
        this.imgProfileDeviceDesktop = imgProfileDeviceDesktop;
        this.imgProfileDevicePhone = imgProfileDevicePhone;
        this.main = main;
        this.profileAvatarCard = profileAvatarCard;
        this.profileCrownBadge = profileCrownBadge;
        this.profileToolbarTitle = profileToolbarTitle;
        this.profileUsageChart = profileUsageChart;
        this.profileUserPhoto = profileUserPhoto;
        this.tabProfileByHour = tabProfileByHour;
        this.tabProfileDaily = tabProfileDaily;
        this.tabProfileMonthly = tabProfileMonthly;
        this.tvProfileDaysLeft = tvProfileDaysLeft;
        this.tvProfileName = tvProfileName;
        this.tvProfilePhone = tvProfilePhone;
        this.tvProfilePlanStatus = tvProfilePlanStatus;
        this.tvStatCurrentPlan = tvStatCurrentPlan;
        this.tvStatTotalExpense = tvStatTotalExpense;
        this.tvStatTotalUsage = tvStatTotalUsage;
        this.tvStatUpcomingPlan = tvStatUpcomingPlan;
        this.wrapProfileDeviceDesktop = wrapProfileDeviceDesktop;
        this.wrapProfileDevicePhone = wrapProfileDevicePhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the layout's root gets no layout params from a parent, so the root
     * element's layout_ attributes are not applied.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout root rather than the
        // parent; bind needs that root. A given parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        // A null parent with true fails at addView with a NullPointerException, so attaching needs
        // a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose root is a LinearLayout holding all the listed ids, not only on a
     * root that inflate has just built.
     */
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // Any required view that is missing breaks out to the error thrown below.
        int id;
        // Lookups run in alphabetical order of the snake_case id names, and the first miss breaks
        // out with id still set to it. If both tab_profile_daily and tv_profile_name are absent,
        // the message names tab_profile_daily and tv_profile_name is never checked.
        missingId: {
            id = R.id.btn_profile_back;
            AppCompatImageButton btnProfileBack = ViewBindings.findChildViewById(rootView, id);
            if (btnProfileBack == null) {
                break missingId;
            }

            id = R.id.card_profile_header;
            MaterialCardView cardProfileHeader = ViewBindings.findChildViewById(rootView, id);
            if (cardProfileHeader == null) {
                break missingId;
            }

            id = R.id.img_profile_device_desktop;
            AppCompatImageView imgProfileDeviceDesktop = ViewBindings.findChildViewById(rootView, id);
            if (imgProfileDeviceDesktop == null) {
                break missingId;
            }

            id = R.id.img_profile_device_phone;
            AppCompatImageView imgProfileDevicePhone = ViewBindings.findChildViewById(rootView, id);
            if (imgProfileDevicePhone == null) {
                break missingId;
            }

            // A cast of the root itself, so it can't be missing. A root that is not a LinearLayout
            // throws ClassCastException here, before the remaining lookups run.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.profile_avatar_card;
            CardView profileAvatarCard = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatarCard == null) {
                break missingId;
            }

            id = R.id.profile_crown_badge;
            CardView profileCrownBadge = ViewBindings.findChildViewById(rootView, id);
            if (profileCrownBadge == null) {
                break missingId;
            }

            id = R.id.profile_toolbar_title;
            TextView profileToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (profileToolbarTitle == null) {
                break missingId;
            }

            id = R.id.profile_usage_chart;
            // The field's type is BarChart, so the view under this id must be that chart class, or
            // the assignment throws ClassCastException.
            BarChart profileUsageChart = ViewBindings.findChildViewById(rootView, id);
            if (profileUsageChart == null) {
                break missingId;
            }

            id = R.id.profile_user_photo;
            ImageView profileUserPhoto = ViewBindings.findChildViewById(rootView, id);
            if (profileUserPhoto == null) {
                break missingId;
            }

            id = R.id.tab_profile_by_hour;
            AppCompatTextView tabProfileByHour = ViewBindings.findChildViewById(rootView, id);
            if (tabProfileByHour == null) {
                break missingId;
            }

            id = R.id.tab_profile_daily;
            AppCompatTextView tabProfileDaily = ViewBindings.findChildViewById(rootView, id);
            if (tabProfileDaily == null) {
                break missingId;
            }

            id = R.id.tab_profile_monthly;
            AppCompatTextView tabProfileMonthly = ViewBindings.findChildViewById(rootView, id);
            if (tabProfileMonthly == null) {
                break missingId;
            }

            id = R.id.tv_profile_days_left;
            TextView tvProfileDaysLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileDaysLeft == null) {
                break missingId;
            }

            id = R.id.tv_profile_name;
            TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileName == null) {
                break missingId;
            }

            id = R.id.tv_profile_phone;
            TextView tvProfilePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvProfilePhone == null) {
                break missingId;
            }

            id = R.id.tv_profile_plan_status;
            TextView tvProfilePlanStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvProfilePlanStatus == null) {
                break missingId;
            }

            id = R.id.tv_stat_current_plan;
            AppCompatTextView tvStatCurrentPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvStatCurrentPlan == null) {
                break missingId;
            }

            id = R.id.tv_stat_total_expense;
            AppCompatTextView tvStatTotalExpense = ViewBindings.findChildViewById(rootView, id);
            if (tvStatTotalExpense == null) {
                break missingId;
            }

            id = R.id.tv_stat_total_usage;
            AppCompatTextView tvStatTotalUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvStatTotalUsage == null) {
                break missingId;
            }

            id = R.id.tv_stat_upcoming_plan;
            AppCompatTextView tvStatUpcomingPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvStatUpcomingPlan == null) {
                break missingId;
            }

            id = R.id.wrap_profile_device_desktop;
            FrameLayout wrapProfileDeviceDesktop = ViewBindings.findChildViewById(rootView, id);
            if (wrapProfileDeviceDesktop == null) {
                break missingId;
            }

            id = R.id.wrap_profile_device_phone;
            FrameLayout wrapProfileDevicePhone = ViewBindings.findChildViewById(rootView, id);
            if (wrapProfileDevicePhone == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups have passed, and the root is cast again
            // for the rootView field.
            return new ActivityProfileBinding((LinearLayout) rootView, btnProfileBack, cardProfileHeader,
                    imgProfileDeviceDesktop, imgProfileDevicePhone, main, profileAvatarCard, profileCrownBadge,
                    profileToolbarTitle, profileUsageChart, profileUserPhoto, tabProfileByHour, tabProfileDaily,
                    tabProfileMonthly, tvProfileDaysLeft, tvProfileName, tvProfilePhone, tvProfilePlanStatus,
                    tvStatCurrentPlan, tvStatTotalExpense, tvStatTotalUsage, tvStatUpcomingPlan,
                    wrapProfileDeviceDesktop, wrapProfileDevicePhone);
        }
        // The name has the form "package:type/entry", such as
        // "in.galrovo.jantri:id/tv_profile_name". An id not in these resources makes
        // getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException. Nothing in this class catches it, so it reaches the
        // code that called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
