/*
 * Turns the view_charge_details_body layout, whose root is a LinearLayout, into one object that
 * holds a typed reference to each child view with an id, so callers can fill in the labels,
 * values, error text and button without looking views up again. The one-argument inflate passes to
 * the three-argument inflate. That method inflates the layout, may attach it to a parent, and then
 * hands the root to bind. bind looks up each id in a fixed order and either builds the binding
 * from every found view or stops at the first missing id and throws. An instance exists only after
 * inflate or bind returns, and its references never change after that.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.R;

/**
 * Holds one final reference per child view with an id, plus the root, all set once in the private
 * constructor.
 */
public final class ViewChargeDetailsBodyBinding implements ViewBinding {
    /**
     * The same view passed to bind, cast to LinearLayout; it is private and reached through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class here and only checks that the id exists.
     */
    @NonNull
    public final View bgFeeValues;

    @NonNull
    public final View bgUsageValues;

    /**
     * Assigned from the generic findChildViewById, so a view of another class under btn_done fails
     * with ClassCastException in bind rather than returning null.
     */
    @NonNull
    public final MaterialButton btnDone;

    /**
     * contentGroup and errorGroup are both required; nothing in this class chooses which one is
     * visible, so callers must set that themselves.
     */
    @NonNull
    public final LinearLayout contentGroup;

    @NonNull
    public final LinearLayout errorGroup;

    /**
     * Guidelines are looked up and kept like any other view, so removing one from the layout makes
     * bind throw even though it holds no content.
     */
    @NonNull
    public final Guideline guidelineFee;

    @NonNull
    public final Guideline guidelineUsage;

    @NonNull
    public final ImageView ivIsacLogo;

    @NonNull
    public final ImageView ivSuccess;

    /**
     * The label fields hold caption TextViews; the tv fields from tvBalanceDeductionValue on hold
     * the matching value TextViews.
     */
    @NonNull
    public final TextView labelBalance;

    @NonNull
    public final TextView labelEndTime;

    @NonNull
    public final TextView labelPass;

    @NonNull
    public final TextView labelPayasyougo;

    @NonNull
    public final TextView labelRentSpot;

    @NonNull
    public final TextView labelReturnSpot;

    @NonNull
    public final TextView labelSerial;

    @NonNull
    public final TextView labelStartTime;

    @NonNull
    public final TextView labelToken;

    @NonNull
    public final TextView labelTotal;

    @NonNull
    public final TextView labelUsageTime;

    /**
     * Bound from R.id.scrollView, the only id here written in camelCase rather than with
     * underscores.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvBalanceDeductionValue;

    @NonNull
    public final TextView tvEndTimeValue;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvFeeMode;

    @NonNull
    public final TextView tvPassValue;

    @NonNull
    public final TextView tvPayAsYouGoValue;

    @NonNull
    public final TextView tvPowerBankSerialValue;

    @NonNull
    public final TextView tvRentCabinetSubValue;

    @NonNull
    public final TextView tvRentCabinetValue;

    @NonNull
    public final TextView tvReturnCabinetSubValue;

    @NonNull
    public final TextView tvReturnCabinetValue;

    @NonNull
    public final TextView tvStartTimeValue;

    @NonNull
    public final TextView tvTokenDeductionValue;

    @NonNull
    public final TextView tvTotalPaidValue;

    @NonNull
    public final TextView tvUsageTimeValue;

    /**
     * Private, so bind is the only way to create an instance, and each instance therefore has
     * every reference non-null.
     */
    private ViewChargeDetailsBodyBinding(@NonNull LinearLayout rootView, @NonNull View bgFeeValues,
            @NonNull View bgUsageValues, @NonNull MaterialButton btnDone,
            @NonNull LinearLayout contentGroup, @NonNull LinearLayout errorGroup,
            @NonNull Guideline guidelineFee, @NonNull Guideline guidelineUsage,
            @NonNull ImageView ivIsacLogo, @NonNull ImageView ivSuccess,
            @NonNull TextView labelBalance, @NonNull TextView labelEndTime,
            @NonNull TextView labelPass, @NonNull TextView labelPayasyougo,
            @NonNull TextView labelRentSpot, @NonNull TextView labelReturnSpot,
            @NonNull TextView labelSerial, @NonNull TextView labelStartTime,
            @NonNull TextView labelToken, @NonNull TextView labelTotal,
            @NonNull TextView labelUsageTime, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvBalanceDeductionValue, @NonNull TextView tvEndTimeValue,
            @NonNull TextView tvError, @NonNull TextView tvFeeMode,
            @NonNull TextView tvPassValue, @NonNull TextView tvPayAsYouGoValue,
            @NonNull TextView tvPowerBankSerialValue, @NonNull TextView tvRentCabinetSubValue,
            @NonNull TextView tvRentCabinetValue, @NonNull TextView tvReturnCabinetSubValue,
            @NonNull TextView tvReturnCabinetValue, @NonNull TextView tvStartTimeValue,
            @NonNull TextView tvTokenDeductionValue, @NonNull TextView tvTotalPaidValue,
            @NonNull TextView tvUsageTimeValue) {
        // Most parameters are TextViews passed by position. Swapping two of them here or in bind's
        // call still compiles but wires the wrong view. A new view needs its field, parameter,
        // assignment, lookup and argument added together.
        this.rootView = rootView;
        this.bgFeeValues = bgFeeValues;
        this.bgUsageValues = bgUsageValues;
        this.btnDone = btnDone;
        this.contentGroup = contentGroup;
        this.errorGroup = errorGroup;
        this.guidelineFee = guidelineFee;
        this.guidelineUsage = guidelineUsage;
        this.ivIsacLogo = ivIsacLogo;
        this.ivSuccess = ivSuccess;
        this.labelBalance = labelBalance;
        this.labelEndTime = labelEndTime;
        this.labelPass = labelPass;
        this.labelPayasyougo = labelPayasyougo;
        this.labelRentSpot = labelRentSpot;
        this.labelReturnSpot = labelReturnSpot;
        this.labelSerial = labelSerial;
        this.labelStartTime = labelStartTime;
        this.labelToken = labelToken;
        this.labelTotal = labelTotal;
        this.labelUsageTime = labelUsageTime;
        this.scrollView = scrollView;
        this.tvBalanceDeductionValue = tvBalanceDeductionValue;
        this.tvEndTimeValue = tvEndTimeValue;
        this.tvError = tvError;
        this.tvFeeMode = tvFeeMode;
        this.tvPassValue = tvPassValue;
        this.tvPayAsYouGoValue = tvPayAsYouGoValue;
        this.tvPowerBankSerialValue = tvPowerBankSerialValue;
        this.tvRentCabinetSubValue = tvRentCabinetSubValue;
        this.tvRentCabinetValue = tvRentCabinetValue;
        this.tvReturnCabinetSubValue = tvReturnCabinetSubValue;
        this.tvReturnCabinetValue = tvReturnCabinetValue;
        this.tvStartTimeValue = tvStartTimeValue;
        this.tvTokenDeductionValue = tvTokenDeductionValue;
        this.tvTotalPaidValue = tvTotalPaidValue;
        this.tvUsageTimeValue = tvUsageTimeValue;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the
     * root's real type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the root's layout parameters are not resolved against
     * any container.
     */
    @NonNull
    public static ViewChargeDetailsBodyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
     * add the view.
     */
    @NonNull
    public static ViewChargeDetailsBodyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching and uses parent only for layout parameters; attaching
        // is done by hand below so both paths end in the same bind call.
        View root = inflater.inflate(R.layout.view_charge_details_body, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if an id is missing the exception is thrown
            // after the root is already in the parent.
            parent.addView(root);
        }
        // Binding comes last so inflated and caller-supplied roots go through the same checks.
        return bind(root);
    }

    /**
     * Looks up every required id under rootView; it returns a binding only when all are found and
     * throws otherwise.
     */
    @NonNull
    public static ViewChargeDetailsBodyBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error path after it can still read the id of
        // the lookup that failed.
        int id;
        // Each lookup sets id first and breaks out on null, so control reaches the code after this
        // block only on failure. For example, if tv_error is absent, the earlier lookups succeed,
        // id is set to R.id.tv_error, the break fires, and the message names tv_error. The return
        // at the block's end is the only success exit.
        missingId: {
            id = R.id.bg_fee_values;
            // ViewBindings.findChildViewById searches inside rootView, not rootView itself, and
            // returns null rather than throwing when nothing has the id.
            View bgFeeValues = ViewBindings.findChildViewById(rootView, id);
            if (bgFeeValues == null) {
                break missingId;
            }

            id = R.id.bg_usage_values;
            View bgUsageValues = ViewBindings.findChildViewById(rootView, id);
            if (bgUsageValues == null) {
                break missingId;
            }

            id = R.id.btn_done;
            MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.content_group;
            LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.error_group;
            LinearLayout errorGroup = ViewBindings.findChildViewById(rootView, id);
            if (errorGroup == null) {
                break missingId;
            }

            id = R.id.guideline_fee;
            Guideline guidelineFee = ViewBindings.findChildViewById(rootView, id);
            if (guidelineFee == null) {
                break missingId;
            }

            id = R.id.guideline_usage;
            Guideline guidelineUsage = ViewBindings.findChildViewById(rootView, id);
            if (guidelineUsage == null) {
                break missingId;
            }

            id = R.id.iv_isac_logo;
            ImageView ivIsacLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivIsacLogo == null) {
                break missingId;
            }

            id = R.id.iv_success;
            ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
            if (ivSuccess == null) {
                break missingId;
            }

            id = R.id.label_balance;
            TextView labelBalance = ViewBindings.findChildViewById(rootView, id);
            if (labelBalance == null) {
                break missingId;
            }

            id = R.id.label_end_time;
            TextView labelEndTime = ViewBindings.findChildViewById(rootView, id);
            if (labelEndTime == null) {
                break missingId;
            }

            id = R.id.label_pass;
            TextView labelPass = ViewBindings.findChildViewById(rootView, id);
            if (labelPass == null) {
                break missingId;
            }

            id = R.id.label_payasyougo;
            TextView labelPayasyougo = ViewBindings.findChildViewById(rootView, id);
            if (labelPayasyougo == null) {
                break missingId;
            }

            id = R.id.label_rent_spot;
            TextView labelRentSpot = ViewBindings.findChildViewById(rootView, id);
            if (labelRentSpot == null) {
                break missingId;
            }

            id = R.id.label_return_spot;
            TextView labelReturnSpot = ViewBindings.findChildViewById(rootView, id);
            if (labelReturnSpot == null) {
                break missingId;
            }

            id = R.id.label_serial;
            TextView labelSerial = ViewBindings.findChildViewById(rootView, id);
            if (labelSerial == null) {
                break missingId;
            }

            id = R.id.label_start_time;
            TextView labelStartTime = ViewBindings.findChildViewById(rootView, id);
            if (labelStartTime == null) {
                break missingId;
            }

            id = R.id.label_token;
            TextView labelToken = ViewBindings.findChildViewById(rootView, id);
            if (labelToken == null) {
                break missingId;
            }

            id = R.id.label_total;
            TextView labelTotal = ViewBindings.findChildViewById(rootView, id);
            if (labelTotal == null) {
                break missingId;
            }

            id = R.id.label_usage_time;
            TextView labelUsageTime = ViewBindings.findChildViewById(rootView, id);
            if (labelUsageTime == null) {
                break missingId;
            }

            // This id does not follow the snake_case of its neighbours, so a layout rename must
            // keep scrollView exactly to stay matched.
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_balance_deduction_value;
            TextView tvBalanceDeductionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceDeductionValue == null) {
                break missingId;
            }

            id = R.id.tv_end_time_value;
            TextView tvEndTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTimeValue == null) {
                break missingId;
            }

            // tvError sits among the value TextViews in the lookup order, so its failure is
            // reported only after every earlier id has been found.
            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_fee_mode;
            TextView tvFeeMode = ViewBindings.findChildViewById(rootView, id);
            if (tvFeeMode == null) {
                break missingId;
            }

            id = R.id.tv_pass_value;
            TextView tvPassValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPassValue == null) {
                break missingId;
            }

            id = R.id.tv_pay_as_you_go_value;
            TextView tvPayAsYouGoValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPayAsYouGoValue == null) {
                break missingId;
            }

            id = R.id.tv_power_bank_serial_value;
            TextView tvPowerBankSerialValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerBankSerialValue == null) {
                break missingId;
            }

            id = R.id.tv_rent_cabinet_sub_value;
            TextView tvRentCabinetSubValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRentCabinetSubValue == null) {
                break missingId;
            }

            id = R.id.tv_rent_cabinet_value;
            TextView tvRentCabinetValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRentCabinetValue == null) {
                break missingId;
            }

            id = R.id.tv_return_cabinet_sub_value;
            TextView tvReturnCabinetSubValue = ViewBindings.findChildViewById(rootView, id);
            if (tvReturnCabinetSubValue == null) {
                break missingId;
            }

            id = R.id.tv_return_cabinet_value;
            TextView tvReturnCabinetValue = ViewBindings.findChildViewById(rootView, id);
            if (tvReturnCabinetValue == null) {
                break missingId;
            }

            id = R.id.tv_start_time_value;
            TextView tvStartTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTimeValue == null) {
                break missingId;
            }

            id = R.id.tv_token_deduction_value;
            TextView tvTokenDeductionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTokenDeductionValue == null) {
                break missingId;
            }

            id = R.id.tv_total_paid_value;
            TextView tvTotalPaidValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPaidValue == null) {
                break missingId;
            }

            // Last lookup; once it passes, every reference the constructor needs is non-null.
            id = R.id.tv_usage_time_value;
            TextView tvUsageTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvUsageTimeValue == null) {
                break missingId;
            }

            // The root cast happens only after all lookups succeed, so passing a non-LinearLayout
            // root with all ids present fails here with ClassCastException rather than with the
            // missing-id error.
            return new ViewChargeDetailsBodyBinding((LinearLayout) rootView, bgFeeValues,
                    bgUsageValues, btnDone, contentGroup, errorGroup, guidelineFee,
                    guidelineUsage, ivIsacLogo, ivSuccess, labelBalance, labelEndTime,
                    labelPass, labelPayasyougo, labelRentSpot, labelReturnSpot, labelSerial,
                    labelStartTime, labelToken, labelTotal, labelUsageTime, scrollView,
                    tvBalanceDeductionValue, tvEndTimeValue, tvError, tvFeeMode, tvPassValue,
                    tvPayAsYouGoValue, tvPowerBankSerialValue, tvRentCabinetSubValue,
                    tvRentCabinetValue, tvReturnCabinetSubValue, tvReturnCabinetValue,
                    tvStartTimeValue, tvTokenDeductionValue, tvTotalPaidValue, tvUsageTimeValue);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name so the message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a missing view as NullPointerException carrying the resource name, and stops at
        // the first missing id, so later missing ids show up only on later runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
