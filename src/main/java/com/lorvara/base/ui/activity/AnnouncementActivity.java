/*
 * Shows the first pending announcement from the list LocoUtils keeps and asks the user to accept
 * it. onCreate copies the first entry's id, title, link and localized agreement text into fields,
 * then sets the toolbar title. It shows either a PDF panel or a WebView, depending on whether the
 * link contains ".pdf", and then wires the buttons. A ticked checkbox sends the accept to
 * AnnouncementPresenter; on success the entry is removed from the list, the list is saved back and
 * the activity finishes. Rejecting closes every activity in the task and exits the process.
 */
package com.lorvara.base.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonObject;
import com.lorvara.assets.R;
import com.lorvara.base.iview.IAnnouncementView;
import com.lorvara.base.presenter.AnnouncementPresenter;
import com.lorvara.base.presenter.AppConfigPresenter;
import com.lorvara.bike.databinding.ActivityAnnouncementViewBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.utils.AppLinkUtils;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.LocoWebViewClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.SharedPrefsUtils;
import com.lorvara.utils.UserUtils;

import java.util.List;

/**
 * Serves both as the host activity and as the MVP view that AnnouncementPresenter reports to
 * through the onUserAcceptAnnouncement callbacks.
 */
public class AnnouncementActivity extends BaseMvpActivity<IAnnouncementView, AnnouncementPresenter>
        implements IAnnouncementView {
    private static final String TAG = "AnnouncementActivity";

    ActivityAnnouncementViewBinding binding;
    /**
     * One dialog instance is reused for the agreement reminder and for server error messages.
     */
    AlertDialog alertDialog;

    /**
     * These four fields are filled by loadAnnouncement from the first list entry; all of them stay
     * null when the list is empty.
     */
    String announcementId;
    String announcementTitle;
    String agreeMsg;
    String webLink;

    LocoWebViewClient mWebViewClient;
    LocoWebChromeClient mWebChromeClient;

    JsonObject announcement;
    /**
     * Kept so that a successful accept can drop entry 0 and write the rest of the list back.
     */
    List<JsonObject> announcementList;

    AppConfigPresenter mConfigPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAnnouncementViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before initToolBar and the PDF check, because both read fields that this call
        // fills.
        loadAnnouncement();

        initToolBar();

        // Any link containing ".pdf" anywhere, for example one ending in notice.pdf, shows the PDF
        // panel instead. The open button there hands the link to an outside viewer, and
        // initWebView is never called in that case.
        if (webLink != null && webLink.contains(".pdf")) {
            binding.webViewAnnouncement.setVisibility(View.GONE);
            binding.pdfViewAnnouncement.setVisibility(View.VISIBLE);

        } else {
            binding.pdfViewAnnouncement.setVisibility(View.GONE);
            binding.webViewAnnouncement.setVisibility(View.VISIBLE);
            initWebView(savedInstanceState);
        }

        initActions();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView history is written into the same bundle that initWebView later passes to
        // restoreState when the activity is recreated.
        binding.webViewAnnouncement.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog lives for the whole activity, so it is dismissed here in case it is still
        // showing when the window goes away.
        if(alertDialog != null) alertDialog.dismiss();
    }

    @Override
    public AnnouncementPresenter createPresenter() {
        return new AnnouncementPresenter(this);
    }

    private void setUpWebViewDefaults() {
        WebSettings settings = binding.webViewAnnouncement.getSettings();
        settings.setJavaScriptEnabled(true);
        // Enable responsive layout
        settings.setUseWideViewPort(true);
        // Zoom out if the content width is greater than the width of the viewport
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true);

        settings.setDomStorageEnabled(true);

        settings.setGeolocationEnabled(true);

        settings.setDisplayZoomControls(false);

        // Allow using Chrome to debug in debuggable builds.  This allows locally debugging the app using
        // "chrome://inspect/#devices".
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void prepareWebView() {
        // The same white is applied to both the root and the WebView.
        preventBGColorFlicker(Color.parseColor("#ffffff"));

        // Both clients receive the same progress view from the binding.
        mWebViewClient = new LocoWebViewClient(binding.progressAnnouncement);
        binding.webViewAnnouncement.setWebViewClient(mWebViewClient);

        mWebChromeClient = new LocoWebChromeClient(this, binding.progressAnnouncement);
        binding.webViewAnnouncement.setWebChromeClient(mWebChromeClient);
    }

    private void preventBGColorFlicker(int color) {
        binding.announcementRoot.setBackgroundColor(color);
        binding.webViewAnnouncement.setBackgroundColor(color);
    }

    private void loadAnnouncement(){
        announcementList = LocoUtils.getAnnouncementList();

        if(announcementList.size() > 0){
            announcement = announcementList.get(0);
            // Each entry must carry id, title and web_link as strings, along with whichever
            // accept_message key is chosen below.
            announcementId = announcement.get("id").getAsString();
            announcementTitle = announcement.get("title").getAsString();
            webLink = announcement.get("web_link").getAsString();

            String language = SharedPrefsUtils.getString(this, "com.lorvara.sharePrefs.locale.language", "zh");
            String country = SharedPrefsUtils.getString(this, "com.lorvara.sharePrefs.locale.country", "HK");

            // A language of "en" picks the _en key, and "zh" with country "CN" picks _cn. Anything
            // else keeps _zh, including the stored defaults zh and HK; for example, zh with TW
            // still reads accept_message_zh.
            String agreeMsgKey = "accept_message_zh";

            if(language.equals("en")){
                agreeMsgKey = "accept_message_en";
            } else if(language.equals("zh") && country.equals("CN")){
                agreeMsgKey = "accept_message_cn";
            }

            agreeMsg = announcement.get(agreeMsgKey).getAsString();
        }
    }

    private void initToolBar() {
        // An empty or null title clears the toolbar title instead of keeping a default.
        if (!TextUtils.isEmpty(announcementTitle)) {
            binding.toolbarAnnouncement.setTitle(announcementTitle);
        } else {
            binding.toolbarAnnouncement.setTitle("");
        }
    }

    private void initWebView(Bundle savedInstanceState) {
        setUpWebViewDefaults();
        prepareWebView();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // set cookie to show content inside the web view
        if(!TextUtils.isEmpty(webLink) && AppLinkUtils.isLocoHost(Uri.parse(webLink).getHost())){
            cookieManager.setCookie(webLink,
                    "locoUid" + "=" + UserUtils.getUserId());
        }

        // if we don't have a saved state, load the url
        if (savedInstanceState != null) {
            // On recreation, restoring the saved state takes the place of loading the link, so the
            // page comes back with its history instead of loading fresh.
            binding.webViewAnnouncement.restoreState(savedInstanceState);
        } else {
            if (!TextUtils.isEmpty(webLink)) binding.webViewAnnouncement.loadUrl(webLink);
        }
    }

    private void initActions() {
        // The checkbox label and the reminder dialog both show the localized agreement text chosen
        // in loadAnnouncement.
        binding.ckbAgreeAnnouncement.setText(agreeMsg);

        alertDialog = new MaterialAlertDialogBuilder(AnnouncementActivity.this)
                .setMessage(String.format(getString(R.string.text_announcement_alert_dialog_body), agreeMsg))
                .setPositiveButton(getString(R.string.AlertConfirm),
                        (dialog, which) -> dialog.dismiss())
                .create();

        // finishAffinity closes every activity in this task, and System.exit then ends the
        // process, so rejecting leaves the app entirely.
        binding.btnRejectAnnouncement.setOnClickListener(v -> {
            finishAffinity();
            System.exit(0);
        });

        binding.btnAcceptAnnouncement.setOnClickListener(v -> {
            if(binding.ckbAgreeAnnouncement.isChecked()){
                // The loading dialog stays on screen until one of the accept callbacks dismisses
                // it.
                showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                getPresenter().acceptAnnouncement(getHeaderContent(), announcementId);
            }else {
                // The message is reset on every tap because onUserAcceptAnnouncementError may have
                // replaced it with a server message.
                alertDialog.setMessage(String.format(getString(R.string.text_announcement_alert_dialog_body), agreeMsg));
                alertDialog.show();
            }
        });

        binding.btnOpenPdf.setOnClickListener(v->{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(webLink), "application/pdf");
            // NEW_TASK starts the outside viewer in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles "application/pdf", so the tap does nothing.
            }
        });

    }

    @Override
    public void showProgressDialog(int dialogId) {

        // Only TYPE_TEXT_LOADING is handled, and any other id does nothing; dismissProgressDialog
        // follows the same rule.
        switch (dialogId){
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.text_loading));
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int dialogId) {
        switch (dialogId) {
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

    @Override
    public void onUserAcceptAnnouncementSuccess() {
        // Entry 0 is the announcement just accepted; the shortened list is saved back so that
        // entry is no longer first, and then the activity closes.
        announcementList.remove(0);
        LocoUtils.setAnnouncementList(announcementList);
        dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        finish();
    }

    @Override
    public void onUserAcceptAnnouncementError(String message) {
        // The server message replaces the reminder text, and the accept button puts the reminder
        // back the next time it is tapped.
        dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    @Override
    public void onUserAcceptAnnouncementComplete() {

    }
}
