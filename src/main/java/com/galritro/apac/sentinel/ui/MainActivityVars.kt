/*
 * Singleton holding mutable process-wide flags; firstLaunch starts true, the rest false.
 */
package com.galritro.apac.sentinel.ui

object MainActivityVars {
    var showMsgIfDisconnected = false
    var orientationChanged = false
    var userJustLoggedIn = false
    var firstLaunch = true
}
