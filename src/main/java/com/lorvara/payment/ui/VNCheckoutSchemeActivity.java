/*
 * Declares a subclass of CheckoutSchemeActivity2026 that adds nothing and inherits all behaviour.
 */
package com.lorvara.payment.ui;

public class VNCheckoutSchemeActivity extends CheckoutSchemeActivity2026 {
}
