/*
 * OK action of the secondary driver logout prompt, which logs that driver out.
 */
package com.galritro.apac.sentinel.ui

internal class LogoutSecondaryDriverConfirmRunnable(val outer: LogoutSecondaryDriverAction) : Runnable {
    override fun run() {
        outer.activity.logoutSecondaryDriver()
    }
}
