/*
 * Moves the driver switch onto the UI thread, where PerformSwitchDriversRunnable does the work.
 */
package com.galritro.apac.sentinel.ui

internal class PerformSwitchDriversAction(val activity: MainActivity, val done: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread(PerformSwitchDriversRunnable(this))
    }
}
