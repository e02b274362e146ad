/*
 * Backs a ListView of saved payment cards taken from the card list of a StripeBean data object.
 * Each row shows the card's last four digits through a string placeholder, plus the brand. A long
 * press on the card view passes the row position and the card id to the registered listener.
 * refreshData swaps in a new card list, and setEmptyData clears the current one in place; both ask
 * the list to redraw.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.StripeBean;

import java.util.List;

public class MyCardListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds whatever list getCardlist returned. setEmptyData empties that same list object rather
     * than replacing it.
     */
    private List<StripeBean.DataBean.CardlistBean> cardBean;
    private OnCardViewLongClickListener onCardViewLongClickListener;

    public MyCardListAdapter(Context context, StripeBean.DataBean cardBean) {
        this.context = context;
        this.cardBean = cardBean.getCardlist();
    }

    /**
     * Replaces the list reference and redraws. The new DataBean must have a non-null card list,
     * because getCount reads its size.
     */
    public void refreshData(StripeBean.DataBean cardBean) {
        this.cardBean = cardBean.getCardlist();
        notifyDataSetChanged();
    }

    public void setEmptyData() {
        this.cardBean.clear();
        notifyDataSetChanged();
    }

    public void setOnCardViewLongClickListener(OnCardViewLongClickListener onCardViewLongClickListener) {
        this.onCardViewLongClickListener = onCardViewLongClickListener;
    }


    @Override
    public int getCount() {
        return cardBean.size();
    }

    @Override
    public StripeBean.DataBean.CardlistBean getItem(int position) {
        return cardBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CardDetailListViewHolder cardDetailListViewHolder;
        // Reuses the holder stored in the view's tag when ListView hands back a recycled row, and
        // creates and tags a new holder only for a fresh view.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cardDetailListViewHolder = new CardDetailListViewHolder();
            convertView = mInflater.inflate(R.layout.layout_card_list_item, null);
            convertView.setTag(cardDetailListViewHolder);
        } else {
            cardDetailListViewHolder = (CardDetailListViewHolder) convertView.getTag();
        }
        // The child views are looked up again on every call, even for recycled rows, so the holder
        // serves only as a carrier here.
        cardDetailListViewHolder.tvCardNumber = (TextView) convertView.findViewById(R.id.tv_credit_card_number);
        cardDetailListViewHolder.tvCardBrand = (TextView) convertView.findViewById(R.id.tv_card_brand);
        cardDetailListViewHolder.cardView = (CardView) convertView.findViewById(R.id.card_view_credit);
        // Fills the card-number placeholder string with the card's last four digits through
        // String.format.
        cardDetailListViewHolder.tvCardNumber.setText(String.format(context.getResources().getString(com.lorvara.assets.R.string.text_card_number_place_holder), cardBean.get(position).getLast4()));
        cardDetailListViewHolder.tvCardBrand.setText(cardBean.get(position).getBrand());
        // A new listener is attached on every bind, so the position it captures always matches the
        // row now shown. Returning true consumes the long press. The long-click listener must be
        // set before a long press happens.
        cardDetailListViewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onCardViewLongClickListener.onCardViewLongClick(position, cardBean.get(position).getId());
                return true;
            }
        });
        return convertView;
    }


    private class CardDetailListViewHolder {
        private TextView tvCardNumber;
        private TextView tvCardBrand;
        private CardView cardView;
    }

    public interface OnCardViewLongClickListener {
        /**
         * postion is the row index, and cardID is the id of the card at that row.
         */
        void onCardViewLongClick(int postion, String cardID);
    }
}
