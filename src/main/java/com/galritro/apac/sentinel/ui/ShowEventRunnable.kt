/*
 * Calls showEvent on the given EditEventActivity each time it runs.
 */
package com.galritro.apac.sentinel.ui

internal class ShowEventRunnable(val activity: EditEventActivity) : Runnable {
    override fun run() {
        activity.showEvent()
    }
}
