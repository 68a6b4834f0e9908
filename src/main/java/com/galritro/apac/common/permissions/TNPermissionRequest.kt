/*
 * Requests Android runtime permissions through Dexter for a list of TNPermissionRequest entries,
 * optionally adding location and phone-state permissions plus version-dependent and dev-mode
 * extras. The Dexter listener matches each denied response back to the entries, marks permanent
 * denials on them and builds a text list of the denied permission groups. Depending on which
 * mandatory denials remain, it shows a re-request dialog, shows a dialog leading to the app's
 * system settings page, or continues as if all were granted. The grant path runs the caller's
 * runnable and, in dev mode, prunes old log files.
 */
package com.galritro.apac.common.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.ui.showConfirmDialog
import timber.log.Timber
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Pairs one permission name with a flag saying whether its denial blocks the flow; entries are
 * mandatory unless created with false.
 */
class TNPermissionRequest(val requestedPermission: String, val mandatory: Boolean = true) {

    /**
     * Only ever set to true, by the Dexter listener, so an entry reused in a later request keeps
     * its permanent-denial mark.
     */
    var permanentlyDenied = false

    companion object {
        @JvmOverloads
        fun requestAppPermissions(
            activity: Activity, vararg permissions: TNPermissionRequest, includeCommonPermissions: Boolean = true, includeBackgroundLocation: Boolean = false,
            allPermissionsGrantedRunnable: Runnable? = null,
            deniedDialogHeader: String = "Permissions Required",
            deniedDialogText: String = "Access to the below Permission(s) were denied. These Permission(s) are required in order to use this application.",
            deniedDialogOkBtnTxt: String = "Grant", deniedDialogOkRunnable: Runnable? = null,
            deniedDialogCancelRunnable: Runnable? = null, deniedDialogCancelBtnTxt: String = "Exit"
        ) {
            val devMode = Utils(activity).isDevMode()
            // Copied into a mutable list so the common and dev-mode entries can be appended
            // without touching the vararg array.
            val permissionsList = permissions.toMutableList()

            if (includeCommonPermissions) {
                val commonRequestPermissions = arrayListOf(
                        TNPermissionRequest(android.Manifest.permission.ACCESS_FINE_LOCATION),
                        TNPermissionRequest(android.Manifest.permission.READ_PHONE_STATE)
                )

                // Background location is added only on API 29 and above, and only when the caller
                // asks for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && includeBackgroundLocation) {
                    commonRequestPermissions.add(TNPermissionRequest(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                }
                // GET_ACCOUNTS is added only below API 24.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    commonRequestPermissions.add(TNPermissionRequest(android.Manifest.permission.GET_ACCOUNTS))
                }
                permissionsList.addAll(commonRequestPermissions)
            }

            // Storage entries are optional, so denying only them never produces a dialog.
            if (devMode) {
                permissionsList.add(TNPermissionRequest(android.Manifest.permission.READ_EXTERNAL_STORAGE, false))
                permissionsList.add(TNPermissionRequest(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false))
            }

            // Reached only with no caller entries, includeCommonPermissions false and dev mode
            // off; the grant path then runs at once without calling Dexter.
            if (permissionsList.isEmpty()) return allPermissionGranted(activity, allPermissionsGrantedRunnable, devMode)
            val applicationName = getApplicationName(activity)
            // Dexter receives plain permission strings, so a permission listed both by the caller
            // and in the common list is passed twice.
            Dexter.withActivity(activity).withPermissions(permissionsList.map { it.requestedPermission }).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // A null report does nothing: no runnable runs and no dialog appears.
                    if (report != null) {
                        if (report.areAllPermissionsGranted()) {
                            Timber.d("All requested permissions granted")
                            allPermissionGranted(activity, allPermissionsGrantedRunnable, devMode)
                        } else if (report.deniedPermissionResponses != null) {
                            var deniedPermissionsString = StringBuilder()
                            val deniedTNPermissionRequestList = arrayListOf<TNPermissionRequest>()
                            // For each denied response every entry with the same name matches, so
                            // a duplicated entry is added to the denied list more than once.
                            report.deniedPermissionResponses.forEach { deniedPermissionResponse ->
                                run {
                                    permissionsList.forEachIndexed { index, tnPermissionRequest ->
                                        run {
                                            if (tnPermissionRequest.requestedPermission == deniedPermissionResponse.permissionName) {
                                                // The short name is the uppercased label of the
                                                // permission's group, or the raw permission string
                                                // when lookup fails.
                                                val permissionShortName = getPermissionShortName(activity, deniedPermissionResponse.requestedPermission.name)
                                                if (deniedPermissionResponse.isPermanentlyDenied) {
                                                    tnPermissionRequest.permanentlyDenied = true;
                                                }

                                                // Deduplicates by group label: two denied
                                                // permissions of the same group appear once in the
                                                // text, but both entries still reach the denied
                                                // list.
                                                if (!deniedPermissionsString.contains(permissionShortName)) {
                                                    // The label check ignores case; on API 29 and above
                                                    // such a label is replaced by an instruction about
                                                    // the location choice.
                                                    if(permissionShortName.contains("undefined",true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                                        deniedPermissionsString.append("Please choose ALLOW ALL THE TIME in location permission")
                                                    } else {
                                                        deniedPermissionsString.append(getPermissionShortName(activity, deniedPermissionResponse.requestedPermission.name))
                                                    }
                                                    if (!tnPermissionRequest.mandatory) deniedPermissionsString.append(" [Optional]")
                                                    // The index from forEachIndexed is always below the
                                                    // list size, so every appended name ends with a
                                                    // newline.
                                                    if (index < permissionsList.size) deniedPermissionsString.append("\n")
                                                }
                                                deniedTNPermissionRequestList.add(tnPermissionRequest)
                                            }
                                        }
                                    }
                                }
                            }

                            // A re-request dialog wins whenever any mandatory denial is not
                            // permanent. The Settings dialog appears only when every mandatory
                            // denial is permanent. If only optional permissions were denied, no
                            // dialog is shown and the flow continues as if all were granted.
                            if (deniedTNPermissionRequestList.any { it.mandatory && !it.permanentlyDenied }) {
                                // Reached when at least one mandatory denial can still be
                                // requested again, even if other mandatory ones are permanent.
                                Timber.d("Permissions $deniedPermissionsString were denied")
                                var headerText = deniedDialogHeader
                                var denyText = "$deniedDialogText\n\n $deniedPermissionsString"
                                // Only the first denied entry is checked, so the
                                // background-location texts appear only when that permission heads
                                // the list, whose order follows Dexter's denied responses.
                                if("android.permission.ACCESS_BACKGROUND_LOCATION"==deniedTNPermissionRequestList.get(0).requestedPermission){
                                    denyText = "$applicationName collects location data in background to enable location based tracking even when the app is closed or not in use.\n\n $deniedDialogText\n\n $deniedPermissionsString"
                                    headerText = "Background Location Permission Required"
                                }
                                showPermissionDeniedDialog(activity, headerText, denyText,deniedDialogOkBtnTxt, deniedDialogCancelBtnTxt,
                                    deniedDialogOkRunnable, deniedDialogCancelRunnable, allPermissionsGrantedRunnable, deniedTNPermissionRequestList)
                            } else if (deniedTNPermissionRequestList.any { it.mandatory && it.permanentlyDenied }) {
                                Timber.d("Permissions $deniedPermissionsString were denied")
                                var headerText = "Permissions Required"
                                var denyText = "The below required Permissions were permanently denied.\n\n Please enable these permission from the Settings menu and relaunch the application to continue: \n\n $deniedPermissionsString"
                                if("android.permission.ACCESS_BACKGROUND_LOCATION"==deniedTNPermissionRequestList.get(0).requestedPermission){
                                    headerText = "Background Location Permission Required"
                                    denyText = "$applicationName collects location data in background to enable location based tracking even when the app is closed or not in use.\n\n Please enable these permission from the Settings menu and relaunch the application to continue: \n\n $deniedPermissionsString"
                                }
                                // The caller's OK runnable and OK text are not passed here; this
                                // dialog's OK always opens the settings page.
                                showPermissionPermanentlyDeniedDialog(activity,headerText, denyText ,
                                    deniedDialogCancelBtnTxt, deniedDialogCancelRunnable)
                            } else {
                                // For example, in dev mode with storage denied but location and
                                // phone state granted, the flow ends here with no dialog.
                                Timber.d("Only optional permissions $deniedPermissionsString were denied")
                                allPermissionGranted(activity, allPermissionsGrantedRunnable, devMode)
                            }
                        }
                    }
                }

                // Continuing the token skips any rationale, so the system prompt is shown again
                // directly.
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    token?.continuePermissionRequest()
                }
            }).withErrorListener { error -> Timber.e("Permission request error: $error") }.check()
        }

        /**
         * The caller's runnable runs before the dev-mode log cleanup.
         */
        internal fun allPermissionGranted(activity: Activity, allPermissionsGrantedRunnable: Runnable? = null, isDevMode: Boolean) {
            if (allPermissionsGrantedRunnable != null) {
                allPermissionsGrantedRunnable.run()
            }
            if (isDevMode) {
                // mkdirs creates the folder when missing, and the null-safe listFiles tolerates a
                // folder that cannot be listed.
                val logsDir = File(activity.getExternalFilesDir(null), "Logs")
                logsDir.mkdirs()
                // Files last modified more than 7 days (604,800,000 ms) ago are deleted; one
                // modified 8 days ago goes, one modified 6 days ago stays.
                logsDir.listFiles()?.forEach { logFile ->
                    if (Date().time - logFile.lastModified() > TimeUnit.DAYS.toMillis(7)) {
                        logFile.delete()
                    }
                }
            }
        }

        /**
         * A labelRes of 0 means the label is stored as non-localized text; otherwise it is
         * resolved from the string resources.
         */
        private fun getApplicationName(context: Context): String {
            return context.applicationInfo.let {
                if (it.labelRes == 0) it.nonLocalizedLabel.toString()
                else context.getString(it.labelRes)
            }
        }

        fun getPermissionShortName(context: Context, permission: String): String {
            var result = permission
            val packageManager = context.packageManager
            try {
                // Resolves permission to group to group label; the label, not the permission, is
                // what the dialogs show.
                val permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA)
                val permissionGroupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA)
                result = permissionGroupInfo.loadLabel(packageManager).toString().toUpperCase()
            } catch (exc: PackageManager.NameNotFoundException) {
                // Only NameNotFoundException is caught, and result keeps the raw permission string
                // in that case.
                Timber.e("Permission info not found for $permission, will use the full name for UI.")
            }
            return result
        }

        /**
         * Builds the re-request dialog; the re-request path below rebuilds the list from the
         * denied entries only.
         */
        internal fun showPermissionDeniedDialog(
            activity: Activity, header: String, text: String, deniedDialogOkBtnTxt: String,deniedDialogCancelBtnTxt: String,
            deniedDialogOkRunnable: Runnable?, deniedDialogCancelRunnable: Runnable?, allPermissionsGrantedRunnable: Runnable?,
            deniedTNPermissionRequestList: MutableList<TNPermissionRequest>
        ) {
            // By default the denied permissions are requested again
            val okRunnable = deniedDialogOkRunnable ?: Runnable {
                // Common permissions are not added again, but dev mode still appends storage
                // entries; the caller's dialog texts and runnables are not passed on, so the next
                // round uses the defaults.
                requestAppPermissions(activity, *deniedTNPermissionRequestList.toTypedArray(), includeCommonPermissions = false,
                    allPermissionsGrantedRunnable = allPermissionsGrantedRunnable)
            }
            // Without a caller runnable, cancel just closes the dialog and nothing else runs.
            val cancelRunnable = deniedDialogCancelRunnable ?: Runnable { }
            // setCancelable(false) blocks dismissal by back press or outside tap, so one of the
            // two buttons must be chosen.
            showConfirmDialog(activity, header, text, deniedDialogOkBtnTxt, deniedDialogCancelBtnTxt, cancelRunnable, okRunnable).setCancelable(false)
        }

        internal fun showPermissionPermanentlyDeniedDialog(
            activity: Activity,  header: String, text: String,
            deniedDialogCancelBtnTxt: String, deniedDialogCancelRunnable: Runnable?
        ) {
            // Opens the app's system settings page so the permissions can be granted there
            val okRunnable = Runnable {
                // A "package" URI with this app's package name targets this app's own details page
                // in system settings.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivity(intent)
            }
            val cancelRunnable = deniedDialogCancelRunnable ?: Runnable { }
            // The OK button text is fixed to "Settings", unlike the re-request dialog whose text
            // comes from the caller.
            showConfirmDialog(activity, header, text, "Settings", deniedDialogCancelBtnTxt, cancelRunnable, okRunnable).setCancelable(false)
        }
    }
}
