/*
 * Shows feedback text tags in a RecyclerView and lets the user toggle each one on or off. A tap
 * flips the selected flag on the bean in the shared data list, restyles that tag at once, and
 * reports the tap to the registered listener. getSelectedItemData later walks the same list and
 * collects the content of every selected bean. The click listener has to be set before the first
 * tap, because the click handler calls it directly.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.FeedBackItemBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackRVAdapterV2 extends RecyclerView.Adapter<FeedBackRVAdapterV2.FeedBackViewHolder> {

    private Context context;
    private List<FeedBackItemBean> data;
    private OnFeedBackItemClickListener mOnItemClickListener;
    /**
     * Holds content strings, not positions. The list is reused: each getSelectedItemData call
     * clears and refills it, so an earlier result changes on the next call.
     */
    private List<String> selectedDataPosition;
    private int layoutPosition;

    public FeedBackRVAdapterV2(Context context, List<FeedBackItemBean> data) {
        this.context = context;
        this.data = data;
        selectedDataPosition = new ArrayList<>();
    }

    public void setOnItemClickListener(OnFeedBackItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Returns the content of every bean whose selected flag is true, in list order, or an empty
     * list when none is selected.
     */
    public List<String> getSelectedItemData() {
        selectedDataPosition.clear();
        for (FeedBackItemBean s : data) {
            if (s.isSelected()) {
                selectedDataPosition.add(s.getContent());
            }
        }
        return selectedDataPosition;
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.layout_feedback_item_v2, null);
        return new FeedBackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedBackViewHolder holder, final int position) {
        // The styling here must match the click handler below, so that a recycled row shows the
        // same look the tap produced.
        holder.textView.setText(data.get(position).getContent());
        if (data.get(position).isSelected()) {
            holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_selected);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_unselect);
            holder.textView.setTextColor(context.getResources().getColor(com.lorvara.assets.R.color.grey700));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's current layout position at click time instead of the captured
                // position, so the tap acts on the bean now shown in this row.
                layoutPosition = holder.getLayoutPosition();
                boolean selected = data.get(layoutPosition).isSelected();
                data.get(layoutPosition).setSelected(!selected);
                // Stores a one-based id on each toggle, in either direction. For example, tapping
                // the third row sets its id to "3".
                data.get(layoutPosition).setId(String.valueOf(layoutPosition+1));
                // The second argument carries the tag's text, even though the interface names it
                // pos. The third is the zero-based index.
                mOnItemClickListener.onItemClick(holder.itemView,data.get(layoutPosition).getContent() ,layoutPosition );
                // Restyles the tapped view directly instead of rebinding through the adapter.
                if (data.get(layoutPosition).isSelected()) {
                    holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_selected);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_unselect);
                    holder.textView.setTextColor(context.getResources().getColor(com.lorvara.assets.R.color.grey700));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @desc 自定义单击事件接口
     */
    public interface OnFeedBackItemClickListener {
        /**
         * pos receives the tapped item's content text, and posArr receives its zero-based list
         * index.
         */
        void onItemClick(View v, String pos,int posArr);
    }

    class FeedBackViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        FeedBackViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_feedback_item_v2);
        }
    }
}
