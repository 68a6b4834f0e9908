/*
 * Counts unassigned drive time records needing action for the primary or secondary driver, then
 * passes the count to UdtDialogCallback on the UI thread.
 */
package com.galritro.apac.sentinel.ui

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class UdtDialogTask internal constructor(internal val activity: MainActivity, val isSecondaryDriver: Boolean) : (AnkoAsyncContext<MainActivity>) -> Unit {
  override fun invoke(context: AnkoAsyncContext<MainActivity>) {
    val needActionUdt = activity.viewModel.getNeedsActionUdtCountImmediate(isSecondaryDriver)
    context.uiThread(UdtDialogCallback(this, needActionUdt))
  }
}
