/*
 * Shared constants for the account authenticator and login flow: request codes, account and
 * auth-token type strings, account user-data keys, and intent extra names.
 */
package com.galritro.apac.common.authentication

const val LOGIN_SCREEN_REQUEST_CODE = 10001

const val DECLARATION_REQUEST_CODE = 10002

const val ACCOUNT_TYPE_INTERNAL = "com.tnau.internal"

const val ACCOUNT_TYPE = "com.tnau.auth"
const val AUTHTOKEN_TYPE_FULL_ACCESS = "Full access"
/**
 * Returned by `TNUserAuthenticator.getAuthTokenLabel` for the full-access type.
 */
const val AUTHTOKEN_TYPE_FULL_ACCESS_LABEL = AUTHTOKEN_TYPE_FULL_ACCESS + " to Fleetco account"

const val KEY_DEVICE_ID = "device.id"

const val KEY_REGION = "key.region"

const val KEY_REGION_SOURCE = "key.region.source"

const val KEY_VEHICLES = "vehicles"

/**
 * `TNUserAuthenticator` reads and writes the user's JSON under this key.
 */
const val KEY_USER_DATA = "user.data"

// User related definitions
const val KEY_ERROR_MESSAGE = "ERR_MSG"
const val PARAM_USER_PASS = "USER_PASS"
const val USERNAME_INTERNAL = "Fleetco Shared"
const val PASSWORD_INTERNAL = "INTERNAL"
/**
 * The `ARG_*` values are extra names that `TNUserAuthenticator` puts on the login intent.
 */
const val ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE"
const val ARG_AUTH_TYPE = "AUTH_TYPE"
const val ARG_ACCOUNT_NAME = "ACCOUNT_NAME"
const val ARG_IS_ADDING_NEW_ACCOUNT = "IS_ADDING_ACCOUNT"
