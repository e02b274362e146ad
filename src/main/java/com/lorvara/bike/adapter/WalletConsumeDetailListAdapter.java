/*
 * Shows a wallet's consumption records from the list held inside a ConsumeDetailBean, one row per
 * record. loadMore appends further pages to that same list and refreshes, so the caller's bean is
 * changed in place. Each row shows the spend amount and end time, plus either a hold label or a
 * coupon offer with a usage label, chosen by the record's open status.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.utils.DateUtils;
import com.lorvara.utils.FormatSpecifierUtils;

import java.util.List;

public class WalletConsumeDetailListAdapter extends BaseAdapter {

    private Context context;

    private ConsumeDetailBean consumeDetailBean;

    public WalletConsumeDetailListAdapter(Context context, ConsumeDetailBean consumeDetailBean) {
        this.context = context;
        this.consumeDetailBean = consumeDetailBean;
    }

    /**
     * 加载更多，在原有基础上添加
     *
     * @param itemBeans
     */
    public void loadMore(List<ConsumeDetailBean.ConsumeDetail> itemBeans) {
        // Items are appended in order after the existing ones; an empty page adds nothing but
        // still triggers a refresh.
        for (int i = 0; i < itemBeans.size(); i++) {
            consumeDetailBean.getConsumeDetailList().add(itemBeans.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The bean and its list must be non-null; the count follows the list directly, so items
        // added by loadMore appear after the refresh.
        return consumeDetailBean.getConsumeDetailList().size();
    }

    @Override
    public ConsumeDetailBean.ConsumeDetail getItem(int position) {
        return consumeDetailBean.getConsumeDetailList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletDetailListViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new WalletDetailListViewHolder();
            convertView = inflater.inflate(R.layout.layout_wallet_consume_detail_list_item, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WalletDetailListViewHolder) convertView.getTag();
        }
        ConsumeDetailBean.ConsumeDetail consumeDetail = consumeDetailBean.getConsumeDetailList().get(position);
        // Views are looked up on every bind, so the references are refreshed for recycled rows
        // too.
        viewHolder.tvConsumeMoney = (TextView) convertView.findViewById(R.id.tv_wallet_consume_detail_amount);
        viewHolder.tvConsumeEndDate = (TextView) convertView.findViewById(R.id.tv_wallet_consume_detail_date);
        viewHolder.tvConsumeCouponOffer = (TextView) convertView.findViewById(R.id.tv_wallet_consume_detail_coupon_offer);
        viewHolder.tvConsumeType = (TextView) convertView.findViewById(R.id.tv_wallet_consume_detail_type);

        // The consume money value fills the spend template as given, without reformatting.
        viewHolder.tvConsumeMoney.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_spend_money), consumeDetail.getConsumeMoney()));
        // The end time string is turned into a stamp by DateUtils and then into display text.
        viewHolder.tvConsumeEndDate.setText(DateUtils.formatDataTime(DateUtils.zeroDateTimeToStamp(consumeDetail.getEndTime())));

        // equals is called on the status itself, so it must be non-null; any value other than "5"
        // takes the coupon branch.
        if (consumeDetail.getOpenStatus().equals("5")) {
            // Hiding the coupon line here matters because a recycled row may have shown it for an
            // earlier record.
            viewHolder.tvConsumeCouponOffer.setVisibility(View.GONE);
            viewHolder.tvConsumeType.setText(com.lorvara.assets.R.string.ExpendViewHoldUsage);
        } else {
            viewHolder.tvConsumeCouponOffer.setVisibility(View.VISIBLE);
            // The coupon amount text must parse as a float; "%.2f" rounds it to two decimals, so
            // "3" becomes "3.00", written with the default locale's decimal mark.
            viewHolder.tvConsumeCouponOffer.setText(FormatSpecifierUtils.format(context, com.lorvara.assets.R.string.MyWalletCouponWithCode, String.format("%.2f", Float.valueOf(consumeDetail.getCouponOfferMoney()))));
            viewHolder.tvConsumeType.setText(com.lorvara.assets.R.string.ExpendViewUsage);
        }


        return convertView;
    }

    private class WalletDetailListViewHolder {
        TextView tvConsumeMoney;
        TextView tvConsumeEndDate;
        TextView tvConsumeType;
        TextView tvConsumeCouponOffer;
    }
}
