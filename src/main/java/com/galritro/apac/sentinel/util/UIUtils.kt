package com.galritro.apac.sentinel.util

import android.app.Activity

import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.R

/**
 * Utility class for UI related functions.
 */
class UIUtils {

    companion object {
        /**
         * Prompts the user for a declaration to lock events.
         * @param [activity]
         * @param [mode] "EWD" or any other value for the EDL declaration.
         * @param [lockAtHereafter] a date as [Long] passed to [lockTask] and shown in the EDL declaration.
         * @param [onLocked] a callback runnable fired after events are locked via the supplied [lockTask]
         * @param [onDismissed] a callback runnable fired when the lock modal dialog is hidden.
         * @param [lockTask] a block with a [Long] param for the [lockAtHereafter] that applies a custom event locking operation.
         */
        fun lockEvents(activity: Activity, mode: String, lockAtHereafter: Long, onLocked: Runnable? = null, onDismissed: Runnable? = null,  lockTask: (Long) -> Unit) {
            val title = activity.getString(R.string.declaration)
            var decStmt = ""

            // The match is exact and case-sensitive; any other value shows the EDL statement.
            if (mode == "EWD") {
                decStmt = activity.getString(R.string.driver_confirmation_declaration_statement)
            } else {
                decStmt = activity.getString(R.string.driver_confirmation_declaration_statement_edl)
                // lockAtHereafter is formatted as epoch milliseconds on a 12-hour clock with an
                // AM/PM marker, and replaces the "#date" token in the statement.
                val sdf = Utils.getSimpleDateFormat("MMM dd, yyyy h:mm:ss aa")
                val strDate = sdf.format(lockAtHereafter)
                decStmt = decStmt.replace("#date", strDate)
            }

            // lockTask runs only when OK is pressed, on the calling thread, before the delay
            // starts.
            showMsgDialog(activity, title, decStmt, onBtnClick = Runnable {
                (showLoadingDialog(activity, activity.getString(R.string.locking))).also { loading ->
                    // then invoke the locking task
                    lockTask(lockAtHereafter)
                    // hide the loading dialog after a fixed delay
                    UIThreadRunnable.postDelayed(Runnable {
                        // The loading dialog closes after a fixed 1000 ms whether or not any work
                        // lockTask started has finished. onLocked runs only after the "done"
                        // message is dismissed.
                        hideLoadingDialog(loading, onFinish = Runnable {
                            onLocked?.run()
                        }, text = activity.getString(R.string.done))
                    }, 1000)
                }
            }, onDismiss = Runnable { onDismissed?.run() }, cancelable = true)
        }
    }
}
