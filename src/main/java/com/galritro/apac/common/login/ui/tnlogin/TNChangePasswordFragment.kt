/*
 * Checks the three password fields locally, then sends the change through the shared view model's
 * web layer with the current token and observes the resulting LiveData. On SUCCESS it stores the
 * new password and token in the AccountManager and the saved User, then returns to fragment 1;
 * UNAUTHORIZED explains the refused attempt. performChangePassword needs viewModel, so
 * onActivityCreated must have run first.
 */
package com.galritro.apac.common.login.ui.tnlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galritro.apac.common.R
import com.galritro.apac.common.authentication.AUTHTOKEN_TYPE_FULL_ACCESS
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.login.TNLoginActivity
import com.galritro.apac.common.login.vm.TNLoginViewModel
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants.ApiResponseCodes
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.common.user.User

import org.json.JSONObject

/**
 * Screen 4: changes the password of the account picked in the driver list (the view model's
 * selectedAccount) on the back end, then stores the new password and token with the account.
 */
class TNChangePasswordFragment : Fragment() {

    private lateinit var viewModel: TNLoginViewModel
    private lateinit var parentView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = inflater.inflate(R.layout.tnchange_password_fragment, container, false)
        return parentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the activity, so the selectedAccount set by the other login
        // screens is visible here.
        viewModel = ViewModelProviders.of(activity!!).get(TNLoginViewModel::class.java)
        viewModel.selectedAccount?.let {
            val user = viewModel.userManager.getUser(it)
            // With no account selected, the name field is left as the layout has it.
            parentView.findViewById<TextView>(R.id.driverNameText).text = "${user.firstName} ${user.lastName}"
        }
    }

    private fun input(id: Int): CustomInputText = parentView.findViewById(id)

    /**
     * Shows the error dialog and marks the given field as invalid.
     */
    private fun refuse(id: Int, msg: Int) {
        showMsgDialog(activity!!, getString(R.string.error), getString(msg))
        input(id).setShowValidationError()
    }

    fun performChangePassword() {
        val oldPassword = input(R.id.oldPasswordText).text
        val newPassword = input(R.id.newPasswordText).text
        // The checks run in order and the first failure stops the change. For example, old "a",
        // new "b" and confirm "c" fail only the mismatch check, which marks the confirm field.
        when {
            oldPassword.isBlank() -> return refuse(R.id.oldPasswordText, R.string.empty_password_msg)
            newPassword.isBlank() -> return refuse(R.id.newPasswordText, R.string.empty_password_msg)
            newPassword != input(R.id.confirmPasswordText).text -> return refuse(R.id.confirmPasswordText, R.string.password_mismatch_msg)
        }
        // Without a selected account the method returns silently, after validation and before any
        // network call.
        val account = viewModel.selectedAccount ?: return
        val userManager = viewModel.userManager
        // The cached AccountManager token is tried first, then the stored User's token, else an
        // empty string.
        val token = userManager.accountManager.peekAuthToken(account, AUTHTOKEN_TYPE_FULL_ACCESS)
            ?: userManager.getUser(account).auth?.token ?: ""
        val activity = activity!!
        // Each result branch hides this dialog with its own label before its Runnable runs.
        val dialog = showLoadingDialog(activity, getString(R.string.changing_password))
        // Observing with viewLifecycleOwner stops callbacks once this fragment's view is
        // destroyed.
        viewModel.web.changeUserPassword(account.name, oldPassword, newPassword, token,
            viewModel.utils.environment(), TNUserManager.getRegion(activity)
        ).observe(viewLifecycleOwner, Observer<ApiResponse> { response ->
            when (response.responseCode) {
                ApiResponseCodes.SUCCESS -> hideLoadingDialog(dialog, Runnable {
                    // The password is stored locally only after the back end has accepted it.
                    userManager.accountManager.setPassword(account, newPassword)
                    (response.responseObject as User).auth?.token?.let { newToken ->
                        userManager.accountManager.setAuthToken(account, AUTHTOKEN_TYPE_FULL_ACCESS, newToken)
                        // The new token goes to both the AccountManager and the stored User; if
                        // the response has no token, both keep the old one.
                        userManager.setUser(userManager.getUser(account).apply { auth?.token = newToken }, account)
                    }
                    showToast(activity, getString(R.string.password_changed))
                    (activity as TNLoginActivity).showFragment(1, true)
                }, getString(R.string.success))
                ApiResponseCodes.UNAUTHORIZED -> hideLoadingDialog(dialog, Runnable {
                    // Missing counts read as 0, and a maxAttempts of 0 selects the plain
                    // invalid-credentials message. For example, max 5 with 2 failed reports 3
                    // attempts left, and 5 failed reports the account as locked.
                    val json = response.responseObject as? JSONObject ?: JSONObject()
                    showMsgDialog(activity, getString(R.string.error),
                        Utils.getUserLoginErrorMsg(activity, json.optInt("maxAttempts"), json.optInt("failedAttempts")))
                    input(R.id.oldPasswordText).setShowValidationError()
                }, getString(R.string.invalid))
                else -> hideLoadingDialog(dialog, Runnable {
                    // EMPTY_RESPONSE, COMMS_ERROR and any other code all end here.
                    showMsgDialog(activity, getString(R.string.error), getString(R.string.network_error_msg))
                }, getString(R.string.offline))
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): TNChangePasswordFragment = TNChangePasswordFragment()
    }
}
