package com.garvitia.soterixnexaiq.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.BottomsheetSearchCalendarLayoutBinding
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Bottom sheet for picking a time range. It reports the range through OnCalendarSelectedListener,
 * but only when the hosting activity implements it; otherwise it just dismisses.
 */
class SearchCalendarFragment : BottomSheetDialogFragment() {
    private var _binding: BottomsheetSearchCalendarLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Accessing it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    private var startTimeStamp: Long = 0
    private var endTimeStamp: Long = 0
    private var amPm: String = "AM"
    private var formattedStartDate = ""
    private var formattedEndDate = ""
    /**
     * Holds one of the labels set in selectTextView, or "" before any choice. applySelection
     * branches on the exact value "Custom".
     */
    private var selectedType: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BottomsheetSearchCalendarLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancel the bottom sheet
        binding.imgCancel.setOnClickListener {
            dismiss()
        }

        // Initialize click listeners and setup calendar
        setClickListeners()
        setupCalendar()
    }

    private fun setupCalendar() {
        // Enable range selection mode
        binding.calendarView.selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE

        // Handle range selection
        binding.calendarView.setOnRangeSelectedListener { _, dates ->
            val message = "Selected dates : $dates"
            println(message)
            if (dates.isNotEmpty()) {
                // Access the first and last dates in the selection
                val startDate = dates.first().date // LocalDate
                val endDate = dates.last().date // LocalDate

                // Format dates as strings (e.g., MMM, DD YYYY)
                val formatter =
                    DateTimeFormatter.ofPattern("MMM, dd yyyy", Locale.US) // Custom format: MMM, DD YYYY
                formattedStartDate = startDate.format(formatter)
                formattedEndDate = endDate.format(formatter)

                // Set the selected dates to the TextViews
                binding.tvStartDate.text = formattedStartDate
                binding.tvEndDate.text = formattedEndDate
            }
        }
        // Uses the first letter of the enum name, so SUNDAY gives "S". Several days therefore
        // share a letter.
        binding.calendarView.setWeekDayFormatter { dayOfWeek ->
            dayOfWeek.name.substring(0, 1) // Returns "S", "M", "T", "W", etc.
        }
// Change weekday text color using a custom style
        binding.calendarView.setWeekDayTextAppearance(R.style.WhiteWeekDayText)
        // Set custom arrow icons
        binding.calendarView.setLeftArrow(R.drawable.left_arrow)
        binding.calendarView.setRightArrow(R.drawable.right_arrow)
    }

    private fun setClickListeners() {
        // Set up click listeners for each TextView
        binding.tvLast1Hour.setOnClickListener { selectTextView(binding.tvLast1Hour) }
        binding.tvLast2Hour.setOnClickListener { selectTextView(binding.tvLast2Hour) }
        binding.tvToday.setOnClickListener { selectTextView(binding.tvToday) }
        binding.tvYesterday.setOnClickListener { selectTextView(binding.tvYesterday) }
        binding.tvLast7Days.setOnClickListener { selectTextView(binding.tvLast7Days) }
        binding.tvLast30Days.setOnClickListener { selectTextView(binding.tvLast30Days) }
        binding.tvCustom.setOnClickListener { selectTextView(binding.tvCustom) }

        // Apply button to finalize selection
        binding.btnApply.setOnClickListener { applySelection() }

        // AM/PM selection
        binding.llAM.setOnClickListener { selectAM() }
        binding.llPM.setOnClickListener { selectPM() }
    }

    private fun selectTextView(selectedView: TextView) {
        // Hide CustomCalender if visible and reset the backgrounds
        binding.llCustomCalendar.visibility = View.GONE
        // Only the preset options are cleared here; tvCustom keeps whatever background it already
        // has.
        resetTextViewBackgrounds()

        // Change the background of the selected TextView
        selectedView.setBackgroundResource(R.drawable.selected_background)

        // Store the type of selection based on the clicked TextView
        selectedType = when (selectedView.id) {
            R.id.tvLast1Hour -> "Last 1 Hour"
            R.id.tvLast2Hour -> "Last 2 Hours"
            R.id.tvToday -> "Today"
            R.id.tvYesterday -> "Yesterday"
            R.id.tvLast7Days -> "Last 7 Days"
            R.id.tvLast30Days -> "Last 30 Days"
            R.id.tvCustom -> "Custom"
            else -> ""
        }

        // Calculate timestamps based on selection
        calculateTimestamps(selectedView)

        // Check if the selected type is not custom before passing the data
        if (selectedType != "Custom") {
            // Get the parent activity that implements the interface
            val parentActivity = activity
            if (parentActivity is OnCalendarSelectedListener) {
                // Pass the selected data to the hosting activity
                parentActivity.onCalendarSelected(
                    startDate = formattedStartDate,
                    endDate = formattedEndDate,
                    startTime = "",
                    endTime = "",
                    startTimeStamp = startTimeStamp,
                    endTimeStamp = endTimeStamp,
                    selectionType = selectedType
                )
            }

            // Dismiss the bottom sheet
            dismiss()
            return
        }

        // Show custom calendar for custom selection and ensure horizontal layout
        binding.llCustomCalendar.visibility = View.VISIBLE

        // Show the horizontal scroll view for the time selection layout
        showHorizontalScrollView()
    }

    private fun showHorizontalScrollView() {
        // Show the horizontal scroll view and set the orientation to horizontal for time selection layout
        val horizontalScrollView = binding.horizontalScrollView
        val timeSelectionLayout = binding.timeSelectionLayout

        // Ensure horizontal LinearLayout orientation
        timeSelectionLayout.orientation = LinearLayout.HORIZONTAL
        horizontalScrollView.visibility = View.VISIBLE

        // Scroll the HorizontalScrollView to make the Custom TextView visible
        horizontalScrollView.post {
            val customTextViewPosition = getViewPosition(binding.tvCustom)
            horizontalScrollView.smoothScrollTo(customTextViewPosition - 50, 0)
        }
    }

    private fun getViewPosition(view: View): Int {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Window x coordinate, in pixels.
        return location[0]
    }

    private fun resetTextViewBackgrounds() {
        binding.tvLast1Hour.setBackgroundResource(android.R.color.transparent)
        binding.tvLast2Hour.setBackgroundResource(android.R.color.transparent)
        binding.tvLast7Days.setBackgroundResource(android.R.color.transparent)
        binding.tvLast30Days.setBackgroundResource(android.R.color.transparent)
        binding.tvToday.setBackgroundResource(android.R.color.transparent)
        binding.tvYesterday.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * All ranges use the device's default time zone. The start is inclusive and the end is either
     * now or, for Yesterday, the next midnight.
     */
    private fun calculateTimestamps(selectedView: TextView) {
        val currentTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance()

        when (selectedView.id) {
            R.id.tvLast1Hour -> {
                // 60 * 60 * 1000 = 3,600,000 ms. This Int product fits, and it widens to Long when
                // subtracted from currentTime.
                startTimeStamp = currentTime - (60 * 60 * 1000)
                endTimeStamp = currentTime // Now
            }

            R.id.tvLast2Hour -> {
                startTimeStamp = currentTime - (2 * 60 * 60 * 1000)
                endTimeStamp = currentTime // Now
            }

            R.id.tvToday -> {
                calendar.timeInMillis = currentTime
                calendar[Calendar.HOUR_OF_DAY] = 0  // Start of day (midnight)
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                startTimeStamp = calendar.timeInMillis  // 12 AM in milliseconds
                endTimeStamp = currentTime  // Current time in milliseconds
            }

            R.id.tvYesterday -> {
                calendar.timeInMillis = currentTime
                // add() on DAY_OF_YEAR carries across month and year boundaries, so the first day
                // of a year goes back to the last day of the previous one.
                calendar.add(Calendar.DAY_OF_YEAR, -1)  // Subtract 1 day from today
                calendar[Calendar.HOUR_OF_DAY] = 0  // Start of yesterday (midnight)
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                startTimeStamp = calendar.timeInMillis  // 12 AM in milliseconds
                // End is today's midnight, so the range covers exactly the previous local day.
                calendar.add(Calendar.DAY_OF_YEAR, 1)  // Set to start of today at 12 AM
                endTimeStamp = calendar.timeInMillis  // 12 AM in milliseconds for today
            }

            R.id.tvLast7Days -> {
                calendar.timeInMillis = currentTime
                // Keeps the current time of day. The range starts at this clock time seven days
                // back.
                calendar.add(Calendar.DAY_OF_YEAR, -7) // 7 days ago
                startTimeStamp = calendar.timeInMillis
                endTimeStamp = currentTime // Now
            }

            R.id.tvLast30Days -> {
                calendar.timeInMillis = currentTime
                calendar.add(Calendar.DAY_OF_YEAR, -30) // 30 days ago
                startTimeStamp = calendar.timeInMillis
                endTimeStamp = currentTime // Now
            }

            R.id.tvCustom -> {
                // Custom range timestamps are computed in applySelection
                startTimeStamp = 0
                endTimeStamp = 0
            }
        }
    }

    private fun applySelection() {
        // Get the values from the EditTexts for hours and minutes
        val hourInput = binding.etHours.text.toString()
        val minuteInput = binding.etMinutes.text.toString()

        // Convert inputs to integers (ensure valid input)
        val hour = if (hourInput.isNotEmpty()) hourInput.toInt() else 0
        val minute = if (minuteInput.isNotEmpty()) minuteInput.toInt() else 0

        // Create formatted time string with AM/PM
        val formattedTime = "$hour:$minute $amPm"
        binding.tvStartTime.text = "$hour : $minute $amPm"
        binding.tvEndTime.text = "$hour : $minute $amPm"

        // Check if the selected type is Custom and process the timestamps
        if (selectedType == "Custom") {
            try {
                // Parse the input date and time into timestamps
                val dateFormat = SimpleDateFormat("MMM, dd yyyy hh:mm a", Locale.US)

                val startDateTime = "$formattedStartDate $hour:$minute $amPm"
                val endDateTime = "$formattedEndDate $hour:$minute $amPm"

                // Convert start date and time to timestamp
                val startDate: Date? = dateFormat.parse(startDateTime)
                val endDate: Date? = dateFormat.parse(endDateTime)
                // If parse returns null, the result is 0L. If parse throws, for example because no
                // range was chosen, the previous values are kept.
                startTimeStamp = startDate?.time ?: 0L // Timestamp for start

                // Convert end date and time to timestamp
                endTimeStamp = endDate?.time ?: 0L // Timestamp for end

                // Log the formatted timestamps
                println("timestamps : $startTimeStamp : $endTimeStamp")
            } catch (e: Exception) {
                // Handle parsing errors
                Log.e("ApplySelectionError", "Error parsing date/time: ${e.message}")
            }
        }

        // Get the parent activity that implements the interface
        val parentActivity = activity
        if (parentActivity is OnCalendarSelectedListener) {
            // Pass the selected data to the hosting activity
            parentActivity.onCalendarSelected(
                startDate = formattedStartDate,
                endDate = formattedEndDate,
                startTime = formattedTime,
                endTime = formattedTime,
                startTimeStamp = startTimeStamp,
                endTimeStamp = endTimeStamp,
                selectionType = selectedType
            )
        }

        // Dismiss the dialog after applying the changes
        dismiss()
    }

    private fun selectAM() {
        binding.llAM.setBackgroundResource(R.drawable.selected_background)
        // 0 removes the background entirely.
        binding.llPM.setBackgroundResource(0) // Clear selection
        amPm = "AM"
    }

    private fun selectPM() {
        binding.llAM.setBackgroundResource(0) // Clear selection
        binding.llPM.setBackgroundResource(R.drawable.selected_background)
        amPm = "PM"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to stop it holding on
        // to destroyed views.
        _binding = null
    }

    // Define the callback interface
    interface OnCalendarSelectedListener {
        fun onCalendarSelected(
            startDate: String,
            endDate: String,
            startTime: String,
            endTime: String,
            startTimeStamp: Long,
            endTimeStamp: Long,
            selectionType: String,
        )
    }
}
