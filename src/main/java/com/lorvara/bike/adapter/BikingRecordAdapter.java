/*
 * Backs a ListView of ride records with the ConsumeDetail list held inside a ConsumeDetailBean;
 * loadMore appends further pages to that same list. The 2022 recharge-packages feature flag, read
 * once at construction, picks both the row layout and how each row is filled. The 2022 path shows
 * ride credits, coupon offers, or free and test ride labels, while the older path always fills
 * bike number, date, duration, fee and coupon. Tapping a row opens BikingDetailsActivity for that
 * ride.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsActivity;
import com.lorvara.bike.utils.BikeUtils;
import com.lorvara.bike.utils.DateUtils;
import com.lorvara.utils.FormatSpecifierUtils;
import com.lorvara.utils.LocoUtils;

import java.util.List;

public class BikingRecordAdapter extends BaseAdapter {
    private ConsumeDetailBean consumeDetailBean;
    private Context context;
    /**
     * Captured once, so inflation and binding always agree on the layout even if the allowed
     * features change later.
     */
    AllowedFeaturesBean allowedFeaturesBean;


    /**
     * getItemViewType returns TYPE_FIRST only for position 0 and TYPE_NORMAL for every other row.
     */
    private static final int
            TYPE_FIRST = 0,
            TYPE_NORMAL = 1;

    public BikingRecordAdapter(Context context, ConsumeDetailBean cdb) {
        this.context = context;
        this.consumeDetailBean = cdb;
        allowedFeaturesBean = LocoUtils.getAllowedFeatures();
    }

    /**
     * Appends in place to the list owned by the bean given to the constructor, so the caller's
     * bean grows too; an empty page only triggers a refresh.
     */
    public void loadMore(List<ConsumeDetailBean.ConsumeDetail> moreConsumeDetail) {
        for (int i = 0; i < moreConsumeDetail.size(); i++)
            this.consumeDetailBean.getConsumeDetailList().add(moreConsumeDetail.get(i));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no null check here, so the bean's list must be non-null before the adapter is
        // attached.
        return consumeDetailBean.getConsumeDetailList().size();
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
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_FIRST;
        else return TYPE_NORMAL;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BikingRecordListViewHolder holder = null;
        // A new row gets a fresh holder stored as the view's tag, while a recycled row reuses its
        // holder. In both cases the lookups below refill the holder's fields.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (allowedFeaturesBean.isRechargePackages2022()) {
                convertView = inflater.inflate(R.layout.layout_biking_record_item_2022, null);
            } else {
                convertView = inflater.inflate(R.layout.layout_biking_record_item, null);
            }
            holder = new BikingRecordListViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (BikingRecordListViewHolder) convertView.getTag();
        }

        final ConsumeDetailBean.ConsumeDetail consumeDetail = consumeDetailBean.getConsumeDetailList().get(position);
        holder.tvBikeNumber = (TextView) convertView.findViewById(R.id.tv_bike_record_number);
        holder.tvBikingDate = (TextView) convertView.findViewById(R.id.tv_biking_start_date);
        holder.tvBikingTime = (TextView) convertView.findViewById(R.id.tv_biking_record_time);
        holder.tvCost = (TextView) convertView.findViewById(R.id.tv_biking_record_fee);
        holder.tvCouponOffer = (TextView) convertView.findViewById(R.id.tv_biking_record_coupon_offer);
        holder.tvChgRideCredit = (TextView) convertView.findViewById(R.id.tv_biking_record_chg_ride_credit);
        holder.tvBikeDistance = (TextView) convertView.findViewById(R.id.tv_biking_record_distance);
        holder.tvBikeCalorie = (TextView) convertView.findViewById(R.id.tv_biking_record_calorie);
        holder.topLine = (View) convertView.findViewById(R.id.top_line);
        holder.bottomLine = (View) convertView.findViewById(R.id.bottom_line);
        holder.ivFwdJourney = (ImageView) convertView.findViewById(R.id.ic_fwd_journey);

        // Set on every bind so a recycled row opens the ride now at this position, captured
        // through the final consumeDetail.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BikingDetailsActivity.class);
                // The details screen receives getRideIds() under the key "rideId".
                intent.putExtra("rideId", consumeDetail.getRideIds());
                context.startActivity(intent);
            }
        });


        if (allowedFeaturesBean.isRechargePackages2022()) {
            holder.tvBikeNumber.setText(consumeDetail.getBikeNumber());
            // The start time is converted to a timestamp before formatting; the duration below is
            // computed from the start and end times.
            holder.tvBikingDate.setText(DateUtils.formatDataTime(DateUtils.zeroDateTimeToStamp(consumeDetail.getStartTime())));
            holder.tvBikingTime.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_biking_record_biking_time), BikeUtils.getBikingTime(context, consumeDetail.getStartTime(), consumeDetail.getEndTime())));
            // Hidden up front because rows are recycled and an earlier row may have left it
            // visible; only the credit branch shows it again.
            holder.tvChgRideCredit.setVisibility(View.GONE);
            if (consumeDetail.isRideCredit()) {
                // A positive forwarded ride credit is shown in place of getRideCredit(), and the
                // change line stays hidden in this case.
                if (consumeDetail.getFwdRideCredit() > 0){
                    holder.tvCost.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_biking_record_ride_ticket), consumeDetail.getFwdRideCredit()));
                }else {
                    holder.tvCost.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_biking_record_ride_ticket), consumeDetail.getRideCredit()));
                    // A null change value keeps the change line hidden.
                    if (consumeDetail.getChgRideCredit() != null){
                        holder.tvChgRideCredit.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.textBikingRecordChgRideCredit), consumeDetail.getChgRideCredit()));
                        holder.tvChgRideCredit.setVisibility(View.VISIBLE);
                    } else holder.tvChgRideCredit.setVisibility(View.GONE);
                }
                holder.tvCouponOffer.setVisibility(View.GONE);
                holder.ivFwdJourney.setVisibility(View.GONE);
            } else {
                // Both money fields are strings parsed as floats, so each must hold a number. For
                // example, consumeMoney "0" with couponOfferMoney "5.5" passes this test and shows
                // the fee "0" with the coupon formatted as "5.50".
                if (Float.parseFloat(consumeDetail.getConsumeMoney()) > 0 || Float.parseFloat(consumeDetail.getCouponOfferMoney()) > 0) {
                    holder.tvCost.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_biking_record_biking_fee_2022), consumeDetail.getConsumeMoney()));
                    holder.tvCouponOffer.setText(FormatSpecifierUtils.format(context, com.lorvara.assets.R.string.MyWalletCouponWithCode, String.format("%.2f", Float.valueOf(consumeDetail.getCouponOfferMoney()))));
                    holder.tvCouponOffer.setVisibility(View.VISIBLE);
                    holder.ivFwdJourney.setVisibility(View.GONE);
                } else if (consumeDetail.isFreeRide()) {
                    holder.tvCost.setText(context.getResources().getString(R.string.text_recharge_history_free_ride_continue));
                    holder.tvCouponOffer.setVisibility(View.GONE);
                    holder.ivFwdJourney.setVisibility(View.GONE);
                } else if (consumeDetail.isTestRide()) {
                    holder.tvCost.setText(context.getResources().getString(R.string.text_recharge_history_free_ride_test));
                    holder.tvCouponOffer.setVisibility(View.GONE);
                    holder.ivFwdJourney.setVisibility(View.GONE);
                } else {
                    holder.tvCost.setText("");
                    holder.tvCouponOffer.setVisibility(View.GONE);
                    holder.ivFwdJourney.setVisibility(View.GONE);
                }
            }


        } else {
            // The older layout sets every field unconditionally and changes no visibility.
            holder.tvBikingDate.setText(DateUtils.formatDataTime(DateUtils.zeroDateTimeToStamp(consumeDetail.getStartTime())));
            holder.tvBikeNumber.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_biking_record_bike_number), consumeDetail.getBikeNumber()));
            holder.tvBikingTime.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_biking_record_biking_time), BikeUtils.getBikingTime(context, consumeDetail.getStartTime(), consumeDetail.getEndTime())));
            holder.tvCost.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_biking_record_biking_fee), consumeDetail.getConsumeMoney()));
            // Here the coupon amount is passed to the format resource as a Float, whereas the 2022
            // branch first formats it as a two-decimal string.
            holder.tvCouponOffer.setText(FormatSpecifierUtils.format(context, com.lorvara.assets.R.string.MyWalletCouponWithCode, Float.valueOf(consumeDetail.getCouponOfferMoney())));
        }
        return convertView;
    }

    /**
     * Caches the row's views; the holder lives in the row's tag for as long as the view is
     * recycled.
     */
    private class BikingRecordListViewHolder {
        private TextView tvBikingDate, tvBikeNumber, tvBikingTime, tvCost, tvCouponOffer, tvChgRideCredit, tvBikeDistance, tvBikeCalorie;
        private View topLine, bottomLine;
        private ImageView ivFwdJourney;
    }
}
