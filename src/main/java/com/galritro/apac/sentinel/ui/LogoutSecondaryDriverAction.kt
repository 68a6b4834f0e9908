/*
 * Asks for confirmation before logging out the secondary driver. Only the OK button starts the
 * logout, through LogoutSecondaryDriverConfirmRunnable.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.sentinel.R

internal class LogoutSecondaryDriverAction(val activity: MainActivity) : Runnable {
    override fun run() {
        showConfirmDialog(activity, activity.getString(R.string.logout_confirmation), activity.getString(R.string.logout_confirmation_msg), "OK", onOkBtnClick = LogoutSecondaryDriverConfirmRunnable(this))
    }
}
