/*
 * Turns the inherited text field into a read-only display that only a tap can change. Assigning
 * date or displayTimeZone reformats the shown text. A tap opens a date dialog whose callback opens
 * a time dialog, and only the time callback writes date, then notifies the bound listener, then
 * runs the time-selection runnable.
 */
package com.galritro.apac.common.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A CustomInputText whose field shows a date and time (in displayTimeZone, else the device's);
 * a tap picks the date, then the time. The picker opens at the date shown, else at the preselected
 * date, else now.
 */
class CustomInputDateTime @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomInputText(context, attrs, defStyleAttr) {

    private var preselectedDate: Long? = null
    private var timeSelectionRunnable: Runnable? = null
    internal var listener: InverseBindingListener? = null

    var date: Date? = null
        set(value) {
            field = value
            showDate()
        }

    var displayTimeZone: String? = null
        /**
         * The setter gets its own JVM name so that the explicit setDisplayTimeZone below does not
         * clash with it.
         */
        @JvmName("assignDisplayTimeZone") set(value) {
            field = value
            showDate()
        }

    fun setDisplayTimeZone(timeZone: String?) {
        displayTimeZone = timeZone
    }

    init {
        // Not focusable, so no keyboard opens and taps go straight to the picker.
        getInputView().isFocusable = false
        getInputView().setOnClickListener { if (getInputView().isEnabled) pickDate() }
        // Taps on the whole layout are forwarded, so they pass through the same enabled check.
        setOnClickListener { getInputView().performClick() }
    }

    fun setPreselectedDate(millis: Long) {
        preselectedDate = millis
    }

    fun setTimeSelectionRunnable(runnable: Runnable?) {
        timeSelectionRunnable = runnable
    }

    /**
     * A null or empty id gives the device zone; Java's TimeZone.getTimeZone gives GMT for an id it
     * does not know.
     */
    private fun zone(): TimeZone = displayTimeZone?.takeIf { it.isNotEmpty() }?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()

    private fun showDate() {
        // A null date shows as an empty field.
        text = date?.let { SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).apply { timeZone = zone() }.format(it) } ?: ""
    }

    private fun pickDate() {
        val calendar = Calendar.getInstance(zone()).apply { timeInMillis = date?.time ?: preselectedDate ?: System.currentTimeMillis() }
        DatePickerDialog(context, { _, year, month, day ->
            TimePickerDialog(context, { _, hour, minute ->
                calendar.set(year, month, day, hour, minute, 0)
                // Seconds and milliseconds are zeroed, so picking 14:05 stores exactly
                // 14:05:00.000.
                calendar.set(Calendar.MILLISECOND, 0)
                date = calendar.time
                // Only a pick from the dialogs notifies; assigning date in code just redraws.
                listener?.onChange()
                timeSelectionRunnable?.run()
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
