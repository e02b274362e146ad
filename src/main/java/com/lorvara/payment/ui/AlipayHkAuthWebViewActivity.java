package com.lorvara.payment.ui;

import com.lorvara.base.ui.activity.WebViewActivity;

/**
 * Alipay HK authorisation page, opened to bind Alipay HK as a payment method. The page comes from
 * the com.lorvara.webView.url extra; the binding screen refreshes its state when the rider comes
 * back from here.
 */
public class AlipayHkAuthWebViewActivity extends WebViewActivity {
}
