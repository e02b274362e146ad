/*
 * Mutable model for one selectable payment option: display data (icon resource, title, caption),
 * an identifying value and type string, flags for subscription support and whether the option is
 * active, an optional saved card from either of two card beans, and a list of accepted card type
 * names. The constructors set growing prefixes of these fields. Anything a constructor leaves out
 * keeps its default: supportSubscribe false, active true and an empty card-type list.
 */
package com.lorvara.payment.model;

import com.lorvara.bike.bean.PaymentConsentListBean;
import com.lorvara.bike.bean.StripeBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethod {
	private String title;
	private String caption;
	private String value;
	private String type;
	private int iconRes;
	private boolean supportSubscribe = false;
	private boolean active = true;

	/**
	 * Saved card taken from a StripeBean card list; no constructor sets it, so it stays null until
	 * setCard is called.
	 */
	private StripeBean.DataBean.CardlistBean card;
	/**
	 * The card bound with the card payment service, shown on the Airwallex entry.
	 */
	private PaymentConsentListBean.Card airwallexCard;
	/**
	 * Starts as an empty list rather than null, so callers of the shorter constructors can iterate
	 * it straight away.
	 */
	private List<String> supportedCardTypes = new ArrayList<>();

	public PaymentMethod() {
	}

	public PaymentMethod(int iconRes, String title, String caption, String value, String type) {
		this.iconRes = iconRes;
		this.title = title;
		this.caption = caption;
		this.value = value;
		this.type = type;
	}

	public PaymentMethod(int iconRes, String title, String caption, String value, String type, boolean supportSubscribe) {
		this.iconRes = iconRes;
		this.title = title;
		this.caption = caption;
		this.value = value;
		this.type = type;
		this.supportSubscribe = supportSubscribe;
	}

	public PaymentMethod(int iconRes, String title, String caption, String value, String type, boolean supportSubscribe, boolean active) {
		this.iconRes = iconRes;
		this.title = title;
		this.caption = caption;
		this.value = value;
		this.type = type;
		this.supportSubscribe = supportSubscribe;
		this.active = active;
	}

	/**
	 * Of the constructors, only this one takes the card-type list, and it replaces a null argument
	 * with a new empty list.
	 */
	public PaymentMethod(int iconRes, String title, String caption, String value, String type, boolean supportSubscribe, boolean active, List<String> supportedCardTypes) {
		this.iconRes = iconRes;
		this.title = title;
		this.caption = caption;
		this.value = value;
		this.type = type;
		this.supportSubscribe = supportSubscribe;
		this.active = active;
		this.supportedCardTypes = supportedCardTypes != null ? supportedCardTypes : new ArrayList<>();
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public StripeBean.DataBean.CardlistBean getCard() {
		return card;
	}

	public void setCard(StripeBean.DataBean.CardlistBean card) {
		this.card = card;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSupportSubscribe() {
		return supportSubscribe;
	}

	public void setSupportSubscribe(boolean supportSubscribe) {
		this.supportSubscribe = supportSubscribe;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public List<String> getSupportedCardTypes() {
		return supportedCardTypes;
	}

	/**
	 * Stores the argument as given, null included, so getSupportedCardTypes can return null
	 * afterwards.
	 */
	public void setSupportedCardTypes(List<String> supportedCardTypes) {
		this.supportedCardTypes = supportedCardTypes;
	}

	/**
	 * True only when the list exists and holds at least one entry. For example, null gives false,
	 * an empty list gives false, and a list holding one entry gives true.
	 */
	public boolean hasSupportedCardTypes() {
		return supportedCardTypes != null && !supportedCardTypes.isEmpty();
	}

	public PaymentConsentListBean.Card getAirwallexCard() {
		return airwallexCard;
	}

	public void setAirwallexCard(PaymentConsentListBean.Card airwallexCard) {
		this.airwallexCard = airwallexCard;
	}
}
