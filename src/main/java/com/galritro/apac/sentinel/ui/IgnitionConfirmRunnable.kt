/*
 * Confirm action of the ignition prompt: it closes the dialog, then returns the displayed driver
 * to status.
 */
package com.galritro.apac.sentinel.ui

internal class IgnitionConfirmRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.ignitionDialog?.dismiss()
        activity.returnDriverToStatus(activity.displayableStatus.driverId, 2)
    }

}
