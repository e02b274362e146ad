/*
 * Shows the in-ride screen: ride time, distance, calorie and bike-number values pushed in through
 * updateBikingData, plus buttons to end the bill, open the user guide, send feedback and ask for
 * help. The host must inject a BikeMapPresenter and the current location through the setters; the
 * presenter is used only when an end-ride option in the help flow is chosen. The help button runs
 * a chain of dialogs: two guide steps, each leading to the next on Continue, end in a stop-ride
 * dialog whose buttons depend on the user's end-ride counter and the bike model cached from the
 * last update.
 */
package com.lorvara.bike.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.BikingBean;
import com.lorvara.bike.databinding.LayoutBikingStatusBinding;
import com.lorvara.bike.databinding.LayoutFragmentBikingBinding;
import com.lorvara.bike.presenter.BikeMapPresenter;
import com.lorvara.bike.ui.activity.FeedBackActivity;
import com.lorvara.bike.ui.activity.UserGuideActivity;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.RxBus;
import com.lorvara.utils.UserUtils;

public class BikingFragment extends Fragment {
    /**
     * View bindings created in onCreateView; bikingStatusBinding is inflated into binding's root,
     * so both refer to views of the same hierarchy.
     */
    LayoutFragmentBikingBinding binding;
    LayoutBikingStatusBinding bikingStatusBinding;

    private BikeMapPresenter bikeMapPresenter;
    private LatLng currentLatLng;
    private Context mContext;
    /**
     * Model code from the most recent updateBikingData; it is null until the first update, which
     * hides the cannot-lock option in the stop-ride dialog.
     */
    private String bikeModel;


    public BikingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutFragmentBikingBinding.inflate(inflater, container, false);
        // attachToRoot is true, so the status layout is added as a child of the fragment's root
        // view rather than returned separately; its views are reached through bikingStatusBinding.
        bikingStatusBinding = LayoutBikingStatusBinding.inflate(inflater, binding.getRoot(), true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired here because they are set on binding's views, which exist only after
        // onCreateView.
        initActions();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Must be called before the user reaches the stop-ride dialog's end-ride buttons, which call
     * bikeMapPresenter without a null check.
     */
    public void setBikeMapPresenter(BikeMapPresenter presenter) {
        this.bikeMapPresenter = presenter;
    }

    /**
     * May stay null; the feedback button then sends 0.0 for both coordinates.
     */
    public void setCurrentLatLng(LatLng latLng) {
        this.currentLatLng = latLng;
    }

    private void initActions() {
        binding.btnEndBill.setOnClickListener(v -> {
            // Only publishes the event name on the shared RxBus; the fragment does not end the
            // ride itself.
            RxBus.getInstance().publish("com.lorvara.base.MainActivity.bikeEndBill");
        });

        binding.btnUserMenu.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), UserGuideActivity.class));
        });
        binding.btnFeedback.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FeedBackActivity.class);
            // Sends the bike number currently displayed, which is the last value set by
            // updateBikingData.
            intent.putExtra("bikeNumber", String.valueOf(binding.tvBikingNumber.getText()));
            // With no location set, String.valueOf(0.00) puts the string 0.0 into the extra;
            // otherwise the latitude is sent as its decimal string. Both coordinates are read from
            // currentLatLng at click time.
            intent.putExtra("latitude", String.valueOf(currentLatLng == null ? 0.00 : currentLatLng.latitude));
            intent.putExtra("longitude", String.valueOf(currentLatLng == null ? 0.00 : currentLatLng.longitude));
            startActivity(intent);
        });

        binding.btnHelp.setOnClickListener(view -> {
            showHaveProblemDialog();
        });
    }

    public void updateBikingData(BikingBean bikingBean) {
        // Ignores updates while the fragment is not added to an activity.
        if (isAdded()) {
            bikingStatusBinding.tvBikingFragmentTimeValue.setText(bikingBean.getBikingTime());
            bikingStatusBinding.tvBikingFragmentDistanceValue.setText(bikingBean.getBikingDistance());
            bikingStatusBinding.tvBikingFragmentCalorieValue.setText(bikingBean.getBikingCalorie());
            binding.tvBikingNumber.setText(bikingBean.getCurrentBikeNumber());
            // The 2G hint shows only for an exact, case-sensitive 2G connect type; null, empty or
            // any other value, such as 4G, hides it.
            if (!TextUtils.isEmpty(bikingBean.getConnectType()) && bikingBean.getConnectType().equals("2G")) {
                binding.tvBiking2gHints.setVisibility(View.VISIBLE);
            } else {
                binding.tvBiking2gHints.setVisibility(View.GONE);
            }
            // Cached for showStopRideDialog, which offers the cannot-lock option only when this
            // equals V3.
            bikeModel = bikingBean.getBikeModel();
        }
    }

    public void showManualLockGuideDialog() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .title(getString(com.lorvara.assets.R.string.AlertHint))
                .customView(R.layout.layout_how_to_lock_guide, false)
                .positiveText(getString(com.lorvara.assets.R.string.AlertConfirm))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).stackingBehavior(StackingBehavior.ALWAYS)
                .show();

        // getCustomView is non-null here because customView was set on the builder;
        // Glide.with(this) ties the animation load to this fragment's lifecycle.
        ImageView imageView = materialDialog.getCustomView().findViewById(R.id.iv_animate_gif);
        Glide.with(this)
                .load(R.drawable.animate_how_to_lock)
                .into(imageView);
    }

    /**
     * First step of the help flow: Continue dismisses it and opens step 2, while Cancel just
     * closes it.
     */
    private void showHaveProblemDialog() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .title(getString(com.lorvara.assets.R.string.AlertHint))
                .customView(R.layout.layout_have_problem_dialog, false)
                .positiveText(getString(com.lorvara.assets.R.string.AlertContinue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        showHaveProblemStep2Dialog();
                    }
                })
                .negativeText(getString(com.lorvara.assets.R.string.AlertCancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).stackingBehavior(StackingBehavior.ALWAYS)
                .show();
        // Fills the image and caption of layout_have_problem_dialog, so the same layout serves
        // both help steps with different content.
        View customView = materialDialog.getCustomView();
        ImageView imageView = customView.findViewById(R.id.iv_animate_gif);
        Glide.with(this)
                .load(R.drawable.animate_how_to_lock)
                .into(imageView);

        TextView textView = customView.findViewById(R.id.tv_caption);
        textView.setText(com.lorvara.assets.R.string.RideInfoviewRemindHowToLock);
    }

    /**
     * Second help step; it uses the same layout as step 1 but shows the checkout animation and the
     * end-ride-by-bluetooth caption, and Continue leads to showStopRideDialog.
     */
    private void showHaveProblemStep2Dialog() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .title(getString(com.lorvara.assets.R.string.AlertHint))
                .customView(R.layout.layout_have_problem_dialog, false)
                .positiveText(getString(com.lorvara.assets.R.string.AlertContinue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        showStopRideDialog();
                    }
                })
                .negativeText(getString(com.lorvara.assets.R.string.AlertCancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).stackingBehavior(StackingBehavior.ALWAYS)
                .show();

        View customView = materialDialog.getCustomView();
        ImageView imageView = customView.findViewById(R.id.iv_animate_gif);
        Glide.with(this)
                .load(R.drawable.animate_checkout)
                .into(imageView);

        TextView textView = customView.findViewById(R.id.tv_caption);
        textView.setText(com.lorvara.assets.R.string.RideInfoviewRemindClickBluetoothEndRide);
    }

    private void showStopRideDialog() {
        // Cancel is the neutral button, so the positive and negative slots stay free for the two
        // conditional end-ride options added below.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(getString(com.lorvara.assets.R.string.AlertHint))
                .content(getString(com.lorvara.assets.R.string.RideInfoviewRemind))
                .neutralText(getString(com.lorvara.assets.R.string.AlertCancel))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).stackingBehavior(StackingBehavior.ALWAYS);

        // getLatestUserInfo is used without a null check, so user info must be available when this
        // dialog opens.
        int endRideCounter = UserUtils.getLatestUserInfo().getEndRideCounter();
        // The cannot-stop-billing option appears only when the counter is exactly 0; any other
        // value, including negatives, leaves it out. If neither condition below holds, the dialog
        // offers only Cancel.
        if (endRideCounter == 0) {
            builder.positiveText(getString(com.lorvara.assets.R.string.RideInfoviewRemindAlertCannotStopBilling))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // The header is fetched twice, once for the null check and once as the
                            // argument; endRide is skipped when no header is available. Reason
                            // code 4 is paired with the tag cannot-stop-billing.
                            if (LocoUtils.getRequestHeader() != null) {
                                bikeMapPresenter.endRide(LocoUtils.getRequestHeader(), 4,
                                        "cannot-stop-billing");
                            }
                        }
                    });
        }
        // Offered only for model V3 (an exact, case-sensitive match); it ends the ride with reason
        // code 5 and the tag cannot-lock.
        if (bikeModel != null && bikeModel.equals("V3")) {
            builder.negativeText(getString(com.lorvara.assets.R.string.RideInfoviewRemindAlertCannotLock))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            if (LocoUtils.getRequestHeader() != null) {
                                bikeMapPresenter.endRide(LocoUtils.getRequestHeader(), 5,
                                        "cannot-lock");
                            }
                        }
                    });
        }
        builder.show();
    }

    /**
     * Shows a Confirm-only notice with no callback; it performs no further action.
     */
    public void showSuccessEndRideDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(com.lorvara.assets.R.string.AlertHint)
                .content(getString(com.lorvara.assets.R.string.RideInfoviewRemindCannotLockResposeSuccess))
                .positiveText(getString(com.lorvara.assets.R.string.AlertConfirm))
                .show();
    }

    /**
     * Passes 0, which falls into the generic failure message.
     */
    public void showFailedEndRideDialog() {
        showFailedEndRideDialog(0);
    }

    public void showFailedEndRideDialog(int ride_error_code) {
        String content;
        // Only error code 500 selects the limit-exceeded message; for example, 0, 400 or 503 all
        // show the generic failure text.
        if (ride_error_code == 500) {
            content = getString(com.lorvara.assets.R.string.RideInfoviewRemindEndRideLimitExceeded);
        } else {
            content = getString(com.lorvara.assets.R.string.RideInfoviewRemindResposeFailed);
        }
        new MaterialDialog.Builder(getActivity())
                .title(com.lorvara.assets.R.string.AlertHint)
                .content(content)
                .positiveText(getString(com.lorvara.assets.R.string.AlertConfirm))
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
