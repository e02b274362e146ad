/*
 * Collects name, phone, email, guest count and an optional delivery address for a booking, and
 * reports each change to the host through OnBookingFromDataChangeListener. The selected session
 * arrives through a SessionItemSelectedEvent. It fills the summary, decides whether the delivery
 * address field is shown, and sets the upper bound of the guest picker. Text watchers and the
 * picker's confirm button call onBookingFromDataChange, and the confirm button also posts a
 * GuestNumberChangeEvent with the unit price and guest count. The host must implement the listener
 * or onAttach throws, and fields are prefilled from the locally stored user.
 */
package com.lorvara.fun.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.assets.R;
import com.lorvara.base.model.User;
import com.lorvara.bike.databinding.FragmentBookingFormBinding;
import com.lorvara.fun.event.GuestNumberChangeEvent;
import com.lorvara.fun.event.SessionItemSelectedEvent;
import com.lorvara.fun.model.Session;
import com.lorvara.fun.utils.DateTimeFormatUtils;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.utils.FormatSpecifierUtils;
import com.lorvara.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookingFormFragment extends Fragment {
    private static final String TAG = "BookingFormFragment";

    FragmentBookingFormBinding binding;

    /**
     * Null until a non-null session event arrives. While it is null, the guest picker does not
     * open and the delivery address is reported as "".
     */
    private Session mSelectedSession;

    /**
     * Built once per view by initGuestNumberPickerDialog and dismissed in onDestroyView.
     */
    private MaterialDialog mDialog;

    /**
     * Set in onAttach and cleared in onDetach, so onBookingFromDataChange does nothing outside
     * that span.
     */
    private OnBookingFromDataChangeListener mGetBookingFormDataListener;

    public BookingFormFragment() {
        // required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners are attached before preFillEditText, so each prefilled setText is also
        // reported through the text watchers, and preFillEditText reports once more at its end.
        binding = FragmentBookingFormBinding.inflate(inflater, container, false);
        initListener();
        preFillEditText();
        initGuestNumberPickerDialog();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so sessions chosen while this fragment is stopped are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog window does not outlive the view it writes into.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroyView();
        this.binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionSelectedEvent(SessionItemSelectedEvent event) {
        // A null session is posted whenever the calendar day changes. It is ignored, so the
        // summary keeps showing the last chosen session.
        if(event.getSession() != null){
            mSelectedSession = event.getSession();
            setSelectedInfo();

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBookingFromDataChangeListener) {
            mGetBookingFormDataListener = (OnBookingFromDataChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnGetBookingFromDataListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mGetBookingFormDataListener = null;
    }

    /**
     * The phone is the country code field, or "852" when that field is empty, joined to the number
     * with no separator; it is null when the number field is empty. For example, an empty code and
     * number "12345678" give "85212345678". The delivery address is passed only when the selected
     * session's package shows that field, otherwise "". Name, email and guest number are passed as
     * raw, possibly empty, text.
     */
    public void onBookingFromDataChange() {
        if (mGetBookingFormDataListener != null) {
            String phonePrefix = "852";
            String bookingPhone = null;
            if (!TextUtils.isEmpty(binding.bookingFormInputPhoneCountryCode.getText().toString())) {
                phonePrefix = binding.bookingFormInputPhoneCountryCode.getText().toString();
            }
            if (!TextUtils.isEmpty(binding.bookingFormInputPhone.getText().toString())) {
                bookingPhone = phonePrefix + binding.bookingFormInputPhone.getText().toString();
            }
            String deliveryAddress = !TextUtils.isEmpty(binding.bookingFormInputDeliveryAddress.getText().toString()) ? binding.bookingFormInputDeliveryAddress.getText().toString() : "";
            if (mSelectedSession != null && mSelectedSession.getPack().isShowDeliveryAddress()){
                mGetBookingFormDataListener.onBookingFromDataChange(
                        binding.bookingFormInputName.getText().toString()
                        , bookingPhone
                        , binding.bookingFormInputEmail.getText().toString()
                        , binding.bookingFormInputGuestNumber.getText().toString()
                        , binding.bookingFormInputDeliveryAddress.getText().toString()

                );
            }
            else {
                mGetBookingFormDataListener.onBookingFromDataChange(
                        binding.bookingFormInputName.getText().toString()
                        , bookingPhone
                        , binding.bookingFormInputEmail.getText().toString()
                        , binding.bookingFormInputGuestNumber.getText().toString()
                        ,""

                );
            }

        }
    }

    /**
     * The guest count is 0 when the field is empty. The unit price is the session price when above
     * 0, otherwise the original price; for example, price 0 and original price 150 with 2 guests
     * posts (150, 2). Needs mSelectedSession set, which holds when called from the picker, since
     * the picker only opens with a session.
     */
    public void onBookingFromGuestNumberChange() {
        int guestNumber = 0;
        double price=0;
        if (!TextUtils.isEmpty(binding.bookingFormInputGuestNumber.getText().toString())) {
            guestNumber = Integer.parseInt(binding.bookingFormInputGuestNumber.getText().toString());
        }
        if(mSelectedSession.getPrice()>0) {
            price  = mSelectedSession.getPrice();
        }
        else{
            price  = mSelectedSession.getOriginalPrice();
        }
        EventBus.getDefault().post(new GuestNumberChangeEvent(price,guestNumber));
    }

    /**
     * Only fills fields that are still empty. The first three characters of the stored phone
     * number go to the country code field and the rest to the number field; for example,
     * "85212345678" gives "852" and "12345678".
     */
    private void preFillEditText() {
        // get user info from local
        User user = UserUtils.getLatestUserInfo();
        if (TextUtils.isEmpty(binding.bookingFormInputName.getText().toString()) && !TextUtils.isEmpty(user.getContactName())) {
            binding.bookingFormInputName.setText(user.getContactName());
        }
        if (TextUtils.isEmpty(binding.bookingFormInputEmail.getText().toString()) && !TextUtils.isEmpty(user.getEmail())) {
            binding.bookingFormInputEmail.setText(user.getEmail());
        }
        if (TextUtils.isEmpty(binding.bookingFormInputPhone.getText().toString()) && !TextUtils.isEmpty(user.getPhoneNumber())) {
            String phonePrefix = user.getPhoneNumber().substring(0,3);
            String phone = user.getPhoneNumber().substring(3);
            binding.bookingFormInputPhoneCountryCode.setText(phonePrefix);
            binding.bookingFormInputPhone.setText(phone);
        }
        onBookingFromDataChange();
    }

    private void initListener() {
        binding.bookingFormInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onBookingFromDataChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.bookingFormInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onBookingFromDataChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.bookingFormInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onBookingFromDataChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focus opens the picker and then clears focus, so the field does not stay focused and the
        // next focus opens the picker again.
        binding.bookingFormInputGuestNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    openGuestNumberPickerDialog(v);
                    v.clearFocus();
                }
            }
        });

        // A click also opens the picker, which handles taps that do not change focus.
        binding.bookingFormInputGuestNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuestNumberPickerDialog(v);
            }
        });
        binding.bookingFormInputDeliveryAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onBookingFromDataChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The date comes from the start time. The time shows a start to end range when there is an
     * end, otherwise only the start. The price label uses the session price when above 0,
     * otherwise the original price. The delivery address field is GONE, taking no space, when the
     * package does not show it.
     */
    private void setSelectedInfo() {
        binding.selectedInfoPackageTitle.setText(mSelectedSession.getPack().getTitle());
        binding.selectedInfoDate.setText(DateTimeFormatUtils.getInstance().getDateString(mSelectedSession.getStartAt()));
        if(mSelectedSession.getEndAt() != null){
            binding.selectedInfoTime.setText(DateTimeFormatUtils.getInstance().getTimePeriodString(mSelectedSession.getStartAt(),mSelectedSession.getEndAt()));
        }
        else{
            binding.selectedInfoTime.setText(DateTimeFormatUtils.getInstance().getTimeString(mSelectedSession.getStartAt()));
        }
        if(mSelectedSession.getPrice()>0) {
            binding.selectedInfoPrice.setText(FormatSpecifierUtils.format(requireContext(), R.string.FormViewPricePerPackage, StringUtils.getPrice(mSelectedSession.getPrice())));
        }
        else{
            binding.selectedInfoPrice.setText(FormatSpecifierUtils.format(requireContext(), R.string.FormViewPricePerPackage, StringUtils.getPrice(mSelectedSession.getOriginalPrice())));
        }
        if(mSelectedSession.getPack().isShowDeliveryAddress()){
            binding.bookingFormInputDeliveryAddressLayout.setVisibility(View.VISIBLE);
        }else{
            binding.bookingFormInputDeliveryAddressLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Does nothing until a session is selected. The picker range is 1 up to the session's
     * remaining places, and the field's current value is restored only after the bounds are set.
     */
    public void openGuestNumberPickerDialog(View v) {
        if (mSelectedSession != null) {
            mDialog.show();
            NumberPicker picker = (NumberPicker) mDialog.getCustomView().findViewById(com.lorvara.bike.R.id.dialog_number_picker_input);
            picker.setMaxValue(mSelectedSession.getRemaining());
            picker.setMinValue(1);
            if (!TextUtils.isEmpty(binding.bookingFormInputGuestNumber.getText())) {
                picker.setValue(Integer.parseInt(binding.bookingFormInputGuestNumber.getText().toString()));
            }
        }
    }

    /**
     * Built with cancelable(false), so only its buttons close it. Confirm writes the picker value
     * into the guest field, which has no text watcher, so it reports the form data explicitly and
     * then posts the guest count event.
     */
    public void initGuestNumberPickerDialog() {
        mDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.hint_booking_form_guest_number)
                .customView(com.lorvara.bike.R.layout.dialog_number_picker, false)
                .positiveText(R.string.AlertConfirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        NumberPicker picker = (NumberPicker) dialog.getCustomView().findViewById(com.lorvara.bike.R.id.dialog_number_picker_input);
                        binding.bookingFormInputGuestNumber.setText(String.valueOf(picker.getValue()));
                        onBookingFromDataChange();
                        onBookingFromGuestNumberChange();
                    }
                })
                .negativeText(R.string.AlertCancel)
                .cancelable(false)
                .build();
    }

    /**
     * Receives the name, the phone (prefix plus number, or null), the email, the guest count text,
     * and the delivery address or "".
     */
    public interface OnBookingFromDataChangeListener {
        void onBookingFromDataChange(String name, String phone, String email, String guestNumber, String deliveryAddress);
    }
}
