/*
 * Shows the logged-in driver's name and checks a password before passing it to the shared view
 * model's authentication. The view model comes from the host activity, and both it and parentView
 * are lateinit, so onCreateView and onActivityCreated must run before performLogin is called. A
 * company key is fetched once on a background thread and cached in apiKey.
 */
package com.galritro.apac.common.login.ui.tnlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.galritro.apac.common.R
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.login.vm.TNLoginViewModel
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.showMsgDialog

import org.jetbrains.anko.doAsync

class TNLoginFragment : Fragment() {

    private lateinit var viewModel: TNLoginViewModel
    private lateinit var parentView: View
    private lateinit var utils: Utils
    /**
     * Stays null until the background task in onActivityCreated fills it, and that task only
     * fetches the key while it is still null.
     */
    private var apiKey: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching to the fragment manager. The view is kept so that later
        // methods can find its child views.
        parentView = inflater.inflate(
            R.layout.tnlogin_fragment,
            container, false
        )
        return parentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so any fragment of the same activity that asks for
        // TNLoginViewModel gets this same instance.
        viewModel = ViewModelProviders.of(this.activity!!).get(TNLoginViewModel::class.java)
        utils = Utils(activity!!)

        val user = viewModel.userManager.getUser()
        parentView.findViewById<TextView>(R.id.driverNameText).text =
            user.firstName + " " + user.lastName
        // doAsync keeps the companyKey lookup off the main thread. The !! throws if the lookup
        // returns null.
        doAsync {
            if (apiKey == null) {
                apiKey = utils.companyKey()!!
            }
        }
    }

    /**
     * A caller may pass the password directly. When pwd is null, it is read from the password
     * field instead.
     */
    fun performLogin(pwd: String? = null) {
        val password = pwd ?: parentView.findViewById<CustomInputText>(R.id.passwordText)?.text
        // Blank covers null, empty and whitespace-only text. For example, "  " shows the error
        // dialog and flags the field, and no login is attempted.
        if (password.isNullOrBlank()) {
            showMsgDialog(
                this.activity!!,
                this.getString(R.string.error),
                this.getString(R.string.empty_password_msg)
            )
            parentView.findViewById<CustomInputText>(R.id.passwordText).setShowValidationError()
        } else {
            val account = viewModel.userManager.selectedAccount
            // A selected account without a name ends the method with NullPointerException before
            // any lookup.
            if (account?.name == null) throw NullPointerException()
            val user = viewModel.userManager.getAccount(account?.name!!)
            // If getAccount finds no account, nothing happens and no message is shown.
            user?.let {
                val driver = viewModel.userManager.getUser(user)
                // When the driver's name equals "2", login is refused with the primary_login_same
                // message. That dialog uses the application's current activity and throws if there
                // is none.
                if (driver.name == "2") {
                    val activity = BaseApplication.currentActivity
                    if (activity == null) throw NullPointerException()
                    showMsgDialog(
                        activity,
                        activity.getString(R.string.error),
                        activity.getString(R.string.primary_login_same)
                    )
                } else
                    viewModel.authentication.login(password)
            }
        }
    }

}
