package com.galritro.apac.common.authentication

/**
 * Login body; tag names the client that asks.
 */
data class UserAuthCredentials(val username: String, val password: String, val tag: String)
