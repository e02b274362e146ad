/*
 * Lists payment methods in a RecyclerView, with a radio button marking the one whose value equals
 * the selected string. Active methods show an icon, a title, an optional caption and a strip of
 * supported card-brand icons. Inactive methods are still bound but collapsed to GONE, and if the
 * selected method turns out to be inactive, the selection is dropped during binding.
 * setPaymentMethods and setSelected only store their values and do not refresh, so the caller must
 * notify the adapter for rows to change. Row taps go to the listener together with the
 * PaymentMethod last bound to that holder.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.payment.model.PaymentMethod;
import com.lorvara.utils.LocoUtils;

import java.util.List;
import java.util.Objects;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    private static final String TAG = "PaymentMethodAdapter";
    private final Context mContext;
    private onClickListener mOnClickListener;
    /**
     * Holds the getValue of the chosen method, or null when nothing is chosen. Binding compares
     * each row against this value.
     */
    private String mSelected;
    private List<PaymentMethod> mPaymentMethods;
    AllowedFeaturesBean allowedFeaturesBean;

    // 卡类型常量
    public static final String CARD_TYPE_VISA = "visa";
    public static final String CARD_TYPE_MASTERCARD = "mastercard";
    public static final String CARD_TYPE_AMEX = "amex";
    public static final String CARD_TYPE_DINERS = "diners";
    public static final String CARD_TYPE_UNIONPAY = "unionpay";
    public static final String CARD_TYPE_JCB = "jcb";

    // 卡类型图标资源ID
    private static final int ICON_VISA = R.drawable.ic_visa;
    private static final int ICON_MASTERCARD = R.drawable.ic_mastercard;
    private static final int ICON_AMEX = R.drawable.ic_amex;
    private static final int ICON_DINERS = R.drawable.ic_diners;
    private static final int ICON_UNIONPAY = R.drawable.ic_unionpay;
    private static final int ICON_JCB = R.drawable.ic_jcb;
    private static final int ICON_DEFAULT = R.drawable.ic_credit_card_24; // 默认卡图标



    public PaymentMethodAdapter(Context context, List<PaymentMethod> paymentMethods, onClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.allowedFeaturesBean = LocoUtils.getAllowedFeatures();
        setPaymentMethods(paymentMethods);
    }

    /**
     * Keeps the given list reference without notifying. A null list gives an item count of zero.
     */
    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        mPaymentMethods = paymentMethods;
    }

    /**
     * Only stores the value. Radio buttons change on the next bind, so call a notify method
     * afterwards.
     */
    public void setSelected(String selected) {
        mSelected = selected;
    }

    /**
     * 获取卡类型对应的图标资源ID
     * @param cardType 卡类型字符串
     * @return 对应的图标资源ID
     */
    public static int getCardTypeIcon(String cardType) {
        // Null or empty input returns the default card icon. Otherwise the match ignores case:
        // "VISA" becomes "visa" and gives ICON_VISA, while an unlisted brand such as "discover"
        // falls to ICON_DEFAULT.
        if (TextUtils.isEmpty(cardType)) {
            return ICON_DEFAULT;
        }
        
        String lowerCaseType = cardType.toLowerCase();
        switch (lowerCaseType) {
            case CARD_TYPE_VISA:
                return ICON_VISA;
            case CARD_TYPE_MASTERCARD:
                return ICON_MASTERCARD;
            case CARD_TYPE_AMEX:
                return ICON_AMEX;
            case CARD_TYPE_DINERS:
                return ICON_DINERS;
            case CARD_TYPE_UNIONPAY:
                return ICON_UNIONPAY;
            case CARD_TYPE_JCB:
                return ICON_JCB;
            default:
                return ICON_DEFAULT;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row's layout params from XML are
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_method_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Inactive methods are bound too and hidden in onBindViewHolder
        return mPaymentMethods == null ? 0 : mPaymentMethods.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder keeps the bound method, so its click lambda reports the method this row shows
        // now, not the one it showed when it was created.
        PaymentMethod paymentMethod = mPaymentMethods.get(position);

        holder.paymentMethod = paymentMethod;

        if (paymentMethod.isActive()) {
            // The listener is assigned only for active methods. Inactive rows are GONE, so they
            // receive no taps.
            holder.onClickListener = mOnClickListener;
            holder.listItemIcon.setImageDrawable(ContextCompat.getDrawable(mContext, paymentMethod.getIconRes()));
            if (!TextUtils.isEmpty(paymentMethod.getTitle())) {
                holder.listItemTextPrimary.setText(paymentMethod.getTitle());
            } else {
                holder.listItemTextPrimary.setText(null);
            }
            if (!TextUtils.isEmpty(paymentMethod.getCaption())) {
                holder.listItemTextSecondary.setText(paymentMethod.getCaption());
                holder.listItemTextSecondary.setVisibility(View.VISIBLE);
            } else {
                holder.listItemTextSecondary.setText(null);
                holder.listItemTextSecondary.setVisibility(View.GONE);
            }
            
            // 设置信用卡支持的卡类型图标和滚动视图
            if (paymentMethod.hasSupportedCardTypes() && !paymentMethod.getSupportedCardTypes().isEmpty()) {
                // 清除之前的卡类型图标
                holder.cardTypesContainer.removeAllViews();
                
                // 添加支持的卡类型图标
                for (String cardType : paymentMethod.getSupportedCardTypes()) {
                    // Each icon is 24dp square with a 4dp right margin, converted to pixels
                    // through the screen density. At density 2.0, for example, that gives 48px
                    // icons and an 8px margin.
                    int iconRes = getCardTypeIcon(cardType);
                    ImageView cardIcon = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) (24 * mContext.getResources().getDisplayMetrics().density),
                        (int) (24 * mContext.getResources().getDisplayMetrics().density)
                    );
                    params.rightMargin = (int) (4 * mContext.getResources().getDisplayMetrics().density);
                    cardIcon.setLayoutParams(params);
                    cardIcon.setImageDrawable(ContextCompat.getDrawable(mContext, iconRes));
                    cardIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.cardTypesContainer.addView(cardIcon);
                }
                // The container was cleared before the loop, so a recycled holder never keeps
                // icons from its previous method.
                holder.cardTypesScrollView.setVisibility(View.VISIBLE);
            } else {
                // 不显示卡类型滚动视图
                holder.cardTypesScrollView.setVisibility(View.GONE);
            }
            
            // Objects.equals also counts two nulls as equal, so a method with a null value is
            // checked while nothing is selected.
            holder.listItemActionRadio.setChecked(Objects.equals(mSelected, paymentMethod.getValue()));
            holder.listItem.setVisibility(View.VISIBLE);
        } else {
            // Clearing happens while binding, so rows bound earlier keep their radio state until
            // they are bound again.
            if (Objects.equals(mSelected, paymentMethod.getValue())) {
                mSelected = null;
            }
            // Hides the whole root layout instead of removing the item, so positions still match
            // mPaymentMethods indexes.
            holder.listItem.setVisibility(View.GONE);
        }

    }

    public interface onClickListener {
        /**
         * Receives the tapped row view and the PaymentMethod last bound to that row.
         */
        void onClick(View v, PaymentMethod method);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout listItem;
        ImageView listItemIcon;
        LinearLayout listItemText;
        TextView listItemTextPrimary;
        TextView listItemTextSecondary;
        RelativeLayout listItemAction;
        RadioButton listItemActionRadio;
        LinearLayout cardTypesContainer;
        /**
         * Typed as a plain View because the adapter only toggles its visibility.
         */
        View cardTypesScrollView;
        onClickListener onClickListener;


        PaymentMethod paymentMethod;

        public ViewHolder(View itemView) {
            super(itemView);

            listItem = itemView.findViewById(R.id.list_item_root);

            listItemIcon = itemView.findViewById(R.id.list_item_icon);
            listItemText = itemView.findViewById(R.id.list_item_text);

            listItemTextPrimary = itemView.findViewById(R.id.list_item_primary_text);
            listItemTextSecondary = itemView.findViewById(R.id.list_item_secondary_text);

            listItemAction = itemView.findViewById(R.id.list_item_action);
            listItemActionRadio = itemView.findViewById(R.id.list_item_action_radio);
            
            // Initialize card types view
            cardTypesContainer = itemView.findViewById(R.id.card_types_container);
            cardTypesScrollView = itemView.findViewById(R.id.card_types_scroll_view);

            // The lambda reads onClickListener and paymentMethod when the tap happens, so it
            // always uses whatever the latest bind stored.
            itemView.setOnClickListener((v) -> onClickListener.onClick(v, paymentMethod));
        }

    }


}
