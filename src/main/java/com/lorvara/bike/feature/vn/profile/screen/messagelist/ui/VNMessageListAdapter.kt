/*
 * Binds MessageListItem rows for the message list. submitList swaps in a whole new list and
 * redraws every row. Each bind sets the header, which falls back to the system-message string, and
 * shows content only when the item allows it. It then turns urlMappings patterns into links and
 * fills in the formatted time and the icon.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.model.messagelist.MessageListItem
import com.lorvara.bike.core.ui.messagelist.MessageIconBinder
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.vn.profile.databinding.ItemVnMessageListItemBinding
import java.util.regex.Matcher
import java.util.regex.Pattern

class VNMessageListAdapter : RecyclerView.Adapter<VNMessageListAdapter.ViewHolder>() {

    /**
     * Holds the list reference as given. It is replaced wholesale and never edited in place.
     */
    private var items: List<MessageListItem> = emptyList()

    fun submitList(newItems: List<MessageListItem>) {
        items = newItems
        // There is no diffing, so every state emission rebinds all visible rows, even if the list
        // is unchanged.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVnMessageListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(
        private val binding: ItemVnMessageListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MessageListItem) {
            // header：空白時顯示系統訊息。
            val hHeader =   item.header
            if (hHeader.isNullOrBlank()) {
                binding.msgHeader.setText(R.string.messageTypeSystem)
            } else {
                binding.msgHeader.setText(hHeader)
            }

            // content：shouldShowContent() 時才顯示。
            val shouldShowContent = item.shouldShowContent()
            if (shouldShowContent) {
                binding.msgContent.setText( item.msg)
                binding.msgContent.visibility = View.VISIBLE
            } else {
                // Both branches set visibility because recycled holders keep whatever the previous
                // item left behind.
                binding.msgContent.visibility = View.GONE
            }

            // 超連結：Linkify 用 TransformFilter 把 pattern 替換成對應的 url。
            val links = item.urlMappings
            // A null mapping leaves the text without extra links.
            if (links != null) {
                for ((pattern, url) in links) {
                    // Each key is compiled as a regex on every bind. Every match in the text links
                    // to the same mapped url, because the transform ignores the matched text.
                    val p = Pattern.compile(pattern)
                    val transform = Linkify.TransformFilter { _: Matcher, _: String -> url }
                    Linkify.addLinks(binding.msgHeader, p, null, null, transform)
                    // Hidden content gets no links, since its text may still hold a previous
                    // item's message.
                    if (shouldShowContent) {
                        Linkify.addLinks(binding.msgContent, p, null, null, transform)
                    }
                }
            }

            // createdAt goes through DateUtils.formatDeviceTime, which decides the shown time
            // format.
            binding.msgDatetime.text = DateUtils.formatDeviceTime(item.createdAt)
            // icon
            MessageIconBinder.bind(binding.iconImage, item.resolveIconType())
        }
    }
}
