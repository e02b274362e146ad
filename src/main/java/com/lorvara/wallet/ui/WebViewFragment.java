/*
 * Hosts a WebView that shows a partner's signed page and connects that page to the native checkout
 * screen. The partner info is fetched through the presenter only when the view exists, the
 * fragment has been flagged active, nothing is loaded yet and the state was not restored. That
 * info supplies the partner for the JavaScript bridge and the navigation whitelist for the WebView
 * client, and then its signed URL is loaded. Page calls come back through the callback interface
 * to open checkout, and the checkout result is sent back to the page by evaluating a dispatch
 * script. The partner info and the WebView history are kept in the saved-state bundle.
 */
package com.lorvara.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.FragmentBuyWebViewBinding;
import com.lorvara.bike.ui.fragment.BaseFragment;
import com.lorvara.payment.ui.CheckoutActivity;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.wallet.Constants;
import com.lorvara.wallet.bean.PartnerInfoBean;
import com.lorvara.wallet.contract.WalletContract;
import com.lorvara.wallet.iview.IWebView;
import com.lorvara.wallet.model.PartnerInfo;
import com.lorvara.wallet.presneter.WebViewPresenter;
import com.lorvara.wallet.utils.WalletWebViewClient;
import com.lorvara.wallet.utils.WebAppInterface;
import com.lorvara.wallet.utils.WebViewUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

public class WebViewFragment extends BaseFragment<IWebView, WebViewPresenter> implements IWebView,
        WalletContract.WebAppInterfaceCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the methods that use it assume the view
     * currently exists.
     */
    FragmentBuyWebViewBinding binding;
    /**
     * Comes from the presenter response or from the saved-state bundle, and supplies the partner
     * for the bridge and the navigation whitelist.
     */
    PartnerInfo mPartnerInfo;
    LocoWebChromeClient mWebChromeClient;
    WalletWebViewClient mWebViewClient;
    /**
     * True from the moment postPartnerInfo is sent until the error or complete callback arrives,
     * so a second request cannot start while one is pending.
     */
    private boolean isLoadingPartnerInfo = false;
    /**
     * Only written by setUserVisibleHint. A fetch needs it to be true already when onViewCreated
     * runs.
     */
    private boolean isActive = false;
    /**
     * True between onViewCreated and onStop, marking that the binding and WebView are ready for a
     * fetch.
     */
    private boolean isInitialed = false;
    /**
     * Once set by a restore, lazyInitPartnerInfo never fetches again for this instance.
     */
    private boolean isLoadedFromSavedState = false;
    /**
     * Built at field init with this fragment as its callback, so it already exists when
     * onCreateView registers it.
     */
    WebAppInterface mWebAppInterface = new WebAppInterface(this);

    public WebViewFragment() {
    }

    /**
     * The params are later cast to HashMap in lazyInitPartnerInfo, so passing any other
     * Serializable type throws ClassCastException at fetch time.
     */
    public static WebViewFragment newInstance(Serializable params) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.lorvara.wallet.argumentParams", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentBuyWebViewBinding.inflate(inflater, container, false);
        try {
            // The object becomes visible to page scripts as window.__bridgeAndroid, and only from
            // the next page load onward.
            binding.walletWebview.addJavascriptInterface(mWebAppInterface, "__bridgeAndroid");
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        // Settings and clients must be in place before restoreState, and mWebViewClient must exist
        // before the whitelist is set below.
        setUpWebViewDefaults();
        prepareWebView();

        if (savedInstanceState != null) {
            binding.walletWebview.restoreState(savedInstanceState);

            // Restoring the partner info re-arms the bridge's client-key check and the whitelist
            // without asking the presenter again.
            mPartnerInfo = savedInstanceState.getParcelable("com.lorvara.wallet.partnerInfo");
            if (mPartnerInfo != null) {
                mWebAppInterface.setPartner(mPartnerInfo.getPartner());
                mWebViewClient.setWhiteList(mPartnerInfo.getNavigateWhiteList());
            }
            isLoadedFromSavedState = true;
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInitialed = true;
        lazyInitPartnerInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding != null) {
            // The WebView state is saved only while a view exists, but the partner info is put
            // into the bundle every time, even when it is null.
            binding.walletWebview.saveState(outState);
        }
        outState.putParcelable("com.lorvara.wallet.partnerInfo", mPartnerInfo);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After onStop no fetch can start until onViewCreated runs again. Clearing the loading
        // flag lets that later call send a fresh request.
        isInitialed = false;
        isLoadingPartnerInfo = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void setUserVisibleHint(boolean isActive){
        // Only records the flag and does not start a fetch itself.
        this.isActive = isActive;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK with a non-empty token sends TOKEN, and OK without one sends nothing. CANCELED sends
        // ERROR with the message if there is one, otherwise CANCEL. Other result codes are
        // ignored.
        if (requestCode == Constants.REQUEST_CODE_CHECKOUT) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    String token = data != null
                            ? data.getStringExtra("com.lorvara.payment.extraCheckoutToken") : null;
                    if (!TextUtils.isEmpty(token)) {
                        dispatchJavaScript("TOKEN", token);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    String errorMsg = data != null
                            ? data.getStringExtra("com.lorvara.payment.extraCheckoutError") : null;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        dispatchJavaScript("ERROR", errorMsg);
                    } else {
                        dispatchJavaScript("CANCEL", null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //region IWebView
    @Override
    public void onGetPartnerInfoSuccess(PartnerInfoBean result) {
        // The partner and whitelist are set before loadUrl, so the very first navigation is
        // already checked against the new whitelist. An empty signed URL leaves the page unloaded.
        mPartnerInfo = result.getPartnerInfo();
        mWebAppInterface.setPartner(mPartnerInfo.getPartner());
        mWebViewClient.setWhiteList(mPartnerInfo.getNavigateWhiteList());
        if (!TextUtils.isEmpty(mPartnerInfo.getSignedUrl())) {
            binding.walletWebview.loadUrl(mPartnerInfo.getSignedUrl());
        }
    }

    @Override
    public void onGetPartnerInfoError() {
        isLoadingPartnerInfo = false;
    }

    @Override
    public void onGetPartnerInfoComplete() {
        isLoadingPartnerInfo = false;
    }

    //endregion

    //region IView
    @Override
    public void showProgressDialog(final int flag) {
        // Only TYPE_TEXT_LOADING shows a dialog. Any other flag is ignored here and in
        // dismissProgressDialog.
        switch (flag) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(requireContext(),
                        ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.text_loading));
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissProgressDialog(final int flag) {
        switch (flag) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissDialog() {
    }
    //endregion

    @Override
    public WebViewPresenter createPresenter() {
        return new WebViewPresenter(getContext());
    }

    public void lazyInitPartnerInfo() {
        // Load only once the view exists and the page is visible, so a preloaded page
        // does not request the partner info.
        if (!isLoadedFromSavedState && !isLoadingPartnerInfo
                && isInitialed && isActive && binding.walletWebview.getUrl() == null
                && getArguments() != null) {
            // getUrl() returning null in the check above means no page has been loaded yet, so a
            // fragment that has already loaded its page does not fetch again.
            final Serializable params = getArguments()
                    .getSerializable("com.lorvara.wallet.argumentParams");
            getPresenter().postPartnerInfo(getHeaderContent(), (HashMap) params);
            // Set right after posting and cleared by onGetPartnerInfoError or
            // onGetPartnerInfoComplete.
            isLoadingPartnerInfo = true;
        }
    }

    private void setUpWebViewDefaults() {
        // Enable Javascript
        WebSettings settings = binding.walletWebview.getSettings();
        // JavaScript is needed both for the bridge calls and for the dispatch scripts run in
        // dispatchJavaScript.
        settings.setJavaScriptEnabled(true);

        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Enable pinch to zoom without the zoom buttons
        settings.setBuiltInZoomControls(true);
        // Lets the page use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);

        // Enable Geolocation
        settings.setGeolocationEnabled(true);

        // Remote debugging follows the FLAG_DEBUGGABLE bit of the app. This is a static setting,
        // so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((binding.walletWebview.getContext()
                .getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Hide the zoom controls
        settings.setDisplayZoomControls(false);

    }

    private void prepareWebView() {
        // Both the root and the WebView get the same white background, so no other colour shows
        // before the first paint.
        preventBGColorFlicker(Color.parseColor("#ffffff"));

        // Hook for link clicks
        mWebViewClient = new WalletWebViewClient();
        binding.walletWebview.setWebViewClient(mWebViewClient);

        // WebView progress hook for progress dialog
        mWebChromeClient = new LocoWebChromeClient(getActivity());
        binding.walletWebview.setWebChromeClient(mWebChromeClient);
    }

    private void preventBGColorFlicker(int backgroundColor) {
        binding.walletWebviewRoot.setBackgroundColor(backgroundColor);
        binding.walletWebview.setBackgroundColor(backgroundColor);
    }

    /**
     * Returns true when a history step was taken, and false so the caller can handle the back
     * press itself.
     */
    public boolean goBack() {
        if (binding.walletWebview.canGoBack()) {
            binding.walletWebview.goBack();
            return true;
        }
        return false;
    }

    /**
     * Bridge calls come in on a WebView background thread, so the script is posted to the UI
     * thread. JSONObject.quote turns the result into an escaped JS string literal. For example,
     * ("TOKEN", "abc") runs window.LocoWallet.dispatch(window.LocoWallet.Events.TOKEN, "abc"); and
     * an unknown action does nothing. When getActivity() returns null, the exception is caught and
     * printed.
     */
    @Override
    public void dispatchJavaScript(String action, String result) {
        try {
            getActivity().runOnUiThread(() -> {
                switch (action) {
                    case "TOKEN":
                        WebViewUtils.loadJavascript(binding.walletWebview,
                                String.format("window.LocoWallet.dispatch(window.LocoWallet"
                                        + ".Events.%s, %s);", "TOKEN", JSONObject.quote(result)));
                        break;
                    case "ERROR":
                        WebViewUtils.loadJavascript(binding.walletWebview,
                                String.format("window.LocoWallet.dispatch(window.LocoWallet"
                                                + ".Events.%s, %s);", "ERROR",
                                        JSONObject.quote(result)));
                        break;
                    case "CANCEL":
                        WebViewUtils.loadJavascript(binding.walletWebview,
                                String.format("window.LocoWallet.dispatch(window.LocoWallet"
                                                + ".Events.%s);", "CANCEL"));
                        break;
                    default:
                        break;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The amount arrives as a double. The outcome returns through onActivityResult under
     * REQUEST_CODE_CHECKOUT and is then dispatched to the page.
     */
    @Override
    public void openCheckout(String clientKey, String description, double amount) {
        try {
            getActivity().runOnUiThread(() -> {
                Intent intent = new Intent(getActivity(), CheckoutActivity.class);
                intent.putExtra("com.lorvara.payment.extraCheckoutClientKey", clientKey);
                intent.putExtra("com.lorvara.payment.extraCheckoutSummary", description);
                intent.putExtra("com.lorvara.payment.extraCheckoutAmount", amount);
                startActivityForResult(intent, Constants.REQUEST_CODE_CHECKOUT);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
