package com.galritro.apac.common.jobs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

/**
 * Fires a PendingIntent at a wall-clock time through the AlarmManager, also while the device
 * dozes; a job is identified by its PendingIntent.
 */
class JobScheduler(val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun scheduleJob(atMillis: Long, pendingIntent: PendingIntent) {
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, atMillis, pendingIntent)
        }
    }

    fun cancelJob(pendingIntent: PendingIntent) {
        alarmManager.cancel(pendingIntent)
    }
}
