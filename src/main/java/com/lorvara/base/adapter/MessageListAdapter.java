/*
 * Shows a list of Message items in a RecyclerView, one inflated item layout per row. The adapter
 * holds the list and an optional click callback, and onBindViewHolder passes each message, the
 * Context and the callback to ViewHolder.bind. bind fills the header, the optional body, the time
 * and a type icon. It also turns every key of the message's URL object into a regex whose matches
 * in the header and body link to that key's value. The holder keeps the last bound message, so a
 * row click reports whatever message the row currently shows.
 */
package com.lorvara.base.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvara.assets.R;
import com.lorvara.base.model.Message;
import com.lorvara.bike.databinding.LayoutMessageListItemBinding;
import com.lorvara.fun.utils.DateTimeFormatUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private static final String TAG = "MessageListAdapter";
    private final Context mContext;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked to read
     * it.
     */
    private List<Message> mDataList;
    /**
     * May be null; the holder checks it before each call, so a null value only disables row
     * clicks.
     */
    private final MessageListAdapter.onClickListener mOnClickListener;

    public MessageListAdapter(Context context, @Nullable List<Message> dataList,
                              @Nullable MessageListAdapter.onClickListener onClickListener) {
        mContext = context;
        setDataList(dataList);
        mOnClickListener = onClickListener;
    }

    /**
     * Keeps the caller's list by reference and does not call any notify method, so visible rows
     * only change once the adapter is told about the change.
     */
    public void setDataList(@Nullable List<Message> dataList) {
        mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutMessageListItemBinding binding = LayoutMessageListItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // RecyclerView only binds positions from 0 to getItemCount() - 1, so the list is non-null
        // here.
        Message msg = mDataList.get(position);
        holder.bind(mContext, msg, mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Row click callback; message is the one most recently bound to the clicked row, not
     * necessarily the first one it showed.
     */
    public interface onClickListener {
        void onClick(View itemView, Message message);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Replaced on every bind; the row listener reads it at click time, so a recycled holder
         * reports its latest message.
         */
        public Message message;

        public MessageListAdapter.onClickListener onClickListener;
        LayoutMessageListItemBinding binding;

        public ViewHolder(@NonNull LayoutMessageListItemBinding binding) {
            super(binding.getRoot());
            // Installed once per holder when it is created; because it reads the fields when
            // clicked, it stays correct across rebinds.
            binding.getRoot().setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(v, message);
                }
            });
            this.binding = binding;
        }

        public void bind(Context context, Message msg, MessageListAdapter.onClickListener onClickListener) {
            boolean isMsgShow;

            // Body is shown only when it has text and differs from the header, e.g. header
            // "Payment", body "Paid" shows it; header and body both "Paid", or an empty or null
            // body, hides it. isEmpty runs first, so equals is never called on a null body.
            isMsgShow = !TextUtils.isEmpty(msg.getMsg()) && !msg.getMsg().equals(msg.getHeader());

            message = msg;
            this.onClickListener = onClickListener;

            // Header:
            String header = msg.getHeader();
            // A null or empty header falls back to the string resource, so the row never shows a
            // blank title.
            if (header != null && !header.isEmpty()) {
                binding.msgHeader.setText(msg.getHeader());
            } else {
                binding.msgHeader.setText(R.string.messageTypeSystem);
            }

            // Content
            if (isMsgShow) {
                binding.msgContent.setText(msg.getMsg());
                binding.msgContent.setVisibility(View.VISIBLE);
            } else {
                // GONE collapses the space; both branches set visibility because a recycled holder
                // may still carry the previous row's state.
                binding.msgContent.setVisibility(View.GONE);
            }

            // Each entry is one link rule: the key is a regex and the value is read as a string
            // URL; an empty object adds no links.
            JsonObject urlObject = msg.getUrlObject();
            for (Map.Entry<String, JsonElement> entry : urlObject.entrySet()) {

                // The key is compiled as a Java regex, so a key that is not valid regex throws
                // PatternSyntaxException here.
                Pattern pattern = Pattern.compile(entry.getKey());

                // Ignores the matched text and returns the entry's value, so every match of this
                // key links to the same target; e.g. key "Help" with value V turns each "Help" in
                // the text into a link to V.
                Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
                    public String transformUrl(final Matcher match, String url) {
                        return entry.getValue().getAsString();
                    }
                };
                // No match filter is passed, so every regex match in the header becomes a link.
                Linkify.addLinks(binding.msgHeader, pattern, null, null, transformFilter);

                // The body is only linked when it is shown, since a hidden body is not read.
                if (isMsgShow) {
                    Linkify.addLinks(binding.msgContent, pattern, null, null, transformFilter);
                }
            }

            // Datetime:
            binding.msgDatetime.setText(DateTimeFormatUtils.getInstance()
                    .getDateTimeString(msg.getCreatedAt()));

            // Icon:
            String iconType = msg.getIconType();
            // A null icon type skips the switch and goes to the else branch, which gives the
            // system look.
            if (iconType != null) {

                // Common tint for the typed icons; the system/default branch below replaces it
                // with the secondary color.
                ImageViewCompat.setImageTintList(binding.headerImage,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.tint_messageActivity)));

                // Unknown strings fall through to default, e.g. "lock" gets the lock drawable and
                // lock background, while "xyz" gets the system look.
                switch (iconType) {
                    case "cs":
                        binding.headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_type_cs));
                        binding.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.icon_background_message_type_cs));
                        break;
                    case "lock":
                        binding.headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_type_lock));
                        binding.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.icon_background_message_type_lock));
                        break;
                    case "park":
                        binding.headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_type_park));
                        binding.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.icon_background_message_type_park));
                        break;
                    case "payment":
                        binding.headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_type_payment));
                        binding.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.icon_background_message_type_payment));
                        break;
                    case "promote":
                        binding.headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_type_promote));
                        binding.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.icon_background_message_type_promote));
                        break;
                    case "return":
                        binding.headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_type_return));
                        binding.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.icon_background_message_type_return));
                        break;
                    // "system" and any unrecognised type share this look: transparent background
                    // and the secondary tint in place of the common one.
                    case "system":
                    default:
                        binding.headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_type_system));
                        binding.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        ImageViewCompat.setImageTintList(binding.headerImage,
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary)));

                        break;
                }

            } else {
                // Same look as the "system" case, so a missing type and the system type are shown
                // alike.
                binding.headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_type_system));
                binding.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                ImageViewCompat.setImageTintList(binding.headerImage,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary)));
            }
            // SRC_IN draws the tint color only where the drawable has pixels, so the icon keeps
            // its shape but takes the tint color; it is set on every bind.
            ImageViewCompat.setImageTintMode(binding.headerImage, PorterDuff.Mode.SRC_IN);
        }

    }
}
