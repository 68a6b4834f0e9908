/*
 * Click handler that locks events up to the current time and then updates the logout view.
 */
package com.galritro.apac.sentinel.ui

import android.view.View

internal class LogoutButtonClickListener(val activity: MainActivity, val logoutView: View) : View.OnClickListener {
    override fun onClick(btn: View) {
        activity.lockEvents(System.currentTimeMillis(), LogoutButtonUpdateRunnable(this, btn))
    }
}
