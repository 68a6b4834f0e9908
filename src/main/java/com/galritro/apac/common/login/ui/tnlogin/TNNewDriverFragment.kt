/*
 * Collects a user name and password for a new driver and hands them to the shared
 * TNLoginViewModel's tryLogin. When the callback reports an error code, the matching input is
 * marked. The view model is taken from the host activity in onActivityCreated, so that step must
 * have run before createUser is called.
 */
package com.galritro.apac.common.login.ui.tnlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.galritro.apac.common.R
import com.galritro.apac.common.login.vm.TNLoginViewModel
import com.galritro.apac.common.ui.CustomInputText

class TNNewDriverFragment : Fragment() {

    private lateinit var viewModel: TNLoginViewModel
    private lateinit var parentView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        parentView = inflater.inflate(R.layout.tnnew_driver_fragment, container, false)
        return parentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this.activity!!).get(TNLoginViewModel::class.java)
    }

    /**
     * Either argument may be supplied directly. A null one is read from its input field, and
     * tryLogin receives whatever results, possibly null, with no local validation.
     */
    fun createUser(username: String? = null, pwd: String? = null) {
        val userName = username ?: parentView.findViewById<CustomInputText>(R.id.userNameText)?.text
        val password = pwd ?: parentView.findViewById<CustomInputText>(R.id.passwordText)?.text
        viewModel.authentication.tryLogin(
            userName, password,
            false
        ) { errorCode ->
            when (errorCode) {
                2 -> parentView.findViewById<CustomInputText>(R.id.passwordText).setShowValidationError()
                0 -> parentView.findViewById<CustomInputText>(R.id.userNameText).setShowValidationError()
            }
        }
    }

}
