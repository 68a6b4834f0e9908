package com.galritro.apac.common.authentication

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * An AppCompatActivity that answers the account authenticator that started it: the result set
 * with setAccountAuthenticatorResult goes to it on finish, or a cancel when none was set.
 */
open class AccountAuthenticatorAppCompatActivity : AppCompatActivity() {

    private var accountAuthenticatorResponse: AccountAuthenticatorResponse? = null
    private var resultBundle: Bundle? = null

    fun setAccountAuthenticatorResult(result: Bundle?) {
        resultBundle = result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountAuthenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        accountAuthenticatorResponse?.onRequestContinued()
    }

    override fun finish() {
        accountAuthenticatorResponse?.let { response ->
            val result = resultBundle
            if (result != null) {
                response.onResult(result)
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            }
            accountAuthenticatorResponse = null
        }
        super.finish()
    }
}
