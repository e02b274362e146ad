/*
 * Backs a list of radio-button rows for filtering bookings: one row per label, with a parallel
 * array of values at the same indexes. Tapping a row or its radio button posts a
 * BookingListFilterItemSelectedEvent on the default EventBus with that label and value. It then
 * records the position as selected and redraws, so only that row stays checked. The first row
 * starts selected.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvara.bike.databinding.ListViewBookingListFilterItemBinding;
import com.lorvara.fun.event.BookingListFilterItemSelectedEvent;

import org.greenrobot.eventbus.EventBus;

public class BookingListFilterAdapter extends BaseAdapter {
    Context mContext;
    /**
     * getCount uses this array's length, so the values array needs at least as many entries for
     * every row's tap to find a value.
     */
    String[] mFilterLabelStringArray;
    String[] mFilterValueStringArray;
    LayoutInflater mLayoutInflater;
    /**
     * Starts at 0 and changes only in handleOnItemClick; getSelectedPosition exposes it.
     */
    int selectedPosition = 0;

    public BookingListFilterAdapter(Context aContext, String[] labels, String[] values) {
        mContext = aContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mFilterLabelStringArray = labels;
        mFilterValueStringArray = values;
    }

    @Override
    public int getCount() {
        return mFilterLabelStringArray.length;
    }

    @Override
    public Object getItem(int i) {
        return mFilterLabelStringArray[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ViewHolder{
        ListViewBookingListFilterItemBinding binding;
        public ViewHolder(ListViewBookingListFilterItemBinding binding) {
            this.binding = binding;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View mView = view;
        ListViewBookingListFilterItemBinding binding;
        // New rows keep their binding in a ViewHolder stored as the view's tag; recycled rows
        // reuse it instead of inflating again.
        if(mView == null){
            // Inflate
            binding = ListViewBookingListFilterItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            mView = binding.getRoot();
            mView.setTag(new ViewHolder(binding));
        } else {
            binding = ((ViewHolder)mView.getTag()).binding;
        }

        // Update the text for the tabs
        String filterName = mFilterLabelStringArray[position];
        binding.bookingListFilterLabel.setText(filterName);


        if(selectedPosition >= 0){
            // Each call sets this row's checked state, so a recycled row does not keep a stale
            // check.
            binding.bookingListFilterItemRadioButton.setChecked(position == selectedPosition);
        }

        binding.bookingListFilterItemRadioButton.setTag(position);
        // The radio button and the container both route to the same handler, so either tap selects
        // the row.
        binding.bookingListFilterItemRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOnItemClick(view, position);
            }
        });

        binding.bookingListFilterItemContainer.setTag(position);
        binding.bookingListFilterItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOnItemClick(view, position);
            }
        });

        return mView;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    private void handleOnItemClick(View view, int aPosition){
        // The event goes out before selectedPosition changes, so a subscriber delivered
        // synchronously during post still sees the old position through getSelectedPosition.
        EventBus.getDefault().post(new BookingListFilterItemSelectedEvent(mFilterLabelStringArray[aPosition], mFilterValueStringArray[aPosition]));
        selectedPosition = aPosition;
        notifyDataSetChanged();
    }
}
