/*
 * Reads the stored motion event id and the driver's last login event off the UI thread, then hands
 * both to AddDrivingStatusCallback on the UI thread.
 */
package com.galritro.apac.sentinel.ui

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class AddDrivingStatusTask internal constructor(internal val activity: MainActivity, internal val motionTime: Long, val activeDriverId: Long) : (AnkoAsyncContext<MainActivity>) -> Unit {
  override fun invoke(context: AnkoAsyncContext<MainActivity>) {
    val msgIdState = activity.viewModel.getMotionEventIdStateImmediate()
    // The stored id is kept only when its createdAt equals this motionTime exactly; otherwise
    // msgId is null.
    val msgId = msgIdState?.let { if (it.createdAt != null && it.createdAt == motionTime) it.value else null }
    val loginEvent = activity.viewModel.getDriverLastLoginEventImmediate(activeDriverId)
    context.uiThread(AddDrivingStatusCallback(this, loginEvent, msgId))
  }
}
