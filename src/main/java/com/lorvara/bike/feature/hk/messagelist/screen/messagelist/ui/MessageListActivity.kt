/*
 * Shows a paged, pull-to-refresh list of the user's messages from MessageListViewModel. onCreate
 * wires up the toolbar, the RecyclerView and the swipe layout. Downward scrolls that reach the
 * last row call loadMore, and pulls call refresh. It then collects uiState while the activity is
 * started. Each state goes to render, which replaces the adapter's list, sets the refresh spinner,
 * and shows any error as a toast before telling the view model to consume it. Each row binds a
 * header, optional content with pattern-based links, a formatted date and an icon.
 */
package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.model.messagelist.MessageListItem
import com.lorvara.bike.core.ui.messagelist.MessageIconBinder
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.messagelist.databinding.ActivityMessageListBinding
import com.lorvara.bike.feature.hk.messagelist.databinding.ItemMessageListItemBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import kotlinx.coroutines.launch

/** HK messages: the user's messages, newest first, with pull to refresh and paging. */
@AndroidEntryPoint(AppCompatActivity::class)
class MessageListActivity : Hilt_MessageListActivity() {

    /**
     * Scoped to this activity through the viewModels delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel: MessageListViewModel by viewModels()

    /**
     * Assigned in onCreate before the collector starts, and render only runs from that collector,
     * so it is set whenever render reads it.
     */
    private lateinit var binding: ActivityMessageListBinding

    /**
     * Created together with the activity and attached to the RecyclerView in onCreate. Rows reach
     * it only through submitList.
     */
    private val adapter = MessageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        binding.toolbar.title = getString(R.string.MoreViewMessage)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page when the last row comes into view while scrolling down.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    // With 20 rows this runs once position 19 is visible (19 >= 20 - 1). It runs
                    // again on every later downward scroll event while that row stays visible, so
                    // loadMore can be called several times in a row.
                    viewModel.loadMore()
                }
            }
        })
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        // Collection runs only while the activity is at least STARTED. It is cancelled on stop and
        // launched again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
    }

    private fun render(state: MessageListUiState) {
        adapter.submitList(state.messages)
        // The spinner also stands in for a first load: loading with no messages yet shows it,
        // while loading more under an existing list does not.
        binding.swipeRefresh.isRefreshing = state.isRefreshing || (state.isLoading && state.messages.isEmpty())
        state.errorResId?.let { resId ->
            Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()
            // Called right after the toast, so the view model is told this error has been shown.
            viewModel.consumeError()
        }
    }

    private class MessageAdapter : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

        private var items: List<MessageListItem> = emptyList()

        /**
         * Replaces the whole list and redraws every row, without diffing old against new.
         */
        fun submitList(newItems: List<MessageListItem>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemMessageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount(): Int = items.size

        class ViewHolder(private val binding: ItemMessageListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: MessageListItem) {
                // A blank header falls back to the system-message label.
                val header = item.header
                if (header.isNullOrBlank()) binding.msgHeader.setText(R.string.messageTypeSystem) else binding.msgHeader.text = header
                val showContent = item.shouldShowContent()
                // Text is set before Linkify runs, because setting it afterwards would replace the
                // linked text. Setting it also drops links left over from a recycled row.
                binding.msgContent.text = item.msg
                binding.msgContent.visibility = if (showContent) View.VISIBLE else View.GONE
                // Each mapped pattern links to its url, whatever text it matched.
                item.urlMappings?.forEach { (pattern, url) ->
                    val transform = Linkify.TransformFilter { _, _ -> url }
                    // The header always gets the links. The content gets them only when it is
                    // visible, and each view compiles the pattern separately.
                    Linkify.addLinks(binding.msgHeader, Pattern.compile(pattern), null, null, transform)
                    if (showContent) Linkify.addLinks(binding.msgContent, Pattern.compile(pattern), null, null, transform)
                }
                binding.msgDatetime.text = DateUtils.formatDeviceTime(item.createdAt)
                MessageIconBinder.bind(binding.iconImage, item.resolveIconType())
            }
        }
    }

    companion object {
        /**
         * Builds a plain intent with no extras, since the screen reads no arguments.
         */
        fun createIntent(context: Context): Intent = Intent(context, MessageListActivity::class.java)
    }
}
