package com.galritro.apac.sentinel.ui

/**
 * Intent extra keys; sender and receiver must use these exact strings.
 */
const val EXTRA_IFACE_LOGIN_REQUESTED = "iface.login.requested"
const val EXTRA_IFACE_LOGIN_DIRECT = "iface.login.direct"
const val EXTRA_IFACE_LOGIN_DIRECT_EXECUTED = "iface.login.direct.executed"

const val EXTRA_LOGIN_IFACE_REMOTE = "iface.remote"
