/*
 * Schedules an account switch only for team drivers when viewing the secondary driver is allowed.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.common.base.UIThreadRunnable

class AutoSwitchCoDriverTask internal constructor(internal val activity: MainActivity) : () -> Unit {
  override fun invoke() {
    if (activity.viewModel.driverManager.isTeamDrivers && activity.viewModel.allowViewingSecondary) {
      // The switch is posted with a 500 ms delay.
      UIThreadRunnable.postDelayed(AutoSwitchCoDriverRunnable(this@AutoSwitchCoDriverTask), 500)
    }
  }
}
