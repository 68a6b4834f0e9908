/*
 * Refreshes driver status, and the second driver's too when driver2Id is not -1, then continues
 * with StillLoginRunnable on the UI thread.
 */
package com.galritro.apac.sentinel.ui

internal class StillLoginTask(internal val activity: MainActivity) : () -> Unit {
  override fun invoke() {
    this.activity.viewModel.updateDriverStatus()
    if (this.activity.viewModel.driver2Id != -1L) {
      this.activity.viewModel.updateDriverStatus(true)
    }
    this.activity.runOnUiThread(StillLoginRunnable(this))
  }
}
