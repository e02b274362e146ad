/*
 * A chat screen that sends typed text to AIChatbotViewModel and shows the message list it
 * publishes through uiState. onCreate wires the views, toolbar, call button, list, send button,
 * FAB, state observer and window insets in that order; later steps rely on the lateinit fields set
 * by initViews. Each state update replaces the contents of messageList, the list the ArrayAdapter
 * reads, and then decides whether to jump to the bottom. Rows show a user bubble, a typing
 * spinner, an error text or Markdown rendered by Markwon, plus a copy/delete menu opened by long
 * press that the hideAllActionMenus calls close from many places.
 */
package com.lorvara.bike.feature.shared.aichatbot.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.lorvara.bike.core.model.AIChatMessageModel
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.aichatbot.ui.AIChatbotViewModel
import com.lorvara.bike.feature.shared.aichatbot.R
import com.lorvara.assets.R as AssetsR
import dagger.hilt.android.AndroidEntryPoint
import io.noties.markwon.Markwon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(AppCompatActivity::class)
class AIChatbotActivity : Hilt_AIChatbotActivity() {

    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes of this
     * activity.
     */
    private val viewModel: AIChatbotViewModel by viewModels()
    /**
     * The adapter is built on this exact list object, so the observer refills it in place with
     * clear and addAll instead of assigning a new list.
     */
    private val messageList = ArrayList<AIChatMessageModel>()

    private lateinit var adapter: ArrayAdapter<AIChatMessageModel>
    /**
     * Created in onCreate before setupListView, because getView uses it to render bot replies.
     */
    lateinit var markwon: Markwon

    private lateinit var listView: ListView
    private lateinit var textContentInput: EditText
    private lateinit var btnSend: Button
    private lateinit var emptyView: TextView
    private lateinit var ivPhoneCall: ImageView
    private lateinit var fabScrollToBottom: FloatingActionButton
    /**
     * Mirrors whether the FAB is shown, so show() and hide() are called only when the state
     * actually changes during scrolling.
     */
    private var isFabVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_chatbot)

        markwon = Markwon.create(this)

        initViews()
        initToolbar()  // Sets up Toolbar and Navigation icon
        setupCallButton()
        setupListView()
        setupSendButton()
        setupFab()
        observeViewModel()
        setupEdgeToEdge()  // Apply edge-to-edge and handle system insets with SystemUiHelper


        // messageList is filled only by the uiState observer, and LiveData calls it once the
        // lifecycle is started, so this check sees the list before any state has arrived.
        if (messageList.isEmpty()) {
            val welcomeMessage = getString(AssetsR.string.aiCsPlaceholderMsg)
            viewModel.addWelcomeMessage(welcomeMessage)
        }
    }

    /**
     * Must run before every other setup step; touching a lateinit field before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private fun initViews() {
        listView = findViewById(R.id.listview)
        textContentInput = findViewById(R.id.text_content)
        btnSend = findViewById(R.id.btn_send)
        emptyView = findViewById(android.R.id.empty)
        ivPhoneCall = findViewById(R.id.iv_phone_call)
        fabScrollToBottom = findViewById(R.id.fab_scroll_to_bottom)
    }

    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.navigationIcon?.setTint(Color.WHITE)
        // The toolbar's up arrow simply closes this screen.
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }



    private fun setupListView() {
        // The resource id passed here names the TextView that ArrayAdapter fills with the item's
        // toString(); getView then overrides that text and the row's visibility for each message
        // kind.
        adapter = object : ArrayAdapter<AIChatMessageModel>(
            this,
            R.layout.ai_chat_row_chat_details,
            R.id.text_content,
            messageList
        ) {
            // Rows are recycled through convertView, so every branch resets the visibility of all
            // three content views and the action row, and rebinds every listener; otherwise a
            // reused row would keep another message's state.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val message = getItem(position)

                val textContent = view.findViewById<TextView>(R.id.text_content)
                val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_ai_typing)
                val textErrorMessage = view.findViewById<TextView>(R.id.text_error_message)
                val threadCard = view.findViewById<CardView>(R.id.lyt_thread)

                val lytActions = view.findViewById<LinearLayout>(R.id.lyt_actions)
                val btnCopy = view.findViewById<TextView>(R.id.btn_copy)
                val btnDelete = view.findViewById<TextView>(R.id.btn_delete)

                message?.let {
                    lytActions.visibility = View.GONE
                    if (it.isFromMe) {
                        textContent.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        textErrorMessage.visibility = View.GONE
                        textContent.text = it.content
                    } else {
                        // A loading flag wins over an error flag when both are set.
                        when {
                            it.isLoading -> {
                                textContent.visibility = View.GONE
                                progressBar.visibility = View.VISIBLE
                                textErrorMessage.visibility = View.GONE
                            }
                            it.isError -> {
                                textContent.visibility = View.GONE
                                progressBar.visibility = View.GONE
                                textErrorMessage.visibility = View.VISIBLE
                                textErrorMessage.text = it.content
                            }
                            else -> {
                                textContent.visibility = View.VISIBLE
                                progressBar.visibility = View.GONE
                                textErrorMessage.visibility = View.GONE
                                // When content is null, the text stays whatever super.getView put
                                // there from the item's toString().
                                it.content?.let { content ->
                                    markwon.setMarkdown(textContent, content)
                                }
                            }
                        }
                    }

                    // The cast requires the card to sit in a RelativeLayout. Each branch both adds
                    // one alignment rule and removes the other, because recycled params still
                    // carry the rule from the previous message.
                    val params = threadCard.layoutParams as RelativeLayout.LayoutParams
                    if (it.isFromMe) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_END)
                        params.removeRule(RelativeLayout.ALIGN_PARENT_START)
                        threadCard.setCardBackgroundColor(resources.getColor(AssetsR.color.amber200))
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_START)
                        params.removeRule(RelativeLayout.ALIGN_PARENT_END)
                        threadCard.setCardBackgroundColor(resources.getColor(AssetsR.color.white))
                    }
                    threadCard.layoutParams = params

                    // Formats the epoch-millisecond timestamp as 24-hour local time, e.g. a
                    // message sent at 2:05 pm shows "14:05".
                    val timeString = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(it.timestamp))
                    view.findViewById<TextView>(R.id.text_time).text = timeString

                    threadCard.setOnClickListener(null)
                    threadCard.setOnLongClickListener(null)
                    btnCopy.setOnClickListener(null)
                    btnDelete.setOnClickListener(null)

                    // A long press toggles this row's menu; before opening it, menus on other
                    // visible rows are closed by adapter position. Returning true consumes the
                    // event so the click listener does not also fire.
                    threadCard.setOnLongClickListener {
                        if (lytActions.visibility == View.VISIBLE) {
                            lytActions.visibility = View.GONE
                        } else {
                            hideAllActionMenusExcept(parent as ListView, position)
                            lytActions.visibility = View.VISIBLE
                        }
                        true
                    }

                    // A short tap closes this row's open menu. Otherwise it scans the other
                    // visible rows, and at the first open menu found it closes all menus and
                    // stops.
                    threadCard.setOnClickListener {
                        if (lytActions.visibility == View.VISIBLE) {
                            lytActions.visibility = View.GONE
                        } else {
                            val parentListView = parent as ListView
                            for (i in 0 until parentListView.childCount) {
                                val child = parentListView.getChildAt(i)
                                if (parentListView.getPositionForView(child) != position) {
                                    child.findViewById<View>(R.id.lyt_actions)?.let { actions ->
                                        if (actions.visibility == View.VISIBLE) {
                                            hideAllActionMenus()
                                            return@setOnClickListener
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The lambda's own parameter is ignored, so it here is still the bound
                    // message, and its content is what gets copied as plain text.
                    btnCopy.setOnClickListener { _ ->
                        val clipboard =
                            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("Copied Text", it.content)
                        clipboard.setPrimaryClip(clip)
                        Snackbar.make(view, "Message copied", Snackbar.LENGTH_SHORT).show()
                        lytActions.visibility = View.GONE
                    }

                    // Deletion goes through the view model; the row disappears once the new state
                    // reaches the observer and refills messageList.
                    btnDelete.setOnClickListener { _ ->
                        viewModel.deleteMessage(it)
                        lytActions.visibility = View.GONE
                    }

                } ?: run {
                    textContent.text = ""
                    progressBar.visibility = View.GONE
                    textErrorMessage.visibility = View.GONE
                    lytActions.visibility = View.GONE
                }
                return view
            }
        }

        listView.adapter = adapter
        listView.emptyView = emptyView
        // In normal transcript mode the list follows new data to the bottom only when its last row
        // is already visible.
        listView.transcriptMode = ListView.TRANSCRIPT_MODE_NORMAL

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            // lastVisibleItem is one past the last visible index. With first 5, 4 visible and 10
            // total it is 9 < 10, so the FAB shows; with first 6 it is 10, so the FAB hides.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (totalItemCount == 0) return

                val lastVisibleItem = firstVisibleItem + visibleItemCount
                if (lastVisibleItem < totalItemCount) {
                    if (!isFabVisible) {
                        fabScrollToBottom.show()
                        isFabVisible = true
                    }
                } else {
                    if (isFabVisible) {
                        fabScrollToBottom.hide()
                        isFabVisible = false
                    }
                }
            }
        })

        // A touch below the last row maps to INVALID_POSITION and closes all menus. Returning
        // false leaves normal scrolling and row clicks intact.
        listView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val x = event.x
                val y = event.y
                val position = listView.pointToPosition(x.toInt(), y.toInt())

                if (position == AdapterView.INVALID_POSITION) {
                    hideAllActionMenus()
                }
            }
            false
        }
    }


    /**
     * Only rows currently attached to the list are reached; rows that scroll back in get their
     * menu hidden again by getView.
     */
    fun hideAllActionMenus() {
        for (i in 0 until listView.childCount) {
            val childView = listView.getChildAt(i)
            childView.findViewById<LinearLayout>(R.id.lyt_actions)?.visibility = View.GONE
        }
    }

    /**
     * Compares adapter positions rather than child indexes, because child 0 is the first visible
     * row, not item 0.
     */
    fun hideAllActionMenusExcept(listView: ListView, currentPosition: Int) {
        for (i in 0 until listView.childCount) {
            val childView = listView.getChildAt(i)
            if (listView.getPositionForView(childView) != currentPosition) {
                childView.findViewById<LinearLayout>(R.id.lyt_actions)?.visibility = View.GONE
            }
        }
    }


    private fun setupFab() {
        fabScrollToBottom.setOnClickListener {
            listView.smoothScrollToPosition(adapter.count - 1)
            hideAllActionMenus()
        }
    }

    private fun setupSendButton() {
        // Starts disabled; afterTextChanged re-checks every edit, so text that is empty or only
        // whitespace keeps the button off.
        btnSend.isEnabled = false

        textContentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                btnSend.isEnabled = !s.isNullOrBlank()
            }
        })

        textContentInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideAllActionMenus()
            }
        }

        textContentInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideAllActionMenus()
            }
            false
        }

        btnSend.setOnClickListener {
            // Trimming matches the blank check above, so surrounding spaces are never sent.
            val text = textContentInput.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.sendMessage(text)
                // Clearing the field fires afterTextChanged, which disables the button again.
                textContentInput.setText("")
                hideKeyboard()
                hideAllActionMenus()
            }
        }
    }

    private fun setupCallButton() {
        ivPhoneCall.setOnClickListener {
            hideAllActionMenus()
            // ACTION_DIAL opens the dialer with the number filled in without placing the call.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.fromParts("tel", "+85200000000", null)
            }
            startActivity(intent)
        }
    }

    private fun observeViewModel() {
        // The old size and last message are captured before messageList is overwritten, since the
        // scroll decisions below compare old and new state.
        viewModel.uiState.observe(this) { state ->
            val oldMessageCount = messageList.size
            val wasListEmpty = messageList.isEmpty()
            val newMessageAdded = state.messages.size > oldMessageCount
            val previousLastMessage = if (!wasListEmpty) messageList.lastOrNull() else null

            messageList.clear()
            messageList.addAll(state.messages)
            adapter.notifyDataSetChanged()

            var didScrollAutomatically = false

            if (state.messages.isNotEmpty()) {
                val currentLastMessage = state.messages.last()
                // True for any growth whose last message differs from the previous last and is not
                // an error, including a new bot placeholder. Example: the list goes from 3 to 4
                // items and the 4th is new, so the view jumps to the bottom.
                val isNewUserMessage = newMessageAdded && currentLastMessage != previousLastMessage && !currentLastMessage.isError
                // A bot message still loading forces a jump even when the count did not change.
                val isInitialScroll = currentLastMessage.isLoading && !currentLastMessage.isFromMe

                if (isNewUserMessage || isInitialScroll) {
                    // setSelection jumps without animation, unlike the FAB's smooth scroll.
                    listView.setSelection(adapter.count -1)
                    didScrollAutomatically = true
                }
            }

            if (!didScrollAutomatically && state.messages.isNotEmpty()) {
                // Keep the user's position when nothing new arrived and they scrolled up
                val userScrolledUp = !newMessageAdded && listView.lastVisiblePosition < adapter.count - 1
                // Example: with 10 items and last visible position 8, 8 >= 8 holds, so the view
                // jumps to item 9; at position 5 with nothing new, the user's place is kept.
                if (!userScrolledUp && listView.lastVisiblePosition >= adapter.count - 2) {
                    listView.setSelection(adapter.count - 1)
                }
            }

            val error = state.error
            if (error != null) {
                // The error is shown once and cleared right away, so a later emission does not
                // show the same Snackbar again.
                Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
    }

    private fun hideKeyboard() {
        // Does nothing when no view holds focus, since there is no window token to pass.
        currentFocus?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun setupEdgeToEdge() {
        val toolbar: View = findViewById(R.id.toolbar)
        SystemUiHelper.setupEdgeToEdgeWithInsets(
            this,
            toolbar,
            false,
            false
        )

        val inputBar: View = findViewById(R.id.input_bar)
        // Captured once so each insets pass adds to the layout's own padding rather than to
        // padding already increased by an earlier pass.
        val initialPaddingBottom = inputBar.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(inputBar) { v, insets ->
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime()) // For keyboard

            // The maximum is taken, not the sum, because the keyboard inset is measured from the
            // window bottom and already covers the navigation bar. Example: nav 48, keyboard 900
            // gives initial + 900.
            v.updatePadding(
                bottom = initialPaddingBottom + maxOf(navBarInsets.bottom, imeInsets.bottom)
            )
            // The insets are returned unconsumed so child views still receive them.
            insets
        }
    }
}
