/*
 * Final step of LockEventsTask: it hides the locking dialog with a done message, and the dialog's
 * callback then runs the task's onLocked action if one was given.
 */
package com.galritro.apac.sentinel.ui

import android.app.Dialog
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.sentinel.R

internal class LockEventsDoneRunnable(val outer: LockEventsTask, val lockingDialog: Dialog) : Runnable {
    override fun run() {
        hideLoadingDialog(lockingDialog, Runnable {
            outer.onLocked?.run()
        }, outer.activity.getString(R.string.done))
    }
}
