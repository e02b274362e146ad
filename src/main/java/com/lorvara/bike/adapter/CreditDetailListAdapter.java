/*
 * Lists credit entries from the ConsumeDetail list inside a ConsumeDetailBean, one row per entry.
 * Each row shows the entry's end time and its credit value prefixed with "+ ". loadMore appends
 * pages to that same list and refreshes the list view.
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

import java.util.List;

public class CreditDetailListAdapter extends BaseAdapter {

    private Context context;
    private ConsumeDetailBean consumeDetailBean;

    public CreditDetailListAdapter(Context context, ConsumeDetailBean consumeDetailBean) {
        super();
        this.context = context;
        this.consumeDetailBean = consumeDetailBean;
    }

    /**
     * Adds to the bean's own list, so this requires the list to be non-null even though getCount
     * tolerates null.
     */
    public void loadMore(List<ConsumeDetailBean.ConsumeDetail> moreConsumeDetail) {
        for (int i = 0; i < moreConsumeDetail.size(); i++) {
            this.consumeDetailBean.getConsumeDetailList().add(moreConsumeDetail.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows for it.
        if (consumeDetailBean.getConsumeDetailList() != null) {
            return consumeDetailBean.getConsumeDetailList().size();
        } else {
            return 0;
        }

    }

    @Override
    public ConsumeDetailBean.ConsumeDetail getItem(int position) {
        return consumeDetailBean.getConsumeDetailList().get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CreditDetailListViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new CreditDetailListViewHolder();
            convertView = inflater.inflate(R.layout.layout_credit_detail_list_item, null);
            convertView.setTag(holder);
        } else {
            holder = (CreditDetailListViewHolder) convertView.getTag();
        }

        holder.tvCreditDate = (TextView) convertView.findViewById(R.id.tv_credit_detail_date);
        holder.tvCreditAmount = (TextView) convertView.findViewById(R.id.tv_credit_detail_amount);

        // The date shown is the entry's end time, not its start time, converted to a timestamp and
        // then formatted.
        holder.tvCreditDate.setText(DateUtils.formatDataTime(DateUtils.zeroDateTimeToStamp(consumeDetailBean.getConsumeDetailList().get(position).getEndTime())));
        // The value is appended as-is after "+ "; for example, a credit value of 20 shows "+ 20".
        holder.tvCreditAmount.setText("+ " + consumeDetailBean.getConsumeDetailList().get(position).getCreditValue());

        return convertView;
    }

    private class CreditDetailListViewHolder {
        TextView tvCreditDate, tvCreditAmount;
    }
}
