/*
 * Forwards a changed non-lock event count to the fragment's sign-logs UI, ignoring it once the
 * fragment is detached.
 */
package com.galritro.apac.sentinel.ui

import androidx.lifecycle.Observer
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class EventDateChangeObserver(private val fragment: SummaryDataFragment)
    : Observer<Int> {
    override fun onChanged(nonLockEventCount: Int) {
        // make sure the fragment is still added
        if (!fragment.isAdded) return
        // The background block only hops back to the UI thread, so the update is posted rather
        // than run inline.
        fragment.doAsync {
            uiThread {
                fragment.updateSignLogsUI(nonLockEventCount)
            }
        }
    }
}
