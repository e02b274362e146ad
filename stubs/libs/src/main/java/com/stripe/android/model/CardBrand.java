// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Card brands. The constant names are the brand display names without spaces. The stand-in ships
 * no brand artwork, so every icon is the same framework drawable.
 */
public enum CardBrand {
    AmericanExpress("amex", "American Express", 4, "^3[47]"),
    Discover("discover", "Discover", 3, "^(60|64|65)"),
    JCB("jcb", "JCB", 3, "^(352[89]|35[3-8])"),
    DinersClub("diners", "Diners Club", 3, "^(36|30|38|39)"),
    Visa("visa", "Visa", 3, "^4"),
    MasterCard("mastercard", "MasterCard", 3, "^(2221|2222|2223|2224|2225|2226|2227|2228|2229|222|223|224|225|226|227|228|229|23|24|25|26|270|271|2720|50|51|52|53|54|55|67)"),
    UnionPay("unionpay", "UnionPay", 3, "^62"),
    Unknown("unknown", "Unknown", 4, null);

    /** The SDK's companion object; its class has another name so that Kotlin callers reach this field. */
    public static final BrandLookup Companion = new BrandLookup();

    private final String code;
    private final String displayName;
    private final int maxCvcLength;
    private final String prefixPattern;

    CardBrand(String code, String displayName, int maxCvcLength, String prefixPattern) {
        this.code = code;
        this.displayName = displayName;
        this.maxCvcLength = maxCvcLength;
        this.prefixPattern = prefixPattern;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @DrawableRes
    public int getIcon() {
        return android.R.drawable.ic_menu_agenda;
    }

    public int getMaxCvcLength() {
        return maxCvcLength;
    }

    public static final class BrandLookup {
        private BrandLookup() {
        }

        @NonNull
        public CardBrand fromCode(@Nullable String code) {
            for (CardBrand brand : values()) {
                if (brand.code.equalsIgnoreCase(code)) return brand;
            }
            return Unknown;
        }

        @NonNull
        public CardBrand fromCardNumber(@Nullable String cardNumber) {
            if (cardNumber == null) return Unknown;
            String digits = cardNumber.replaceAll("[^0-9]", "");
            if (digits.isEmpty()) return Unknown;
            for (CardBrand brand : values()) {
                if (brand.prefixPattern != null && java.util.regex.Pattern.compile(brand.prefixPattern).matcher(digits).find()) {
                    return brand;
                }
            }
            return Unknown;
        }
    }
}
