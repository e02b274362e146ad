/*
 * Shows recharge options as tappable tags, where exactly one position is highlighted at a time. A
 * tap stores the holder's layout position, rebinds every row so the highlight moves, and then
 * passes the tapped option to the registered listener. layoutPosition starts at 0, so the first
 * option is drawn as selected before any tap.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.RechargeOption;
import com.lorvara.utils.FormatSpecifierUtils;

import java.util.List;

public class RechargeRVAdapter extends RecyclerView.Adapter<RechargeRVAdapter.MyViewHolder> {
    private List<RechargeOption> options;
    private Context context;

    // Position of the currently selected option
    private int layoutPosition;

    public RechargeRVAdapter(Context context, List<RechargeOption> items) {
        this.context = context;
        this.options = items;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(RechargeOption data);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRechargeAccount;
        private TextView tvGiftAccount;
        private RelativeLayout relativeLayout;

        MyViewHolder(View view) {
            super(view);
            tvRechargeAccount = (TextView) view.findViewById(R.id.tv_recharge_item);
            tvGiftAccount = (TextView) view.findViewById(R.id.tv_recharge_item_tips);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_recharge_item);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater applies no layout params from the XML
        // root.
        View view = View.inflate(context, R.layout.layout_tag_recharge_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RechargeOption rechargeOption = options.get(position);
        // The amount is formatted through FormatSpecifierUtils using the
        // PayThisRechargeOptionAmount string.
        holder.tvRechargeAccount.setText(FormatSpecifierUtils.format(context, com.lorvara.assets.R.string.PayThisRechargeOptionAmount, rechargeOption.getAmount()));

        // Show the gift coupon amount only when the option has a coupon
        if (rechargeOption.getHasCoupon()) {
            holder.tvGiftAccount.setVisibility(View.VISIBLE);
            holder.tvGiftAccount.setText(FormatSpecifierUtils.format(context, com.lorvara.assets.R.string.GiveThatCouponAmount, rechargeOption.getCouponAmount()));
        } else {
            holder.tvGiftAccount.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, replacing the one left by the holder's previous
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remember the clicked position and refresh the selection state
                layoutPosition = holder.getLayoutPosition();
                // notifyDataSetChanged runs before the callback, so the highlight is already
                // scheduled to move by the time the listener reacts. Note that
                // options.get(position) below uses the index captured when this row was bound.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(options.get(position));
            }
        });

        // Highlight the selected option
        if (position == layoutPosition) {
            holder.relativeLayout.setBackgroundResource(R.drawable.bg_recharge_tag_selected);
            holder.tvRechargeAccount.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvGiftAccount.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.relativeLayout.setBackgroundResource(R.drawable.bg_recharge_tag_unselect);
            holder.tvRechargeAccount.setTextColor(context.getResources().getColor(com.lorvara.assets.R.color.black));
            holder.tvGiftAccount.setTextColor(context.getResources().getColor(com.lorvara.assets.R.color.grey700));
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public long getItemId(int position) {
        // The item ID is just the position, so IDs shift whenever the list changes.
        return position;
    }
}
