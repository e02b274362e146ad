/*
 * Shows the user's feedback reports in a list, narrowed by a search term and an optional start and
 * end date, and opens a details screen for a tapped report. Text edits and date-picker choices are
 * pushed into the view model. Its observed state then drives the adapter, the progress bar, the
 * empty-state text and error snackbars. The startDate and endDate fields mirror the date filter
 * locally. updateSearchClearIcon switches the search field's end icon between plain clear-text and
 * a cancel icon that resets every filter.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.lorvara.bike.core.utils.DateTimeFormatUtils
import com.lorvara.bike.feature.feedback.databinding.ActivityFeedbackRecordsBinding
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsActivity
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.adapter.FeedbackRecordsAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

/**
 * Activity listing feedback records, with search and date filters
 */
@AndroidEntryPoint(AppCompatActivity::class)
class FeedbackRecordsActivity : Hilt_FeedbackRecordsActivity() {

    private lateinit var binding: ActivityFeedbackRecordsBinding
    private val viewModel: FeedbackRecordsViewModel by viewModels()
    private lateinit var adapter: FeedbackRecordsAdapter
    private val dateTimeUtils = DateTimeFormatUtils.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong"))
    /**
     * Uses the same Hong Kong zone as the picker's Calendar, so the day shown in the date field is
     * the day that was picked, whatever the device zone is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Asia/Hong_Kong")
    }
    /**
     * Null means that bound is unset. Both values are kept so that each pick can resend both
     * bounds together and so that the picker reopens on the previously chosen day.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
        // The light-status-bar flag makes status-bar icons dark so they stay visible on the white
        // bar set above.
        window.decorView.systemUiVisibility = 
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        
        setupToolbar()
        setupRecyclerView()
        setupSearchView()
        setupDateFilters()
        // All fields are empty at this point, so this sets the initial end icon to clear-text mode
        // before any observer runs.
        updateSearchClearIcon()
        setupObservers()
        
        viewModel.loadReports()
    }
    
    // Toolbar configuration
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = getString(com.lorvara.assets.R.string.textToolbarFeedbackRecords)
        }
        
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }
    
    // Configure RecyclerView
    private fun setupRecyclerView() {
        // Each row click hands back the report's integer id, which becomes the intent extra for
        // the details screen.
        adapter = FeedbackRecordsAdapter { reportId ->
            navigateToFeedbackDetails(reportId)
        }
        binding.recyclerViewReports.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewReports.adapter = adapter
    }
    
    // Setup search functionality
    private fun setupSearchView() {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit sends the whole current text, or null if the Editable is null. The icon
            // is refreshed too, because emptying or filling the field changes whether any filter
            // is active.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSearchTerm(s?.toString())
                updateSearchClearIcon()
            }
        })
        
        // This listener is also set again by updateSearchClearIcon whenever a filter is active.
        binding.searchLayout.setEndIconOnClickListener {
            clearAllFilters()
        }
    }
    
    private fun setupDateFilters() {
        binding.etStartDate.setOnClickListener {
            showDatePicker(true)
        }
        
        binding.etEndDate.setOnClickListener {
            showDatePicker(false)
        }
    }
    
    /**
     * The view model is reset first and the local state afterwards. Clearing searchEditText fires
     * the TextWatcher, which sends an empty string, so the explicit setSearchTerm(null) that
     * follows leaves the term null rather than empty.
     */
    private fun clearAllFilters() {
        viewModel.clearFilters()
        
        startDate = null
        endDate = null
        binding.etStartDate.setText("")
        binding.etEndDate.setText("")
        binding.searchEditText.setText("")
        
        viewModel.setDateFilter(null, null)
        viewModel.setSearchTerm(null)
        updateSearchClearIcon()
    }
    
    private fun showDatePicker(isStartDate: Boolean) {
        // The calendar starts at the current time, or at the stored date for this field. So the
        // dialog opens on today or on the last chosen day.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong"))
        val currentDate = if (isStartDate) startDate else endDate
        if (currentDate != null) {
            calendar.time = currentDate
        }
        
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        
        // Calendar months and DatePickerDialog months are both zero-based, so month passes through
        // unchanged. For example, March is 2 in both.
        val datePickerDialog = DatePickerDialog(
            this,
            { _, selectedYear, selectedMonth, selectedDay ->
                calendar.set(selectedYear, selectedMonth, selectedDay)
                // calendar.set only replaces year, month and day, so the resulting Date keeps the
                // time of day of the seeded calendar.
                val selectedDate = calendar.time
                
                if (isStartDate) {
                    startDate = selectedDate
                    binding.etStartDate.setText(dateFormat.format(selectedDate))
                } else {
                    endDate = selectedDate
                    binding.etEndDate.setText(dateFormat.format(selectedDate))
                }
                
                // Both bounds are sent on every pick, so choosing only an end date sends (null,
                // endDate).
                viewModel.setDateFilter(startDate, endDate)
                updateSearchClearIcon()
            },
            year, month, day
        )
        
        datePickerDialog.show()
    }
    
    // Update search view clear icon based on filter state
    private fun updateSearchClearIcon() {
        // Filter state is read from the views' text rather than from the view model, so it
        // reflects exactly what the user sees.
        val hasFilters = !binding.etStartDate.text.isNullOrEmpty() ||
                        !binding.etEndDate.text.isNullOrEmpty() ||
                        !binding.searchEditText.text.isNullOrEmpty()
        
        // With any filter active, the end icon becomes a cancel icon that clears search text and
        // both dates. Otherwise it falls back to the standard clear-text icon, which only empties
        // the search field.
        if (hasFilters) {
            // Use a custom end icon instead of the default clear-text mode
            binding.searchLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            
            // Cancel icon that clears every filter
            binding.searchLayout.setEndIconDrawable(com.lorvara.bike.feature.feedback.R.drawable.ic_cancel_24)
            binding.searchLayout.setEndIconOnClickListener {
                clearAllFilters()
            }
        } else {
            binding.searchLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        }
    }
    
    // Observe ViewModel state changes
    private fun setupObservers() {
        viewModel.filteredReports.observe(this) { reports ->
            adapter.submitList(reports)
            
            // An empty result hides the list and shows the empty-state layout with a message
            // chosen from the view model's flags.
            if (reports.isEmpty()) {
                binding.recyclerViewReports.visibility = View.GONE
                binding.emptyStateLayout.visibility = View.VISIBLE
                updateEmptyStateMessage()
            } else {
                binding.recyclerViewReports.visibility = View.VISIBLE
                binding.emptyStateLayout.visibility = View.GONE
            }
        }
        
        // Observe if original data is empty
        viewModel.isOriginalDataEmpty.observe(this) { isEmpty ->
            updateEmptyStateMessage()
        }
        
        // Observe if there are active filters
        viewModel.hasFilters.observe(this) { hasFilters ->
            updateEmptyStateMessage()
            updateSearchClearIcon()
        }
        
        // While loading, the list and the empty state are both hidden. They reappear only when the
        // next filteredReports value sets their visibility again.
        viewModel.isLoading.observe(this) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            if (isLoading) {
                binding.emptyStateLayout.visibility = View.GONE
                binding.recyclerViewReports.visibility = View.GONE
            }
        }
        
        // Null or empty errors are ignored, so only real messages show a snackbar.
        viewModel.error.observe(this) { error ->
            if (!error.isNullOrEmpty()) {
                Snackbar.make(binding.root, error, Snackbar.LENGTH_LONG).show()
            }
        }
    }
    
    // Update empty state message based on data state
    private fun updateEmptyStateMessage() {
        // Missing flag values count as false, and a null list counts as empty. If the data isn't
        // empty and no filter is active, the message text is left as it was.
        val isOriginalDataEmpty = viewModel.isOriginalDataEmpty.value ?: false
        val hasFilters = viewModel.hasFilters.value ?: false
        val filteredReports = viewModel.filteredReports.value
        
        if (filteredReports?.isEmpty() ?: true) {
            if (isOriginalDataEmpty) {
                // No feedback records at all
                binding.tvEmptyMessage.text = getString(com.lorvara.assets.R.string.feedbackNoRecord)
            } else if (hasFilters) {
                // No records match the current filters
                binding.tvEmptyMessage.text = getString(com.lorvara.assets.R.string.feedbackNoMatch)
            }
        }
    }
    
    // Navigate to feedback details page from recycler view
    private fun navigateToFeedbackDetails(reportId: Int) {
        // The id travels under the "reportId" extra. Any exception from starting the activity is
        // logged and reported in a short snackbar instead of crashing this screen.
        try {
            val intent = Intent(this, FeedbackDetailsActivity::class.java)
            intent.putExtra("reportId", reportId)
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "Error navigating to feedback details")
            Snackbar.make(binding.root, "Failed to open details page", Snackbar.LENGTH_SHORT).show()
        }
    }
}
