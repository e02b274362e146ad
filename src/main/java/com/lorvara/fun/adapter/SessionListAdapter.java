/*
 * Feeds Session items to a ListView through BaseAdapter, showing each session's package title,
 * price and time span, with a radio button for one selected row. The session list and the selected
 * position are shared state. setSessions and setSelectedPosition both notify the adapter, so the
 * list redraws at once. getView reuses the ViewHolder kept in a recycled row's tag. Clicks on the
 * radio button or the container go to handleOnItemClick, which records the position, posts a
 * SessionItemSelectedEvent on the default EventBus and redraws.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.ListViewSessionItemBinding;
import com.lorvara.fun.event.SessionItemSelectedEvent;
import com.lorvara.fun.model.Session;
import com.lorvara.fun.utils.DateTimeFormatUtils;
import com.lorvara.fun.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SessionListAdapter extends BaseAdapter {

    private static final String TAG = "SessionListAdapter";
    private Context mContext;
    /**
     * -1 leaves every radio button unchecked, because getView compares each position against it.
     */
    private int mSelectedPosition = -1;
    private final LayoutInflater mLayoutInflater;
    private List<Session> mSessions;

    /**
     * Starts with an empty list so getCount and getView can run before any sessions arrive.
     */
    public SessionListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        setSessions(new ArrayList<Session>());
    }

    public SessionListAdapter(Context context, List<Session> sessions) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        setSessions(sessions);
    }

    /**
     * The selected position is kept across a new list, so it then points at the same index, not at
     * the same session.
     */
    public void setSessions(List<Session> sessions) {
        this.mSessions = sessions;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No null check; setSessions and the constructor must be given a non-null list.
        return mSessions.size();
    }

    @Override
    public Session getItem(int position) {
        return mSessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mSessions.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        ListViewSessionItemBinding binding;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            binding = ListViewSessionItemBinding.inflate(layoutInflater, parent, false);
            result = binding.getRoot();
            ViewHolder holder = new ViewHolder(binding);
            result.setTag(holder);
        } else {
            result = convertView;
            ViewHolder holder = (ViewHolder) result.getTag();
            binding = holder.binding;
        }

        final Session session = mSessions.get(position);
        // Each session must carry a package, since its title is read without a check.
        com.lorvara.fun.model.Package pack = session.getPack();
        binding.sessionListItemPackageTitle.setText(pack.getTitle());

        // Same pricing rule as the package lists, but taken from the session's own prices: price
        // 50 with original 60 shows 50 and a struck 60, while 0.0 shows 60 alone.
        if (session.getPrice() > 0.0) {
            binding.sessionListItemPackagePrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(session.getPrice())));
            binding.sessionListItemPackageOriginalPrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(session.getOriginalPrice())));
            binding.sessionListItemPackageOriginalPrice.setPaintFlags(binding.sessionListItemPackageOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.sessionListItemPackageOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            binding.sessionListItemPackagePrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(session.getOriginalPrice())));
            binding.sessionListItemPackageOriginalPrice.setVisibility(View.GONE);
        }

        // With an end time the row shows the period from start to end; without one, only the start
        // time.
        if (session.getEndAt() != null) {
            binding.sessionListItemSessionDuration.setText(DateTimeFormatUtils.getInstance().getTimePeriodString(session.getStartAt(), session.getEndAt()));
        } else {
            binding.sessionListItemSessionDuration.setText(DateTimeFormatUtils.getInstance().getTimeString(session.getStartAt()));
        }
        // Set on every bind, so a recycled row is unchecked unless its position matches the
        // selection.
        binding.sessionListItemRadioButton.setChecked(position == mSelectedPosition);
        // The tag carries the current position for handleOnItemClick, because recycled views
        // change position.
        binding.sessionListItemRadioButton.setTag(position);
        binding.sessionListItemRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnItemClick(v, session);
            }
        });
        binding.sessionListItemContainer.setTag(position);
        binding.sessionListItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnItemClick(v, session);
            }
        });
        return result;
    }

    private void handleOnItemClick(View v, Session session) {
        // The position is stored before the event is posted, so a subscriber that reads
        // getSelectedPosition during the post sees the new selection.
        mSelectedPosition = (int) v.getTag();
        EventBus.getDefault().post(new SessionItemSelectedEvent(session));
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        ListViewSessionItemBinding binding;

        public ViewHolder(ListViewSessionItemBinding item) {
            this.binding = item;
        }
    }
}
