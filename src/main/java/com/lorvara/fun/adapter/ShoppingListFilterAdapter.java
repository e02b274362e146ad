/*
 * Backs a single-choice list of filter options. Each row shows a label from the label array, with
 * a radio button that is checked only at the stored selected index. Tapping a row or its radio
 * button posts a ShoppingListFilterItemSelectedEvent with the label and value at that index. It
 * then stores that index and rebinds the rows so only the tapped one shows as checked.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvara.bike.databinding.ListViewShoppingListFilterItemBinding;
import com.lorvara.fun.event.ShoppingListFilterItemSelectedEvent;

import org.greenrobot.eventbus.EventBus;

public class ShoppingListFilterAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    String[] mFilterLabelStringArray;
    String[] mFilterValueStringArray;
    /**
     * Index of the checked row; it starts at 0, so the first label shows checked before any tap.
     */
    int selectedPosition = 0;

    /**
     * The arrays pair up by index, and the value array must be at least as long as the label
     * array. The row count comes from the labels, while a click reads both arrays.
     */
    public ShoppingListFilterAdapter(Context context, String[] filterLabelStringArray, String[] filterValueStringArray) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mFilterLabelStringArray = filterLabelStringArray;
        mFilterValueStringArray = filterValueStringArray;
    }

    @Override
    public int getCount() {
        return mFilterLabelStringArray.length;
    }

    @Override
    public Object getItem(int position) {
        return mFilterLabelStringArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewShoppingListFilterItemBinding binding;
        View view;
        ViewHolder viewHolder;

        //When it checks new view, it will be null. If not null, it will reuse the view.
        if (convertView == null) {
            binding = ListViewShoppingListFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            view = binding.getRoot();
            viewHolder = new ViewHolder(binding);
            view.setTag(viewHolder);
        } else {
            // A recycled row carries the ViewHolder that was tagged on it at inflation, so its
            // binding is reused instead of inflated again.
            viewHolder = (ViewHolder) convertView.getTag();
            binding = viewHolder.binding;
            view = convertView;
        }

        String s = mFilterLabelStringArray[position];
        binding.shoppingListFilterLabel.setText(s);

        if (selectedPosition >= 0) {
            // The check is set both ways on every bind, since a recycled row may still show the
            // previous row's check.
            binding.shoppingListFilterItemRadioButton.setChecked(position == selectedPosition);
        }
        binding.shoppingListFilterItemRadioButton.setTag(position);
        binding.shoppingListFilterItemContainer.setTag(position);
        binding.shoppingListFilterItemContainer
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleOnItemClick(view, position);
                    }
                });

        // The radio button consumes its own taps, so it needs the same listener; otherwise a tap
        // on it would check it without posting the event or moving the selection.
        binding.shoppingListFilterItemRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOnItemClick(view, position);
            }
        });

        return view;
    }

    private void handleOnItemClick(android.view.View v, final int position) {
        EventBus.getDefault().post(new ShoppingListFilterItemSelectedEvent(mFilterLabelStringArray[position], mFilterValueStringArray[position]));

        selectedPosition = position;
        // Rebinds the visible rows so the old selection unchecks and the new one checks.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class ViewHolder {
        ListViewShoppingListFilterItemBinding binding;

        public ViewHolder(ListViewShoppingListFilterItemBinding listViewShoppingListFilterItemBinding) {
            binding = listViewShoppingListFilterItemBinding;
        }
    }
}
