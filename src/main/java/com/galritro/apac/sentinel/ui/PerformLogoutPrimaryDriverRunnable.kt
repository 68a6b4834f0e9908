/*
 * Skip action of the sign-off check, which calls the activity's logout with true.
 */
package com.galritro.apac.sentinel.ui

internal class PerformLogoutPrimaryDriverRunnable(val outer: PerformLogoutPrimaryDriverAction) : Runnable {
    override fun run() {
        outer.activity.logout(true)
    }
}
