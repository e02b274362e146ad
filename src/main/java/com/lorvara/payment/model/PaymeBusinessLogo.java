/*
 * Gson fills the five private logo strings by reflection from the JSON keys full, large, normal,
 * small and tiny.
 */
package com.lorvara.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymeBusinessLogo {

	@SerializedName("full")
	@Expose
	private String full;
	@SerializedName("large")
	@Expose
	private String large;
	@SerializedName("normal")
	@Expose
	private String normal;
	@SerializedName("small")
	@Expose
	private String small;
	@SerializedName("tiny")
	@Expose
	private String tiny;

}
