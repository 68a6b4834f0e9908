/*
 * Runs on the UI thread with the lookups made by AddDrivingStatusTask and returns the active
 * driver to status 0 at the motion time.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.sentinel.db.model.Event

class AddDrivingStatusCallback internal constructor(private val task: AddDrivingStatusTask,
                                                    private val loginEvent: Event?,
                                                    private val msgId: String?) : (MainActivity) -> Unit {
  override fun invoke(it: MainActivity) {
    // A login after the motion began wins; for example, motionTime 1000 against eventAt 2000
    // returns here.
    if (loginEvent != null && task.motionTime < loginEvent.eventAt!!) {
      return
    }
    task.activity.returnDriverToStatus(task.activeDriverId, 0, true, task.motionTime, msgId, true)
  }
}
