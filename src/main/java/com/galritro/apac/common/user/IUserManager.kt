/*
 * Contract for the current user, lookup by id, login state, saving, logout and Android accounts.
 */
package com.galritro.apac.common.user

import android.accounts.Account

import java.util.ArrayList

interface IUserManager {

    val user: User?
    fun getUser(secondId: Long?): User?

    val isLoggedIn: Boolean
    fun saveUser(secondUser: User, password: String? = null)
    fun tryLogout()

    val userAccounts: ArrayList<Account>
}
