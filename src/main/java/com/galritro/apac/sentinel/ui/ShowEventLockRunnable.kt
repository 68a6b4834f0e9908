package com.galritro.apac.sentinel.ui

import com.galritro.apac.sentinel.util.UIUtils

internal class ShowEventLockRunnable(val activity: EditEventActivity, val lockAtHereafter: Long) : Runnable {
    /**
     * Locks the events up to lockAtHereafter after the declaration, then saves the event.
     */
    override fun run() {
        UIUtils.lockEvents(activity, activity.viewModel.getMode(), lockAtHereafter, Runnable { activity.saveEvent() }) {
            activity.viewModel.lockEvents(it)
        }
    }
}
