/*
 * Shows feedback tags in a RecyclerView, with each tag's selected state stored on the
 * FeedBackItemBean objects of the caller's list. Tapping a tag flips its selection, gives it an id
 * derived from its position, notifies the registered listener and restyles the tag in place.
 * getSelectedItemData later gathers the ids of all selected beans.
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

public class FeedBackRVAdapter extends RecyclerView.Adapter<FeedBackRVAdapter.FeedBackViewHolder> {

    private List<FeedBackItemBean> data;
    private Context context;
    private OnFeedBackItemClickListener mOnItemClickListener;
    private int layoutPosition;
    /**
     * Reused for every getSelectedItemData call, so a list returned earlier is cleared and
     * refilled by the next call.
     */
    private List<String> selectedDataPosition;

    public FeedBackRVAdapter(Context context, List<FeedBackItemBean> data) {
        this.context = context;
        this.data = data;
        selectedDataPosition = new ArrayList<>();
    }

    public void setOnItemClickListener(OnFeedBackItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public List<String> getSelectedItemData() {
        selectedDataPosition.clear();
        for (FeedBackItemBean feedBackItemBean : data) {
            if (feedBackItemBean.isSelected()) {
                selectedDataPosition.add(feedBackItemBean.getId());
            }
        }
        return selectedDataPosition;
    }

    public interface OnFeedBackItemClickListener {
        void onItemClick(View view, String data, int position);
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so layout parameters from the root of layout_feedback_item
        // are not applied.
        View view = View.inflate(context, R.layout.layout_feedback_item, null);
        return new FeedBackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FeedBackViewHolder holder, int position) {
        holder.textView.setText(data.get(position).getContent());
        // Styling is set on every bind so recycled holders match their bean's current selection.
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
                // Uses the holder's current layout position at click time rather than the position
                // it was bound with.
                layoutPosition = holder.getLayoutPosition();
                boolean changeSelect = !data.get(layoutPosition).isSelected();
                data.get(layoutPosition).setSelected(changeSelect);
                // Ids skip values: positions 0 and 1 get "1" and "2", while position 2 gets "6"
                // and position 3 gets "7". The id is set on every tap, whether the tag ends up
                // selected or not.
                data.get(layoutPosition).setId(String.valueOf(layoutPosition > 1 ? layoutPosition + 4 : layoutPosition + 1));
                // Called without a null check, so setOnItemClickListener must be called before any
                // tag is tapped.
                mOnItemClickListener.onItemClick(holder.itemView, data.get(layoutPosition).getContent(), layoutPosition);
                // The tag is restyled directly instead of through a rebind, giving the same look
                // onBindViewHolder applies.
                if (data.get(layoutPosition).isSelected()) {
                    holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_selected);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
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
    public long getItemId(int i) {
        return i;
    }

    class FeedBackViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        FeedBackViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_feedback_item);
        }
    }
}
