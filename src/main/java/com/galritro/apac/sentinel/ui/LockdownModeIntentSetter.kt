/*
 * Marks an Intent by adding the boolean extra lockdown.mode as true.
 */
package com.galritro.apac.sentinel.ui

import android.content.Intent

internal object LockdownModeIntentSetter : (Intent) -> Unit {

    override fun invoke(it: Intent) {
        it.putExtra("lockdown.mode", true)
    }

}
