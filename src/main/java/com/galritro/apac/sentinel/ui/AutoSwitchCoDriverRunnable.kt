/*
 * Posted by AutoSwitchCoDriverTask; when it runs, it asks the activity to switch accounts.
 */
package com.galritro.apac.sentinel.ui

class AutoSwitchCoDriverRunnable internal constructor(
  private val task: AutoSwitchCoDriverTask
) : Runnable {
  override fun run() {
    task.activity.performSwitchAccounts()
  }
}
