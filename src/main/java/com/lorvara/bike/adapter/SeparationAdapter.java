/*
 * Builds a fixed menu of ten rows: four entries with descriptions, one separator, then five
 * entries with an arrow icon. The constructor fills the title and description arrays from string
 * resources, swaps in the email and phone from the latest trade info when they are non-empty, and
 * then fills mData through addData. The strings in mData are never displayed; they only set the
 * row count, while mSeparatorsSet marks the positions that getItemViewType reports as separators.
 * getView then picks the layout and the text by position alone.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvara.assets.R;
import com.lorvara.base.model.TradeInfo;
import com.lorvara.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 带分隔的Adapter
 *
 */
public class SeparationAdapter extends BaseAdapter {

    /**
     * Row types must run from 0 to getViewTypeCount() - 1, and TYPE_MAX_COUNT keeps that count at
     * 2 to cover both values.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    private List<String> mData = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Holds the mData indices of separator rows as Integer positions, which getItemViewType checks
     * with contains.
     */
    private TreeSet mSeparatorsSet = new TreeSet();

    private static final int ITEM_SIZE = 10;
    private String[] itemTitles;
    private String[] itemDescs;

    public SeparationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Index 4 is an empty title because position 4 is the separator row and never reads this
        // array; the order must stay aligned with the row positions that addData produces.
        itemTitles = new String[]{context.getString(R.string.AboutUsFacebook),
                context.getString(R.string.AboutUsOfficialWebsite),
                context.getString(R.string.AboutUsBussnessContact),
                context.getString(R.string.AboutUsHotline),
                "",
                context.getString(R.string.AboutUsGuideTips),
                context.getString(R.string.AboutUsCyclingTips),
                context.getString(R.string.AboutUsUserAgreement),
                context.getString(R.string.AboutUsDepositIntroduction),
                context.getString(R.string.AboutUsPaymentKeyAgreement)};

        // Only four descriptions exist, matching positions 0 to 3, which are the only positions
        // getView reads descriptions for.
        itemDescs = new String[]{context.getString(R.string.AboutUsFacebookDesc),
                context.getString(R.string.AboutUsOfficialWebsiteDesc),
                context.getString(R.string.AboutUsContactUsDesc),
                context.getString(R.string.AboutUsHotlineDesc)};

        TradeInfo tradeInfo = UserUtils.getLatestTradeInfo();
        // Indices 2 and 3 are replaced only when the trade info holds a non-empty email or phone;
        // otherwise the resource defaults stay.
        if (!TextUtils.isEmpty(tradeInfo.getAppEmail())) {
            itemDescs[2] = tradeInfo.getAppEmail();
        }

        if (!TextUtils.isEmpty(tradeInfo.getAppPhone())) {
            itemDescs[3] = tradeInfo.getAppPhone();
        }


        addData();
    }


    private void addItem(final String item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    private void addData() {
        // The loop runs i = 1 to 9 and adds nine items; right after the fourth item (index 3) one
        // separator goes in at index 4, so mData ends with ten entries at indices 0 to 9 and the
        // separator set holds only 4.
        for (int i = 1; i < ITEM_SIZE; i++) {
            addItem("item " + i);
            if (i == 4) {
                addSeparatorItem("item" + i);
            }
        }
    }

    private void addSeparatorItem(final String item) {
        mData.add(item);
        // save separator position
        mSeparatorsSet.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call whatever convertView holds, so rows are never
        // reused.
        int type = getItemViewType(position);
        View result = convertView;
        ViewHolder holder = new ViewHolder();
        switch (type) {
            case TYPE_ITEM:
                result = inflater.inflate(com.lorvara.bike.R.layout.layout_list_with_go_icon_item, null);
                holder.tvName = (TextView) result.findViewById(com.lorvara.bike.R.id.tv_user_info_item_name);

                // Positions 0 to 3 show a title and description and hide the arrow; positions 5 to
                // 9 hide the description and show the arrow, e.g. position 7 shows only
                // itemTitles[7].
                if (position <= 3) {
                    holder.tvDesc = (TextView) result.findViewById(com.lorvara.bike.R.id.tv_user_info_item_desc);
                    holder.tvName.setText(itemTitles[position]);
                    holder.tvDesc.setText(itemDescs[position]);

                    result.findViewById(com.lorvara.bike.R.id.iv_user_info_go_action).setVisibility(View.GONE);

                } else {
                    result.findViewById(com.lorvara.bike.R.id.tv_user_info_item_desc).setVisibility(View.GONE);
                    result.findViewById(com.lorvara.bike.R.id.iv_user_info_go_action).setVisibility(View.VISIBLE);

                    holder.tvName.setText(itemTitles[position]);
                }
                break;
            // The separator layout carries no data, so nothing is bound to it.
            case TYPE_SEPARATOR:
                result = inflater.inflate(com.lorvara.bike.R.layout.layout_separation_item, null);
                break;
        }

        return result;
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvDesc;
    }
}
