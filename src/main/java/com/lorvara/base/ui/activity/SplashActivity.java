/*
 * Startup screen that holds the system splash for 1250 ms and registers for push messages. It
 * stores the FCM token in preferences, subscribes to a topic and starts an update check. It then
 * asks the presenter for the init config. Leaving the screen goes through startNextActivity, which
 * acts only when initConfig has arrived and interstitialAdShown is true. That flag is true in
 * every path by the end of onCreate, so a successful config response alone opens either the login
 * or the main screen. With no network, a dialog closes the screen; a config error offers a retry
 * that runs init again.
 */
package com.lorvara.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.ISplashView;
import com.lorvara.base.model.InitConfig;
import com.lorvara.base.model.User;
import com.lorvara.base.presenter.SplashPresenter;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.bike.utils.UpdateAvailableChecker;
import com.lorvara.service.admob.AdMobManager;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.UserUtils;

import timber.log.Timber;

public class SplashActivity extends BaseMvpActivity<ISplashView, SplashPresenter> implements
    UpdateAvailableChecker.OnUpdateNeededListener, ISplashView {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Null until the config request succeeds; startNextActivity waits on it.
     */
    private InitConfig initConfig;
    private Handler handler;
    private Runnable runnable;
    private InterstitialAd mInterstitialAd;

    /**
     * Second gate for startNextActivity. While false, the screen stays even if the config has
     * arrived.
     */
    private boolean interstitialAdShown = false;
    /**
     * Polled by the splash keep-on-screen condition. Flipping it to false lets the system splash
     * go away.
     */
    private boolean keepSplashScreen = true;

    /**
     * Milliseconds.
     */
    private final int KEEP_SPLASH_SCREEN_DELAY = 1250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AndroidX splash screen has to be installed before super.onCreate.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        setContentView(com.lorvara.bike.R.layout.activity_splash);

        // Handle splash screen transition.
        splashScreen.setKeepOnScreenCondition(() -> keepSplashScreen);
        // After 1250 ms the condition returns false and the system splash is dismissed, whether or
        // not the config has arrived.
        new Handler().postDelayed(() -> keepSplashScreen = false, KEEP_SPLASH_SCREEN_DELAY);

        handler = new Handler();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The token arrives asynchronously and plays no part in navigation. The screen may already
        // be gone when this runs.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // On failure nothing is stored and startup carries on.
                    if (!task.isSuccessful()) {
                        Timber.w(task.getException(), "Fetching FCM registration token failed");
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();

                    // Log and store
                    Timber.d("FCM registration Token received");

                    SharedPreferences pref = getSharedPreferences(
                            "_", Context.MODE_PRIVATE);
                    // apply writes in the background. Other code reads the token back under this
                    // key.
                    pref.edit().putString("com.lorvara.bike.fcm.token", token).apply();
                }
            });
        FirebaseMessaging.getInstance().subscribeToTopic("LocoApp");

        setFullScreen();

        // Registers this activity as the listener, so a needed update comes back through
        // onUpdateNeeded.
        UpdateAvailableChecker
                .with(this)
                .onUpdateNeeded(this)
                .check();

        // Logged-in users with a nonzero adminId are marked as already past the ad.
        if (UserUtils.isLogin()) {
            User user = UserUtils.getLatestUserInfo();
            if (user != null && user.getAdminId() != 0) {
                // 管理员账号不显示广告
                interstitialAdShown = true;
            }
        }
        // Devices below Android 10 (API 29) also skip the ad.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 不显示广告
            interstitialAdShown = true;
        }

        // Either shows the no-network dialog or sends the config request.
        init();
        // After this line the flag is true in every branch, so navigation depends only on the
        // config arriving.
        if (!interstitialAdShown) {
            interstitialAdShown = true;
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState,
                                       @NonNull PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    public void onUpdateNeeded(final String updateUrl, boolean forceUpdate) {
        // The dialog comes from the base activity, and forceUpdate is passed on unchanged.
        showUpdateDialog(updateUrl, forceUpdate);
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void onGetInitConfigSuccess(BaseBean<InitConfig> initConfigCallback) {
        // If getData returns null, startNextActivity sees no config and the screen stays.
        this.initConfig = initConfigCallback.getData();
        startNextActivity();
    }

    @Override
    public void onGetInitConfigComplete() {

    }

    /**
     * On error initConfig stays null, so a dialog that cannot be cancelled asks the user to
     * request the config again.
     */
    @Override
    public void onGetInitConfigError() {
        // A refused token has already sent the user to sign in and finished this screen.
        if (isFinishing()) return;
        // Confirming runs init again, which checks the network before repeating the request.
        new MaterialDialog.Builder(this)
                .title(com.lorvara.assets.R.string.AlertHint)
                .content(getString(com.lorvara.assets.R.string.text_loading_failed))
                .positiveText(getString(com.lorvara.assets.R.string.AlertConfirm))
                .onPositive((materialDialog, dialogAction) -> init())
                .cancelable(false)
                .show();
    }

    private void setFullScreen() {
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void init() {
        // The dialog cannot be cancelled, and its only button finishes the screen, so a missing
        // network ends startup without a retry.
        if (!AppUtils.isNetworkConnected(this)) {
            new MaterialDialog.Builder(this)
                    .title(com.lorvara.assets.R.string.AlertHint)
                    .content(getString(com.lorvara.assets.R.string.text_dialog_no_network_tips))
                    .positiveText(getString(com.lorvara.assets.R.string.AlertConfirm))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            finish();
                        }
                    })
                    .cancelable(false)
                    .show();
        } else {
            getInitConfig();
        }
    }

    private void initAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setAppVolume(0f);
        MobileAds.setAppMuted(true);

        AdMobManager.getInstance().getInterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                SplashActivity.this.mInterstitialAd = mInterstitialAd;
                SplashActivity.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Timber.d("The Ad was dismissed.");
                        SplashActivity.this.interstitialAdShown = true;
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        SplashActivity.this.mInterstitialAd = null;
                        if (null != runnable) {
                            handler.removeCallbacks(runnable);
                        }
                        runnable = () -> {
                            startNextActivity();
                        };
                        handler.postDelayed(runnable, 1000);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Timber.e("The Ad failed to show.");
                        SplashActivity.this.interstitialAdShown = true;

                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        SplashActivity.this.mInterstitialAd = null;
                        if (null != runnable) {
                            handler.removeCallbacks(runnable);
                        }
                        runnable = () -> {
                            startNextActivity();
                        };
                        handler.postDelayed(runnable, 1000);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        SplashActivity.this.mInterstitialAd = null;

                        Timber.d("The Ad was shown.");
                    }
                });

                if (SplashActivity.this.mInterstitialAd != null) {
                    SplashActivity.this.mInterstitialAd.show(SplashActivity.this);
                } else {
                    Timber.d("The interstitial Ad wasn't ready yet.");
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // do nothing, just start next activity
                Timber.e("The Ad failed to load.");

                SplashActivity.this.mInterstitialAd = null;
                SplashActivity.this.interstitialAdShown = true;
                startNextActivity();
            }
        });
    }

    private void startNextActivity() {
        // If either condition is missing, the call returns without effect, so it can be made from
        // several callbacks.
        if ((initConfig != null) && interstitialAdShown) {
            Intent intent = new Intent();

            // The config decides the target: LoginActivity when login is required, MainActivity
            // otherwise.
            if (initConfig.isRequireLogin()) {
                intent.setClass(SplashActivity.this, LoginActivity.class);
            } else {
                intent.setClass(SplashActivity.this, MainActivity.class);
            }

            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back on the next screen does
            // not come back here.
            SplashActivity.this.finish();
        }
    }

    private void getInitConfig() {
        // The outcome arrives through onGetInitConfigSuccess or onGetInitConfigError.
        getPresenter().getInitConfig(getHeaderContent());
    }
}
