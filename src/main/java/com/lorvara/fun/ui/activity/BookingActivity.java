/*
 * Runs a three-step booking flow for one activity: choose a package and session, fill in guest
 * details, then pay and submit. Package and session picks arrive as EventBus events while the
 * screen is started, and the form and payment fragments push their values into this activity's
 * fields through listener callbacks. The Next button calls nextStep. Step 1 asks the presenter for
 * a quote, and its success callback opens the payment step. From step 2, an offline booking is
 * posted directly, while any other type first opens PaymentManager's payment dialog and posts once
 * a card is chosen. After a successful booking, a reminder alarm is scheduled and the user is sent
 * to the main screen.
 */
package com.lorvara.fun.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.databinding.ActivityBookingBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.bike.utils.ActivityManagerUtils;
import com.lorvara.fun.adapter.BookingStepPagerAdapter;
import com.lorvara.fun.bean.BookingBean;
import com.lorvara.fun.event.PackageItemSelectedEvent;
import com.lorvara.fun.event.SessionItemSelectedEvent;
import com.lorvara.fun.iview.IBookingView;
import com.lorvara.fun.model.Activity;
import com.lorvara.fun.model.ApiErrors;
import com.lorvara.fun.model.Booking;
import com.lorvara.fun.model.BookingForm;
import com.lorvara.fun.model.BookingQuote;
import com.lorvara.fun.model.Session;
import com.lorvara.fun.presenter.BookingPresenter;
import com.lorvara.fun.receiver.ActivityRemindPublisher;
import com.lorvara.fun.ui.fragment.BookingFormFragment;
import com.lorvara.fun.ui.fragment.BookingPackageListFragment;
import com.lorvara.fun.ui.fragment.BookingPaymentFragment;
import com.lorvara.fun.utils.DateTimeFormatUtils;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for BookingPresenter's quote requests and as the callback target for
 * PaymentManager's card list and booking calls. All of these callbacks share the selection and
 * form fields below.
 */
public class BookingActivity extends BaseMvpActivity<IBookingView, BookingPresenter>
        implements IBookingView,
        BookingFormFragment.OnBookingFromDataChangeListener,
        BookingPaymentFragment.OnPaymentMethodChangeListener,
        PaymentContract.MainView,
        PaymentContract.GetCardListInteractor,
        PaymentContract.DoActivityBookingInteractor {

    private static final String TAG = BookingActivity.class.getSimpleName();

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which still fits in int arithmetic before
     * being widened to long.
     */
    public static final long ALARM_BEFORE_ACTIVITY_START_IN_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Lower bound for the reminder delay, 10,000 ms, used when one day before the start has
     * already passed.
     */
    public static final long ALARM_IMMEDIATE_IN_MILLIS = 10000;

    /**
     * Read from the launching intent and never reassigned here. The package list, the
     * screen-tracking path and the success text all come from it.
     */
    private Activity mActivity;
    private Session mSelectedSession;
    private com.lorvara.fun.model.Package mSelectedPackage;
    private String mUserName;
    private String mUserPhone;
    private String mUserEmail;
    /**
     * Stays 0 until the form reports a guest count, and validBookingForm rejects any value that is
     * not above 0.
     */
    private int mGuestNumber;
    private String mDeliveryAddress;

    /**
     * Payment method string. "offline" skips the payment dialog and "stripe_card" lets doBooking
     * attach a card id. It is set by the payment fragment callback and again from the fragment
     * when the quote arrives.
     */
    private String mPaymentType;
    /**
     * Declared but never assigned here. The chosen card reaches doBooking as a parameter instead.
     */
    private StripeBean.DataBean.CardlistBean mSelectedCard;
    /**
     * Built in initSteps with one page per step in the step view, and read again when the quote
     * arrives to reach the payment page.
     */
    private BookingStepPagerAdapter mStepPagerAdapter;
    ActivityBookingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The caller must supply the activity under this extra key, because the lines below
        // dereference mActivity straight away.
        mActivity = (com.lorvara.fun.model.Activity) this.getIntent().getSerializableExtra("com.lorvara.fun.extraActivity");

        // Step 0 layout is drawn before the toolbar and pager exist as navigation, so the title
        // and tip text are set from the start.
        loadStepLayout(0);
        initToolbar();
        initSteps();

        // Records a screen path that embeds the activity id, for example
        // "/fun/activity/42/booking" for id 42.
        AnalyticsUtils.getInstance(this).trackScreen(String.format("/fun/activity/%d/booking", mActivity.getId()), mActivity.getTitle());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        //Show booking package list
        BookingPackageListFragment mBookingPackageListfragment = BookingPackageListFragment.newInstance((Serializable)
                mActivity.getPackages());
        // The package list fragment goes into its own container, which overlays the step pages
        // until a package is picked.
        fragmentTransaction.replace(com.lorvara.bike.R.id.package_list_fragment, mBookingPackageListfragment);
        fragmentTransaction.commit();

        // The package list starts visible. onPackageSelectedEvent hides it once a package is
        // chosen.
        showPackageSelector();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and unregistration in onStop means package and session events
        // are only received while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBookingFromDataChange(String userName, String userPhone, String userEmail, String guestNumber, String deliveryAddress) {
        // An empty or null value leaves the previously stored value in place, so a field can't be
        // cleared through this callback.
        if (userName != null && !TextUtils.isEmpty(userName)) {
            mUserName = userName;
        }
        if (userPhone != null && !TextUtils.isEmpty(userPhone)) {
            mUserPhone = userPhone;
        }

        if (userEmail != null && !TextUtils.isEmpty(userEmail)) {
            mUserEmail = userEmail;
        }

        // The guest count is parsed as an integer, so text that isn't a number makes parseInt
        // throw NumberFormatException.
        if (guestNumber != null && !TextUtils.isEmpty(guestNumber)) {
            mGuestNumber = Integer.parseInt(guestNumber);
        }

        if (deliveryAddress != null && !TextUtils.isEmpty(deliveryAddress)) {
            mDeliveryAddress = deliveryAddress;
        }
    }

    /**
     * Stores the chosen method and relabels the Next button: "offline" shows the confirm text and
     * every other method shows the checkout text. A null or empty value changes nothing.
     */
    @Override
    public void onPaymentMethodChange(String payment) {
        if (payment != null && !TextUtils.isEmpty(payment)) {
            mPaymentType = payment;
            switch (payment) {
                case "offline":
                    binding.bookingNextButton.setText(getString(com.lorvara.assets.R.string.AlertConfirm));
                    break;
                default:
                    binding.bookingNextButton.setText(getString(com.lorvara.assets.R.string.button_checkout));
                    break;
            }
        }
    }

    /**
     * Maps a dialog type to its loading text. An id other than the three handled types shows
     * nothing.
     */
    @Override
    public void showProgressDialog(int id) {
        //To show different progress dialogs in this activity.
        switch (id) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(BookingActivity.this, ProgressDialogHelper.TYPE_TEXT_LOADING,
                        getString(com.lorvara.assets.R.string.text_loading));
                break;
            case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
                ProgressDialogHelper.Companion.showProgressMVPDialog(BookingActivity.this, ProgressDialogHelper.TYPE_PAYMENT_METHOD,
                        getString(com.lorvara.assets.R.string.text_on_get_card_list_loading));
                break;
            case ProgressDialogHelper.TYPE_DO_PAYMENT:
                ProgressDialogHelper.Companion.showProgressMVPDialog(BookingActivity.this, ProgressDialogHelper.TYPE_DO_PAYMENT,
                        getString(com.lorvara.assets.R.string.text_on_post_booking_loading));
                break;
        }
    }

    /**
     * Dismisses by type, so each dialog started in showProgressDialog can be closed on its own.
     * Unknown ids are ignored.
     */
    @Override
    public void dismissProgressDialog(int id) {
        //To dismiss different progress dialogs in this activity.
        switch (id) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
            case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
                break;
            case ProgressDialogHelper.TYPE_DO_PAYMENT:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
                break;
        }
    }

    @Override
    public BookingPresenter createPresenter() {
        //Return a new presenter with context to this activity.
        return new BookingPresenter(this);
    }

    //------------------- Managing selected package events ---------------------//

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackageSelectedEvent(PackageItemSelectedEvent event) {
        // Choosing a package drops any earlier session, so validStep(0) fails until a session is
        // chosen again.
        mSelectedPackage = event.getPackage();
        mSelectedSession = null;
        binding.toolbarActivityBooking.setTitle(mSelectedPackage.getTitle());
        binding.bookingStepTips.setText(getResources().getText(com.lorvara.assets.R.string.tips_select_date));
        // Reveals the step pager underneath, where the session can be picked.
        hidePackageSelector();
    }

    //------------------- Managing selected session events ---------------------//

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionSelectedEvent(SessionItemSelectedEvent event) {

        // A null session is allowed and resets the tip text to the select-date prompt.
        Session selectedSession = event.getSession();
        mSelectedSession = selectedSession;

        if (selectedSession != null) {
            // Sessions without an end time show only the start time, while sessions with one show
            // a start–end period.
            if (mSelectedSession.getEndAt() != null) {
                //Update session text, start date (full date), start and end time.
                binding.bookingStepTips.setText(
                        String.format(
                                getString(com.lorvara.assets.R.string.tips_selected_session),
                                DateTimeFormatUtils.getInstance().getDateString(mSelectedSession.getStartDate()),
                                DateTimeFormatUtils.getInstance().getTimePeriodString(mSelectedSession.getStartAt(), mSelectedSession.getEndAt())
                        )
                );
            } else {
                //Update session text, start date (full date) and start time.
                binding.bookingStepTips.setText(
                        String.format(
                                getString(com.lorvara.assets.R.string.tips_selected_session),
                                DateTimeFormatUtils.getInstance().getDateString(mSelectedSession.getStartDate()),
                                DateTimeFormatUtils.getInstance().getTimeString(mSelectedSession.getStartAt())
                        )
                );
            }
        } else {
            binding.bookingStepTips.setText(getResources().getText(com.lorvara.assets.R.string.tips_select_date));
        }
    }

//------------------- End ---------------------//

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * The toolbar's navigation arrow walks back one step rather than leaving straight away.
     */
    private void initToolbar() {
        setSupportActionBar(binding.toolbarActivityBooking);
        binding.toolbarActivityBooking.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousStep(view);
            }
        });
    }

    private void initSteps() {
        // Page count equals the number of steps in the step indicator, which keeps the pager and
        // indicator positions aligned.
        mStepPagerAdapter = new BookingStepPagerAdapter(getSupportFragmentManager(), binding.stepViewActivityBooking.getStepCount());
        binding.bookingViewPager.setAdapter(mStepPagerAdapter);
    }

    /**
     * Makes the package list container visible again over the steps.
     */
    public void showPackageSelector() {
        binding.packageListFragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the container keeps its place in the layout.
     */
    public void hidePackageSelector() {
        binding.packageListFragmentContainer.setVisibility(View.INVISIBLE);
    }

    public void previousStep(View view) {
        int currentPage = binding.bookingViewPager.getCurrentItem();
        // From step 1 or 2, moving back updates the text, indicator and pager together. From step
        // 0 the screen closes.
        if (currentPage > 0) {
            loadStepLayout(currentPage - 1);
            binding.stepViewActivityBooking.go(currentPage - 1, true);
            binding.bookingViewPager.setCurrentItem(currentPage - 1);
        } else {
            backToDetailActivity();
        }
    }

    /**
     * Advances only when validStep passes for the current page. The step 1 to 2 transition is
     * asynchronous and happens in onGetBookingQuoteSuccess.
     */
    public void nextStep(View view) {
        int currentPage = binding.bookingViewPager.getCurrentItem();
        if (validStep(currentPage)) {
            switch (currentPage) {
                case 0: // Show form
                    gotoStep(currentPage + 1);
                    break;
                case 1: // Show payment
                    // The quote is priced from the selected session and guest count, which
                    // validStep has already checked for steps 0 and 1.
                    getPresenter().getBookingQuote(getHeaderContent(), mSelectedSession.getId(), mGuestNumber);
                    break;
                case 2: // Submit booking
                    //Check if using CASH payment, if yes, no need to show payment dialog
                    if (mPaymentType.equals("offline")) {

                        // A null card means doBooking attaches no card id.
                        doBooking(null);

                    } else {
                        // This loading dialog is closed by onGetCardListCompleted or
                        // onGetCardListError. A chosen card then comes back through
                        // onCardSelected.
                        showProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
                        //Show booking payment dialog
                        PaymentManager.getInstance().showPaymentDialog(this);
                    }
                    break;
            }
        }
    }

    /**
     * Updates the tips and button, the indicator, the adapter, and the pager position for the
     * target step, in that order.
     */
    private void gotoStep(int position) {
        loadStepLayout(position);
        binding.stepViewActivityBooking.go(position, true);
        // The adapter is told its data changed before the page switch, so the pager refreshes its
        // pages before showing the new one.
        mStepPagerAdapter.notifyDataSetChanged();
        binding.bookingViewPager.setCurrentItem(position);
    }

    //Load ActionBar press left/right arrow layout
    private void loadStepLayout(int step) {

        // Titles and button labels are indexed by step, so only steps 0 to 2 are valid. Any other
        // value throws ArrayIndexOutOfBoundsException.
        final String[] titles = new String[]{getString(com.lorvara.assets.R.string.activityBookingTitlePackage),
                getString(com.lorvara.assets.R.string.activityBookingTitleConfirm), getString(com.lorvara.assets.R.string.activityBookingTitlePayment)};
        String[] btnTitles = new String[]{getString(com.lorvara.assets.R.string.activityBookingBtnNext),
                getString(com.lorvara.assets.R.string.activityBookingBtnNext), getString(com.lorvara.assets.R.string.activityBookingBtnPay)};

        binding.toolbarActivityBooking.setTitle(titles[step]);
        binding.bookingNextButton.setText(btnTitles[step]);

        switch (step) {
            case 0://Select session

                binding.bookingStepTipsIcon.setImageResource(com.lorvara.bike.R.drawable.ic_clock_grey_700_24dp);

                // On step 0 the toolbar shows the package title once one is chosen, and the tip
                // shows the session, a date prompt, or the calendar hint when no package is
                // picked.
                if (mSelectedPackage != null) {
                    binding.toolbarActivityBooking.setTitle(mSelectedPackage.getTitle());

                    if (mSelectedSession != null) {
                        if (mSelectedSession.getEndAt() != null) {
                            //Update session text, start date (full date), start and end time.
                            binding.bookingStepTips.setText(
                                    String.format(
                                            getString(com.lorvara.assets.R.string.tips_selected_session),
                                            DateTimeFormatUtils.getInstance().getDateString(mSelectedSession.getStartDate()),
                                            DateTimeFormatUtils.getInstance().getTimePeriodString(mSelectedSession.getStartAt(), mSelectedSession.getEndAt())
                                    )
                            );
                        } else {
                            //Update session text, start date (full date) and start time.
                            binding.bookingStepTips.setText(
                                    String.format(
                                            getString(com.lorvara.assets.R.string.tips_selected_session),
                                            DateTimeFormatUtils.getInstance().getDateString(mSelectedSession.getStartDate()),
                                            DateTimeFormatUtils.getInstance().getTimeString(mSelectedSession.getStartAt())
                                    )
                            );
                        }
                    } else {
                        binding.bookingStepTips.setText(getResources().getText(com.lorvara.assets.R.string.tips_select_date));
                    }
                } else {
                    binding.bookingStepTips.setText(getResources().getText(com.lorvara.assets.R.string.CalendarBottomInfo));
                }

                break;

            case 1://Show booking form
                binding.bookingStepTipsIcon.setImageResource(com.lorvara.bike.R.drawable.ic_info_outline_grey_700_24dp);
                binding.bookingStepTips.setText(getResources().getText(com.lorvara.assets.R.string.FormBottomInfo));
                break;

            case 2://Show payment
                binding.bookingStepTipsIcon.setImageResource(com.lorvara.bike.R.drawable.ic_info_outline_grey_700_24dp);
                binding.bookingStepTips.setText(getResources().getText(com.lorvara.assets.R.string.PaymentBottomInfo));
                // On the payment step, any method other than "stripe_card" turns the Pay label
                // into the confirm label.
                if (!mPaymentType.equals("stripe_card")) {
                    binding.bookingNextButton.setText(getString(com.lorvara.assets.R.string.AlertConfirm));
                }
                break;
        }
    }

    /**
     * Closing this screen returns to whatever screen started it.
     */
    public void backToDetailActivity() {
        finish();
    }


    /**
     * Checks whether a step is complete: step 0 needs a session, step 1 needs a valid form, and
     * step 2 always passes because payment is checked afterwards.
     */
    private boolean validStep(int step) {
        boolean isCompleted = false;

        switch (step) {
            case 0:
                isCompleted = mSelectedSession != null ? true : false;
                break;
            case 1:
                isCompleted = validBookingForm();
                break;
            case 2:
                isCompleted = true;
                break;
        }

        return isCompleted;
    }

    /**
     * Returns true only when name, email and phone are filled, the guest count is above 0, and the
     * email matches Android's email pattern. The tip line shows the reason on failure.
     */
    private boolean validBookingForm() {
        // Form validation
        boolean isValid = false;
        String errorMsg = "";

        if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mUserEmail) && !TextUtils.isEmpty(mUserPhone) && (mGuestNumber > 0)) {
            isValid = true;
        }
        // The tip is reset first, so an earlier error message doesn't stay once the form is valid.
        binding.bookingStepTips.setText(getString(com.lorvara.assets.R.string.FormBottomInfo));

        if (!isValid) {
            errorMsg += getString(com.lorvara.assets.R.string.error_message_fill_all);
        }

        // The email format is only checked when an email is present. For example, an empty name
        // with email "abc" gives the fill-all message, a newline, then the invalid-email message.
        if (!TextUtils.isEmpty(mUserEmail) && !Patterns.EMAIL_ADDRESS.matcher(mUserEmail).matches()) {
            isValid = false;
            if (!TextUtils.isEmpty(errorMsg)) {
                errorMsg += "\n";
            }
            errorMsg += getString(com.lorvara.assets.R.string.error_message_invalid_email);
        }

        // close the keyboard
        if (isValid) {
            // Hiding the keyboard is best effort. Any exception, such as having no focused view,
            // is swallowed so validation still returns true.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                IBinder windowToken = currentFocus.getWindowToken();
                imm.hideSoftInputFromWindow(windowToken, 0);
            } catch (Exception ex) {
            }
        } else {
            binding.bookingStepTips.setText(errorMsg);
        }

        return isValid;
    }

    /**
     * Builds the booking form from the stored selection and guest fields and posts it through
     * PaymentManager. The result comes back through the onDoActivityBooking callbacks.
     */
    public void doBooking(StripeBean.DataBean.CardlistBean selectedCard) {
        BookingForm form = new BookingForm();
        form.setSessionId(mSelectedSession.getId());
        form.setGuestCount(mGuestNumber);
        form.setGuestEmail(mUserEmail);
        form.setGuestName(mUserName);
        form.setGuestPhone(mUserPhone);
        form.setPaymentMethod(mPaymentType);

        // The delivery address is only sent when one was entered.
        if (!TextUtils.isEmpty(mDeliveryAddress)) {
            form.setDeliveryAddress(mDeliveryAddress);
        }

        // A card id is attached only for "stripe_card" with a non-null card, so offline bookings
        // carry none.
        if (mPaymentType.equals("stripe_card") && selectedCard != null) {
            form.setPaymentCard(selectedCard.getId());
        }

        // The idempotency key is the current time in milliseconds, so each call to doBooking
        // produces a new key.
        Date d = new Date();
        form.setIdempotencyKey(String.valueOf(d.getTime()));

        // This dialog is closed in onDoActivityBookingComplete or by one of the error callbacks.
        showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);

        //Do post a booking after confirm.
        PaymentManager.getInstance().doActivityBooking(this, form);
    }

    @Override
    public void onGetCardListCompleted() {
        //Dismiss dialog after PaymentDialog show up.
        dismissProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    }

    /**
     * Closes every progress dialog this screen can show, since it is not known which one is open.
     */
    @Override
    public void onGetCardListError() {
        //Something went wrong with online payment.
        dismissProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        dismissProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        showToast(getString(com.lorvara.assets.R.string.text_error_unknown_reason));
    }

    /**
     * Left empty: this screen has nothing to close for this PaymentManager callback.
     */
    @Override
    public void dismissDialog() {

    }

    /**
     * No handling for an empty card list here.
     */
    @Override
    public void onGetCardListEmpty() {

    }

    /**
     * The card list itself is handled inside the payment dialog. Only the card choice is acted on,
     * in onCardSelected.
     */
    @Override
    public void onGetCardListSuccess(StripeBean res, List<String> dataList) {

    }

    /**
     * Choosing a card in the payment dialog submits the booking with that card at once.
     */
    @Override
    public void onCardSelected(StripeBean.DataBean.CardlistBean selectedCard) {
        doBooking(selectedCard);
    }

    @Override
    public void onGetBookingQuoteSuccess(BaseBean<BookingQuote> bookingQuoteInfo) {
        BookingQuote quote = bookingQuoteInfo.getData();
        // The quote belongs to the page after the current one, which is the payment step when the
        // request came from step 1.
        int position = binding.bookingViewPager.getCurrentItem() + 1;
        BookingPaymentFragment fragment = (BookingPaymentFragment) mStepPagerAdapter.getItem(position);
        fragment.setBookingQuote(quote);
        fragment.updateAmounts();
        // Pay-on-site is offered only when the selected session allows offline payment.
        fragment.setAllowPayOnSite(mSelectedSession.isOfflinePayment());
        // The payment type is read back from the fragment so that loadStepLayout and doBooking see
        // its default before the user changes it.
        mPaymentType = fragment.getPaymentType();
        // Moving to the step happens only after the fragment has its quote, so the payment page
        // shows the amounts when it appears.
        gotoStep(position);
    }

    /**
     * An empty or failed quote leaves the user on the form step with a toast.
     */
    @Override
    public void onGetBookingQuoteEmpty() {
        showToast(getString(com.lorvara.assets.R.string.text_loading_failed));
    }

    @Override
    public void onGetBookingQuoteError() {
        showToast(getString(com.lorvara.assets.R.string.text_loading_failed));
    }

    /**
     * Closes only the submit dialog. Success and error are reported through separate callbacks.
     */
    @Override
    public void onDoActivityBookingComplete() {
        dismissProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    }

    @Override
    public void onDoActivityBookingSuccess(BookingBean bookingInfo) {

        // Captured for the button callback, which schedules the reminder from this booking.
        Booking booking = bookingInfo.getBooking();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(BookingActivity.this);
        builder.content(String.format(getString(com.lorvara.assets.R.string.alert_text_booking_success), mActivity.getTitle()))
                .positiveText(com.lorvara.assets.R.string.AlertConfirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The reminder is scheduled, and the screen left, only when the user
                        // confirms the success dialog.
                        scheduleActivityReminder(booking);
                        goToMyActivities();
                    }
                });
        builder.show();
    }

    /**
     * Closes every progress dialog this screen can show, then shows a generic error.
     */
    @Override
    public void onDoActivityBookingError() {
        dismissProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        dismissProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        showToast(getString(com.lorvara.assets.R.string.text_error_unknown_reason));
    }

    @Override
    public void onDoActivityBookingError(int code, ApiErrors errors, String message) {
        // Loads a map from error keys to messages from a raw JSON resource, used to translate
        // server error codes.
        HashMap<String, String> errorMap = ResourceUtils.getHashMapFromJson(BookingActivity.this, com.lorvara.bike.R.raw.general_errors, String.class, String.class);

        dismissProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        dismissProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);

        switch (code) {
            // For a 422 response, each general error key is mapped to a message and the results
            // are joined with newlines. For example, ["a","b"] with only "a" mapped gives msgA, a
            // newline, then the "stripe_general" message.
            case 422:
                List<String> list = errors.getGeneral();

                String errorMsg = "";
                for (int i = 0; i < list.size(); i++) {

                    if (!TextUtils.isEmpty(errorMsg)) {
                        errorMsg += "\n";
                    }

                    // A key missing from the map falls back to the "stripe_general" entry.
                    String itemMsg = errorMap.get(list.get(i));
                    if (TextUtils.isEmpty(itemMsg)) {
                        //Fall back to the Stripe general error
                        itemMsg = errorMap.get("stripe_general");
                    }
                    errorMsg += itemMsg;
                }

                showAlertDialog(getString(com.lorvara.assets.R.string.processing_error), errorMsg);
                break;

            // Other codes show the message, prefixed with the code when it is positive, for
            // example "(500)" followed by the message.
            default:
                if (code > 0) {
                    showAlertDialog("(" + code + ")" + message);
                } else {
                    showAlertDialog(message);
                }
        }
    }


    //----------------------------- ActivityBooking & Alarm ------------------------------//

    private void scheduleActivityReminder(Booking booking) {

        // Builds a broadcast to ActivityRemindPublisher with the booking id, reminder text and a
        // tap intent, then sets an alarm one day before the booking starts.
        String content = String.format(getString(com.lorvara.assets.R.string.text_activity_remind_alarm_content), booking.getActivity().getTitle());
        Intent intent = new Intent(this, ActivityRemindPublisher.class);
        intent.putExtra(ActivityRemindPublisher.NOTIFICATION_ID, booking.getId());
        intent.putExtra(ActivityRemindPublisher.NOTIFICATION_CONTENT, content);
        intent.putExtra(ActivityRemindPublisher.NOTIFICATION_JUMP_INTENT, getPendingJumpIntent(booking));
        // Extras do not make PendingIntents distinct, so the request code comes from the booking
        // id. A reminder for the same booking matches the earlier one: FLAG_UPDATE_CURRENT puts in
        // the newest extras, and AlarmManager.set with a matching PendingIntent replaces that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, booking.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // One day before the activity starts, but not sooner than ALARM_IMMEDIATE_IN_MILLIS from now
        Date nowDate = new Date();
        // The remaining time is measured against wall-clock time, then added to elapsedRealtime
        // below, because the alarm runs on the elapsed-time clock.
        long activityStartInMillis = booking.getStartAt().getTime();
        // Starting in 3 days: 259,200,000 − 86,400,000 = 172,800,000 ms, so the alarm fires in 2
        // days. Starting in 12 hours gives a negative value, so the 10,000 ms floor applies.
        long alarmTime = Math.max(activityStartInMillis - nowDate.getTime() - ALARM_BEFORE_ACTIVITY_START_IN_MILLIS, ALARM_IMMEDIATE_IN_MILLIS);

        // The elapsed-time clock isn't affected by changes to the device clock.
        long triggerTime = SystemClock.elapsedRealtime() + alarmTime;
        // Get the AlarmManager service
        final AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The WAKEUP type wakes the device when the trigger time passes.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
    }

    /**
     * Builds the intent that opens when the reminder is tapped, carrying the booking id.
     */
    private PendingIntent getPendingJumpIntent(Booking booking) {

        Intent intent;

        // When the main screen is alive, the booking detail screen is opened directly, reusing an
        // existing instance on top of the stack.
        if (ActivityManagerUtils.getInstance().isMainActivityAlive()) {
            intent = new Intent(getApplicationContext(), BookingDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            //Open main app first, when the app was killed by android system.
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Otherwise the app's launch intent starts the app fresh in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        // Both targets receive the booking id under the same extra key.
        intent.putExtra("com.lorvara.fun.extraBookingId", booking.getId());

        // The jump intent uses the booking id as request code with FLAG_CANCEL_CURRENT. Building one
        // cancels only an earlier jump intent for the same booking, so another booking's reminder
        // still opens.
        return PendingIntent.getActivity(this, booking.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * CLEAR_TOP returns to an existing MainActivity instance and removes the screens above it, and
     * this screen also finishes itself.
     */
    private void goToMyActivities(){
        Intent intent = new Intent(BookingActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
