/*
 * Locks events from the given time onward behind a locking dialog, then finishes through
 * LockEventsDoneRunnable.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.sentinel.R

internal class LockEventsTask(val activity: MainActivity, val lockAtHereafter: Long, val onLocked: Runnable?) : Runnable {
    override fun run() {
        val locking = showLoadingDialog(activity, activity.getString(R.string.locking))
        activity.viewModel.lockEvents(lockAtHereafter)
        // The done step is posted 1000 ms later instead of running at once, so the locking dialog
        // stays visible briefly before it closes.
        UIThreadRunnable.postDelayed(LockEventsDoneRunnable(this, locking), 1000)
    }
}
