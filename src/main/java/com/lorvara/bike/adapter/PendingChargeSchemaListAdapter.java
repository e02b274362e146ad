/*
 * Shows pending-charge packages as cards in a RecyclerView list. onCreateViewHolder inflates one
 * card layout per row, and onBindViewHolder hands the package at that position, the adapter's
 * selected package name and its listener to ViewHolder.bind. bind fills the title, price, optional
 * badge and optional description, marks the card selected when the package name matches, and dims
 * packages that have no active payment method. Card taps reach the listener only for available
 * packages, while detail-button taps always reach it. The selected name is adapter state that
 * takes effect only when rows are bound again.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.PaymentMethodDetails;
import com.lorvara.bike.bean.PendingChargePackage;
import com.lorvara.fun.utils.StringUtils;

import java.util.List;

public class PendingChargeSchemaListAdapter extends RecyclerView.Adapter<PendingChargeSchemaListAdapter.ViewHolder> {

    private static final String TAG = "PendingChargeSchemaListAdapter";
    private final Context mContext;
    
    /**
     * Stored as given. getItemCount reports 0 when it is null, but onBindViewHolder indexes it
     * directly.
     */
    private List<PendingChargePackage> mPendingChargePackages;
    private onClickListener mOnItemClickListener;
    /**
     * Compared with each package's getPackageName during bind, and null means no card is shown
     * selected.
     */
    private String mSelectedPackage;

    public PendingChargeSchemaListAdapter(Context context, 
                                       List<PendingChargePackage> pendingChargePackages, 
                                       onClickListener onItemClickListener) {
        mContext = context;
        mPendingChargePackages = pendingChargePackages;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the name and does not notify the adapter, so rows already on screen keep their
     * old selected state until they are rebound.
     */
    public void setSelectedPackage(String packageName) {
        mSelectedPackage = packageName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the card the parent's layout
        // params, and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_pending_charge_item_2022, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PendingChargePackage pendingChargePackage = mPendingChargePackages.get(position);
        holder.bind(pendingChargePackage, mSelectedPackage, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mPendingChargePackages == null ? 0 : mPendingChargePackages.size();
    }

    /**
     * The card-tap callback fires only when isPaymentMethodAvailable is true, while the
     * detail-button callback is not gated.
     */
    public interface onClickListener {
        void onClick(View view, PendingChargePackage pendingChargePackage);
        void onDetailButtonClick(View view, PendingChargePackage pendingChargePackage);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private ConstraintLayout pendingChargeLayout;
        private TextView pendingChargeTitle;
        private TextView pendingChargeAmount;
        private TextView pendingChargeDescription;
        private Button pendingChargeDetailButton;
        private ConstraintLayout pendingChargeBadge;
        private TextView pendingChargeBadgeLabel;

        /**
         * Views are looked up once per holder. An id missing from the layout leaves that field
         * null, which is why bind checks each field before using it.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.pending_charge_options);
            pendingChargeLayout = itemView.findViewById(R.id.pending_charge_customize_layout);
            pendingChargeTitle = itemView.findViewById(R.id.pending_charge_section_title);
            pendingChargeAmount = itemView.findViewById(R.id.pending_charge_options_price);
            pendingChargeDetailButton = itemView.findViewById(R.id.pending_charge_detail_button);
            pendingChargeBadge = itemView.findViewById(R.id.pending_charge_section_badge);
            pendingChargeBadgeLabel = itemView.findViewById(R.id.pending_charge_section_badge_label);
            pendingChargeDescription = itemView.findViewById(R.id.pending_charge_options_description);
        }

        /**
         * Holders are recycled across packages, so every optional view is explicitly set both
         * visible and gone. The click listeners are also replaced on each bind so they capture the
         * current package.
         */
        public void bind(PendingChargePackage pendingChargePackage, String selectedPackage, onClickListener onItemClickListener) {
            // Set the package name as title
            if (pendingChargeTitle != null) {
                pendingChargeTitle.setText(pendingChargePackage.getDisplayName());
            }

            // Set the display amount
            if (pendingChargeAmount != null) {
                pendingChargeAmount.setText(StringUtils.getPrice(pendingChargePackage.getDisplayAmount()));
            }

            // Handle badge visibility and content
            if (pendingChargeBadge != null && pendingChargeBadgeLabel != null) {
                String badgeLabel = pendingChargePackage.getBadgeLabel();
                // The trim makes a whitespace-only label count as empty, so "  " hides the badge.
                if (badgeLabel != null && !badgeLabel.trim().isEmpty()) {
                    pendingChargeBadge.setVisibility(View.VISIBLE);
                    pendingChargeBadgeLabel.setText(badgeLabel);
                } else {
                    // Only the container is hidden; the label keeps its earlier text until a later
                    // package with a label sets it again.
                    pendingChargeBadge.setVisibility(View.GONE);
                }
            }

            // Handle description visibility and content
            if (pendingChargeDescription != null) {
                String description = pendingChargePackage.getDescription();
                if (description != null && !description.trim().isEmpty()) {
                    pendingChargeDescription.setText(description);
                    pendingChargeDescription.setVisibility(View.VISIBLE);
                } else {
                    pendingChargeDescription.setVisibility(View.GONE);
                }
            }

            // Set selected state for card background
            boolean isSelected = selectedPackage != null && 
                              selectedPackage.equals(pendingChargePackage.getPackageName());
            // isSelected is false whenever selectedPackage is null, and the match uses
            // case-sensitive equals on the package name.
            if (cardView != null) {
                cardView.setSelected(isSelected);
            }

            // Control payment method availability
            if (pendingChargeLayout != null) {
                boolean isPaymentMethodAvailable = isPaymentMethodAvailable(pendingChargePackage);
                // The activated flag and the alpha both follow the same availability result, so an
                // unavailable package is drawn at 60% opacity.
                pendingChargeLayout.setActivated(isPaymentMethodAvailable);
                pendingChargeLayout.setAlpha(isPaymentMethodAvailable ? 1.0f : 0.6f); // Make unavailable items slightly transparent
            }

            // Set up click listener for the entire card
            itemView.setOnClickListener(v -> {
                // Availability is recomputed from the captured package at tap time rather than
                // read from the layout's activated state.
                if (onItemClickListener != null && isPaymentMethodAvailable(pendingChargePackage)) {
                    onItemClickListener.onClick(v, pendingChargePackage);
                }
            });

            // Set up detail button click listener
            if (pendingChargeDetailButton != null) {
                // This listener runs regardless of availability, so details can be opened for a
                // dimmed card.
                pendingChargeDetailButton.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onDetailButtonClick(v, pendingChargePackage);
                    }
                });
            }
        }

        /**
         * Checks if the payment method for this pending charge package is available
         * based on its paymentMethodDetails. Returns true if at least one payment method is active.
         * 
         * @param pendingChargePackage The PendingChargePackage object to check
         * @return true if payment method is available, false otherwise
         */
        private boolean isPaymentMethodAvailable(PendingChargePackage pendingChargePackage) {
            // If details exist but every one of the eight getters returns null, or only inactive
            // methods, the result is false. For example, with only Stripe present and inactive,
            // the card is dimmed and taps on it are ignored.
            PaymentMethodDetails paymentMethodDetails = pendingChargePackage.getPaymentMethodDetails();
            
            if (paymentMethodDetails == null) {
                return true; // If no payment method details, allow selection
            }

            // Check if at least one payment method is active
            boolean hasActivePaymentMethod = 
                (paymentMethodDetails.getAlipayHk() != null && paymentMethodDetails.getAlipayHk().isActive()) ||
                (paymentMethodDetails.getAlipayCn() != null && paymentMethodDetails.getAlipayCn().isActive()) ||
                (paymentMethodDetails.getWechatPay() != null && paymentMethodDetails.getWechatPay().isActive()) ||
                (paymentMethodDetails.getPayme() != null && paymentMethodDetails.getPayme().isActive()) ||
                (paymentMethodDetails.getStripe() != null && paymentMethodDetails.getStripe().isActive()) ||
                (paymentMethodDetails.getHeroPlus() != null && paymentMethodDetails.getHeroPlus().isActive()) ||
                (paymentMethodDetails.getSparkPay() != null && paymentMethodDetails.getSparkPay().isActive()) ||
                (paymentMethodDetails.getOceanPay() != null && paymentMethodDetails.getOceanPay().isActive());

            // Return true if any payment method is active
            return hasActivePaymentMethod;
        }
    }
}
