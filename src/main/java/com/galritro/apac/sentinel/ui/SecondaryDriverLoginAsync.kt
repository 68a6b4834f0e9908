/*
 * Background half of the secondary driver login: it updates the driver status off the main thread,
 * then continues on the UI thread with SecondaryDriverLoginUiAction.
 */
package com.galritro.apac.sentinel.ui

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SecondaryDriverLoginAsync(private val activity: MainActivity) : (AnkoAsyncContext<MainActivity>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<MainActivity>) {
        activity.viewModel.updateDriverStatus(true)
        context.uiThread(SecondaryDriverLoginUiAction())
    }
}
