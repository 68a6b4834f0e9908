/*
 * Names the private preferences file and the keys SharedPrefUtil reads and writes.
 */
@file:JvmName("SharedPrefUtilKt")

package com.galritro.apac.sentinel.util

// Shared preferences file name and keys
const val PREF_NAME = "com.galritro.apac.sentinel.sharedpref"
const val KEY_USER_NAME = "user.name"
/**
 * Holds the CryptUtil-encrypted password, not plain text.
 */
const val KEY_USER_PASS = "user.password"
const val KEY_DRIVER_ID = "driver.id"
const val KEY_DRIVER_TOKEN = "driver.token"
const val KEY_REMEMBER_ME = "remember.me"
const val KEY_CURRENT_USER_PASS = "current.password"
