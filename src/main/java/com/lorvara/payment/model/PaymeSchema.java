/*
 * Gson maps a payment-request response onto these fields: app and web links, success and fail
 * callbacks, request id, amount, currency, duration, status code and description, and creation
 * time. Every scalar stays a String, amount and time included, so any numeric or date parsing is
 * left to whoever reads the object.
 */
package com.lorvara.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymeSchema {
	@SerializedName("appFailCallback")
	@Expose
	private String appFailCallback;
	@SerializedName("appLink")
	@Expose
	private String appLink;
	@SerializedName("appSuccessCallback")
	@Expose
	private String appSuccessCallback;
	/**
	 * Parsed from a nested JSON object rather than a string; a missing or null key leaves this
	 * field null.
	 */
	@SerializedName("businessLogos")
	@Expose
	private PaymeBusinessLogo businessLogos;
	@SerializedName("createdTime")
	@Expose
	private String createdTime;
	@SerializedName("currencyCode")
	@Expose
	private String currencyCode;
	@SerializedName("effectiveDuration")
	@Expose
	private String effectiveDuration;
	@SerializedName("paymentRequestId")
	@Expose
	private String paymentRequestId;
	@SerializedName("statusCode")
	@Expose
	private String statusCode;
	@SerializedName("statusDescription")
	@Expose
	private String statusDescription;
	@SerializedName("totalAmount")
	@Expose
	private String totalAmount;
	@SerializedName("webLink")
	@Expose
	private String webLink;
}
