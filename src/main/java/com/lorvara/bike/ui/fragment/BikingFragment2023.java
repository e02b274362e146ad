/*
 * Runs the screen for a bike ride in progress. It shows a ride-time label that ticks once a
 * second, the bike number, and lock, unlock, end-bill and light buttons. Each button click is
 * posted as a BikingEvent on the default EventBus rather than handled here. Callers feed data in
 * through updateBikingData, which starts the timer and sets the buttons by the lock major version,
 * and through updateUiWithBikingState, which stores the state the light button reads. A shared
 * isClickable flag lets one press through until resetClickable re-arms it, and chained dialogs can
 * end the ride through the presenter.
 */
package com.lorvara.bike.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.assets.R;
import com.lorvara.bike.bean.BikingBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.event.BikingEvent;
import com.lorvara.bike.databinding.LayoutFragmentBiking2023Binding;
import com.lorvara.bike.presenter.BikeMapPresenter;
import com.lorvara.bike.utils.BikeUtils;
import com.lorvara.bike.utils.LockManager;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BikingFragment2023 extends Fragment {
    LayoutFragmentBiking2023Binding binding;
    /**
     * Bound to the looper of the thread that constructs the fragment. timerRunnable reposts itself
     * here, and onPause, onDetach and onDestroy remove it.
     */
    Handler timerHandler = new Handler();
    private BikeMapPresenter bikeMapPresenter;
    private Context mContext;
    private BikeMapFragment bikeMapFragment; // Reference to BikeMapFragment
    private String bikeModel;
    private LatLng currentLatLng;
    /**
     * Last non-null state given to updateUiWithBikingState, null until one arrives. The light
     * click handler reads its light value, and updateLightButtonAfterControl changes it in place.
     */
    private BikingStateBean bikingState;
    /**
     * Holds the delayed runnables that set isClickable back to true. onDestroy drops all of them.
     */
    private Handler resetClickableHandler = new Handler();


    /**
     * Ride start in epoch seconds, taken only while this is still zero. Zero also tells onResume
     * that there is no ride to time yet.
     */
    private int startTimestamp = 0;

    /**
     * Ride duration in seconds from the latest BikingBean. It acts as a floor for the time shown.
     */
    private int duration = 0;

    // Flag to track if FAB menu is open or closed
    private boolean fabMenuOpen = false;

    /**
     * Shows the larger of the locally elapsed seconds and the reported duration, then reschedules
     * itself, so it runs until a lifecycle method removes it. Example: start 1000, now 1090,
     * duration 120 gives 90, which is not above 120, so 120 is shown; at now 1200 it shows 200.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            int timeDiff = (int) AppUtils.epochInSeconds() - startTimestamp;
            if (timeDiff <= duration) {
                // Use the duration
                timeDiff = duration;
            }
            String newBikingtime = BikeUtils.getFriendlyTime(mContext, timeDiff);
            binding.tvBikingFragmentTimeValue.setText(newBikingtime);
            timerHandler.postDelayed(this, 1000);// delayMillis 延遲毫秒數
        }
    };

    /**
     * Shared by all four buttons. The first press clears it, and only resetClickable sets it back,
     * so until then a press on any of the buttons shows the too-frequent dialog instead of posting
     * an event.
     */
    private boolean isClickable = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = LayoutFragmentBiking2023Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initActions();
    }


    /**
     * Wires the four buttons. Each starts disabled and non-clickable until updateBikingData finds
     * a lock version above zero. Each event carries only an action name string, apart from the
     * light value set on the light event.
     */
    private void initActions() {
        // disable all buttons
        binding.btnLock.setEnabled(false);
        binding.btnLock.setClickable(false);
        binding.btnLock.setOnClickListener(v -> {
            // Nothing in these click handlers sets the flag back to true. It stays false until
            // resetClickable is called, either from outside or through
            // updateLightButtonAfterControl.
            if (isClickable) {
                isClickable = false;
                EventBus.getDefault().post(new BikingEvent("com.lorvara.base.MainActivity.bikeLock"));
            }  else {
                showTooFrequentdialog();
            }
        });

        binding.btnUnlock.setEnabled(false);
        binding.btnUnlock.setClickable(false);
        binding.btnUnlock.setOnClickListener(v -> {
            if (isClickable) {
                isClickable = false;
                EventBus.getDefault().post(new BikingEvent("com.lorvara.base.MainActivity.bikeUnlock"));
            } else {
                showTooFrequentdialog();
            }
        });

        binding.btnCheckout.setEnabled(false);
        binding.btnCheckout.setClickable(false);
        binding.btnCheckout.setOnClickListener(v -> {
            if (isClickable) {
                isClickable = false;
                EventBus.getDefault().post(new BikingEvent("com.lorvara.base.MainActivity.bikeEndBill"));
            } else {
                showTooFrequentdialog();
            }
        });

        binding.btnLight.setEnabled(false);
        binding.btnLight.setClickable(false);
        binding.btnLight.setOnClickListener(v -> {
            if (isClickable) {
                isClickable = false;
                Timber.d("Light Control button clicked");

                BikingEvent event = new BikingEvent("com.lorvara.base.MainActivity.bikeLightControl");
                if (bikingState != null && bikingState.getBikingStateDetail() != null) {
                    Timber.d("Light Status: %s", bikingState.getBikingStateDetail().getLight());
                    Timber.d("Light Status: %s", bikingState.getBikingStateDetail().getLockId());
                }

                // Set lightStatus using getBikingStateDetail() if available
                int lightStatus = 0;  // Default value

                // The event carries the light value from the last stored state, or 0 when no state
                // or detail is stored. updateUiWithBikingState displays only the values 1 and 2.
                if (bikingState != null && bikingState.getBikingStateDetail() != null) {
                    lightStatus = bikingState.getBikingStateDetail().getLight();
                }

                event.setLightStatus(lightStatus);

                EventBus.getDefault().post(event);
            } else {
                showTooFrequentdialog();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Handler.hasCallbacks exists from API level 29, so each of these checks needs that level
        // or higher.
        if (timerHandler.hasCallbacks(timerRunnable)) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (timerHandler.hasCallbacks(timerRunnable)) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        // avoid leak, clear all callbacks
        resetClickableHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Stops the ticking while paused; onResume restarts it if a start time is known.
        if (timerHandler.hasCallbacks(timerRunnable)) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the ride timer that onPause stopped, if a ride start is known.
        if (startTimestamp != 0 && !timerHandler.hasCallbacks(timerRunnable)) {
            // A zero delay runs the first tick on the next loop pass, so the label updates at once
            // instead of after a second.
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    public void setBikeMapPresenter(BikeMapPresenter bikeMapPresenter) {
        this.bikeMapPresenter = bikeMapPresenter;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
    }

    /**
     * Re-arms the buttons after the default delay of 5000 ms.
     */
    public void resetClickable() {
        resetClickable(5000);
    }

    public void resetClickable(long delay) {
        // reset clickable to true after the given delay
        Runnable resetClickableRunnable = () -> isClickable = true;
        // Each call posts another runnable, and all of them fire. Any one is enough to re-arm
        // every button. Pending ones survive onPause and are removed only in onDestroy.
        resetClickableHandler.postDelayed(resetClickableRunnable, delay);
    }

    /**
     * Built from mContext, which onAttach sets, so the fragment must be attached. Because it is
     * not cancelable, the confirm button is the only way to close it.
     */
    private void showTooFrequentdialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext)
                .setCancelable(false) // must pick one, can't back
                .setTitle(R.string.AlertHint)
                .setMessage(R.string.AlertPressButtonOption)
                .setPositiveButton(getString(R.string.AlertConfirm), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                });
        builder.create().show();
    }

    /**
     * Moves three sub-buttons out or back by multiples of their own size, plays the matching
     * animation, then flips fabMenuOpen. Open and close use the same offsets, so a close undoes
     * the margins an open added, as long as the button sizes have not changed in between.
     */
    private void toggleFabMenu() {
        LockManager.getBikeMajorVersion(bikeModel);
        // Get the layout parameters for each FAB
        FrameLayout.LayoutParams btnUnlockParams = (FrameLayout.LayoutParams) binding.btnUnlock.getLayoutParams();
        FrameLayout.LayoutParams btnCheckoutParams = (FrameLayout.LayoutParams) binding.btnCheckout.getLayoutParams();
        FrameLayout.LayoutParams btnLockParams = (FrameLayout.LayoutParams) binding.btnLock.getLayoutParams();
        FrameLayout.LayoutParams layoutParamsLight = (FrameLayout.LayoutParams) binding.btnLight.getLayoutParams();

        // Example: a 56 px square unlock button gets 70 px added to its right margin and 42 px to
        // its bottom margin on open, and the same amounts subtracted on close.
        if (!fabMenuOpen) {
            // Open sub FABs with animation
            showFabButton(binding.btnUnlock, btnUnlockParams, 1.25f, 0.75f, com.lorvara.bike.R.anim.biking_fab_unlock_show);
            showFabButton(binding.btnCheckout, btnCheckoutParams, 0f, 1.25f, com.lorvara.bike.R.anim.biking_fab_end_bill_show);
            showFabButton(binding.btnLock, btnLockParams, -1.25f, 0.75f, com.lorvara.bike.R.anim.biking_fab_lock_show);
        } else {
            // Close sub FABs with animation
            hideFabButton(binding.btnUnlock, btnUnlockParams, 1.25f, 0.75f, com.lorvara.bike.R.anim.biking_fab_unlock_hide);
            hideFabButton(binding.btnCheckout, btnCheckoutParams, 0f, 1.25f, com.lorvara.bike.R.anim.biking_fab_end_bill_hide);
            hideFabButton(binding.btnLock, btnLockParams, -1.25f, 0.75f, com.lorvara.bike.R.anim.biking_fab_lock_hide);
        }
        fabMenuOpen = !fabMenuOpen;
    }

    /**
     * Offsets are in units of the button's current measured size, so before layout, when width and
     * height are 0, no margin changes. A zero horizontal offset is skipped, but the vertical
     * offset is always applied. The int cast truncates toward zero.
     */
    private void showFabButton(@NonNull FloatingActionButton fabButton, @NonNull FrameLayout.LayoutParams layoutParams,
                               float horizontalOffset, float verticalOffset, int animationResourceId) {
        if (horizontalOffset != 0F) {
            layoutParams.rightMargin += (int) (fabButton.getWidth() * horizontalOffset);
        }
        layoutParams.bottomMargin += (int) (fabButton.getHeight() * verticalOffset);
        fabButton.setLayoutParams(layoutParams);
        Animation animation = AnimationUtils.loadAnimation(getContext(), animationResourceId);
        fabButton.startAnimation(animation);
        fabButton.setClickable(true);
    }

    /**
     * Subtracts exactly what showFabButton added for the same arguments, and makes the button
     * non-clickable while its hide animation plays.
     */
    private void hideFabButton(@NonNull FloatingActionButton fabButton, @NonNull FrameLayout.LayoutParams layoutParams,
                               float horizontalOffset, float verticalOffset, int animationResourceId) {
        if (horizontalOffset != 0F) {
            layoutParams.rightMargin -= (int) (fabButton.getWidth() * horizontalOffset);
        }
        layoutParams.bottomMargin -= (int) (fabButton.getHeight() * verticalOffset);
        fabButton.setLayoutParams(layoutParams);
        Animation animation = AnimationUtils.loadAnimation(getContext(), animationResourceId);
        fabButton.startAnimation(animation);
        fabButton.setClickable(false);
    }


    /**
     * Does nothing unless the fragment is added. Duration refreshes on every call, but the start
     * time is kept from the first call that finds startTimestamp at zero.
     */
    public void updateBikingData(BikingBean bikingBean) {
        if (isAdded()) {
            duration = bikingBean.getDuration();
            if (startTimestamp == 0) {
                startTimestamp = bikingBean.getStartTime();
            }

            // The check keeps repeated updates from queuing a second ticking chain, which would
            // make the label update twice a second.
            if (!timerHandler.hasCallbacks(timerRunnable)) {
                timerHandler.postDelayed(timerRunnable, 0);
            }

            binding.tvBikingNumber.setText(bikingBean.getCurrentBikeNumber());

            if (!TextUtils.isEmpty(bikingBean.getConnectType())) {
                bikingBean.getConnectType().equals("2G");
            }

            bikeModel = bikingBean.getBikeModel();
            // The lock major version decides both whether the buttons are enabled and whether the
            // lock button is visible. A value of 0 or below leaves every button disabled.
            int param = LockManager.getBikeMajorVersion(bikeModel);

            // always set to disable first
            binding.btnLock.setEnabled(false);
            binding.btnLock.setClickable(false);
            binding.btnUnlock.setEnabled(false);
            binding.btnUnlock.setClickable(false);
            binding.btnCheckout.setEnabled(false);
            binding.btnCheckout.setClickable(false);
            binding.btnLight.setEnabled(false);
            binding.btnLight.setClickable(false);

            // if param > 0, enable buttons
            if (param > 0) {
                binding.btnLock.setEnabled(true);
                binding.btnLock.setClickable(true);
                binding.btnUnlock.setEnabled(true);
                binding.btnUnlock.setClickable(true);
                binding.btnCheckout.setEnabled(true);
                binding.btnCheckout.setClickable(true);
                binding.btnLight.setEnabled(true);
                binding.btnLight.setClickable(true);
            }


            binding.btnUnlockContainer.setVisibility(View.VISIBLE);
            binding.btnCheckoutContainer.setVisibility(View.VISIBLE);

            // Only version 3 hides the lock container. Versions 1, 2, 4, 5, 6 and any other value
            // show it, including values that left the buttons disabled above.
            switch (param) {
                case 3:
                    binding.btnLockContainer.setVisibility(View.GONE);
                    break;
                case 4:
                    binding.btnLockContainer.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    binding.btnLockContainer.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    binding.btnLockContainer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 2:
                default:
                    binding.btnLockContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * A null bean is ignored and the previous state is kept. A light value of 1 or 2 shows the
     * light button with its label; any other value, or a missing detail, hides the button and
     * clears the label. The stored reference is the caller's object, so later changes to that
     * object reach the light click handler.
     */
    public void updateUiWithBikingState(BikingStateBean bikingStateBean) {
        if (isAdded()) {
            if (bikingStateBean != null) {
                this.bikingState = bikingStateBean;
                if (bikingState.getBikingStateDetail() != null) {
                    if (this.bikingState.getBikingStateDetail().getLight() == 1 ||
                            this.bikingState.getBikingStateDetail().getLight() == 2) {
                        binding.btnLight.setVisibility(View.VISIBLE);
                        int lightStatus = this.bikingState.getBikingStateDetail().getLight();
                        Timber.d("updateUiWithBikingState: lightStatus = %d", lightStatus);
                        if (lightStatus == 1) {
                            binding.tvLightStatus.setText("Light On");
                        } else if (lightStatus == 2) {
                            binding.tvLightStatus.setText("Light Off");
                        } else {
                            binding.tvLightStatus.setText("");
                        }
                    } else {
                        binding.btnLight.setVisibility(View.GONE);
                        binding.tvLightStatus.setText("");
                    }
                } else {
                    binding.btnLight.setVisibility(View.GONE);
                    binding.tvLightStatus.setText("");
                }
            }
        }
    }

    /**
     * Writes the new light value into the stored state, redraws, and re-arms the buttons after
     * 5000 ms. With no stored state or detail it does nothing, so isClickable stays as it was.
     */
    public void updateLightButtonAfterControl(int newLightStatus) {
        if (bikingState != null && bikingState.getBikingStateDetail() != null) {
            bikingState.getBikingStateDetail().setLight(newLightStatus);
            updateUiWithBikingState(bikingState);
            resetClickable();
        }
    }

    /**
     * Passes getActivity to the builder, so an activity must be attached. The gif view is looked
     * up only after show, and the Glide request follows this fragment's lifecycle.
     */
    public void showManualLockGuideDialog() {
        //Displays the lock guide gif
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.AlertHint))
                .customView(com.lorvara.bike.R.layout.layout_how_to_lock_guide, false)
                .positiveText(getString(R.string.AlertConfirm))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).stackingBehavior(StackingBehavior.ALWAYS)
                .show();


        ImageView imageView = (ImageView) dialog.getCustomView().findViewById(com.lorvara.bike.R.id.iv_animate_gif);
        Glide.with(this)
                .load(com.lorvara.bike.R.drawable.animate_how_to_lock)
                .into(imageView);

    }

    /**
     * First step of a three-step chain. Continue here opens step 2, continue there opens
     * showStopRideDialog, and cancel at any step ends the chain.
     */
    public void showHaveProblemDialog() {
        View v = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.AlertHint))
                .customView(com.lorvara.bike.R.layout.layout_have_problem_dialog, false)
                .positiveText(getString(R.string.AlertContinue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        showHaveProblemStep2Dialog();
                    }
                })
                .negativeText(getString(R.string.AlertCancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).stackingBehavior(StackingBehavior.ALWAYS)
                .show().getCustomView();

        // Get the ImageView from the custom view
        ImageView imageView = v.findViewById(com.lorvara.bike.R.id.iv_animate_gif);
        Glide.with(this)
                .load(com.lorvara.bike.R.drawable.animate_how_to_lock)
                .into(imageView);

        // Get the caption TextView from the custom view
        TextView tv = v.findViewById(com.lorvara.bike.R.id.tv_caption);
        tv.setText(R.string.RideInfoviewRemindHowToLock);
    }

    /**
     * Uses the same layout as step 1 but with the checkout animation and a different caption.
     */
    private void showHaveProblemStep2Dialog() {
        View v = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.AlertHint))
                .customView(com.lorvara.bike.R.layout.layout_have_problem_dialog, false)
                .positiveText(getString(R.string.AlertContinue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        showStopRideDialog();
                    }
                })
                .negativeText(getString(R.string.AlertCancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).stackingBehavior(StackingBehavior.ALWAYS)
                .show().getCustomView();

        // Get the ImageView from the custom view
        ImageView imageView = v.findViewById(com.lorvara.bike.R.id.iv_animate_gif);
        Glide.with(this)
                .load(com.lorvara.bike.R.drawable.animate_checkout)
                .into(imageView);

        // Get the caption TextView from the custom view
        TextView tv = v.findViewById(com.lorvara.bike.R.id.tv_caption);
        tv.setText(R.string.RideInfoviewRemindClickBluetoothEndRide);

    }

    /**
     * Cancel is always offered. The cannot-stop-billing option appears only when the latest user
     * info has an end-ride counter of 0, and the cannot-lock option only for bike model "V3". With
     * a non-zero counter and any other model, only cancel remains.
     */
    private void showStopRideDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.AlertHint))
                .content(getString(R.string.RideInfoviewRemind))
                .neutralText(getString(R.string.AlertCancel))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).stackingBehavior(StackingBehavior.ALWAYS);

        int endRideCounter = UserUtils.getLatestUserInfo().getEndRideCounter();
        if (endRideCounter == 0) {
            builder.positiveText(getString(R.string.RideInfoviewRemindAlertCannotStopBilling))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Ends the ride with reason code 4 and its tag. The cannot-lock option
                            // below sends code 5.
                            bikeMapPresenter.endRide(LocoUtils.getRequestHeader(), 4, "cannot-stop-billing");
                        }
                    });
        }

        // The null check comes first, so a null model simply leaves this option out.
        if (bikeModel != null && bikeModel.equals("V3"))    {
            builder.negativeText(getString(R.string.RideInfoviewRemindAlertCannotLock))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            if (LocoUtils.getRequestHeader() != null) {
                                bikeMapPresenter.endRide(LocoUtils.getRequestHeader(), 5, "cannot-lock");
                            }
                        }
                    });
        }

        builder.show();

    }

    public void showSuccessEndRideDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.AlertHint)
                .content(getString(R.string.RideInfoviewRemindCannotLockResposeSuccess))
                .positiveText(getString(R.string.AlertConfirm))
                .show();
    }

    public void showFailedEndRideDialog() {
        showFailedEndRideDialog(0);
    }

    /**
     * An errorCode of 500 selects the limit-exceeded message. Any other code, including the 0
     * passed by the no-argument overload, selects the generic failure message.
     */
    public void showFailedEndRideDialog(int errorCode) {
        String message;
        if (errorCode == 500) {
            message = getString(R.string.RideInfoviewRemindEndRideLimitExceeded);
        } else {
            message = getString(R.string.RideInfoviewRemindResposeFailed);
        }
        new MaterialDialog.Builder(getActivity())
                .title(R.string.AlertHint)
                .content(message)
                .positiveText(getString(R.string.AlertConfirm))
                .show();
    }
}
