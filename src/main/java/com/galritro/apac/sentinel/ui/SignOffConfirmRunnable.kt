/*
 * Runs when review-and-sign is tapped in the signature prompt: it handles any pending logout, then
 * opens the signing screen for the selected driver.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.sentinel.R

class SignOffConfirmRunnable internal constructor(
  internal val uiCallback: SignOffUiCallback
) : Runnable {
  override fun run() {
    val activity = uiCallback.task.activity
    // A primary logout happens at once; a secondary logout first asks for confirmation, and
    // SignOffDoneRunnable finishes it on OK.
    if (uiCallback.task.isPrimaryDriverLogout) {
      activity.logout(true)
    } else if (uiCallback.task.isSecondaryDriverLogout) {
      showConfirmDialog(activity,
        activity.getString(R.string.logout_confirmation),
        activity.getString(R.string.logout_confirmation_msg),
        "OK",
        onOkBtnClick = SignOffDoneRunnable(this)
      )
    }
    // Runs after either branch, and also when neither logout flag is set.
    activity.startActivity(SignLogActivity.getInstance(activity, uiCallback.task.selectedDriverId))
  }
}
