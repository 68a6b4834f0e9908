package com.galritro.apac.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager

/**
 * On "com.galritro.apac.region.action.changed": stores the region the extras name ("region",
 * with "region.source", default "manual"), if any, and reconnects so the back end of the new
 * region is used.
 */
class RegionChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.getStringExtra(EXTRA_REGION)?.let { region ->
            TNUserManager.updateRegion(context, intent.getStringExtra(EXTRA_REGION_SOURCE) ?: "manual", region)
        }
        (context.applicationContext as? BaseApplication)?.reConfig()
    }

    companion object {
        const val EXTRA_REGION = "region"
        const val EXTRA_REGION_SOURCE = "region.source"
    }
}
