/*
 * Completes a secondary driver's logout once its confirmation dialog is accepted.
 */
package com.galritro.apac.sentinel.ui

class SignOffDoneRunnable internal constructor(
  private val confirm: SignOffConfirmRunnable
) : Runnable {
  override fun run() {
    val activity = confirm.uiCallback.task.activity
    // Accounts are switched first, before the two-up driver is removed and its event observer
    // cleared.
    if (activity.viewModel.allowViewingSecondary) {
      activity.performSwitchAccounts()
    }
    activity.viewModel.removeTwoUpDriver()
    activity.clearCurrentSecondaryDriverEventObserver()
  }
}
