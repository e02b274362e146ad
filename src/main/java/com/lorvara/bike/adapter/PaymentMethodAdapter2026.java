/*
 * Shows payment methods in a RecyclerView with one row per list entry and hides rows whose method
 * is inactive. Each bind sets the row background, with a distinct one for the last active entry,
 * then the icon, the title, optional supported-card icons and a trailing action icon. The action
 * icon is a check when the method's value equals the selected value, and an arrow for unselected
 * card-type methods. The list and the selection are replaced through setters, and a row click
 * passes the holder's bound method to the listener.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.R;
import com.lorvara.payment.model.PaymentMethod;

import java.util.List;
import java.util.Objects;

public class PaymentMethodAdapter2026 extends RecyclerView.Adapter<PaymentMethodAdapter2026.ViewHolder> {

    /**
     * Receives the clicked row view and the method bound to it at click time.
     */
    public interface onClickListener {
        void onClick(View view, PaymentMethod paymentMethod);
    }


    private final Context mContext;
    private onClickListener mOnClickListener;
    private List<PaymentMethod> mPaymentMethods;
    /**
     * Compared with each method's getValue(); null selects nothing unless a method's value is also
     * null.
     */
    private String mSelected;

    /**
     * Includes airwallex_card. The arrow logic in onBindViewHolder treats airwallex_card
     * separately, showing its arrow only when no card is attached.
     */
    public static boolean isCreditCardType(String type) {
        return "stripe_card".equals(type)
                || "hero_plus".equals(type)
                || "airwallex_card".equals(type);
    }


    public PaymentMethodAdapter2026(Context context, List<PaymentMethod> payments, onClickListener listener) {
        mContext = context;
        mOnClickListener = listener;
        mPaymentMethods = payments;
    }

    /**
     * Neither setter notifies the RecyclerView, so the caller must trigger a refresh for rows to
     * change.
     */
    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        mPaymentMethods = paymentMethods;
    }

    public void setSelected(String selected) {
        mSelected = selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_method_2026, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // A null list gives zero items; inactive methods are counted and hidden when bound.
        return mPaymentMethods == null ? 0 : mPaymentMethods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentMethod paymentMethod = mPaymentMethods.get(position);
        // 存储支付方式数据和点击监听器到ViewHolder
        holder.paymentMethod = paymentMethod;
        holder.onClickListener = mOnClickListener;

        if (paymentMethod.isActive()) {
            // The last active entry, not the last entry in the list, gets the last-item
            // background. For [active, active, inactive], position 1 gets it.
            boolean isLast = position == getLastActivePaymentMethodPosition();
            holder.itemView.setBackgroundResource(
                    isLast ? R.drawable.bg_payment_method_item_last : 2131231331);

            holder.ivPaymentIcon.setImageDrawable(ContextCompat.getDrawable(mContext, paymentMethod.getIconRes()));

            // 设置支付方式标题
            if (!TextUtils.isEmpty(paymentMethod.getTitle())) {
                holder.tvPaymentLabel.setText(paymentMethod.getTitle());
            } else {
                holder.tvPaymentLabel.setText("");
            }

            // removeAllViews clears icons left by an earlier bind of a recycled holder; without
            // it, icons would pile up.
            if (paymentMethod.hasSupportedCardTypes() && !paymentMethod.getSupportedCardTypes().isEmpty() && holder.cardTypesContainer != null) {
                holder.cardTypesContainer.removeAllViews();

                for (String cardType : paymentMethod.getSupportedCardTypes()) {
                    int iconRes = PaymentMethodAdapter.getCardTypeIcon(cardType);
                    ImageView cardIcon = new ImageView(mContext);
                    // Each card icon is 24dp square with a 4dp right margin, truncated to whole
                    // pixels. At density 2.0 that gives 48px and 8px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (int) (24 * mContext.getResources().getDisplayMetrics().density),
                            (int) (24 * mContext.getResources().getDisplayMetrics().density));
                    params.rightMargin = (int) (4 * mContext.getResources().getDisplayMetrics().density);
                    cardIcon.setLayoutParams(params);
                    cardIcon.setImageDrawable(ContextCompat.getDrawable(mContext, iconRes));
                    cardIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.cardTypesContainer.addView(cardIcon);
                }

                holder.cardTypesContainer.setVisibility(View.VISIBLE);
            } else if (holder.cardTypesContainer != null) {
                holder.cardTypesContainer.setVisibility(View.GONE);
            }

            // Unlike isCreditCardType, this excludes airwallex_card, which is handled below
            // through isAirwallexCard and hasCard.
            boolean isCreditCard = "hero_plus".equals(paymentMethod.getType()) ||
                    "stripe_card".equals(paymentMethod.getType());
            boolean isChecked = Objects.equals(mSelected, paymentMethod.getValue());
            boolean hasCard = paymentMethod.getAirwallexCard() != null;
            boolean isAirwallexCard = "airwallex_card".equals(paymentMethod.getType());

            holder.itemView.setSelected(isChecked);
            applySelectedItemMargin(holder.itemView, isChecked);

            // A selected row always shows the check. An unselected row shows an arrow for
            // hero_plus and stripe_card, or for airwallex_card with no attached card. All other
            // rows hide the icon.
            if (isChecked) {
                holder.ivAction.setVisibility(View.VISIBLE);
                holder.ivAction.setImageResource(2131231680);
                holder.ivAction.setColorFilter(ContextCompat.getColor(mContext, R.color.payment_method_check_tint));
            } else if (!isChecked && (isCreditCard || (isAirwallexCard && !hasCard))) {
                holder.ivAction.setVisibility(View.VISIBLE);
                holder.ivAction.setImageResource(com.lorvara.assets.R.drawable.ic_keyboard_arrow_right_24);
                holder.ivAction.setColorFilter(ContextCompat.getColor(mContext, R.color.payment_method_arrow_tint));
            } else {
                holder.ivAction.setVisibility(View.GONE);
            }

            // Visibility is set on every bind because a recycled holder may have been hidden for
            // an inactive method.
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            // Inactive methods still count toward getItemCount and keep their position, but the
            // row is hidden.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the selected row a 2dp margin on all sides and every other row zero. It calls
     * setLayoutParams only when a margin actually changes, which avoids an extra layout pass.
     */
    private void applySelectedItemMargin(View itemView, boolean isSelected) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int margin = isSelected ? dp(2) : 0;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        if (marginLayoutParams.leftMargin != margin
                || marginLayoutParams.topMargin != margin
                || marginLayoutParams.rightMargin != margin
                || marginLayoutParams.bottomMargin != margin) {
            marginLayoutParams.setMargins(margin, margin, margin, margin);
            itemView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Truncates toward zero, so dp(2) gives 3px at density 1.5 and 2px at density 1.0.
     */
    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Scans from the end and skips null entries. It returns NO_POSITION for a null list or when no
     * method is active, and then no row matches isLast.
     */
    private int getLastActivePaymentMethodPosition() {
        if (mPaymentMethods == null) {
            return RecyclerView.NO_POSITION;
        }
        for (int i = mPaymentMethods.size() - 1; i >= 0; i--) {
            PaymentMethod paymentMethod = mPaymentMethods.get(i);
            if (paymentMethod != null && paymentMethod.isActive()) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPaymentIcon;
        TextView tvPaymentLabel;
        ImageView ivAction;
        LinearLayout cardTypesContainer;

        // 保存支付方式数据
        PaymentMethod paymentMethod;
        // 保存点击监听器引用
        onClickListener onClickListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPaymentIcon = itemView.findViewById(R.id.iv_payment_icon);
            tvPaymentLabel = itemView.findViewById(R.id.tv_payment_label);
            ivAction = itemView.findViewById(R.id.iv_action);
            cardTypesContainer = itemView.findViewById(R.id.card_types_container);

            // 为整个itemView设置点击事件
            itemView.setOnClickListener(v -> onClickListener.onClick(v, paymentMethod));
        }
    }
}
