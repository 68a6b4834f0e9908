package com.galritro.apac.common.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Two channels: "event" for alerts to the driver (high importance) and "service" for the ongoing
 * service notification (low importance). Creating a channel again changes nothing.
 */
const val EVENT_NOTIFICATION_CHANNEL_ID = "event"
const val SERVICE_NOTIFICATION_CHANNEL_ID = "service"

fun createEventNotificationChannel(context: Context) {
    createChannel(context, EVENT_NOTIFICATION_CHANNEL_ID, "Alerts", NotificationManager.IMPORTANCE_HIGH)
}

fun createServiceNotificationChannel(context: Context) {
    createChannel(context, SERVICE_NOTIFICATION_CHANNEL_ID, "Service", NotificationManager.IMPORTANCE_LOW)
}

private fun createChannel(context: Context, id: String, name: String, importance: Int) {
    if (Build.VERSION.SDK_INT >= 26) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(id, name, importance))
    }
}

/**
 * An alert for the driver: titled with the driver type (the mode, e.g. EWD), cleared on tap.
 */
fun getEventNotificationBuilder(context: Context, icon: Int, driverType: String?, text: String, pendingIntent: PendingIntent?): NotificationCompat.Builder =
    NotificationCompat.Builder(context, EVENT_NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(icon)
        .setContentTitle(driverType ?: "")
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)

/**
 * The ongoing notification of a foreground service.
 */
fun getServiceNotificationBuilder(context: Context, icon: Int, title: String, text: String, pendingIntent: PendingIntent?): NotificationCompat.Builder =
    NotificationCompat.Builder(context, SERVICE_NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(icon)
        .setContentTitle(title)
        .setContentText(text)
        .setOngoing(true)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setContentIntent(pendingIntent)
