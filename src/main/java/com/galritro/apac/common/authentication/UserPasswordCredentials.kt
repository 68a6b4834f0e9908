package com.galritro.apac.common.authentication

/**
 * Change-password body; tag names the client that asks.
 */
data class UserPasswordCredentials(val username: String, val oldPassword: String, val newPassword: String, val tag: String)
