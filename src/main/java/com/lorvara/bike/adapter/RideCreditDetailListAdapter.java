/*
 * Binds a JSON array of ride credit records to list rows, one row per array element. getCount and
 * getView both read the array straight from the held JsonElement, so that element must be a JSON
 * array and each entry an object with created_at, ride_credit, display_name and
 * ride_credit_expiry_at fields. Each row shows the creation day, the credit amount inside a unit
 * template, the display name and the expiry time.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvara.bike.R;
import com.lorvara.bike.utils.DateUtils;

import java.util.Date;

public class RideCreditDetailListAdapter extends BaseAdapter {

    private Context context;
    private JsonElement dataList;

    public RideCreditDetailListAdapter(Context context, JsonElement dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null element gives an empty list, and getItem and getView are only reached for
        // positions below this count.
        if (dataList != null) {
            return dataList.getAsJsonArray().size();
        } else {
            return 0;
        }
    }

    @Override
    public JsonElement getItem(int position) {
        return dataList.getAsJsonArray().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_ride_credit_detail_list_item, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The four TextViews are looked up again on every bind, for new and recycled rows alike,
        // so the holder always points at this row's views.
        viewHolder.tvStartedAt = (TextView) convertView.findViewById(R.id.tv_ride_credit_started_at);
        viewHolder.tvCredit = (TextView) convertView.findViewById(R.id.tv_ride_credit_amount);
        viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_ride_credit_name);
        viewHolder.tvExpiryAt = (TextView) convertView.findViewById(R.id.tv_ride_credit_expiry_at);
        JsonObject object = dataList.getAsJsonArray().get(position).getAsJsonObject();

        // created_at must match yyyy-MM-dd HH:mm:ss; it is parsed and then shown with only its
        // yyyy-MM-dd part, so the time of day is dropped.
        String dateString = object.get("created_at").getAsString();
        Date date = DateUtils.string2Date(dateString, "yyyy-MM-dd HH:mm:ss");
        viewHolder.tvStartedAt.setText(DateUtils.formatDateCustom(date, "yyyy-MM-dd"));

        // ride_credit is put into the amount-with-unit template as plain text, with no numeric
        // parsing.
        viewHolder.tvCredit.setText(String.format(context.getString(com.lorvara.assets.R.string.text_wallet_bike_ticket_with_unit), object.get("ride_credit").getAsString()));
        viewHolder.tvName.setText(object.get("display_name").getAsString());
        // The expiry time is parsed and formatted with the same full pattern, so unlike the start
        // date it keeps its time of day before filling the expiry template.
        viewHolder.tvExpiryAt.setText(String.format(context.getString(com.lorvara.assets.R.string.text_expiry_at), DateUtils.formatDateCustom(DateUtils.string2Date(object.get("ride_credit_expiry_at").getAsString(), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss")));
        return convertView;
    }

    private class ViewHolder {
        TextView tvStartedAt;
        TextView tvCredit;
        TextView tvName;
        TextView tvExpiryAt;
    }

}
