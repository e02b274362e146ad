package com.lorvara.bike.utils;

/**
 * Countdown of the legacy sign-in screen: onTick every countDownInterval ms until
 * millisInFuture ms have passed, then onFinish.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
