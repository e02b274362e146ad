/*
 * Shows top-up records from the list held inside a RechargeDetailBean, one row per record, and
 * loadMore appends further pages to the bean's own list. getView picks one of three amount
 * templates from the pay source and the sign of the amount, then fills in the package name, the
 * time and the payment method.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.RechargeDetailBean;
import com.lorvara.bike.utils.DateUtils;

import java.util.List;

public class WalletRechargeDetailListAdapter extends BaseAdapter {

    private Context context;

    private RechargeDetailBean rechargeDetailBean;

    public WalletRechargeDetailListAdapter(Context context, RechargeDetailBean rechargeDetailBean) {
        this.context = context;
        this.rechargeDetailBean = rechargeDetailBean;
    }

    /**
     * 加载更多，在原有基础上添加
     * @param itemBeans
     */
    public void loadMore(List<RechargeDetailBean.RechargeDetail> itemBeans) {
        // Appends in order and refreshes once at the end, so the list redraws with the enlarged
        // list.
        for(int i=0;i<itemBeans.size();i++) {
            rechargeDetailBean.getRechargeDetailList().add(itemBeans.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes straight from the bean's list, which must be non-null.
        return rechargeDetailBean.getRechargeDetailList().size();
    }

    @Override
    public RechargeDetailBean.RechargeDetail getItem(int position) {
        return rechargeDetailBean.getRechargeDetailList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletDetailListViewHolder viewHolder ;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             viewHolder = new WalletDetailListViewHolder();
            convertView = inflater.inflate(R.layout.layout_wallet_recharge_detail_list_item, null);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (WalletDetailListViewHolder) convertView.getTag();
        }
        // Views are looked up on every bind, so recycled rows get references to their own views.
        viewHolder.tvRechargeName =(TextView) convertView.findViewById(R.id.tv_wallet_recharge_package_name);
        viewHolder.tvRechargeMoney = (TextView) convertView.findViewById(R.id.tv_wallet_recharge_detail_money);
        viewHolder.tvRechargeGiveMoney = (TextView) convertView.findViewById(R.id.tv_wallet_recharge_detail_give_money);
        viewHolder.tvRechargeDate = (TextView) convertView.findViewById(R.id.tv_wallet_recharge_detail_date);
        viewHolder.tvPayment = (TextView) convertView.findViewById(R.id.tv_wallet_recharge_detail_payment_src);
        RechargeDetailBean.RechargeDetail rechargeDetail = rechargeDetailBean.getRechargeDetailList().get(position);
        // The amount must parse as a number or binding throws; the parsed value only chooses the
        // template, while the original string is what gets shown.
        double rechargeAccount = Double.parseDouble(rechargeDetail.getRechargeAccount());
        Double.parseDouble(rechargeDetail.getPresentedMoney());
        // Pay source "12" is checked first and takes precedence whatever the amount's sign; equals
        // is called on the pay source, so it must be non-null.
        if (rechargeDetail.getPaySrc().equals("12")) {
            viewHolder.tvRechargeMoney.setText(String.format(context.getResources()
                    .getString(com.lorvara.assets.R.string.text_tv_recharge_detail_item_amount_crypto_iris), rechargeDetail.getRechargeAccount()));
        } else if (rechargeAccount > 0) {
            // Reached only for positive amounts with another pay source, e.g. "20" uses the plain
            // amount template.
            viewHolder.tvRechargeMoney.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_tv_recharge_detail_item_amount), rechargeDetail.getRechargeAccount()));
        } else {
            // Zero and negative amounts land here, e.g. "-5" or "0", and the string is inserted
            // into the subtract template unchanged.
            viewHolder.tvRechargeMoney.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_tv_recharge_detail_item_amount_subtract), rechargeDetail.getRechargeAccount()));
        }
        viewHolder.tvRechargeName.setText(rechargeDetail.getPackageName());
        // The time string goes through DateUtils to a stamp and then to display text, the same
        // path the consume list uses.
        viewHolder.tvRechargeDate.setText(DateUtils.formatDataTime(DateUtils.zeroDateTimeToStamp(rechargeDetail.getTime())));
        // The label and the method are joined with " : " directly rather than through a format
        // template.
        viewHolder.tvPayment.setText(
                context.getString(com.lorvara.assets.R.string.MyWalletDetailMethod) +
                        " : " +
                        rechargeDetail.getPaymentMethod());
        return convertView;
    }

    private class WalletDetailListViewHolder {
        TextView tvRechargeName;
        TextView tvRechargeMoney;
        TextView tvRechargeGiveMoney;
        TextView tvRechargeDate;
        TextView tvPayment;
    }

}
