/*
 * Shows a bottom-sheet dialog where the user picks a calendar day and a 12-hour time with an AM/PM
 * toggle, then passes that moment as epoch milliseconds to the hosting Context. newInstance puts
 * an optional starting timestamp in the arguments Bundle. onCreate reads it, and onViewCreated
 * uses it, or the current time when it is absent, to prefill the hour, minute and AM/PM controls
 * and show that month. The chosen day is kept as a "dd-MM-yyyy" string in selectedDate and the
 * period in amPm, while hour and minute exist only as text in the two fields, so Apply reads all
 * three when it is clicked. Each edit to either time field reruns validateInputs, which enables
 * Apply only for hours 1..12 and minutes 0..59.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.stacktips.view.CalendarListener
import com.stacktips.view.CustomCalendarView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.BottomsheetCalendarLayoutBinding

import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The host Context must implement OnDateSelectedListener, otherwise onAttach throws and the
 * fragment cannot be attached.
 */
class CalendarFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach and cleared in onDetach, so the safe call in the Apply handler drops the
     * callback once the fragment is detached.
     */
    private var listener: OnDateSelectedListener? = null
    /**
     * Stays null until a day is tapped or an initial timestamp is given; Apply then falls back to
     * today's date.
     */
    private var selectedDate: String? = null
    /**
     * Holds only "AM" or "PM", written by selectAM and selectPM; the Apply handler compares
     * against these exact strings.
     */
    private var amPm: String = "AM"  // Default to AM
    private var _binding: BottomsheetCalendarLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!

    // Store the initial timestamp
    private var initialTimestamp: Long = 0

    interface OnDateSelectedListener {
        /**
         * The timestamp is epoch milliseconds, built from the picked wall-clock time in the system
         * default zone.
         */
        fun onDateSelected(timestamp: Long)
    }

    companion object {
        private const val ARG_INITIAL_TIMESTAMP = "arg_initial_timestamp"

        /**
         * Without a timestamp no arguments are set, and onCreate then reads 0, which means "no
         * initial date".
         */
        fun newInstance(initialTimestamp: Long? = null): CalendarFragment {
            val fragment = CalendarFragment()
            if (initialTimestamp != null) {
                val args = Bundle()
                args.putLong(ARG_INITIAL_TIMESTAMP, initialTimestamp)
                fragment.arguments = args
            }
            return fragment
        }

        /**
         * Formats the calendar's day as a "yyyy-MM-dd" tag, for example 5 March 2024 becomes
         * "2024-03-05", and clicks the descendant view carrying that tag; a missing view or any
         * exception is only logged.
         */
        private fun simulateDateClick(calendar: Calendar, calendarView: CustomCalendarView) {
            try {
                val tag = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
                val dayView = calendarView.findViewWithTag<View>(tag)
                if (dayView != null) {
                    dayView.performClick()
                    Log.d("CalendarFragment", "Performed click on date view with tag: $tag")
                } else {
                    Log.d("CalendarFragment", "Could not find date view with tag: $tag")
                }
            } catch (e: Exception) {
                Log.e("CalendarFragment", "Error simulating click: ${e.message}", e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both yield 0.
        initialTimestamp = arguments?.getLong(ARG_INITIAL_TIMESTAMP, 0) ?: 0
        Log.d("CalendarFragment", "Initial timestamp: $initialTimestamp")
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog exists; setting the peek height to the full screen height and the
        // state to expanded opens the sheet fully instead of partly.
        dialog?.let { d ->
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = resources.displayMetrics.heightPixels // Full height
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDateSelectedListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnDateSelectedListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment machinery adds the returned root itself.
        _binding = BottomsheetCalendarLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendarView = binding.calendarView

        // Create a calendar instance for the initial date
        var dateToShow = Calendar.getInstance(Locale.getDefault())
        // Only a strictly positive timestamp counts as an initial date; 0 or a negative value
        // falls back to the current time.
        val hasInitialDate = initialTimestamp > 0

        if (hasInitialDate) {
            // Use the provided initial timestamp
            dateToShow = Calendar.getInstance()
            dateToShow.timeInMillis = initialTimestamp
        }

        val dateStr = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(dateToShow.time)
        Log.d("CalendarFragment", "Date to show: $dateStr")

        // If we have an initial date, set it as the selected date and time
        if (hasInitialDate) {
            // Get hours, minutes, and AM/PM
            val hours = dateToShow.get(Calendar.HOUR).let { if (it == 0) 12 else it } // Convert 0 to 12
            // HOUR gives 0..11, so the conversion above turns 0 into 12; for example 00:30 shows
            // "12", "30" with AM.
            val minutes = dateToShow.get(Calendar.MINUTE)
            val isAM = dateToShow.get(Calendar.AM_PM) == Calendar.AM

            // Format and set the selected date
            selectedDate = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(dateToShow.time)

            // Set time fields
            binding.etHours.setText(hours.toString().padStart(2, '0'))
            // Padding shows 7 as "07"; prefilled values always fall inside the ranges
            // validateInputs accepts.
            binding.etMinutes.setText(minutes.toString().padStart(2, '0'))

            // Set AM/PM selection
            if (isAM) {
                // selectAM and selectPM set amPm as well as the highlight, so Apply converts the
                // prefilled hour with the right period.
                selectAM()
            } else {
                selectPM()
            }
        } else {
            // For new date selection, use current time as starting point
            val currentTime = Calendar.getInstance()
            // Same conversion for the current time, for example 15:07 gives hour 3, minute 7 and
            // PM.
            val hours = currentTime.get(Calendar.HOUR).let { if (it == 0) 12 else it }
            val minutes = currentTime.get(Calendar.MINUTE)
            val isAM = currentTime.get(Calendar.AM_PM) == Calendar.AM

            binding.etHours.setText(hours.toString().padStart(2, '0'))
            binding.etMinutes.setText(minutes.toString().padStart(2, '0'))

            if (isAM) {
                selectAM()
            } else {
                selectPM()
            }
        }

        // Each day tap overwrites selectedDate with that day in "dd-MM-yyyy" form; the time fields
        // are left unchanged.
        calendarView.setCalendarListener(object : CalendarListener {
            override fun onDateSelected(date: Date) {
                selectedDate = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date)
                Log.d("CalendarFragment", "Date selected: $selectedDate")
            }

            // Paging to another month leaves selectedDate unchanged.
            override fun onMonthChanged(date: Date) {
            }
        })

        calendarView.setFirstDayOfWeek(Calendar.SUNDAY)
        calendarView.setShowOverflowDate(false)

        // Initialize and explicitly set the calendar to show our date
        calendarView.refreshCalendar(dateToShow)

        // Try to select the date if we have an initial one
        if (hasInitialDate) {
            // Uses reflection to mark the initial day. It calls the first declared method named
            // markDayAsSelectedDay or containing "selectDate" with the Date. If there is no such
            // method, it calls the first public method on the "decorators" object whose name
            // contains "add" or "select", then adds the Date to the "selectedDates" set. Any
            // exception is logged, and the click simulation below still runs.
            try {
                // Look for methods that might handle date selection
                val methods = calendarView.javaClass.declaredMethods
                var selectDateMethod: Method? = null

                // Try to find a method in the CalendarView class that can select a date
                for (method in methods) {
                    // getDeclaredMethods returns methods in no set order, so when several names
                    // match, which one is picked is not fixed.
                    if (method.name == "markDayAsSelectedDay" ||
                        method.name.contains("selectDate", ignoreCase = true)) {
                        selectDateMethod = method
                        break
                    }
                }

                if (selectDateMethod != null) {
                    // If found, attempt to use it
                    Log.d("CalendarFragment", "Using public method: ${selectDateMethod.name} to select date")
                    selectDateMethod.isAccessible = true
                    selectDateMethod.invoke(calendarView, dateToShow.time)
                } else {
                    // As a fallback, try using the decorator method
                    val decoratorField = calendarView.javaClass.getDeclaredField("decorators")
                    decoratorField.isAccessible = true
                    val decorators = decoratorField.get(calendarView)

                    // If decorators object isn't null, try calling an add or select method
                    if (decorators != null) {
                        val decoratorMethod = decorators.javaClass.methods.find {
                            it.name.contains("add", ignoreCase = true) ||
                                    it.name.contains("select", ignoreCase = true)
                        }

                        if (decoratorMethod != null) {
                            Log.d("CalendarFragment", "Using decorator method: ${decoratorMethod.name}")
                            decoratorMethod.invoke(decorators, dateToShow.time)
                        }
                    }

                    // As a last resort, try to access the selectedDates field directly
                    val selectedDatesField = calendarView.javaClass.getDeclaredField("selectedDates")
                    if (selectedDatesField != null) {
                        selectedDatesField.isAccessible = true
                        val selectedDates = selectedDatesField.get(calendarView)
                        // The set is changed only when the field holds a Set; the log line below
                        // prints in either case.
                        if (selectedDates is MutableSet<*>) {
                            @Suppress("UNCHECKED_CAST")
                            val dates = selectedDates as MutableSet<Any>
                            dates.add(dateToShow.time)
                        }
                        Log.d("CalendarFragment", "Added date to selectedDates collection")
                    }
                }

                // Force a refresh
                calendarView.invalidate()
                calendarView.requestLayout()

                // Add a slight delay to ensure UI is updated
                view.postDelayed({
                    // Runs 100 ms later and repeats the redraw and layout request made just above.
                    calendarView.invalidate()
                    calendarView.requestLayout()
                    Log.d("CalendarFragment", "Refreshed calendar view after delay")
                }, 100)

            } catch (e: Exception) {
                Log.e("CalendarFragment", "Error selecting date: ${e.message}", e)
            }

            // Direct click simulation approach
            view.post {
                // Posting waits until the current layout pass is done, so the day views built by
                // refreshCalendar can be found by their tags.
                simulateDateClick(dateToShow, calendarView)
            }
        }

        binding.llAM.setOnClickListener { selectAM() }
        binding.llPM.setOnClickListener { selectPM() }

        binding.imgCancel.setOnClickListener {
            // Closes the sheet without calling the listener.
            dismiss() // Close without applying
        }

        // Add time validation for hours input
        binding.etHours.addTextChangedListener(createTextWatcher())

        // Add time validation for minutes input
        binding.etMinutes.addTextChangedListener(createTextWatcher())

        // Reads the time fields at click time rather than from cached values, so the last edits
        // are used.
        binding.tvApply.setOnClickListener {
            // Get current values directly from the text fields at the moment Apply is clicked
            val hoursStr = binding.etHours.text.toString().trim()
            val minutesStr = binding.etMinutes.text.toString().trim()

            // Validate and get proper values
            val hours = hoursStr.toIntOrNull() ?: 12
            // An unparsable hour falls back to 12, though validateInputs keeps Apply disabled in
            // that case.
            var hour24 = hours

            // Convert to 24-hour format based on AM/PM
            if (amPm == "PM" && hours < 12) {
                // For example 3 PM gives 15, 12 PM stays 12, 12 AM becomes 0 below, and 7 AM stays
                // 7.
                hour24 += 12
            } else if (amPm == "AM" && hours == 12) {
                hour24 = 0 // 12 AM is 00:00
            }

            // If no day was chosen and there was no initial timestamp, today's date is used.
            val selectedDateToUse = selectedDate ?: SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())
            // Builds text such as "05-03-2024 15:07", where minutes "7" become "07" to fit the
            // HH:mm pattern.
            val dateTimeString = "$selectedDateToUse ${hour24.toString().padStart(2, '0')}:${minutesStr.padStart(2, '0')}"

            Log.d("CalendarFragment", "Applying datetime: $dateTimeString")

            try {
                // Text that does not fit the pattern makes parse throw; the catch below only logs
                // it, so the sheet stays open and the listener is not called.
                val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")
                val localDateTime = LocalDateTime.parse(dateTimeString, formatter)
                // Resolves the wall-clock time in the device's default zone; for a time inside a
                // daylight-saving gap, atZone moves it forward by the length of the gap.
                val zonedDateTime = localDateTime.atZone(ZoneId.systemDefault())
                val timestamp = zonedDateTime.toInstant().toEpochMilli()

                // Call the listener and pass the timestamp
                listener?.onDateSelected(timestamp)

                // Dismiss only after successful timestamp extraction
                dismiss()
            } catch (e: Exception) {
                Log.e("CalendarFragment", "Error parsing date and time: ${e.message}")
            }
        }

        // Validate initial values
        validateInputs()
    }

    // Helper function to create a TextWatcher for real-time validation
    private fun createTextWatcher(): TextWatcher {
        // Only onTextChanged does work, so validation runs on every change in either field.
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateInputs()
            }
            override fun afterTextChanged(s: Editable?) {}
        }
    }

    // Helper function to validate inputs and enable/disable apply button accordingly
    private fun validateInputs() {
        // Trimming lets surrounding spaces through; an empty field gives null from toIntOrNull and
        // counts as invalid.
        val hoursStr = binding.etHours.text.toString().trim()
        val minutesStr = binding.etMinutes.text.toString().trim()

        val hours = hoursStr.toIntOrNull()
        val minutes = minutesStr.toIntOrNull()

        // The hour is checked on the 12-hour scale and the period is applied only on Apply, so 0
        // or 13 disables the button.
        val isHoursValid = hours != null && hours in 1..12
        val isMinutesValid = minutes != null && minutes in 0..59

        // Update button state based on validation
        if (isHoursValid && isMinutesValid) {
            binding.tvApply.isEnabled = true
            binding.tvApply.setBackgroundResource(R.drawable.primary_button_background)
            // Passing a null theme resolves the color from resources alone.
            binding.tvApply.setTextColor(resources.getColor(R.color.colorPrimaryDark, null))
        } else {
            binding.tvApply.isEnabled = false
            binding.tvApply.setBackgroundResource(R.drawable.disabled_button_background)
            binding.tvApply.setTextColor(resources.getColor(R.color.disabledTextColor, null))
        }
    }

    private fun selectAM() {
        binding.llAM.setBackgroundResource(R.drawable.selected_background)
        // Resource id 0 removes the background, so only one option is highlighted at a time.
        binding.llPM.setBackgroundResource(0)
        amPm = "AM"
    }

    private fun selectPM() {
        binding.llAM.setBackgroundResource(0)
        binding.llPM.setBackgroundResource(R.drawable.selected_background)
        amPm = "PM"
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the host so the fragment does not hold it after detaching.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views used by callbacks posted earlier were captured directly, so those callbacks do not
        // go through the cleared binding.
        _binding = null // Clean up ViewBinding
    }
}
