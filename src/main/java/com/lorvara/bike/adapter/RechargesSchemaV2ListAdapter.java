/*
 * Shows recharge packages as selectable cards in a RecyclerView list. On each bind it reads the
 * latest allowed-features bean, and only when its recharge2025 flag is on does it fill the card.
 * It sets the title, paid price, a struck-through original price, and either the package's own
 * description or one composed by getDescriptionString from string resources. It also sets a badge
 * with locale-dependent letter spacing and the selected state. The ViewHolder keeps the package
 * and listener from the latest bind, and its item click reports them. setRechargePackages and
 * setSelectedPackage only store state, so changes appear when rows are rebound.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.utils.LocaleHelper;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ResourceUtils;
import com.lorvara.utils.UserUtils;

import java.util.List;

import ru.noties.markwon.view.MarkwonView;

public class RechargesSchemaV2ListAdapter extends RecyclerView.Adapter<RechargesSchemaV2ListAdapter.ViewHolder> {

    private static final String TAG = "RechargesSchemaV2ListAdapter";
    private final Context mContext;
    AllowedFeaturesBean allowedFeaturesBean;
    private List<RechargePackage> mRechargePackages;
    /**
     * Matched against getPackageName during bind, where null or empty means no card is selected.
     */
    private String mSelectedPackage;
    private onClickListener mOnClickListener;

    public RechargesSchemaV2ListAdapter(Context context, List<RechargePackage> packages, onClickListener
            onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
        this.allowedFeaturesBean = LocoUtils.getAllowedFeatures();
        // The constructor goes through the same setter that callers use later to swap the list.
        setRechargePackages(packages);
    }

    /**
     * Stores the reference without notifying, so the caller must trigger a refresh for the new
     * list to appear.
     */
    public void setRechargePackages(List<RechargePackage> rechargePackages) {
        mRechargePackages = rechargePackages;
    }

    public void setSelectedPackage(String packageName) {
        mSelectedPackage = packageName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_recharges_schema_item_2022, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's package and listener are overwritten on every bind so that the item click,
        // which reads them later, reports the package now shown in this recycled row.
        RechargePackage rechargePackage = mRechargePackages.get(position);
        // Fetched on every bind, so a change in the recharge2025 flag applies the next time a row
        // is bound.
        AllowedFeaturesBean allowedFeaturesBean = UserUtils.getLatestAllowedFeatures();
        holder.rechargePackage = rechargePackage;
        holder.onClickListener = mOnClickListener;

        ResourceUtils.getJsonObject(mContext, R.raw.recharge_package);
        
        // When the bean is null or the flag is off, this bind sets no views at all.
        if (allowedFeaturesBean != null && allowedFeaturesBean.isRecharge2025()) {
            holder.customizeLayout.setVisibility(View.VISIBLE);
            // Set activation state based on isDisabled
            boolean isActive = !rechargePackage.isDisabled();
            // The activated state is the inverse of isDisabled, so a disabled package is bound
            // with activated false.
            holder.customizeLayout.setActivated(isActive);
            if (holder.packageTitle != null) {
                holder.packageTitle.setText(rechargePackage.getDisplayName());
            }
            
            // Hide priceContainer
            if (holder.priceContainer != null) {
                holder.priceContainer.setVisibility(View.GONE);
            }

            // The paid price is formatted by StringUtils.getPrice without a prefix, whereas the
            // original price below has "$" prepended.
            holder.packagePrice.setText(StringUtils.getPrice(rechargePackage.getPaidAmount()));
            if (rechargePackage.isOrginalAmount() && holder.packageOriPrice != null) {
                // 显示 $ 符号并格式化原价
                String formattedOriginalPrice = "$" + StringUtils.getPrice(rechargePackage.getOriginalAmount());
                // OR-ing in the strike-through bit keeps the view's existing paint flags and adds
                // the line.
                holder.packageOriPrice.setPaintFlags(holder.packageOriPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.packageOriPrice.setText(formattedOriginalPrice);
                holder.packageOriPrice.setVisibility(View.VISIBLE);
            } else if (holder.packageOriPrice != null) {
                holder.packageOriPrice.setVisibility(View.GONE);
            }

            // Set description from data
            if (!TextUtils.isEmpty(rechargePackage.getDescription()) && holder.packageDescription != null) {
                holder.packageDescription.setText(rechargePackage.getDescription());
            } else if (holder.packageDescription != null) {
                // Fallback to generated description
                String geometricDescription = getDescriptionString(rechargePackage);
                holder.packageDescription.setText(geometricDescription);
            }
            // Hide sub-description
            if (holder.packageSubDescription != null) {
                holder.packageSubDescription.setVisibility(View.GONE);
            }

            // Set badge from data (badgeLabel field)
            if (!TextUtils.isEmpty(rechargePackage.getBadgeLabel()) && holder.packageBadgeLabel != null && holder.packageBadge != null) {
                holder.packageBadgeLabel.setText(rechargePackage.getBadgeLabel());
                String locale = LocaleHelper.getPersistedLocale(mContext);
                // Exact match on "zh": that locale gets 0.2 letter spacing and every other locale
                // gets 0.1.
                if (!locale.equals("zh")) {
                    holder.packageBadgeLabel.setLetterSpacing(0.1f);
                } else {
                    holder.packageBadgeLabel.setLetterSpacing(0.2f);
                }
                holder.packageBadge.setVisibility(View.VISIBLE);
            } else if (holder.packageBadge != null) {
                holder.packageBadge.setVisibility(View.GONE);
            }

            // Set selected state
            boolean isSelected = !TextUtils.isEmpty(mSelectedPackage) && mSelectedPackage.equals(rechargePackage.getPackageName());
            holder.cardView.setSelected(isSelected);
            
        }
    }

    @Override
    public int getItemCount() {
        return mRechargePackages == null ? 0 : mRechargePackages.size();
    }

    /**
     * 格式化价格显示
     */
    private String getPriceWithCurrency(float price) {
        return String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_recharge_package_price_format),
                StringUtils.getPrice(price, 2));
    }

    /**
     * The string is parsed with Double.parseDouble, which throws NumberFormatException for
     * non-numeric input and NullPointerException for null.
     */
    private String getPriceWithCurrency(String price) {
        return String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_recharge_package_price_format),
                StringUtils.getPrice(Double.parseDouble(price), 2));
    }

    /**
     * There are two modes. Expiry-based packages list credits and expiry days, each only when
     * greater than 0, separated by the line-break resource. Other packages join deposit, balance
     * and coupon parts with the join symbol. For example, no deposit, rechargeAmount 50 and a
     * coupon gives balance text, join symbol, then coupon text. Nothing applicable gives "".
     */
    private String getDescriptionString(RechargePackage rechargePackage) {
        String description = "";
        //新版充值包规则，返回描述
        if (rechargePackage.isRechargeExpiryDays()){
            if (rechargePackage.getCredits() > 0) {
                // The credits count is passed as the single format argument of the localized
                // bike-ticket string.
                description += String.format(mContext.getString(com.lorvara.assets.R.string.text_tv_description_bike_ticket), rechargePackage.getCredits());
            }
            if (rechargePackage.getRechargeExpiryDays() > 0) {
                // The separator is added only when credits text precedes it, so the description
                // never starts with a line break.
                if (!TextUtils.isEmpty(description)) {
                    description += mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_line_break);
                }
                description += String.format(mContext.getString(com.lorvara.assets.R.string.text_tv_description_expriy_days), rechargePackage.getRechargeExpiryDays());
            }
            return description;
        }

        //按押金、充值额、优惠券组合描述
        if (rechargePackage.hasDeposit()) {
            // The deposit figure comes from the latest trade info held by UserUtils, not from the
            // package itself.
            description += String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_deposit_value), getPriceWithCurrency(UserUtils.getLatestTradeInfo().getDepositAccount()));
        }
        if (rechargePackage.getRechargeAmount() > 0) {
            // The join symbol goes in only between parts, so a package with balance but no deposit
            // starts directly with the balance text.
            if (!TextUtils.isEmpty(description)) {
                description += mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_join_symbol);
            }
            description += String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_balance_value), getPriceWithCurrency(rechargePackage.getRechargeAmount()));
        }
        //赠送优惠卷
        if (rechargePackage.hasCoupon()) {
            if (!TextUtils.isEmpty(description)) {
                description += mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_join_symbol);
            }
            description += String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_description_gift_coupon_amount), getPriceWithCurrency(rechargePackage.getCouponAmount()));
        }

        return description;
    }

    /**
     * Only a gift-balance part exists, so the result is that formatted text when giveAmount is
     * greater than 0, and "" otherwise.
     */
    private String getRemarksString(RechargePackage rechargePackage) {
        String remarksString = "";
        if (rechargePackage.getGiveAmount() > 0) {
            if (!TextUtils.isEmpty(remarksString)) {
                remarksString += mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_remarks_join_symbol);
            }
            remarksString += String.format(mContext.getResources().getString(com.lorvara.assets.R.string.text_tv_remarks_gift_balance_amount), 
                    getPriceWithCurrency(rechargePackage.getGiveAmount()));
        }
        return remarksString;
    }


    /**
     * onClick is invoked from the item-view listener that each ViewHolder sets up.
     */
    public interface onClickListener {
        void onClick(View view, RechargePackage rechargePackage);
        void onDetailButtonClick(View view, RechargePackage rechargePackage);
    }

    /**
     * Fields are package-private because onBindViewHolder writes the package, the listener and the
     * view contents directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        onClickListener onClickListener;
        ConstraintLayout customizeLayout;
        ImageView fwdLogo;
        Button packageDetailButton; // Package detail button
        TextView packageTitle;
        TextView packagePrice;
        TextView packageOriPrice;
        TextView packageDescription;
        TextView packageSubDescription;
        ConstraintLayout packageBadge;
        TextView packageBadgeLabel;
        MarkwonView packageRemarks;
        LinearLayout priceContainer; // Container for price
        ConstraintLayout packageOption;
        RechargePackage rechargePackage;

        /**
         * Each view is looked up once. An id missing from the inflated layout leaves its field
         * null, which the bind code checks for most optional views.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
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
            priceContainer = itemView.findViewById(R.id.recharge_package_price);
            // The lambda reads onClickListener and rechargePackage when the tap happens, so it
            // uses whatever the most recent onBindViewHolder assigned.
            itemView.setOnClickListener(v -> onClickListener.onClick(v, rechargePackage));
        }
    }
}
