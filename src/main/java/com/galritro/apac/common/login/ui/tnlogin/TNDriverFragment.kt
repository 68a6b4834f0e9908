/*
 * Shows the accounts held by the shared view model's userManager as a scrolling list of inflated
 * rows, and lets the user log off, change password, select or delete an account. onCreateView
 * inflates the layout and stores the inflater. onActivityCreated then gets the activity-scoped
 * view model and builds the rows, so parentView and inflater must already be set when
 * showAllAccounts runs. Logged-in rows get log-off and change-password actions. Other rows are
 * greyed by deselectDriver, which shows a delete button, and a confirmed delete rebuilds the whole
 * list.
 */
package com.galritro.apac.common.login.ui.tnlogin

import android.accounts.Account
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.galritro.apac.common.R
import com.galritro.apac.common.login.TNLoginActivity
import com.galritro.apac.common.login.vm.TNLoginViewModel
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showToast

class TNDriverFragment : Fragment() {

	lateinit var viewModel: TNLoginViewModel
	private lateinit var parentView: View
	lateinit var inflater: LayoutInflater

	public override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		this.inflater = inflater
		parentView = inflater.inflate(R.layout.tndriver_fragment, container, false)
		val containerLayout = parentView.findViewById<ScrollView>(R.id.scrollableContainer)
		containerLayout.isScrollContainer = true
		return parentView
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The view model is scoped to the activity, so other fragments of TNLoginActivity see the
		// same instance and its selectedAccount. activity!! throws if the fragment is detached.
		viewModel = ViewModelProviders.of(activity!!).get(TNLoginViewModel::class.java)
		showAllAccounts(inflater, viewModel.userManager.userAccounts)
	}

	fun showAllAccounts(inflater: LayoutInflater, accounts: ArrayList<Account>) {
		val recentDriversContainer = parentView.findViewById<LinearLayout>(R.id.recentDriversContainer)
		// Clearing first lets this method run again after a delete without the old rows staying in
		// the container.
		recentDriversContainer?.removeAllViews()
		val normalBgColor = resources.getColor(R.color.rowBg)
		val altBgColor = resources.getColor(R.color.rowBgAlternate)
		// bgSwitch starts false, so rows 1, 3 and 5 get rowBg and rows 2 and 4 get rowBgAlternate.
		var bgSwitch = false

		for(account in accounts) {
			val driverRow = inflater.inflate(R.layout.driver_list_item, null)
			val user = viewModel.userManager.getUser(account)
			driverRow.setBackgroundColor(if (bgSwitch) altBgColor else normalBgColor)
			bgSwitch = !bgSwitch
			driverRow.findViewById<TextView>(R.id.driverNameText)?.text = "${user.firstName} ${user.lastName}"
			driverRow.findViewById<TextView>(R.id.driverStateText)?.text = user.licenceState

			// Only rows whose user is logged in get the log-off and change-password handlers.
			// Every other row is greyed out instead.
			if(user.isLoggedIn) {
				driverRow.findViewById<Button>(R.id.logOffBtn)?.setOnClickListener {
					showConfirmDialog(activity!!, getString(R.string.logout_confirmation),
						getString(R.string.logout_confirmation_msg), onOkBtnClick = Runnable {
							viewModel.userManager.logout(user, account)
							// After a confirmed logout, only this row is restyled in place. The
							// list is not rebuilt.
							deselectDriver(driverRow, account)
							showToast(activity!!, getString(R.string.user_logged_off), 2)
						})
				}
				driverRow.findViewById<ImageButton>(R.id.changePwdBtn)?.setOnClickListener {
					// The account is stored on the shared view model before fragment 4 is
					// requested, so that screen can read which account it acts on.
					viewModel.selectedAccount = account
					(activity as TNLoginActivity).showFragment(4)
				}
			}
			else {
				deselectDriver(driverRow, account)
			}

			parentView.findViewById<LinearLayout>(R.id.recentDriversContainer)?.addView(driverRow)


		}

		// Set message that there aren't any accounts in the list
		if(accounts.size > 0) {
			parentView.findViewById<TextView>(R.id.emptyListText)?.visibility = View.GONE
			parentView.findViewById<LinearLayout>(R.id.recentDriversContainer)?.minimumHeight = 0
		}
		else {
			parentView.findViewById<TextView>(R.id.emptyListText)?.visibility = View.VISIBLE
			// An empty list keeps the container at the login_frame_min_height dimension. A
			// non-empty list resets it to 0.
			parentView.findViewById<LinearLayout>(R.id.recentDriversContainer)?.minimumHeight =
				resources.getDimensionPixelSize(R.dimen.login_frame_min_height)
		}
	}

	/**
	 * Turns a row into the logged-out style: it hides the session controls, greys the text and
	 * wires the name and delete actions.
	 */
	fun deselectDriver(accountRow: View, account: Account) {
		accountRow.findViewById<Button>(R.id.logOffBtn)?.visibility = View.GONE
		// INVISIBLE keeps the space of this button and the icon. logOffBtn uses GONE, so its space
		// is freed.
		accountRow.findViewById<ImageButton>(R.id.changePwdBtn)?.visibility = View.INVISIBLE
		accountRow.findViewById<ImageView>(R.id.selectedIcon)?.visibility = View.INVISIBLE
		accountRow.findViewById<TextView>(R.id.driverNameText)?.setTextColor(resources.getColor(R.color.gray))
		accountRow.findViewById<TextView>(R.id.driverStateText)?.setTextColor(resources.getColor(R.color.gray))

		accountRow.findViewById<Button>(R.id.deleteBtn)?.visibility = View.VISIBLE

		accountRow.findViewById<TextView>(R.id.driverNameText)?.setOnClickListener {
			// This checks whether any user is logged in, not this row's user, so tapping a name
			// does nothing while someone is logged in.
			if(!viewModel.userManager.isLoggedIn) {
				viewModel.selectedAccount = account
				(activity as TNLoginActivity).showFragment(3)
			}
		}

		accountRow.findViewById<Button>(R.id.deleteBtn)?.setOnClickListener {
			showConfirmDialog(activity!!, getString(R.string.confirmation),
				getString(R.string.account_delete_confirmation_msg), onOkBtnClick = Runnable {
				// The list is rebuilt from userAccounts only inside the callback that
				// removeAccount is given.
				viewModel.userManager.removeAccount(account) {
					showAllAccounts(inflater, viewModel.userManager.userAccounts)
				}
			})
		}
	}

}
