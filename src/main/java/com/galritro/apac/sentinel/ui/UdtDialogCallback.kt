/*
 * Shows or clears the unassigned drive time prompt on the UI thread, using the needs-action count
 * that UdtDialogTask loaded. The dialog and its timer are stored on the activity so that later
 * calls and the timer callbacks can reach the dialog.
 */
package com.galritro.apac.sentinel.ui

import android.os.CountDownTimer

import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.sentinel.R

class UdtDialogCallback internal constructor(private val task: UdtDialogTask, private val udtNeedActionCount: Int): (MainActivity) -> Unit {
  override fun invoke(it: MainActivity) {
    val thisActivity = task.activity
    if (udtNeedActionCount > 0) { //has udt needs action: show it after user confirm
      task.activity.udtDialog = showConfirmDialog(thisActivity,
        task.activity.getString(R.string.unassigned_drive_time),
        task.activity.getString(R.string.unassigned_drive_time_dialog_text),
        "CONTINUE", "DISMISS", onOkBtnClick = Runnable {
          // CONTINUE opens the unassigned drive time screen.
          task.activity.startUnassignedDriveTimeView()
        }
      )
      // The prompt closes itself after 30 seconds, and each one-second tick stops the timer early
      // once the dialog is no longer showing.
      task.activity.udtDialogCountDownTimer = object : CountDownTimer(30000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
          val udtDialog = task.activity.udtDialog
          if (udtDialog != null && !udtDialog.isShowing) {
            this.cancel()
          }
        }

        override fun onFinish() {
          // Dismisses only while the dialog is showing and the activity is not destroyed.
          if (task.activity.udtDialog?.isShowing == true && thisActivity?.isDestroyed == false) {
            task.activity.udtDialog?.dismiss()
          }
        }
      }.start()
    } else { //no udt needs action : dismiss udt dialog
      if (task.activity.udtDialog?.isShowing == true && thisActivity?.isDestroyed == false) {
        task.activity.udtDialog?.dismiss()
      }
    }
  }
}
