/*
 * On Android 10 (Q) and later, asks for permission to draw over other apps each time an activity
 * based on this one resumes. If the permission is missing and no prompt is visible, a message
 * dialog appears. Its button opens the system overlay settings screen for this package, started
 * for a result under the private request code. Below Q the check does nothing.
 */
package com.galritro.apac.common.permissions

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.galritro.apac.common.ui.showMsgDialog

open class OverlayPermissionActivity : AppCompatActivity() {

    private var overlayPermissionDialog: Dialog? = null

    companion object {
        private const val REQUEST_OVERLAY_PERMISSION = 2442
    }

    private fun checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The stored dialog is checked on every resume, so a second resume while the prompt is
            // showing does not add another dialog; a dismissed dialog gets replaced.
            if (!Settings.canDrawOverlays(this) && (overlayPermissionDialog == null || overlayPermissionDialog?.isShowing != true)) {
                overlayPermissionDialog = showMsgDialog(this,
                    getString(com.galritro.apac.common.R.string.title_permission_required),
                    getString(com.galritro.apac.common.R.string.overlay_permission_txt),
                    getString(com.galritro.apac.common.R.string.grant_permission),  Runnable {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:$packageName")
                        )
                        // The result comes back through onActivityResult under
                        // REQUEST_OVERLAY_PERMISSION.
                        startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION)
                    })
            }
        }
    }

    override fun onResume() {
        checkOverlayPermission()
        super.onResume()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        when (requestCode) {
            REQUEST_OVERLAY_PERMISSION -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Settings.canDrawOverlays(this)
                }
            }
        }



    }


}
