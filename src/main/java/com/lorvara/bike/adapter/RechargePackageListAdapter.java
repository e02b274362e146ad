/*
 * Binds a list of recharge packages into RecyclerView cards and picks one of two card layouts from
 * the isRechargePackages2022 flag returned by LocoUtils.getAllowedFeatures(). The adapter reads
 * that flag once in its constructor, and it drives both layout inflation and binding. The
 * ViewHolder constructor reads the flag again to decide which child views to look up, so both
 * reads must agree or the bind code will touch view fields that were never assigned. Binding fills
 * in the title, the prices, a description built by getDescriptionString, and a selected state that
 * compares each package name with the one passed to setSelectedPackage. Taps reach the caller
 * through the onClickListener interface, together with the package the holder is currently bound
 * to.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.LocaleHelper;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ResourceUtils;
import com.lorvara.utils.UserUtils;

import java.util.List;

import org.json.JSONObject;

import ru.noties.markwon.view.MarkwonView;

import timber.log.Timber;

public class RechargePackageListAdapter extends RecyclerView.Adapter<RechargePackageListAdapter.ViewHolder> {
    private static final String TAG = RechargePackageListAdapter.class.getSimpleName();

    private final Context mContext;
    /**
     * The caller's list is kept by reference. setRechargePackages only swaps the reference and
     * never notifies, so the caller must trigger a refresh after replacing it.
     */
    private List<RechargePackage> mRechargePackages;
    /**
     * Package name of the highlighted card. A null or empty value means no card is selected,
     * because the bind code checks TextUtils.isEmpty before calling equals.
     */
    private String mSelectedPackage;
    private onClickListener mOnClickListener;
    /**
     * Snapshot of the feature flags taken at construction. Later flag changes do not reach this
     * adapter's layout or binding choices, but ViewHolder instances built afterwards re-read the
     * flags themselves.
     */
    AllowedFeaturesBean allowedFeaturesBean;

    public RechargePackageListAdapter(Context context, List<RechargePackage> rechargePackages, onClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
        allowedFeaturesBean = LocoUtils.getAllowedFeatures();
        setRechargePackages(rechargePackages);
    }

    public void setRechargePackages(List<RechargePackage> rechargePackages) {
        this.mRechargePackages = rechargePackages;
    }

    /**
     * Only stores the name. Cards reflect the new selection only when they are next bound, so the
     * caller has to request a rebind.
     */
    public void setSelectedPackage(String selectedPackage) {
        this.mSelectedPackage = selectedPackage;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is not consulted, so every row in one adapter instance uses the same layout,
        // chosen by the snapshotted flag.
        if (allowedFeaturesBean.isRechargePackages2022()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_recharge_package_item_2022, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_recharge_package_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never called and never
        // dereferences it.
        if (mRechargePackages == null) {
            return 0;
        }
        return mRechargePackages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RechargePackage rechargePackage = mRechargePackages.get(position);
        // The holder stores the package and the listener on every bind. Because its click lambdas
        // read these fields at tap time, a recycled holder reports the package it currently shows,
        // not the one it was created for.
        holder.rechargePackage = rechargePackage;
        holder.onClickListener = mOnClickListener;
        // The raw JSON resource is parsed again on every bind, and only the pre-2022 branch below
        // reads the result.
        JSONObject jsonObject = ResourceUtils.getJsonObject(mContext, R.raw.recharge_package);
        if (allowedFeaturesBean.isRechargePackages2022()) {
            holder.customizeLayout.setVisibility(View.VISIBLE);
            // The activated state is the inverse of isDisabled. Clicks are still delivered for
            // disabled packages, because the listener sits on itemView.
            holder.customizeLayout.setActivated(!rechargePackage.isDisabled());

            holder.packageTitle.setText(rechargePackage.getDisplayName());
            // In this layout the paid amount is shown as the plain String.valueOf of the number,
            // with no currency format. The original price below, by contrast, gets a "$" prefix.
            holder.packagePrice.setText(String.valueOf(rechargePackage.getPaidAmount()));

            if (rechargePackage.isOrginalAmount()) {
                // Set original price
                String orginalAmount = "$" + StringUtils.getPrice(rechargePackage.getOriginalAmount());
                // The strike-through flag is OR-ed into the existing paint flags and never
                // cleared. The view is simply hidden in the else branch whenever a package has no
                // original amount.
                holder.packageOriPrice.setPaintFlags(holder.packageOriPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.packageOriPrice.setText(orginalAmount);
                holder.packageOriPrice.setVisibility(View.VISIBLE);
            } else {
                holder.packageOriPrice.setVisibility(View.GONE);
            }

            // Check if description data is not null or empty
            if(!TextUtils.isEmpty(rechargePackage.getDescription())) {
                holder.packageDescription.setText(rechargePackage.getDescription());
            } else {
                // An empty server description falls back to the text built from the package's
                // credits, expiry, deposit, balance and coupon fields.
                String descriptionString = getDescriptionString(rechargePackage);
                holder.packageDescription.setText(descriptionString);
            }

            // Check if subDescription data is not null or empty then update holder
            if(!TextUtils.isEmpty(rechargePackage.getSubDescription())) {
                // The flag is fetched fresh here rather than from the cached allowedFeaturesBean.
                // When it is off, the sub-description view's visibility is left as it was.
                if (LocoUtils.getAllowedFeatures().isPayWell()) {
                    // Flatten line breaks of the sub description into spaces
                    String plainDescription = rechargePackage.getSubDescription().replace('\n', ' ');

                    int indexStr;
                    int indexStrNo1;
                    // Flattening the newlines first keeps the indexOf results valid for the
                    // spannable, since both are built from the same plainDescription.
                    Spannable spannableString = new SpannableString(plainDescription);
                    try {
                        // English text gets two coloured spans, one from "PayWell" up to just
                        // before the first "!" and one from "all New" up to just before the first
                        // ",". For example, in "Try PayWell now! For all New riders, more", the
                        // spans cover "PayWell now" and "all New riders".
                        if (AppUtils.getLocalLanguage().equals("en")) {
                            // Highlight the 'PayWell' label and the offer text
                            spannableString.setSpan(
                                    new ForegroundColorSpan(mContext.getColor(com.lorvara.assets.R.color.brand_primary)),
                                    plainDescription.indexOf("PayWell"),
                                    plainDescription.indexOf("!"),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            indexStr = plainDescription.indexOf("all New");
                            indexStrNo1 = plainDescription.indexOf(",");
                            spannableString.setSpan(
                                    new ForegroundColorSpan(mContext.getColor(com.lorvara.assets.R.color.red)),
                                    indexStr, indexStrNo1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // Highlight the 'PayWell' label and the offer text
                            spannableString.setSpan(
                                    new ForegroundColorSpan(mContext.getColor(com.lorvara.assets.R.color.brand_primary)),
                                    plainDescription.indexOf("PayWell"),
                                    plainDescription.indexOf("。"),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // In other languages the first span runs to the first "。", and the red
                            // span runs from the first "[" to the end of the text.
                            indexStr = plainDescription.indexOf("[");
                            indexStrNo1 = spannableString.length();
                            spannableString.setSpan(
                                    new ForegroundColorSpan(mContext.getColor(com.lorvara.assets.R.color.red)),
                                    indexStr, indexStrNo1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        holder.packageSubDescription.setText(spannableString);
                        holder.packageSubDescription.setVisibility(View.VISIBLE);
                    } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                        Timber.e(indexOutOfBoundsException, "TextFormattingError", "Error while formatting subDescription: %s", indexOutOfBoundsException.getMessage());
                        holder.packageSubDescription.setText(plainDescription);
                        holder.packageSubDescription.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                holder.packageSubDescription.setVisibility(View.GONE);
            }

            // Set badge label if not empty
            if (!TextUtils.isEmpty(rechargePackage.getBadgeLabel())) {
                holder.packageBadgeLabel.setText(rechargePackage.getBadgeLabel());
                // The badge text gets 0.1em of letter spacing unless the persisted locale is
                // exactly "zh", which gets 0.2em.
                if (!LocaleHelper.getPersistedLocale(mContext).equals("zh")) {
                    holder.packageBadgeLabel.setLetterSpacing(0.1f);
                } else {
                    holder.packageBadgeLabel.setLetterSpacing(0.2f);
                }
                holder.packageBadge.setVisibility(View.VISIBLE);
            } else {
                holder.packageBadge.setVisibility(View.GONE);
            }

            // Check if current package is the selected one
            boolean selected = ((!TextUtils.isEmpty(mSelectedPackage) && mSelectedPackage.equals(rechargePackage.getPackageName())));

            // Update the views state
            holder.cardView.setSelected(selected);

        } else {
            // Check if displayed data exists in predefined json asset
            if (!jsonObject.isNull(rechargePackage.getPackageName())) {
                // If the package name is a key in the bundled recharge_package JSON, that entry's
                // "name" replaces the display name. When the entry has no "name", the title view
                // keeps whatever text it already had.
                try {
                    JSONObject item = jsonObject.getJSONObject(rechargePackage.getPackageName());
                    if (!item.isNull("name")) {
                        holder.packageTitle.setText(item.getString("name"));
                    }
                } catch (Exception e) {
                    // Any JSON lookup or type error is printed and skipped, leaving the title
                    // unchanged.
                    e.printStackTrace();
                }
            } else {
                holder.packageTitle.setText(rechargePackage.getDisplayName());
            }

            // Update price text
            String priceText = String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_now_money), StringUtils.getPrice(rechargePackage.getPaidAmount(), 2));
            // text_now_money receives the paid amount formatted by StringUtils.getPrice with 2
            // decimals. The original price below uses the same format string.
            holder.packagePrice.setText(priceText);

            if (rechargePackage.isOrginalAmount()) {
                String originPriceText = String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_now_money), StringUtils.getPrice(rechargePackage.getOriginalAmount(), 2));
                holder.packageOriPrice.setPaintFlags(holder.packageOriPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.packageOriPrice.setText(originPriceText);
                holder.packageOriPrice.setVisibility(View.VISIBLE);
            } else {
                holder.packageOriPrice.setVisibility(View.GONE);
            }

            // Update description text
            String descriptionString = this.getDescriptionString(rechargePackage);
            holder.packageDescription.setText(descriptionString);

            // Update remark text
            String remarksString = this.getRemarksString(rechargePackage);
            // Remarks hold at most the gift-balance line, so a package with giveAmount of 0 hides
            // the markdown view.
            if (!TextUtils.isEmpty(remarksString)) {
                holder.packageRemarks.setMarkdown(remarksString);
                holder.packageRemarks.setVisibility(View.VISIBLE);
            } else {
                holder.packageRemarks.setVisibility(View.GONE);
            }

            // Show detail button if package detail link is not empty
            if (!TextUtils.isEmpty(rechargePackage.getDetailLink())) {
                // Showing the button is the only use of the detail link here; the link itself is
                // passed on through onDetailButtonClick via the package object.
                holder.packageDetailButton.setVisibility(View.VISIBLE);
            } else {
                holder.packageDetailButton.setVisibility(View.GONE);
            }

            // Check if current package is the selected one
            boolean selected = ((!TextUtils.isEmpty(mSelectedPackage) && mSelectedPackage.equals(rechargePackage.getPackageName())));

            // Update the views state
            holder.packageOption.setSelected(selected);
        }
    }

    /**
     * Formats an integer amount into text_tv_recharge_package_price_format with 2 decimals.
     */
    private String getPriceWithCurrency(int amount) {
        return String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_recharge_package_price_format), StringUtils.getPrice(amount, 2));
    }

    /**
     * Parses the string with Double.parseDouble before formatting. A non-numeric string throws
     * NumberFormatException, and null throws NullPointerException.
     */
    private String getPriceWithCurrency(String amount) {
        return String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_recharge_package_price_format), StringUtils.getPrice(Double.parseDouble(amount), 2));
    }

    /**
     * Builds the description in one of two modes. In expiry mode it gives the ticket-credit text,
     * then a line break, then the expiry-days text. Otherwise it gives the deposit, balance and
     * coupon texts, separated by the join symbol. Each part is added only when it applies, and a
     * separator is added only when text already precedes it. For example, with no deposit, a
     * recharge amount of 50 and a coupon, the result is the balance text, the join symbol, and
     * then the coupon text. If nothing applies, the result is "".
     */
    private String getDescriptionString(RechargePackage rechargePackage) {
        String description = "";

        // Expiry mode returns early, so deposit, balance and coupon are never shown for such
        // packages.
        if (rechargePackage.isRechargeExpiryDays()) {
            if (rechargePackage.getCredits() > 0) {
                String tempStringValue = mContext.getString(com.lorvara.assets.R.string.text_tv_description_bike_ticket);
                description += String.format(tempStringValue, rechargePackage.getCredits());
            }

            if (rechargePackage.getRechargeExpiryDays() > 0) {
                if (!TextUtils.isEmpty(description)) {
                    description += mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_line_break);
                }

                String tempStringValue = mContext.getString(com.lorvara.assets.R.string.text_tv_description_expriy_days);
                description += String.format(tempStringValue, rechargePackage.getRechargeExpiryDays());
            }

            return description;
        } else {
            if (rechargePackage.hasDeposit()) {
                // The deposit shown comes from the user's latest trade info, not from the package
                // itself.
                String depositString = getPriceWithCurrency(UserUtils.getLatestTradeInfo().getDepositAccount());
                String tempStringValue = mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_deposit_value);

                description += String.format(tempStringValue, depositString);
            }

            if (rechargePackage.getRechargeAmount() > 0) {
                if (!TextUtils.isEmpty(description)) {
                    description += mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_join_symbol);
                }

                String priceString = getPriceWithCurrency(rechargePackage.getRechargeAmount());
                String tempStringValue = mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_balance_value);

                description += String.format(tempStringValue, priceString);
            }

            if (rechargePackage.hasCoupon()) {
                if (!TextUtils.isEmpty(description)) {
                    description += mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_join_symbol);
                }

                String couponAmount = getPriceWithCurrency(rechargePackage.getCouponAmount());
                String tempStringValue = mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_gift_coupon_amount);
                description += String.format(tempStringValue, couponAmount);

            }
        }

        return description;
    }

    /**
     * Returns the formatted gift-balance text when giveAmount is above 0, and "" otherwise. The
     * empty result is what makes onBindViewHolder hide the remarks view.
     */
    private String getRemarksString(RechargePackage rechargePackage) {
        String remarks = "";

        if (rechargePackage.getGiveAmount() > 0) {
            if (!TextUtils.isEmpty(remarks)) {
                remarks += mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_remarks_join_symbol);
            }

            String stringValue = getPriceWithCurrency(rechargePackage.getGiveAmount());
            String tempStringValue = mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_remarks_gift_balance_amount);

            remarks += String.format(tempStringValue, stringValue);
        }

        return remarks;
    }

    /**
     * Only the views belonging to the layout chosen by the flag are looked up. The fields for the
     * other layout stay null, and onBindViewHolder touches only the set matching its own flag
     * read.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RechargePackage rechargePackage;
        onClickListener onClickListener;

        // For 2022 UI
        CardView cardView;
        ImageView fwdLogo;
        ConstraintLayout customizeLayout;
        ConstraintLayout packageBadge;
        TextView packageBadgeLabel;
        TextView packageSubDescription;

        // For Pre-2022 UI
        ConstraintLayout packageOption;
        Button packageDetailButton;

        TextView packageTitle;
        TextView packagePrice;
        TextView packageOriPrice;
        TextView packageDescription;
        MarkwonView packageRemarks;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The flag is read again here rather than taken from the adapter, so it must give the
            // same answer as when the adapter was constructed.
            if (LocoUtils.getAllowedFeatures().isRechargePackages2022()) {
                cardView = itemView.findViewById(R.id.recharge_package_options);

                customizeLayout = itemView.findViewById(R.id.recharge_package_customize_layout);
                fwdLogo = itemView.findViewById(R.id.recharge_package_fwd_logo);
                packageTitle = itemView.findViewById(R.id.recharge_package_section_title);
                packagePrice = itemView.findViewById(R.id.recharge_package_options_price);
                packageOriPrice = itemView.findViewById(R.id.recharge_package_options_original_price);
                packageDescription = itemView.findViewById(R.id.recharge_package_options_description);
                packageSubDescription = itemView.findViewById(R.id.recharge_package_options_sub_description);
                packageBadge = itemView.findViewById(R.id.recharge_package_section_badge);
                packageBadgeLabel = itemView.findViewById(R.id.recharge_package_section_badge_label);

                // The 2022 card only forwards whole-card taps, so onDetailButtonClick is never
                // triggered from this layout.
                itemView.setOnClickListener((View v) -> {
                    onClickListener.onClick(v, rechargePackage);
                });
            } else {
                packageTitle = itemView.findViewById(R.id.recharge_package_section_title);
                packagePrice = itemView.findViewById(R.id.recharge_package_options_price);
                packageOriPrice = itemView.findViewById(R.id.recharge_package_options_original_price);
                packageDescription = itemView.findViewById(R.id.recharge_package_options_description);
                packageRemarks = itemView.findViewById(R.id.recharge_package_options_remark);
                packageOption = itemView.findViewById(R.id.recharge_package_options);
                packageDetailButton = itemView.findViewById(R.id.recharge_package_options_detail_button);

                // Both lambdas read onClickListener and rechargePackage when the tap happens, so
                // these fields must have been set by onBindViewHolder first.
                packageDetailButton.setOnClickListener((View v) -> {
                    onClickListener.onDetailButtonClick(v, rechargePackage);
                });

                itemView.setOnClickListener((View v) -> {
                    onClickListener.onClick(v, rechargePackage);
                });
            }


        }
    }

    /**
     * The interface keeps its lower-case name. Callers implement both methods, even though only
     * the pre-2022 layout uses the second one.
     */
    public interface onClickListener {
        void onClick(View v, RechargePackage rechargePackage);
        void onDetailButtonClick(View v, RechargePackage rechargePackage);
    }
}
