/*
 * Shows the user's bookings as cards built from a generated view binding. Each card has the
 * activity and package titles, the address, the booking number, the start date, a countdown for
 * sessions starting within three days, and a thumbnail loaded with Glide. Tapping a card opens
 * BookingDetailActivity with that booking's id. getRelativeTimeSpanString turns the gap between
 * now and the start time into one count of days, hours or minutes for the countdown label.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorvara.bike.R;
import com.lorvara.bike.databinding.CardViewBookingItemBinding;
import com.lorvara.fun.Constants;
import com.lorvara.fun.model.Booking;
import com.lorvara.fun.ui.activity.BookingDetailActivity;
import com.lorvara.fun.utils.DateTimeFormatUtils;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.ViewHolder> {
    // Display relative datetime (countdown) if activity starts in 3 days.
    private final static long DISPLAY_RELATIVE_DAYS_IN_MILLIS = 3*24*60*60*1000;
    private final static String TAG = "BookingListAdapter";

    /**
     * May be null, which getItemCount reports as zero items; setBookings replaces it without
     * notifying the adapter.
     */
    private List<Booking> mBookings = null;
    private final Context mContext;

    public BookingListAdapter(Context context, List<Booking> bookings) {
        mContext = context;
        setBookings(bookings);
    }

    public void setBookings(List<Booking> bookings) {
        this.mBookings = bookings;
    }

    @NonNull
    @Override
    public BookingListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardViewBookingItemBinding binding = CardViewBookingItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new BookingListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingListAdapter.ViewHolder holder, int position) {
        Booking booking = mBookings.get(position);
        holder.booking = booking;
        // Each booking is read as carrying an activity and a package, with no null checks before
        // their getters.
        holder.binding.bookingItemCardActivityTitle.setText(booking.getActivity().getTitle());
        holder.binding.bookingItemCardPackageTitle.setText(booking.getPack().getTitle());
        holder.binding.bookingItemCardLocation.setText(booking.getActivity().getAddress());
        holder.binding.bookingItemCardBookingNo.setText(booking.getBookingNo());
        holder.binding.bookingItemCardSessionStartDate.setText(DateTimeFormatUtils.getInstance().getDateTimeString(booking.getStartDate(), booking.getStartAt()));


        // Show countdown if activity starts in 3 days.
        Date now = new DateTime().withZone(DateTimeZone.UTC).toDate();

        // now comes from a UTC-zoned DateTime, but toDate keeps the same instant, so both sides
        // are plain epoch milliseconds. The start must be strictly after now and less than
        // 259,200,000 ms (3 days) away. A start 50 hours ahead shows a countdown; one 4 days ahead
        // or already past hides it.
        if(booking.getStartAt().getTime() > now.getTime() && booking.getStartAt().getTime() - now.getTime() < DISPLAY_RELATIVE_DAYS_IN_MILLIS) {
            holder.binding.bookingItemCardRelativeDateTips.setText(getRelativeTimeSpanString(now, booking.getStartAt()));
            holder.binding.bookingItemCardRelativeDateTips.setVisibility(View.VISIBLE);
        }
        else {
            // Hiding the label here also removes a countdown left from an earlier binding of a
            // recycled card.
            holder.binding.bookingItemCardRelativeDateTips.setVisibility(View.GONE);
        }

        String thumbnailUrl = booking.getActivity().getCoverUrl();
        if (thumbnailUrl != null) {
            // Default image.
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(thumbnailUrl)
                    .centerCrop();

            // The grey photo icon covers both the wait and a failed load.
            requestBuilder.placeholder(R.drawable.ic_photo_grey_700_24dp).error(R.drawable.ic_photo_grey_700_24dp)
                    .into(holder.binding.bookingItemCardThumbnail);

        } else {
            // Clearing cancels any Glide request still aimed at this recycled view, so a late
            // image from an earlier booking cannot replace the placeholder.
            Glide.with(mContext).clear(holder.binding.bookingItemCardThumbnail);
            holder.binding.bookingItemCardThumbnail.setImageResource(R.drawable.ic_photo_grey_700_24dp);
        }
    }

    @Override
    public int getItemCount() {
        return mBookings == null ? 0 : mBookings.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Booking booking;
        CardViewBookingItemBinding binding;
        public ViewHolder(CardViewBookingItemBinding binding) {
            super(binding.getRoot());
            // The handler reads holder.booking at tap time, so it opens the detail screen for the
            // booking bound now.
            binding.getRoot().setOnClickListener(view -> {
                Intent intent = new Intent(view.getContext(), BookingDetailActivity.class);
                intent.putExtra(Constants.EXTRA_BOOKING_ID, booking.getId());
                view.getContext().startActivity(intent);
            });
            this.binding = binding;
        }
    }

    /**
     * Measures from the first date to the second and truncates to whole units, returning the
     * largest unit that is above zero. A 50-hour gap gives 2 days; 90 minutes gives 0 days, then 1
     * hour; 40 minutes gives 40 minutes. A gap under one minute gives 0 minutes.
     */
    public String getRelativeTimeSpanString(Date dateTime1, Date dateTime2) {
        DateTime firstDateTime = new DateTime(dateTime1);
        DateTime secondDateTime = new DateTime(dateTime2);
        Duration duration = new Duration(firstDateTime, secondDateTime);

        long days = duration.getStandardDays();

        if (days > 0) {
            return String.format(mContext.getResources().getString(com.lorvara.assets.R.string.string_format_activity_countdown),
                    days,
                    mContext.getResources().getString(com.lorvara.assets.R.string.datetime_days)
            );
        }

        long hours = duration.getStandardHours();

        if (hours > 0) {
            return String.format(mContext.getResources().getString(com.lorvara.assets.R.string.string_format_activity_countdown),
                    hours,
                    mContext.getResources().getString(com.lorvara.assets.R.string.CommonTimeHours)
            );
        }

        long minutes = duration.getStandardMinutes();

        return String.format(mContext.getResources().getString(com.lorvara.assets.R.string.string_format_activity_countdown),
                minutes,
                mContext.getResources().getString(com.lorvara.assets.R.string.CommonTimeMins)
        );
    }
}
