package com.galritro.apac.common.authentication

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Hands the account manager the authenticator of the driver accounts (type com.tnau.auth).
 */
class TNUserAuthenticatorService : Service() {
    override fun onBind(intent: Intent?): IBinder? = TNUserAuthenticator(this).iBinder
}
