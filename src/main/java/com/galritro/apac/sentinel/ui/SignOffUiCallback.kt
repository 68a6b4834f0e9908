/*
 * On the UI thread, shows the signature-needed prompt when SignOffStatusTask found unsigned days;
 * otherwise it goes straight to the skip action.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.sentinel.R

import org.jetbrains.anko.AnkoAsyncContext

internal class SignOffUiCallback(
  internal val task: SignOffStatusTask,
  context: AnkoAsyncContext<MainActivity>,
  today: String?,
  private val dayCount: Int
) : (MainActivity) -> Unit {
  override fun invoke(it: MainActivity) {
    if (dayCount > 0) {
      // Review-and-sign leads to SignOffConfirmRunnable, and skip runs skipAction.
      showConfirmDialog(task.activity,
        task.activity.getString(R.string.driver_signature_needed_title),
        task.activity.getString(R.string.driver_signature_needed_message, if (dayCount <= 29) dayCount else 29),
        task.activity.getString(R.string._review_and_sign),
        task.activity.getString(R.string._skip),
        onOkBtnClick = SignOffConfirmRunnable(this@SignOffUiCallback),
        onCancelBtnClick = task.skipAction
      )
    } else {
      // With a null skipAction nothing follows.
      task.skipAction?.run()
    }
  }
}
