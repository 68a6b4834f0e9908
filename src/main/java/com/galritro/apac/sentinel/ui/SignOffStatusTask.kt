/*
 * Off the UI thread, counts the days of a driver's logs that still need a signature, then passes
 * the count to SignOffUiCallback on the UI thread. A sign event is created along the way for days
 * with an edit but no sign event.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.sentinel.util.Utils

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SignOffStatusTask(
  internal val activity: MainActivity,
  internal val selectedDriverId: Long,
  private val isLogin: Boolean,
  val isPrimaryDriverLogout: Boolean,
  val isSecondaryDriverLogout: Boolean,
  val skipAction: Runnable?
) : (AnkoAsyncContext<MainActivity>) -> Unit {
  override fun invoke(context: AnkoAsyncContext<MainActivity>) {
    val now = System.currentTimeMillis()
    // today is built in the selected time zone as yyyy-MM-dd so it can be compared with each day's
    // dateString.
    val today =
      Utils.getFormattedDateTimeWithTZ(now, activity.viewModel.selectedTimeZone, Utils.getSimpleDateFormat("yyyy-MM-dd").toPattern())
    val everyDayWithEventCount = activity.viewModel.getEveryDayWithEventCountImmediate(selectedDriverId)
    var dayCount = 0
    if (everyDayWithEventCount != null) {
      for (eventCountByDate in everyDayWithEventCount) {
        var needSign = false
        val lastNonSuggestedEditEvent =
          activity.viewModel.getLastNonSuggestedEditEventOfDriverIMD(selectedDriverId, eventCountByDate.dateString)
        // A day with no sign event whose last non-suggested edit has a positive eventId gets a
        // sign event added now; a day with unlocked events also needs signing.
        if (eventCountByDate.logSignEventCount == 0 && lastNonSuggestedEditEvent != null && lastNonSuggestedEditEvent.eventId > 0) {
          activity.viewModel.addLogSignEvent(selectedDriverId, eventCountByDate.dateString!!)
          needSign = true
        } else if (eventCountByDate.nonLockEventCount > 0) {
          needSign = true
        }
        // At login, today is left out: three days needing signature, one of them today, give
        // dayCount 2.
        if (needSign && (!isLogin || eventCountByDate.dateString != today)) {
          dayCount++
        }
      }
      // Nothing is posted when the per-day counts are null.
      context.uiThread(SignOffUiCallback(this, context, today, dayCount))
    }
  }
}
