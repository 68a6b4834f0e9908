/*
 * Starts MainActivity in a new task from the application context with the
 * "movement.breach.warning" extra; SentinelService runs it through runOnUiThread.
 */
package com.galritro.apac.sentinel.service

import android.content.Context
import android.content.Intent
import com.galritro.apac.sentinel.ui.MainActivity

internal object WarningActivityStarter : (Context) -> Unit {
    override fun invoke(context: Context) {
        val intent = Intent(context.applicationContext, MainActivity::class.java)
        intent.putExtra("movement.breach.warning", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
