/*
 * After StillLoginTask refreshes driver status, sets the driver data observers and then handles
 * the received intent.
 */
package com.galritro.apac.sentinel.ui

class StillLoginRunnable internal constructor(private val task: StillLoginTask) : Runnable {
  override fun run() {
    this.task.activity.setDriversDataObservers()
    this.task.activity.handleReceivedIntent()
  }
}
