/*
 * Validates the edit-event form when its button is clicked, then saves the event, asks to lock
 * earlier events, or shows a message. Each field check marks its own input with a validation error
 * and clears one shared saveNormally flag, so every failing field is flagged in a single pass. The
 * event time result from the view model is computed once and used twice: for the date error
 * message and for choosing the save path. Only when every check passes does control reach
 * saveEvent or the future, locking and permission branches.
 */
package com.galritro.apac.sentinel.ui

import android.view.View
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.common.ui.CustomInputDateTime
import com.galritro.apac.common.ui.CustomInputDropDown
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.LOCATION_CHARACTER_RANGE
import com.galritro.apac.sentinel.constants.NOTE_CHARACTER_RANGE
import com.galritro.apac.sentinel.util.Utils
import java.util.Date
import java.util.TimeZone

class EditEventShowEventClickListener(private val activity: EditEventActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Starts true and any failing check sets it false; no check returns early, so all invalid
        // inputs are highlighted together.
        var saveNormally = true
        if (activity.viewModel.showLocation) {
            if (!activity.viewModel.isLocationValid()) {
                activity.findViewById<CustomInputText>(R.id.decLocation).setShowValidationError()
                saveNormally = false
            } else if (activity.viewModel.isEldMode()) {
                // In ELD mode a location that passed isLocationValid must also have a text length
                // inside LOCATION_CHARACTER_RANGE.
                if (!LOCATION_CHARACTER_RANGE.contains(activity.findViewById<CustomInputText>(R.id.decLocation).text?.length)) {
                    activity.findViewById<CustomInputText>(R.id.decLocation).setShowValidationError()
                    saveNormally = false
                }
            }
        }
        if (activity.viewModel.showNotes && !activity.viewModel.isNotesValid()) {
            activity.findViewById<CustomInputText>(R.id.notes).setShowValidationError()
            saveNormally = false
        }
        if (activity.viewModel.showRego && !activity.viewModel.isRegoValid()) {
            activity.findViewById<CustomInputText>(R.id.rego).setShowValidationError()
            saveNormally = false
        }
        if (activity.viewModel.showOdo) {
            val showBlankValError: Boolean
            // In ELD mode the view model alone judges the odometer; otherwise the only error is a
            // blank field when odoRequired is set.
            if (activity.viewModel.isEldMode()) {
                showBlankValError = !activity.viewModel.isOdoValid()
            } else {
                val editTextVal: String? = activity.findViewById<CustomInputText>(R.id.odo).text
                showBlankValError = (editTextVal.isNullOrBlank() && activity.viewModel.odoRequired)
            }
            if (showBlankValError) {
                activity.findViewById<CustomInputText>(R.id.odo).setShowValidationError()
                saveNormally = false
            }
            // Runs whether or not the odometer check failed, so the limits are shown every time
            // the odometer is visible.
            activity.showOdoValidationLimits()
        }
        // Computed once and compared against view model constants both here and in the save branch
        // below.
        val eventAtRes = activity.viewModel.isEventAtValid()
        // Dates in messages use the selected time zone, not the device's default.
        val simpleDf = Utils.getSimpleDateFormat("MMM dd, h:mm aa").apply {
            timeZone = TimeZone.getTimeZone(activity.viewModel.selectedTimeZone)
        }

        // When editing, an empty date flags both the date and time inputs without showing a
        // dialog.
        if (!activity.viewModel.isAddMode() &&
            eventAtRes == activity.viewModel.EVENT_AT_EMPTY) {
            activity.findViewById<CustomInputDateTime>(R.id.eventAt).setShowValidationError()
            activity.findViewById<CustomInputDateTime>(R.id.time).setShowValidationError()
            saveNormally = false
        } else if (eventAtRes != activity.viewModel.EVENT_AT_VALID &&
            (activity.viewModel.isAddMode() ||
                (eventAtRes != activity.viewModel.EVENT_AT_FUTURE && eventAtRes != activity.viewModel.EVENT_NEEDS_LOCKING))) {
            // Reached in add mode for any result other than valid, and when editing for any result
            // except valid, future or needs-locking, which are handled after validation.
            activity.findViewById<CustomInputDateTime>(R.id.time).setShowValidationError()
            var msg = activity.getString(R.string.edit_event_date_invalid)

            if (eventAtRes == activity.viewModel.EVENT_AT_OUT_OF_BOUNDS) {
                // These results need eventAtRange to be set; its first and last values become the
                // Dates shown as the allowed window.
                msg = activity.getString(R.string.edit_event_date_out_of_range_msg).format(
                    simpleDf.format(Date(activity.viewModel.eventAtRange?.first!!)),
                    simpleDf.format(Date(activity.viewModel.eventAtRange?.last!!))
                )
            } else {
                // Result codes not matched here keep the generic invalid-date message.
                when (eventAtRes) {
                    activity.viewModel.EVENT_AT_SHORTEN_DRIVE_INSERT -> {
                        msg = activity.getString(R.string.edit_event_cannot_shorten_drive_time_insert).format(
                            simpleDf.format(Date(activity.viewModel.eventAtRange?.first!!)),
                            simpleDf.format(Date(activity.viewModel.eventAtRange?.last!!))
                        )
                    }
                    activity.viewModel.EVENT_AT_SHORTEN_DRIVE_END -> {
                        msg = activity.getString(R.string.edit_event_cannot_shorten_drive_time_end).format(simpleDf.format(Date(activity.viewModel.eventAtRange?.last!!)))
                    }
                    activity.viewModel.EVENT_AT_SHORTEN_DRIVE_START -> {
                        msg = activity.getString(R.string.edit_event_cannot_shorten_drive_time_start).format(simpleDf.format(Date(activity.viewModel.eventAtRange?.first!!)))
                    }
                }
            }
            // The dialog is given a ShowEventRunnable as its final argument.
            showMsgDialog(activity, activity.getString(R.string.edit_event_date_invalid), msg, null, ShowEventRunnable(activity))
            saveNormally = false
        }
        // In ELD mode, notes of the wrong length are only rejected for special driving conditions
        if (activity.viewModel.isEldMode() &&
            !NOTE_CHARACTER_RANGE.contains(activity.findViewById<CustomInputText>(R.id.notes).text?.length) &&
            (activity.findViewById<CustomInputDropDown>(R.id.action).selectedValue == "PersonalConveyance".unPascalString() || activity.findViewById<CustomInputDropDown>(R.id.action).selectedValue == "YardMove".unPascalString() || activity.findViewById<CustomInputDropDown>(R.id.action).selectedValue == "AdverseConditions".unPascalString())
        ) {
            // Notes of the wrong length are flagged only when the selected action is one of the
            // three listed values.
            activity.findViewById<CustomInputText>(R.id.notes).setShowValidationError()
            saveNormally = false
        }
        if (saveNormally) {
            // Called before every save path, including those that end in a message instead of a
            // save.
            activity.viewModel.statusManager.allowToCheckAutoSwitching()

            // Add mode saves directly; its non-valid date results were already rejected above, so
            // no future, locking or permission check applies.
            if (activity.viewModel.isAddMode()) {
                activity.saveEvent()
            } else if (eventAtRes == activity.viewModel.EVENT_AT_FUTURE) {
                showMsgDialog(activity, activity.resources.getString(R.string.future_event_data_header), activity.resources.getString(R.string.future_event_data_msg))
            } else if (eventAtRes == activity.viewModel.EVENT_NEEDS_LOCKING) {
                // mustLock is asserted non-null here; the same timestamp is shown in the message
                // and passed to ShowEventLockRunnable.
                val lockAtHereafter = activity.viewModel.mustLock()!!
                // Like simpleDf, this formatter uses the selected time zone.
                showConfirmDialog(activity, activity.getString(R.string.lock_previous_events), activity.getString(R.string.lock_previous_events_msg).replace("#date", Utils.getSimpleDateFormat("MMM dd, yyyy h:mm:ss aa").apply { timeZone = TimeZone.getTimeZone(activity.viewModel.selectedTimeZone) }.format(Date(lockAtHereafter))), activity.getString(R.string._lock), null, null, ShowEventLockRunnable(activity, lockAtHereafter))
            } else if (activity.viewModel.mayEdit(CommonDatabase.get(activity.applicationContext))) {
                // Other edits save only if mayEdit, given the common database, allows it.
                activity.saveEvent()
            } else {
                showMsgDialog(activity, activity.resources.getString(R.string.invalid_event_data_header), activity.resources.getString(R.string.invalid_event_data_msg))
            }
        } else {
            // One generic dialog covers all field failures; after a date error it appears in
            // addition to the date dialog.
            showMsgDialog(activity, activity.resources.getString(R.string.incomplete_data_header), activity.resources.getString(R.string.incomplete_data_mdg))
        }
    }
}
