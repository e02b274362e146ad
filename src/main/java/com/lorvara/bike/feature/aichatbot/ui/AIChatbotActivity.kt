package com.lorvara.bike.feature.aichatbot.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.lorvara.bike.core.model.AIChatMessageModel
import com.lorvara.bike.feature.aichatbot.R
import dagger.hilt.android.AndroidEntryPoint
import io.noties.markwon.Markwon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * AIChatbotActivity - Main chat screen with ListView UI
 *
 * This activity manages a single chat session using ListView:
 * - Message list with automatic scrolling
 * - Message input and send functionality
 * - Phone call button for customer service
 * - Loading indicators
 * - Copy and delete actions on messages
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AIChatbotActivity : Hilt_AIChatbotActivity() {

    // ==================== View Variables ====================
    private lateinit var listView: ListView
    private lateinit var textContentInput: EditText
    private lateinit var btnSend: Button
    private lateinit var emptyView: TextView
    private lateinit var ivPhoneCall: ImageView
    private lateinit var fabScrollToBottom: FloatingActionButton

    // ==================== Lifecycle Variables ====================
    private val viewModel: AIChatbotViewModel by viewModels()
    private lateinit var adapter: ArrayAdapter<AIChatMessageModel>
    /**
     * This same list instance backs the adapter. The observer clears and refills it in place, so
     * assigning a new list to the field would leave the adapter showing stale items.
     */
    private val messageList: MutableList<AIChatMessageModel> = ArrayList()
    private var isFabVisible = false

    lateinit var markwon: Markwon

    // ==================== Lifecycle Override ====================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_chatbot)

        markwon = Markwon.create(this)

        // initViews must run first because the setup calls read its lateinit views. setupListView
        // must run before observeViewModel because the observer uses adapter.
        initViews()
        initToolbar()
        setupCallButton()
        setupListView()
        setupSendButton()
        setupFab()
        observeViewModel()
        setStatusBarColor()

        // Add welcome message when activity is first created
        if (messageList.isEmpty()) {
            val welcomeMessage = getString(com.lorvara.assets.R.string.aiCsPlaceholderMsg)
            viewModel.addWelcomeMessage(welcomeMessage)
        }
    }

    // ==================== Setup Functions ====================

    /**
     * Initialize all view references
     */
    private fun initViews() {
        listView = findViewById(R.id.listview)
        textContentInput = findViewById(R.id.text_content)
        btnSend = findViewById(R.id.btn_send)
        emptyView = findViewById(android.R.id.empty)
        ivPhoneCall = findViewById(R.id.iv_phone_call)
        fabScrollToBottom = findViewById(R.id.fab_scroll_to_bottom)
    }

    /**
     * Initialize toolbar with back button
     */
    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // The navigation icon only exists after setDisplayHomeAsUpEnabled, so the tint must come
        // after it.
        toolbar.navigationIcon?.setTint(Color.WHITE)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Setup ListView with custom adapter
     */
    private fun setupListView() {
        adapter = AIChatMessageAdapter()
        listView.adapter = adapter

        // Set empty view when list is empty
        listView.emptyView = emptyView

        // Enable automatic scrolling to show newest messages at bottom
        listView.transcriptMode = ListView.TRANSCRIPT_MODE_NORMAL

        // Setup scroll listener to show/hide FAB
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // With no items the FAB keeps whatever state it already has.
                if (totalItemCount == 0) return

                // Check if user is scrolled up (not at bottom)
                val isAtBottom = (firstVisibleItem + visibleItemCount) >= totalItemCount

                // The flag keeps show() and hide() from being called on every scroll frame; only
                // crossing the bottom edge toggles the FAB. Example: first 5, 4 visible, 9 total
                // gives 9 >= 9, so a partly visible last row counts as the bottom.
                if (!isAtBottom && !isFabVisible) {
                    // Show FAB when scrolled up from bottom
                    fabScrollToBottom.show()
                    isFabVisible = true
                } else if (isAtBottom && isFabVisible) {
                    // Hide FAB when at bottom
                    fabScrollToBottom.hide()
                    isFabVisible = false
                }
            }
        })

        // Hide action menus when tapping on empty space in ListView
        listView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val touchedPosition = listView.pointToPosition(event.x.toInt(), event.y.toInt())
                if (touchedPosition == ListView.INVALID_POSITION) {
                    // Touched empty area outside of message bubbles
                    hideAllActionMenus()
                }
            }
            // Returning false lets the ListView still handle scrolling and item clicks for this
            // touch.
            false // Let the event continue to be processed
        }
    }

    /**
     * Setup FAB to scroll to bottom
     */
    private fun setupFab() {
        fabScrollToBottom.setOnClickListener {
            listView.smoothScrollToPosition(adapter.count - 1)
            hideAllActionMenus()
        }
    }

    /**
     * Setup send button and text input with validation
     */
    private fun setupSendButton() {
        // Disable send button initially (empty input)
        btnSend.isEnabled = false

        // Monitor text changes for send button enable/disable
        textContentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input keeps the button disabled; the click handler trims again
                // before sending.
                btnSend.isEnabled = !s.isNullOrBlank()
            }
        })

        // Hide action menus when keyboard gains focus
        textContentInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideAllActionMenus()
            }
        }

        // Hide action menus when EditText is touched (including closing keyboard)
        textContentInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideAllActionMenus()
            }
            false // Let the event continue to be processed
        }

        btnSend.setOnClickListener {
            val question = textContentInput.text.toString().trim()
            if (question.isNotEmpty()) {
                viewModel.sendMessage(question)
                // Clearing the text fires afterTextChanged, which disables the send button again.
                textContentInput.setText("")
                hideKeyboard()
                // Hide all action menus when sending a message
                hideAllActionMenus()
            }
        }
    }

    /**
     * Setup phone call button
     */
    private fun setupCallButton() {
        ivPhoneCall.setOnClickListener {
            // Hide action menus when starting call
            hideAllActionMenus()
            val intent = Intent(Intent.ACTION_DIAL).apply {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // and needs no call permission.
                data = Uri.fromParts("tel", "+85200000000", null)
            }
            startActivity(intent)
        }
    }

    // ==================== ViewModel Observer ====================

    /**
     * Observe ViewModel state changes and update UI
     */
    private fun observeViewModel() {
        viewModel.uiState.observe(this) { state ->
            // Store previous state
            val wasEmpty = messageList.isEmpty()
            // The count and last message are captured before the list is replaced. hasNewMessages
            // compares sizes only, so a state that removes one message and adds another in the
            // same update counts as nothing new. Last messages are compared with equals, so a
            // longer list whose last item is unchanged does not force a scroll.
            val previousMessageCount = messageList.size
            val previousLastMessage = if (!wasEmpty) messageList.lastOrNull() else null

            // Check if new messages were added (count increased)
            val hasNewMessages = state.messages.size > previousMessageCount

            // Update messageList
            messageList.clear()
            messageList.addAll(state.messages)
            adapter.notifyDataSetChanged()

            val lastMessage = state.messages.lastOrNull()

            // Scroll to bottom if:
            // 1. A new, non-error message was added, or the AI is typing
            // 2. Otherwise only when the user is already at (or near) the bottom
            val shouldScrollToBottom = when {
                lastMessage == null -> false
                // && binds tighter than ||, so this reads as (a new, different, non-error last
                // message) or (a loading bubble not from the user). Either one forces a scroll
                // even when the user has scrolled up.
                hasNewMessages && lastMessage != previousLastMessage && !lastMessage.isError ||
                    lastMessage.isLoading && !lastMessage.isFromMe -> true
                // User has scrolled up and nothing new arrived: keep position
                !hasNewMessages && listView.lastVisiblePosition < adapter.count - 1 -> false
                else -> listView.lastVisiblePosition >= adapter.count - 2
            }

            // Force scroll to bottom immediately
            if (shouldScrollToBottom) {
                // setSelection jumps without animation, unlike the FAB's smoothScrollToPosition.
                listView.setSelection(adapter.count - 1)
            }

            // Show error snackbar if any
            state.error?.let { error ->
                Snackbar.make(
                    findViewById(android.R.id.content),
                    error,
                    Snackbar.LENGTH_LONG
                ).show()

                // Clearing the error keeps the snackbar from reappearing when the same state is
                // emitted again, for example after a configuration change.
                viewModel.clearError()
            }
        }
    }

    // ==================== Helper Functions ====================

    /**
     * Hide keyboard
     */
    private fun hideKeyboard() {
        currentFocus?.let { view ->
            val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Set status bar color based on theme colorPrimary
     */
    private fun setStatusBarColor() {
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val color = typedValue.data

        // Set the status bar color
        window.statusBarColor = color

        // Check if color is light or dark to determine status bar content color
        val isLightColor = isLightColor(color)
        if (isLightColor) {
            // Assigning systemUiVisibility replaces all previously set flags, not just the
            // light-status-bar bit.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = 0
        }
    }

    /**
     * Check if a color is light enough to use dark status bar content
     */
    private fun isLightColor(color: Int): Boolean {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // Weighted luminance in the range 0..1; the return is true when it exceeds 0.5. Example:
        // white gives 1.0 (light, so dark icons), pure red gives 0.299 (dark, so light icons).
        val luminance = (0.299 * red + 0.587 * green + 0.114 * blue) / 255
        return 1 - luminance < 0.5
    }

    /**
     * Hide action menus in all visible chat message bubbles
     * This is called when the keyboard is opened or a message is sent
     */
    fun hideAllActionMenus() {
        // Only rows currently attached as children of the ListView are touched.
        for (i in 0 until listView.childCount) {
            val itemView = listView.getChildAt(i)
            val actionMenu = itemView.findViewById<LinearLayout>(R.id.lyt_actions)
            if (actionMenu != null) {
                actionMenu.visibility = View.GONE
            }
        }
    }

    /**
     * Hide action menus in all visible chat message bubbles except for a specific position
     * This is called when showing a new action menu to ensure only one is visible at a time
     * 
     * @param listViewParent The ListView parent containing the chat messages
     * @param currentPosition The position of the message that should keep its action menu visible
     */
    fun hideAllActionMenusExcept(listViewParent: ListView, currentPosition: Int) {
        for (i in 0 until listViewParent.childCount) {
            val itemView = listViewParent.getChildAt(i)
            // Child index and adapter position differ once the list is scrolled, so the adapter
            // position is what gets compared with the bound position.
            val childPosition = listViewParent.getPositionForView(itemView)
            
            // Only hide menus on other message bubbles, not the current one
            if (childPosition != currentPosition) {
                val actionMenu = itemView.findViewById<LinearLayout>(R.id.lyt_actions)
                if (actionMenu != null) {
                    actionMenu.visibility = View.GONE
                }
            }
        }
    }


    // ==================== ListView Adapter ====================

    /**
     * Custom ArrayAdapter for AI Chat Messages
     */
    private inner class AIChatMessageAdapter : ArrayAdapter<AIChatMessageModel>(
        this@AIChatbotActivity,
        R.layout.ai_chat_row_chat_details,
        R.id.text_content,
        messageList
    ) {
        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // ArrayAdapter binds the item's toString() into text_content here. Each branch below
            // either overwrites or hides that text.
            val view = super.getView(position, convertView, parent)
            val message = getItem(position)

            val textContent = view.findViewById<TextView>(R.id.text_content)
            val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_ai_typing)
            val textErrorMessage = view.findViewById<TextView>(R.id.text_error_message)
            val textThread = view.findViewById<CardView>(R.id.lyt_thread)
            val lytActions = view.findViewById<LinearLayout>(R.id.lyt_actions)
            val btnCopy = view.findViewById<TextView>(R.id.btn_copy)
            val btnDelete = view.findViewById<TextView>(R.id.btn_delete)

            // Safety check
            if (message == null) {
                textContent.text = ""
                progressBar.visibility = View.GONE
                textErrorMessage.visibility = View.GONE
                lytActions.visibility = View.GONE
                return view
            }

            // Determine display mode based on message state
            when {
                // isFromMe is tested first, so a user message marked loading or error still
                // renders as plain content. For AI messages, loading takes precedence over error.
                message.isFromMe -> {
                    // User message: Show content, hide progress bar and error
                    textContent.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    textErrorMessage.visibility = View.GONE
                    textContent.text = message.content
                }
                message.isLoading -> {
                    // Loading state: Show progress bar, hide content and error message
                    textContent.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    textErrorMessage.visibility = View.GONE
                }
                message.isError -> {
                    // Error state: Show error message, hide progress bar and normal content
                    textContent.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    textErrorMessage.visibility = View.VISIBLE
                    textErrorMessage.text = message.content
                }
                else -> {
                    // Normal AI message: Show content with markdown, hide progress bar and error
                    textContent.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    textErrorMessage.visibility = View.GONE
                    message.content?.let { markwon.setMarkdown(textContent, it) }
                }
            }

            // Setup message bubble BACKGROUND and ALIGNMENT based on sender
            val layoutParams = textThread.layoutParams as RelativeLayout.LayoutParams
            if (message.isFromMe) {
                // Rows are recycled, so the opposite alignment rule must be removed or a reused
                // view would carry both.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)

                // Apply warm background for user messages
                textThread.setCardBackgroundColor(
                    resources.getColor(com.lorvara.assets.R.color.amber200)
                )
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)

                // Apply white background for AI messages
                textThread.setCardBackgroundColor(
                    resources.getColor(com.lorvara.assets.R.color.white)
                )
            }
            // Reassigning the params makes the view request a layout so the changed rules take
            // effect.
            textThread.layoutParams = layoutParams

            // Format and display timestamp
            val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Date takes milliseconds since the epoch; the time is shown in the device's default
            // locale and time zone.
            val textTime = view.findViewById<TextView>(R.id.text_time)
            textTime.text = dateFormat.format(Date(message.timestamp))

            // Remove old listeners to prevent stacking
            textThread.setOnClickListener(null)
            textThread.setOnLongClickListener(null)
            btnCopy.setOnClickListener(null)
            btnDelete.setOnClickListener(null)
            lytActions.visibility = View.GONE

            // Setup long press to show action buttons
            textThread.setOnLongClickListener {
                // Long press toggles this row's menu. Returning true consumes the gesture so the
                // click listener does not also fire.
                if (lytActions.visibility == View.VISIBLE) {
                    lytActions.visibility = View.GONE
                } else {
                    // Hide all other action menus before showing this one
                    hideAllActionMenusExcept(parent as ListView, position)
                    lytActions.visibility = View.VISIBLE
                }
                true
            }

            // Setup single click to hide action buttons when clicking on the message itself
            textThread.setOnClickListener {
                // Hide this message's action menu if it's visible
                if (lytActions.visibility == View.VISIBLE) {
                    lytActions.visibility = View.GONE
                    return@setOnClickListener
                }
                // Check if any other action menu is visible in the ListView
                val listViewParent = parent as ListView
                for (i in 0 until listViewParent.childCount) {
                    val itemView = listViewParent.getChildAt(i)
                    val childPosition = listViewParent.getPositionForView(itemView)
                    if (childPosition != position) {
                        val actionMenu = itemView.findViewById<View>(R.id.lyt_actions)
                        if (actionMenu != null && actionMenu.visibility == View.VISIBLE) {
                            // If other action menus are visible, hide all of them
                            hideAllActionMenus()
                            return@setOnClickListener
                        }
                    }
                }
            }

            // Copy Action
            btnCopy.setOnClickListener {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // "Copied Text" is only the clip label; the copied value is the message content.
                val clip = ClipData.newPlainText("Copied Text", message.content)
                clipboard.setPrimaryClip(clip)
                Snackbar.make(view, "Message copied", Snackbar.LENGTH_SHORT).show()
                lytActions.visibility = View.GONE
            }

            // Delete Action
            btnDelete.setOnClickListener {
                // message is the item bound to this row when getView ran. The row disappears once
                // the view model emits the updated state and the observer refreshes the list.
                viewModel.deleteMessage(message)
                lytActions.visibility = View.GONE
            }

            return view
        }
    }
}
