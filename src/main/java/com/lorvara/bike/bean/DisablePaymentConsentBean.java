package com.lorvara.bike.bean;

/**
 * Answer of removing a card consent.
 */
public class DisablePaymentConsentBean extends CommonBean {

}
