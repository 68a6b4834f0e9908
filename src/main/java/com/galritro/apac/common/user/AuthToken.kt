/*
 * Mutable holder for one optional token string, compared by value.
 */
package com.galritro.apac.common.user

data class AuthToken(var token: String? = null)
