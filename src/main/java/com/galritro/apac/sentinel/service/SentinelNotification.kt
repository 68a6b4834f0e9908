/*
 * Builds and posts the one ongoing notification for the sentinel service. It has a normal form and
 * a services-disconnected form that share one notification id, so posting either replaces the
 * other. The first build creates a builder through getServiceNotificationBuilder and caches it in
 * this singleton. Later builds reuse that builder and change only the icon, title and text, so
 * every other setting from the first build carries over. The last Notification built is kept and
 * also returned to the caller.
 */
package com.galritro.apac.sentinel.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.galritro.apac.common.notification.createServiceNotificationChannel
import com.galritro.apac.common.notification.getServiceNotificationBuilder
import com.galritro.apac.sentinel.R

object SentinelNotification {

    /**
     * Both public methods post under this id, so the shade shows a single sentinel notification
     * that is updated in place rather than stacked.
     */
    const val NOTIFICATION_SENTINEL_NOTIFY = 10101

    private var notficationPendingIntent: PendingIntent? = null
    private var ivuNotification: Notification? = null
    /**
     * Public and mutable. Once it is non-null, createOrUpdateNotification always takes the reuse
     * path and never calls getServiceNotificationBuilder again.
     */
    var notificationBuilder: NotificationCompat.Builder? = null

    fun getNotificationForService(context: Context): Notification? {
        // The channel is ensured on every call before notify, since Android 8 and later do not
        // show a notification posted to a channel that does not exist.
        createServiceNotificationChannel(context)
        createOrUpdateNotification(
                context,
                R.drawable.icon_ruleset,
                context.getString(R.string.app_name),
                context.getString(R.string.app_description)
        )
        NotificationManagerCompat.from(context).let {
            it.notify(NOTIFICATION_SENTINEL_NOTIFY, ivuNotification!!)
        }
        return ivuNotification
    }

    fun getNotificationForServicesDisconnected(context: Context): Notification? {
        createServiceNotificationChannel(context)
        createOrUpdateNotification(
                context,
                R.drawable.icon_ewd_warning,
                context.getString(R.string.app_name),
                context.getString(R.string.app_description) + " - " + context.getString(R.string.services_disconnected)
        )
        NotificationManagerCompat.from(context).run {
            notify(NOTIFICATION_SENTINEL_NOTIFY, ivuNotification!!)
        }
        return ivuNotification
    }

    /**
     * The safe-call chain is null only when notificationBuilder is null, so the early return is
     * taken whenever a cached builder exists. Otherwise a fresh builder is created, cached and
     * built. If getServiceNotificationBuilder returns null, ivuNotification is set to null as
     * well.
     */
    private fun createOrUpdateNotification(context: Context, icon: Int, title: String, text: String) {
        if (notificationBuilder?.setSmallIcon(icon)
                ?.setContentTitle(title)
                ?.setContentText(text)
                ?.build()?.also { notification ->
                    ivuNotification = notification
                } != null) return

        ivuNotification = getServiceNotificationBuilder(
                        context,
                        icon,
                        title,
                        text,
                        notficationPendingIntent
                )?.also { builder ->
                    notificationBuilder = builder
                }
                ?.build()
    }

}
