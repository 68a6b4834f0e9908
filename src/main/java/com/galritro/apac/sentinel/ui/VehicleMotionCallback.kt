/*
 * Applies a motion change to the activity on the UI thread, using the time and now from
 * HandleVehicleMotionIntentAsync.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.sentinel.db.model.State

class VehicleMotionCallback internal constructor(private val task: HandleVehicleMotionIntentAsync,
                                                 private val motionState: State?,
                                                 private val isMoving: Boolean) : (MainActivity) -> Unit {
  override fun invoke(it: MainActivity) {
    // A stored motion state with no createdAt, or one newer than task.time, wins, and this update
    // is dropped.
    if (motionState != null && (motionState.createdAt == null || motionState.createdAt!! > task.time)) {
      return
    }
    task.activity.setInternalMotionState(isMoving, task.time, task.now)
  }
}
