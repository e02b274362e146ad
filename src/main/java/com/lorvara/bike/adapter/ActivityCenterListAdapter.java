/*
 * Feeds a list widget from the activelist of one ActivityDetailBean: each row shows that entry's
 * poster image, loaded by Glide, and a tap on the row's card passes the entry's URL to the
 * registered listener. getCount, getItem and getView all read the same list on every call, so
 * changes to it show on the next redraw. Rows are recycled through a holder kept in the view's
 * tag. setOnActivityDetailClickListener must be called before any card is tapped, because onClick
 * calls the listener directly.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.ActivityBean;

public class ActivityCenterListAdapter extends BaseAdapter {

    private Context context;
    /**
     * A single bean, not a list; every row is read from its getActivelist().
     */
    private ActivityBean.ActivityDetailBean activityDetailBeanList;
    private OnActivityDetailClickListener onActivityDetailClickListener;

    public ActivityCenterListAdapter(Context context, ActivityBean.ActivityDetailBean activityDetailBeanList) {
        this.context = context;
        this.activityDetailBeanList = activityDetailBeanList;
    }

    public void setOnActivityDetailClickListener(OnActivityDetailClickListener onActivityDetailClickListener) {
        this.onActivityDetailClickListener = onActivityDetailClickListener;
    }

    @Override
    public int getCount() {
        return activityDetailBeanList.getActivelist().size();
    }

    @Override
    public ActivityBean.ActivityDetailBean.ActivelistBean getItem(int position) {
        return activityDetailBeanList.getActivelist().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ActivityListItemViewHolder viewHolder;

        // A view is inflated only when there is no recycled one; the holder is stored in its tag
        // so a recycled view can hand it back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ActivityListItemViewHolder();
            // Inflated with a null root, so the view is not attached here; the list widget adds
            // the returned view itself.
            convertView = inflater.inflate(R.layout.layout_activity_center_list_item, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActivityListItemViewHolder) convertView.getTag();
        }

        // The holder's views are looked up on every call, for new and recycled rows alike.
        viewHolder.ivActivityPoster = (ImageView) convertView.findViewById(R.id.iv_activity_poster);
        viewHolder.cardView = (CardView) convertView.findViewById(R.id.card_view_activity_detail);

        //glide
        Glide.with(context).load(activityDetailBeanList.getActivelist().get(position).getImg())
                .placeholder(R.drawable.bg_activity_center_image_holder)
                .error(R.drawable.bg_activity_center_image_holder)
                .into(viewHolder.ivActivityPoster);

        //click listener
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position is captured at bind time, and each bind sets a new listener,
                // so a recycled card reports the URL of the row it currently shows.
                onActivityDetailClickListener.onActivityDetailClick(activityDetailBeanList.getActivelist().get(position).getUrl());
            }
        });

        return convertView;
    }

    private class ActivityListItemViewHolder {
        ImageView ivActivityPoster;
        CardView cardView;
    }

    /**
     * Implemented by the hosting screen to open the tapped activity's URL.
     */
    public interface OnActivityDetailClickListener {
        void onActivityDetailClick(String url);
    }
}
