/*
 * Runs the wrapped callback when invoked, and does nothing if the callback is null.
 */
package com.galritro.apac.sentinel.ui

internal class LockEventsDismissRunnable(val onDismissed: Runnable?) : Runnable{
    override fun run() {
        onDismissed?.run()
    }
}
