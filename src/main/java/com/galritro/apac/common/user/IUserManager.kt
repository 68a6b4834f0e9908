package com.galritro.apac.common.user

import android.accounts.Account

import java.util.ArrayList

interface IUserManager {

    fun getUser(): User?
    fun getUser(secondId: Long?): User?

    fun isLoggedIn(): Boolean
    /**
     * password defaults to null, so a user can be saved without one.
     */
    fun saveUser(secondUser: User, password: String? = null)
    fun tryLogout()

    fun getUserAccounts(): ArrayList<Account>
}
