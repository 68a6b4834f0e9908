/*
 * Runs after events are locked. It hides the clicked button, shows the confirmed message and hides
 * the lock prompt text.
 */
package com.galritro.apac.sentinel.ui

import android.view.View
import android.widget.TextView
import com.galritro.apac.sentinel.R

internal class LogoutButtonUpdateRunnable(val outer: LogoutButtonClickListener, val btn: View) : Runnable {
    override fun run() {
        btn.visibility = View.GONE
        outer.logoutView.findViewById<TextView>(R.id.editEventsText)?.text = outer.activity.getString(R.string.logout_events_confirmed)
        // This lookup has no null check, unlike the one above, so logoutView must contain
        // lockEventsText.
        outer.logoutView.findViewById<TextView>(R.id.lockEventsText).visibility = View.GONE
    }
}
