/*
 * Shows one booking's details. onCreate reads the booking id from the launching intent, inflates
 * the screen, binds the included sub-layouts and asks the presenter for the booking. The result
 * comes back through the IBookingDetailView callbacks. On success the booking is kept in mBooking,
 * a screen view is tracked, and updateBookingDetail fills the booking, payment and rebate sections
 * from it. The empty and error callbacks do nothing here, and goToActivityDetail does nothing
 * until mBooking has been set.
 */
package com.lorvara.fun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvara.bike.databinding.ActivityBookingDetailBinding;
import com.lorvara.bike.databinding.LayoutBookingInfoBinding;
import com.lorvara.bike.databinding.LayoutBookingMentalInfoBinding;
import com.lorvara.bike.databinding.LayoutBookingPaymentInfoBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.fun.bean.BookingBean;
import com.lorvara.fun.iview.IBookingDetailView;
import com.lorvara.fun.model.Booking;
import com.lorvara.fun.presenter.BookingDetailPresenter;
import com.lorvara.fun.utils.DateTimeFormatUtils;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.listener.LocoActionOnClickListener;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import java.util.HashMap;

public class BookingDetailActivity extends BaseMvpActivity<IBookingDetailView, BookingDetailPresenter> implements IBookingDetailView {

    ActivityBookingDetailBinding binding;
    /**
     * Bindings for the sub-layouts included in the screen content; they stay null until onCreate
     * assigns them after the parent binding is inflated.
     */
    LayoutBookingInfoBinding bookingInfoBinding;
    LayoutBookingPaymentInfoBinding paymentInfoBinding;
    LayoutBookingMentalInfoBinding mentalInfoBinding;

    /**
     * Taken from the intent extra, with 0 when the extra is absent; it is used both for the fetch
     * and in the tracked screen path.
     */
    private int mBookingID;
    /**
     * Null until onGetBookingSuccess runs; updateBookingDetail reads it without a null check, and
     * goToActivityDetail checks it first.
     */
    private Booking mBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBookingDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // bind attaches to views the parent binding has already inflated, so these bindings point
        // at the same widgets that are on screen rather than at new copies.
        bookingInfoBinding = LayoutBookingInfoBinding.bind(binding.bookingDetailContent.bookingDetailBookingInfoContainer.getRoot());
        paymentInfoBinding = LayoutBookingPaymentInfoBinding.bind(binding.bookingDetailContent.bookingDetailPaymentIntoContainer.getRoot());
        mentalInfoBinding = LayoutBookingMentalInfoBinding.bind(binding.bookingDetailContent.bookingDetailMentalIntoContainer.getRoot());

        mBookingID = getIntent().getIntExtra("com.lorvara.fun.extraBookingId", 0);
        initToolbar();

        // Results are handled in the view callbacks below; nothing on screen is filled until a
        // successful response arrives.
        getPresenter().getBooking(getHeaderContent(), mBookingID);
    }

    @Override
    public void onGetBookingSuccess(BookingBean bookingBean) {
        // mBooking must be set before updateBookingDetail, which takes every value it shows from
        // this field.
        mBooking = bookingBean.getBooking();

        // Tracking
        String screenName = String.format("/fun/booking/detail/%d", mBookingID);
        // For a booking id of 42 the path is "/fun/booking/detail/42", tagged with the booked
        // activity's title.
        AnalyticsUtils.getInstance(this).trackScreen(screenName, mBooking.getActivity().getTitle());

        updateBookingDetail();
    }

    @Override
    public void onGetBookingEmpty() { }

    @Override
    public void onGetBookingError() { }

    @Override
    public void showProgressDialog(int which) {
        // Only the text-loading dialog type is handled; any other value of which is ignored.
        switch (which) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(com.lorvara.assets.R.string.text_loading));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int which) {
        // Mirrors showProgressDialog: only the text-loading type is dismissed.
        switch (which) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public void dismissDialog() { }

    @Override
    public BookingDetailPresenter createPresenter() {
        return new BookingDetailPresenter(this);
    }

    private void initToolbar() {
        binding.toolbarBookingDetail.setTitle(getString(com.lorvara.assets.R.string.title_booking_detail));
        setSupportActionBar(binding.toolbarBookingDetail);
        // The toolbar's navigation icon closes this screen.
        binding.toolbarBookingDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void updateBookingDetail() {
        // The three status lookup maps are loaded from raw JSON resources on each call and are
        // keyed by the booking's raw status strings. A status missing from a map yields null,
        // which setText shows as empty text.
        HashMap<String, String> bookingStatueHashMap = ResourceUtils.getHashMapFromJson(this, com.lorvara.bike.R.raw.booking_status, String.class, String.class);
        HashMap<String, String> billingStatueHashMap = ResourceUtils.getHashMapFromJson(this, com.lorvara.bike.R.raw.billing_status, String.class, String.class);
        HashMap<String, String> rebateStatueHashMap = ResourceUtils.getHashMapFromJson(this, com.lorvara.bike.R.raw.rebate_status, String.class, String.class);

        binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailStatus.setText(bookingStatueHashMap.get(mBooking.getStatus()));
        binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityTitle.setText(mBooking.getActivity().getTitle());
        binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailPackageTitle.setText(mBooking.getPackage().getTitle());
        binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailSelectedDate.setText(DateTimeFormatUtils.getInstance().getDateTimeString(
                mBooking.getStartDate(), mBooking.getStartAt()));

        // Only confirmed or completed bookings show the actual address and the phone number, and
        // each row is hidden when its value is empty. Other statuses show the general address in
        // the same field and hide the phone row.
        if (mBooking.getStatus().equals("confirmed") || mBooking.getStatus().equals("completed")) {
            if (!TextUtils.isEmpty(mBooking.getActivity().getActualAddress())) {
                binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityAddress.setText(mBooking.getActivity().getActualAddress());
                binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityAddressContainer.setVisibility(View.VISIBLE);
            } else binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityAddressContainer.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mBooking.getActivity().getPhone())) {
                binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityContactNo.setText(mBooking.getActivity().getPhone());
                binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityContactNoContainer.setVisibility(View.VISIBLE);
            } else binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityContactNoContainer.setVisibility(View.GONE);

        } else {
            binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityAddress.setText(mBooking.getActivity().getAddress());
            binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailActivityContactNoContainer.setVisibility(View.GONE);
        }

        // The delivery address row appears only when the package asks for it.
        if (mBooking.getPackage().isShowDeliveryAddress()) {
            binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailDeliveryAddress.setText(mBooking.getDeliveryAddress());
            binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailDeliveryAddressContainer.setVisibility(View.VISIBLE);
        } else binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailDeliveryAddressContainer.setVisibility(View.GONE);

        binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailGuestName.setText(mBooking.getGuestName());
        binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailGuestNumber.setText(String.valueOf(mBooking.getGuestCount()));
        binding.bookingDetailContent.bookingDetailBookingInfoContainer.bookingDetailBookingNumber.setText(mBooking.getBookingNo());

        paymentInfoBinding.bookingPaymentInfoStatus.setText(billingStatueHashMap.get(mBooking.getBillStatus()));

        // Payment and refund dates are optional; each row is hidden when its timestamp is null.
        if (mBooking.getChargedAt() != null) {
            paymentInfoBinding.bookingPaymentInfoPaymentDate.setText(DateTimeFormatUtils.getInstance().getDateTimeString(mBooking.getChargedAt()));
            paymentInfoBinding.bookingPaymentInfoPaymentDateContainer.setVisibility(View.VISIBLE);
        } else paymentInfoBinding.bookingPaymentInfoPaymentDateContainer.setVisibility(View.GONE);

        if (mBooking.getRefundedAt() != null) {
            paymentInfoBinding.bookingPaymentInfoPaymentRefundDate.setText(DateTimeFormatUtils.getInstance().getDateTimeString(mBooking.getRefundedAt()));
            paymentInfoBinding.bookingPaymentInfoPaymentRefundDateContainer.setVisibility(View.VISIBLE);
        } else paymentInfoBinding.bookingPaymentInfoPaymentRefundDateContainer.setVisibility(View.GONE);

        // The amount is formatted by StringUtils.getPrice and then substituted into the shared
        // price format string.
        paymentInfoBinding.bookingPaymentInfoTotalAmount.setText(String.format(getString(com.lorvara.assets.R.string.string_format_price), StringUtils.getPrice(mBooking.getTotalAmount())));

        // The rebate section is used only for bookings that support it; otherwise the whole
        // included layout is hidden.
        if (mBooking.isSupportMental()) {
            if (mBooking.getRebate() != null) {
                mentalInfoBinding.bookingMentalInfoStatus.setText(rebateStatueHashMap.get(mBooking.getRebate().getStatus()));
            }

            // When the booking is already rebated, the date and amount are filled only if a rebate
            // object exists. Otherwise the form button is shown and the date and amount rows are
            // hidden.
            if (mBooking.isRebated()) {
                if (mBooking.getRebate() != null) {
                    mentalInfoBinding.bookingMentalInfoRebatedAt.setText(DateTimeFormatUtils.getInstance().getDateTimeString(mBooking.getRebate().getRebatedAt()));
                    mentalInfoBinding.bookingMentalInfoRebatedPrice.setText(String.format(getString(com.lorvara.assets.R.string.string_format_price), StringUtils.getPrice(mBooking.getRebate().getAmount())));
                }
            } else {
                // Double-brace initialisation creates an anonymous HashMap subclass that keeps a
                // reference to this activity; its only entry is the booking's form URL under
                // "url".
                HashMap<String,Object> urlParams = new HashMap<String,Object>(){{
                    put("url", mBooking.getMentalForm());
                }};

                String title = getString(com.lorvara.assets.R.string.HistoryDetailMentalInfoHeader);
                // The listener receives the "default" action name, the url map and the section
                // header as its title.
                mentalInfoBinding.bookingMentalInfoRebateFormButton.setOnClickListener(new LocoActionOnClickListener(BookingDetailActivity.this, "default", urlParams, title));
                mentalInfoBinding.bookingMentalInfoRebateFormButton.setVisibility(View.VISIBLE);
                mentalInfoBinding.bookingMentalInfoRebatedAtContainer.setVisibility(View.GONE);
                mentalInfoBinding.bookingMentalInfoRebatedPriceContainer.setVisibility(View.GONE);
            }
        } else {
            binding.bookingDetailContent.bookingDetailMentalIntoContainer.getRoot().setVisibility(View.GONE);
        }

        // The package brief is rendered as Markdown.
        binding.bookingDetailContent.bookingDetailPackageInfo.setMarkdown(mBooking.getPackage().getBrief());
    }

    /**
     * Opens the booked activity's detail screen and passes the activity id as an extra. It returns
     * early while the booking has not loaded.
     */
    public void goToActivityDetail(View view) {
        if (mBooking == null) return;
        Intent targetIntent = new Intent(BookingDetailActivity.this, ActivityDetailActivity.class);
        targetIntent.putExtra("com.lorvara.fun.extraActivityId", mBooking.getActivityId());
        startActivity(targetIntent);
    }
}
