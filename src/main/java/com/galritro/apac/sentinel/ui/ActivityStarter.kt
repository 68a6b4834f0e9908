/*
 * Builds and launches the declaration and login screens. Both declaration entry points share
 * getDeclarationIntent, which sets "driver.id" and then lets an optional prepare callback add
 * extras. The login screen is launched from the current activity held by BaseApplication.
 */
package com.galritro.apac.sentinel.ui

import android.app.Activity
import android.content.Intent
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.DECLARATION_REQUEST_CODE
import timber.log.Timber

const val SECONDARY_IFACE_DRIVER_LOGIN_REQ_CODE2 = 10081

class ActivityStarter {


    companion object {
        private fun getDeclarationIntent(activity: Activity, driverId: Long,
                                         prepare: ((Intent) -> Unit)? = null): Intent {
            val intent = Intent(activity, LoginDeclarationActivity::class.java)
            intent.putExtra("driver.id", driverId)
            Timber.d("BaseApplication showDeclaration() from ${activity.javaClass.simpleName}, driverId:$driverId")
            prepare?.invoke(intent)
            return intent
        }

        /**
         * When the call comes from login, the result returns under DECLARATION_REQUEST_CODE.
         * Otherwise no result is returned.
         */
        fun showDeclaration(activity: Activity, driverId: Long, isFromLogin: Boolean = false, prepare: ((Intent) -> Unit)? = null) {
            val intent = getDeclarationIntent(activity, driverId, prepare)
            if (isFromLogin) {
                activity.startActivityForResult(intent, DECLARATION_REQUEST_CODE)
            } else {
                activity.startActivity(intent)
            }
        }

        /**
         * A null activity does nothing. SystemInformationPreparer supplies the prepare step.
         */
        fun showSystemInformationView(activity: Activity?, driverId: Long, isFromLogin: Boolean = false) {
            activity?.let {
                showDeclaration(it, driverId, isFromLogin, SystemInformationPreparer)
            }
        }

        /**
         * Nothing happens when there is no current activity. The secondary path ignores prepare
         * and returns its result under request code 10081.
         */
        fun showLoginScreen(loginAsSecondary: Boolean = false, prepare: ((Intent) -> Unit)? = null) {
            BaseApplication.getCurrentActivity()?.let {
                val intent = Intent(it, LoginActivity::class.java)
                Timber.d("BaseApplication showLoginScreen() from ${it.javaClass.simpleName}, loginAsSecondary:$loginAsSecondary")
                if (loginAsSecondary) {
                    intent.putExtra("iface.remote", true)
                    it.startActivityForResult(intent, SECONDARY_IFACE_DRIVER_LOGIN_REQ_CODE2)
                } else {
                    prepare?.invoke(intent)
                    it.startActivity(intent)
                }
            }
        }
    }
}
