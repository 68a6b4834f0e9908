/*
 * Listens to the shared motion state and warns when the vehicle moves with no driver logged in,
 * showing a dialog whose login button starts unclickable. When motion stops, the button is enabled
 * and, three seconds later, the dialog is dismissed and the login screen opened. The dialog and
 * okButton fields are shared between the motion listener, the delayed close task and the dialog
 * callbacks.
 */
package com.galritro.apac.sentinel.bl.vehicle

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.base.notify.BoolState
import com.galritro.apac.common.login.TNLoginActivity
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.bl.driver.IDriverManager
import timber.log.Timber

class UnauthenticatedDrivingDialog() {

    /**
     * Null when no dialog is open; it is cleared by the dialog's second callback and by the
     * delayed close.
     */
    var dialog: Dialog? = null
    lateinit var driverManager: IDriverManager
    internal var okButton: Button? =null

    init {
        this.driverManager = ServiceContainer.get("driver.manager", IDriverManager::class.java)
        // Runs on every motion change; the activity is read at that moment and captured by the
        // tasks posted below.
        BoolState.find("motion").add { moving ->
            val activity = BaseApplication.getCurrentActivity()
            val loggedInDriver = driverManager.isDriverLoggedIn
            if (moving && activity != null && !loggedInDriver) {
                UIThreadRunnable.post { showUnauthenticatedDrivingDialog(activity) }
            }
            // Acts only while a dialog is showing, so stopping when nobody was warned changes
            // nothing here.
            if (!moving && dialog != null && dialog!!.isShowing) {
                // enable login button now, close the dialog and open login after a delay
                UIThreadRunnable.post { okButton?.isClickable = true }
                UIThreadRunnable.postDelayed({
                    dialog?.dismiss()
                    dialog = null
                    okButton = null
                    activity?.let { showDriverListView(it) }
                }, 3000)
            }
            val status = if(moving) "motion" else "stationary"
            val current = activity?.javaClass?.name ?: "null"
            Timber.d("vehicle in $status, activity: $current login:${loggedInDriver}")
        }
    }

    internal fun showUnauthenticatedDrivingDialog(activity: Activity) {
        // Keeps repeated moving events from stacking a second dialog over one already open.
        if (this.dialog == null || !dialog!!.isShowing) {
            this.dialog = showMsgDialog(activity,
                    activity.resources.getString(R.string.unauthenticated_title),
                    activity.resources.getString(R.string.unauthenticated_content),
                    activity.resources.getString(R.string._login), {
                        showDriverListView(activity)
                    },{
                         this@UnauthenticatedDrivingDialog.dialog = null
                    })
            // The nullable cast means a dialog without okBtn leaves okButton null, and the later
            // clickable updates are then skipped.
            okButton = dialog?.findViewById(R.id.okBtn) as Button?
            okButton?.isClickable = false
        }
    }

    internal fun showDriverListView(activity: Activity) {
        if (activity is TNLoginActivity) {
            return
        }
        TNUserManager.showLoginScreenForResult(activity)
    }
}
