package com.galritro.apac.sentinel.ui

internal class IgnitionCancelRunnable(val activity: MainActivity) : Runnable {
    /**
     * Unlike IgnitionConfirmRunnable, this checks the last motion state first.
     */
    override fun run() {
        // only return the driver to the status while the vehicle isn't moving
        if (activity.viewModel.lastMotionState.not()) {
            activity.returnDriverToStatus(activity.displayableStatus.driverId, 2)
        }
    }
}
