/*
 * Binds a list of activities to cards in a RecyclerView, showing a cover image or tap-to-play
 * video, title, price, interest count, address and a row of badges. onCreateViewHolder inflates
 * the card, and the ViewHolder looks up its views once. onBindViewHolder resets each part of a
 * possibly recycled card before filling it from the activity at that position. Taps on the card go
 * through the holder to the listener given to the constructor, along with the bound activity and
 * its cover image view. setActivities swaps the list without calling any notify method.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.base.model.Media;
import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.R;
import com.lorvara.fun.Constants;
import com.lorvara.fun.model.Activity;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.utils.BadgeUtils;
import com.lorvara.utils.ImageUtils;
import com.lorvara.utils.LocoMediaController;
import com.lorvara.utils.UserUtils;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    private final static String TAG = "ActivityListAdapter";

    /**
     * May be null; getItemCount then reports zero, so no row is bound against a null list.
     */
    private List<Activity> mActivities = null;
    private final Context mContext;
    private onClickListener mOnClickListener;

    public ActivityListAdapter(Context context, List<Activity> activities, onClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;

        setActivities(activities);
    }

    public void setActivities(List<Activity> courses) {
        this.mActivities = courses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_activity_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {

        Activity activity = mActivities.get(pos);

        // The holder keeps the activity and listener so its click handler, set once in the
        // ViewHolder constructor, reports the item bound now rather than the one the holder was
        // created for.
        holder.activity = activity;
        holder.onClickListener = mOnClickListener;

        // Load media content (cover).
        Media activityCover = activity.getCover();

        ImageUtils.loadImage(holder.ivCover, activityCover);
        // A recycled holder may still show a previous video, so restore the image-only state first.
        holder.vvCover.stopPlayback();
        holder.vvCover.setVisibility(View.GONE);
        holder.ivCover.setVisibility(View.VISIBLE);
        // Clearing the cover's listener and making it non-clickable lets taps on an image-only
        // cover reach the card's own click listener instead of being consumed by the cover.
        holder.rlCover.setOnClickListener(null);
        holder.rlCover.setClickable(false);
        // Only a non-null cover whose type is exactly "video" gets a player; any other type stays
        // a static image.
        if (activityCover != null && activityCover.getType().equals("video")) {
            final Uri videoUri = Uri.parse(activityCover.getVideo());
            holder.vvCover.setVideoURI(videoUri);

            // Each bind creates a new controller anchored inside this card, so a recycled card
            // does not keep the controller of the video it showed before.
            MediaController controller = new LocoMediaController(mContext, holder.controllerAnchor);

            controller.setAnchorView(holder.controllerAnchor);
            controller.setMediaPlayer(holder.vvCover);
            holder.vvCover.setMediaController(controller);

            // Play video.
            holder.rlCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video view takes the image's current height so the card keeps its size
                    // once the image is hidden.
                    ViewGroup.LayoutParams videoLayoutParams = holder.vvCover.getLayoutParams();
                    videoLayoutParams.height = holder.ivCover.getHeight();
                    holder.vvCover.setLayoutParams(videoLayoutParams);

                    // INVISIBLE rather than GONE keeps the image's space in the layout while the
                    // video is shown.
                    holder.ivCover.setVisibility(View.INVISIBLE);
                    holder.vvCover.setVisibility(View.VISIBLE);
                    holder.vvCover.requestFocus();

                    holder.vvCover.start();

                    // Removing the listener after the first tap stops further taps on the cover
                    // from restarting playback; the next bind sets it again.
                    v.setOnClickListener(null);
                }
            });
        }

        // Load title and price.
        holder.tvTitle.setText(activity.getTitle());
        // The raw price goes through StringUtils.getPrice and then into the localized price format
        // string.
        holder.tvPrice.setText(String.format(mContext.getResources().getString(com.lorvara.assets.R.string.string_format_price), StringUtils.getPrice(activity.getPrice())));

        int interestCount = activity.getInterestedCount();
        // A count of zero or below hides the label instead of showing an empty interest count.
        if (interestCount > 0) {
            holder.tvInterestCount.setText(String.format(mContext.getResources().getString(com.lorvara.assets.R.string.string_format_activity_interested_count), interestCount));
            holder.tvInterestCount.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvInterestCount.setVisibility(View.GONE);
        }

        // Load location.
        String address = activity.getAddress();
        if (!TextUtils.isEmpty(address)) {
            // Set address string.
            holder.tvAddress.setText(address);
        }
        else {
            // Clearing the text matters for recycled cards, which would otherwise keep the
            // previous activity's address.
            holder.tvAddress.setText("");
        }

        // Badges
        holder.llBadgeContainer.removeAllViews();
        // Badges are rebuilt on every bind into the container just emptied, so they don't pile up
        // on recycled cards; the order is discount, then mental support, then status.
        TextView tvBadge;

        // Check discount event type and set associated badge.
        String discountEventType = activity.getDiscountEventType();
        if (!TextUtils.isEmpty(discountEventType)) {
            // Only the limited-time type adds a badge; any other non-empty type passes through the
            // switch with none.
            switch (discountEventType) {
                case Constants.DISCOUNT_EVENT_TYPE_LIMITED_TIME: {
                    tvBadge = BadgeUtils.getBadgeView(mContext,
                            mContext.getResources().getString(com.lorvara.assets.R.string.badge_limited_time),
                            mContext.getResources().getDrawable(R.drawable.badge_limited_time),
                            mContext.getResources().getColor(R.color.colorBadgeText)
                    );
                    holder.llBadgeContainer.addView(tvBadge);
                    break;
                }
            }
        }

        if (activity.isSupportMental()) {
            tvBadge = BadgeUtils.getBadgeView(mContext,
                    mContext.getResources().getString(com.lorvara.assets.R.string.badge_mental),
                    mContext.getResources().getDrawable(R.drawable.badge_mental),
                    mContext.getResources().getColor(R.color.colorBadgeText)
            );
            holder.llBadgeContainer.addView(tvBadge);
        }

        // Show staging or draft badge if activity is not published yet and user is a tester.
        if (UserUtils.getLatestUserInfo().getIsTester().intValue() == 1) {
            // Reached only when the latest user info has an isTester value of 1.
            String status = activity.getStatus();

            // Published activities and any status not listed get no badge; staging and draft each
            // add one, with draft using a translucent black text color instead of the shared badge
            // text color.
            switch(status) {
                case Constants.ACITIVITY_STATUS_PUBLISHED:
                    break;
                case Constants.ACITIVITY_STATUS_STAGING: {
                    tvBadge = BadgeUtils.getBadgeView(mContext,
                            mContext.getResources().getString(com.lorvara.assets.R.string.badge_staging),
                            mContext.getResources().getDrawable(R.drawable.badge_staging),
                            mContext.getResources().getColor(R.color.colorBadgeText)
                    );
                    holder.llBadgeContainer.addView(tvBadge);
                    break;
                }
                case Constants.ACITIVITY_STATUS_DRAFT: {
                    tvBadge = BadgeUtils.getBadgeView(mContext,
                            mContext.getResources().getString(com.lorvara.assets.R.string.badge_draft),
                            mContext.getResources().getDrawable(R.drawable.badge_draft),
                            mContext.getResources().getColor(com.lorvara.assets.R.color.black_alpha_30)
                    );
                    holder.llBadgeContainer.addView(tvBadge);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mActivities == null ? 0 : mActivities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCover;
        public MediaImageView ivCover;
        public VideoView vvCover;
        public FrameLayout controllerAnchor;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvInterestCount;
        public TextView tvAddress;
        public LinearLayout llBadgeContainer;

        public Activity activity;
        public onClickListener onClickListener;

        public ViewHolder(View view) {
            super(view);

            // Views are looked up once per holder, so binding does not search the layout again
            // while scrolling.
            rlCover = (RelativeLayout)view.findViewById(R.id.activity_card_cover);
            ivCover = (MediaImageView) view.findViewById(R.id.activity_card_cover_image);
            vvCover = (VideoView) view.findViewById(R.id.activity_card_cover_video);
            controllerAnchor = (FrameLayout) view.findViewById(R.id.activity_card_controller_anchor);
            tvTitle = (TextView)view.findViewById(R.id.activity_card_title);
            tvPrice = (TextView)view.findViewById(R.id.activity_card_price);
            tvInterestCount = (TextView)view.findViewById(R.id.activity_card_interest_count);
            tvAddress = (TextView)view.findViewById(R.id.activity_card_address);
            llBadgeContainer = (LinearLayout)view.findViewById(R.id.activity_card_badge_container);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the activity and listener fields at tap time, so it uses whatever
                    // onBindViewHolder last stored there.
                    onClickListener.onClick(view, activity, ivCover);
                }
            });
        }


    }

    /**
     * Receives card taps; coverView is the card's image view even while a video cover is showing.
     */
    public interface onClickListener {

        public void onClick(View view, Activity activity, MediaImageView coverView);
    }
}
