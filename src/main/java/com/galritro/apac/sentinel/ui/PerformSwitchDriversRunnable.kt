/*
 * On the UI thread, it rebinds the driver data observers and then runs the optional done callback.
 */
package com.galritro.apac.sentinel.ui

internal class PerformSwitchDriversRunnable(val outer: PerformSwitchDriversAction) : Runnable {
    override fun run() {
        outer.activity.setDriversDataObservers()
        outer.done?.invoke()
    }
}
