/*
 * Shows the price summary of a booking quote and a radio group of payment methods, and reports the
 * chosen method to the host activity, which must implement OnPaymentMethodChangeListener or
 * onAttach throws. onCreateView calls updateAmounts once; if no quote has been set by then,
 * nothing is filled in and updateAmounts must be called again later. setAllowPayOnSite decides
 * which option is visible and checked, and checking a button fires the radio group listener. Both
 * "pay free" and "pay on site" map to "offline" and card payment maps to "stripe_card";
 * getPaymentType reads the same mapping straight from the buttons.
 */
package com.lorvara.fun.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvara.bike.R;
import com.lorvara.bike.databinding.FragmentBookingPaymentBinding;
import com.lorvara.fun.model.BookingQuote;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.utils.FormatSpecifierUtils;

import timber.log.Timber;

public class BookingPaymentFragment extends Fragment {

    /**
     * Debug Tag
     */
    private static final String TAG = "BookingPaymentFragment";


    /**
     * Reference to {@link BookingQuote}
     */
    private BookingQuote mBookingQuote;

    /**
     * Layout
     */
    FragmentBookingPaymentBinding binding;

    /**
     * Additional Status for Pay on Arrival
     */
    private boolean allowPayOnSite;

    /**
     * Callback after Payment Type is changed
     */
    private OnPaymentMethodChangeListener mPaymentTypeListener;

    /**
     * Default Constructor
     */
    public BookingPaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentBookingPaymentBinding.inflate(inflater, container, false);
        // Running this here fills the summary as soon as the view exists; with no quote yet it
        // returns without touching the view.
        updateAmounts();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Payment Selector OnCheckListener
        binding.paymentChooser.rgPayment.setOnCheckedChangeListener((group, checkedId) -> {

            // Any other id, including -1 when the group's check is cleared, falls through to the
            // default and reports stripe_card.
            String selectedPaymentMethod = "";

            switch (checkedId) {
                case R.id.rb_pay_on_site:
                    selectedPaymentMethod = "offline";
                    Timber.tag("type").v("TYPE_PAY_ON_SITE");
                    break;
                case R.id.rb_pay_free:
                    selectedPaymentMethod = "offline";
                    Timber.tag("type").v("TYPE_PAY_FREE");
                    break;
                case R.id.rb_stripe_pay:
                default:
                    selectedPaymentMethod = "stripe_card";
                    Timber.tag("type").v("TYPE_STRIPE_PAY");
                    break;
            }
            // The view is destroyed before onDetach clears the listener, so the listener is set
            // whenever this callback can fire.
            mPaymentTypeListener.onPaymentMethodChange(selectedPaymentMethod);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here makes a host without the interface crash at attach time instead of on the
        // first payment change.
        if (context instanceof OnPaymentMethodChangeListener) {
            mPaymentTypeListener = (OnPaymentMethodChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPaymentMethodChangeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPaymentTypeListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any later call to setAllowPayOnSite, updatePaymentOptions, getPaymentType or
        // updateAmounts with a quote set would throw NullPointerException once the binding is
        // cleared.
        binding = null;
    }


    /**
     * Set Booking Summary Data
     *
     * @param bookingQuote Instance of {@link BookingQuote}
     */
    public void setBookingQuote(BookingQuote bookingQuote) {
        mBookingQuote = bookingQuote;
    }

    /**
     * Set Arrival Flag
     *
     * @param allowArrivalTransaction Set Arrival Status
     */
    public void setAllowPayOnSite(boolean allowArrivalTransaction) {
        allowPayOnSite = allowArrivalTransaction;
        // This touches the binding, so it must be called after onCreateView; calling it earlier
        // throws NullPointerException.
        updatePaymentOptions();
    }

    /**
     * Update Options of Payment
     */
    public void updatePaymentOptions() {

        // A zero total shows and checks only the free option, whatever allowPayOnSite says; for a
        // quote totalling 0, getPaymentType returns offline. Without a quote this check is skipped
        // and the on-site flag alone decides.
        if (mBookingQuote != null && mBookingQuote.getTotalAmount() == 0) {
            binding.paymentChooser.rlStripePay.setVisibility(View.GONE);
            binding.paymentChooser.rbStripePay.setVisibility(View.GONE);

            binding.paymentChooser.rlPayOnSite.setVisibility(View.GONE);
            binding.paymentChooser.rbPayOnSite.setVisibility(View.GONE);

            binding.paymentChooser.rlPayFree.setVisibility(View.VISIBLE);
            binding.paymentChooser.rbPayFree.setVisibility(View.VISIBLE);

            binding.paymentChooser.rbPayFree.setChecked(true);
            return;
        }

        binding.paymentChooser.rlPayFree.setVisibility(View.GONE);
        binding.paymentChooser.rbPayFree.setVisibility(View.GONE);

        // Card and on-site payment exclude each other: only one of them is shown and checked, and
        // checking it notifies the host through the group listener.
        if (allowPayOnSite) {

            // Update View
            binding.paymentChooser.rlStripePay.setVisibility(View.GONE);
            binding.paymentChooser.rbStripePay.setVisibility(View.GONE);

            binding.paymentChooser.rlPayOnSite.setVisibility(View.VISIBLE);
            binding.paymentChooser.rbPayOnSite.setVisibility(View.VISIBLE);

            // Set to Checked
            binding.paymentChooser.rbPayOnSite.setChecked(true);
        } else {

            // Update View
            binding.paymentChooser.rlPayOnSite.setVisibility(View.GONE);
            binding.paymentChooser.rbPayOnSite.setVisibility(View.GONE);

            binding.paymentChooser.rlStripePay.setVisibility(View.VISIBLE);
            binding.paymentChooser.rbStripePay.setVisibility(View.VISIBLE);

            // Set to Checked
            binding.paymentChooser.rbStripePay.setChecked(true);
        }
    }

    /**
     * Get Payment Type
     *
     * @return Payment String
     */
    public String getPaymentType() {

        // Buttons are read in the order free, on site, card; when none is checked, the card value
        // is returned.
        if (binding.paymentChooser.rbPayFree.isChecked()) {
            return "offline";
        } else if (binding.paymentChooser.rbPayOnSite.isChecked()) {
            return "offline";
        } else {
            return "stripe_card";
        }
    }

    /**
     * Update Amounts on Summary
     */
    public void updateAmounts() {

        if (mBookingQuote == null) {
            return;
        }

        // Discount
        if (mBookingQuote.getSavedAmount() > 0) {

            // The saving is shown with a leading "- " before the currency-formatted price.
            String saveAmount = "- " + String.format(getString(com.lorvara.assets.R.string.string_format_price_with_currency_symbol), StringUtils.getPrice(mBookingQuote.getSavedAmount()));
            binding.bookingPaymentDiscount.setText(saveAmount);

            // Original Amount
            if (mBookingQuote.getAmount() > 0) {

                // The subtotal row shows the original total only when getAmount is above 0;
                // otherwise it keeps its previous text.
                String originalAmount = String.format(getString(com.lorvara.assets.R.string.string_format_price_with_currency_symbol), StringUtils.getPrice(mBookingQuote.getOriginalTotalAmount()));
                binding.bookingPaymentSubtotal.setText(originalAmount);
            }

            // Set text in the label
            String couponEvent = mBookingQuote.getDiscountEventType();
            // An event type takes priority over a coupon code; an event type other than
            // limited_time matches no case and leaves the label unchanged.
            if(!TextUtils.isEmpty(couponEvent)){
                switch (couponEvent) {
                    case "limited_time":
                        binding.bookingPaymentDiscountLabel.setText(getString(com.lorvara.assets.R.string.badge_limited_time));
                        break;
                }
            } else if (!TextUtils.isEmpty(mBookingQuote.getCouponCode())) {
                binding.bookingPaymentDiscountLabel.setText(FormatSpecifierUtils.format(requireContext(), com.lorvara.assets.R.string.PaymentViewCouponWithCode, mBookingQuote.getCouponCode()));
            } else {
                binding.bookingPaymentDiscountLabel.setText(getString(com.lorvara.assets.R.string.PaymentViewCoupon));
            }

        } else {
            // When there is no saving, both rows are hidden, and this method does not make them
            // visible again.
            binding.bookingPaymentSubtotalRow.setVisibility(View.GONE);
            binding.bookingPaymentDiscountRow.setVisibility(View.GONE);
        }

        // Total Amount
        String totalAmount = String.format(getString(com.lorvara.assets.R.string.string_format_price_with_currency_symbol), StringUtils.getPrice(mBookingQuote.getTotalAmount()));
        // The total is set on every call that has a quote, whether or not there is a discount.
        binding.bookingPaymentTotalAmount.setText(totalAmount);
    }

    // Interface
    public interface OnPaymentMethodChangeListener{
        /**
         * Called with "offline" or "stripe_card".
         */
        void onPaymentMethodChange(String paymentType);
    }

}
