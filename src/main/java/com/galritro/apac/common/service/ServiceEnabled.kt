package com.galritro.apac.common.service

import android.app.Activity
import android.app.PendingIntent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.db.model.Config

/** How long to wait for the back end's config before reporting an error. */
const val CONFIG_TIMEOUT_MS = 30_000L

/**
 * Watches the enabled services of the config database while [owner] lives. Once the back end's
 * config is there: [code] (or [additionalCode]) enabled -> [onEnabled], else [onNotEnabled];
 * when no config has come after CONFIG_TIMEOUT_MS -> [onConfigError]. By default an activity that
 * watches is done once the service is enabled: it sends the PendingIntent it was started with
 * ("service.enabled.intent") and finishes.
 */
fun observeIsServiceEnabled(
    owner: LifecycleOwner,
    db: CommonDatabase,
    env: String,
    code: String,
    additionalCode: String?,
    onConfigError: () -> Unit,
    onNotEnabled: () -> Unit,
    onEnabled: () -> Unit = { (owner as? Activity)?.let { serviceEnabled(it) } }
) {
    val handler = Handler(Looper.getMainLooper())
    val timeout = Runnable {
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) onConfigError()
    }
    handler.postDelayed(timeout, CONFIG_TIMEOUT_MS)
    db.configDao().findConfigLiveData(env, "COMMON", "enabled.services").observe(owner, Observer<Config?> { config ->
        if (config == null) return@Observer
        handler.removeCallbacks(timeout)
        val dao = db.configDao()
        if (dao.isServiceEnabledSync(env, code) || (additionalCode != null && dao.isServiceEnabledSync(env, additionalCode))) {
            onEnabled()
        } else {
            onNotEnabled()
        }
    })
}

private fun serviceEnabled(activity: Activity) {
    activity.intent?.getParcelableExtra<PendingIntent>("service.enabled.intent")?.send()
    activity.finish()
}
