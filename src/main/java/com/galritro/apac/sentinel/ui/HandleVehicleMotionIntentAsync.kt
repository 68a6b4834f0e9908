/*
 * Works out off the UI thread whether the vehicle is moving, then passes the stored state and the
 * result to VehicleMotionCallback on the UI thread.
 */
package com.galritro.apac.sentinel.ui

import android.content.Intent
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class HandleVehicleMotionIntentAsync(val activity: MainActivity, val intent: Intent?, val time: Long, val now: Long) : (AnkoAsyncContext<MainActivity>) -> Unit {
    override fun invoke(task: AnkoAsyncContext<MainActivity>) {
        val state = activity.viewModel.getMotionStateImmediate()
        // An explicit vehicle.movement extra wins. Otherwise the stored state counts as moving
        // only when its value is exactly "true", and anything else means not moving.
        val moving = when {
            intent != null && intent.hasExtra("vehicle.movement") -> intent.getBooleanExtra("vehicle.movement", false)
            state?.value != null -> state.value.equals("true")
            else -> false
        }

        task.uiThread(VehicleMotionCallback(this, state, moving))
    }
}
