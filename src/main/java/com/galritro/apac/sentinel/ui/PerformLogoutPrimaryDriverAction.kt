/*
 * Checks the primary driver's sign-off status first, and the skip action performs the logout
 * through PerformLogoutPrimaryDriverRunnable.
 */
package com.galritro.apac.sentinel.ui

internal class PerformLogoutPrimaryDriverAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.checkDriverSignOffStatus(activity.viewModel.driverId, skipAction = PerformLogoutPrimaryDriverRunnable(this), isPrimaryDriverLogout = true)
    }
}
